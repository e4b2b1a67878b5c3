/*
 * Builds Android editor views for datafield descriptions and writes edited values back into domain
 * objects through reflection. getView inflates a layout chosen by the field's datatype, and the
 * caption, unit and prefix setters fill optional labels in it. setEditorValue loads a value into
 * the editor and attaches listeners, and each listener calls setObjectValue on every edit.
 * setObjectValue turns the widget state into text (or an int for checkboxes), and UpdateItemValue
 * calls the object's "set" + fieldname method only when ValueIsChanged reports a difference from
 * the "get" method's result. The field's recordChanges flag, which setEditorValue turns off while
 * it fills a view, is the shared switch that stops those writes.
 */
package nl.norsalix.abs_app.helper;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nl.norsalix.abs_app.R;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.bomen.boom;
import nl.norsalix.abs_app_core.domain.moederboek;
import nl.norsalix.abs_app_core.domain.spelen.speeltoestel;
import nl.norsalix.abs_app_core.domain.sport.gymtoestel;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.datafield;
import nl.norsalix.abs_app_core.helpers.fieldtypes;
import nl.norsalix.abs_app_core.helpers.lookupdatafield;
import nl.norsalix.abs_app_core.helpers.savetypes;
import nl.norsalix.abs_app_core.repository.moederboekrepository;

/**
 * Stateless helper with no fields: all state lives in the datafield passed in (its edit view, base
 * object and recordChanges flag) and in the domain object being edited.
 */
public class datafieldhelper {

    /**
     * Inflates the layout for the field's datatype without attaching it, so the caller adds it to
     * the container. Any datatype not listed falls back to edit_label, and setEditorValue later
     * looks up child views by id inside the returned view.
     */
    public static View getView(final datafield field, Context context, ViewGroup container)
    {
        View newView;

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        switch (field.getDatatype())
        {
            case TEXT:
                newView = inflater.inflate(R.layout.edit_text, container, false);
                break;
            case DATE:
                newView = inflater.inflate(R.layout.edit_date, container, false);
                break;
            case LABEL:
                newView = inflater.inflate(R.layout.edit_readonly, container, false);
                break;
            case GROUPLABEL:
                newView = inflater.inflate(R.layout.edit_grouplabel, container, false);
                break;
            case MEMO:
                newView = inflater.inflate(R.layout.edit_memo, container, false);
                break;
            case LOOKUP:
                newView = inflater.inflate(R.layout.edit_lookup, container, false);
                break;
            case LOOKUPTEXT:
                newView = inflater.inflate(R.layout.edit_textautocomplete, container, false);
                break;
            case BOOL:
                newView = inflater.inflate(R.layout.edit_bool, container, false);
                break;
            case BOOLLABELTOP:
                newView = inflater.inflate(R.layout.edit_boollabeltop, container, false);
                break;
            case RATING:
                newView = inflater.inflate(R.layout.edit_rating, container, false);
                break;
            case MULTISELECT:
            case MULTISELECTANDERS:
                newView = inflater.inflate(R.layout.edit_multiselect, container, false);
                // The layout params come from inflating against container, so container must be
                // non-null for this height change to work.
                ViewGroup.LayoutParams params = newView.getLayoutParams();
                // Multi-select fields must be lookupdatafield instances with a non-null object
                // list, or the cast or size() call throws.
                lookupdatafield lookup = (lookupdatafield)field;
                // The height is one 40 dp row per object plus one extra row. For example, 4
                // objects give (4 + 1) * 40 = 200 dp, and the MULTISELECTANDERS variant adds 100
                // dp for its free-text box, giving 300 dp.
                int itemCount = (lookup.getBaseObjecten().size() + 1) * 40;
                if (field.getDatatype() == fieldtypes.MULTISELECTANDERS)
                {
                    itemCount = itemCount + 100;
                }
                // The dp value is converted to pixels with the screen density. At a density of
                // 2.0, 300 dp becomes 600 px, which is cast down to an int height.
                float pixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, itemCount, context.getResources().getDisplayMetrics());
                params.height = (int)pixel;
                newView.setLayoutParams(params);
                newView.requestLayout();
                break;
            case FOOTERBUTTON:
                newView = inflater.inflate(R.layout.edit_footer_button, container, false);
                break;
            case CONSTATERINGHEADER:
                newView = inflater.inflate(R.layout.edit_constateringheader, container, false);
                break;
            case CONSTATERINGITEM:
                newView = inflater.inflate(R.layout.locatie, container, false);
                break;
            case BOOMURGENTIE:
                newView = inflater.inflate(R.layout.edit_boomurgentie, container, false);
                break;
            case BOOMVEILIGHEIDSKLASSE:
                newView = inflater.inflate(R.layout.edit_boomveiligheidsklasse, container, false);
                break;
            case UNKNOWNBOOM:
                newView = inflater.inflate(R.layout.edit_labelboom, container, false);
                break;
            case BOOMONDERHOUDITEM:
                newView = inflater.inflate(R.layout.edit_boomonderhoud, container, false);
                break;
            default:
                newView = inflater.inflate(R.layout.edit_label, container, false);
                break;
        }

        return newView;
    }

    /**
     * Sets the caption only if the layout has an lblCaption view, so layouts without one are left
     * unchanged.
     */
    public static void setCaption(View newView, datafield field)
    {
        TextView lbl;

        lbl = (TextView) newView.findViewById(R.id.lblCaption);
        if (lbl != null)
        {
            lbl.setText(field.getCaption());
        }

    }

    /**
     * When the layout has an lblEenheid view, it is filled and made visible even if the unit text
     * is empty.
     */
    public static void setEenheid(View newView, datafield field)
    {
        TextView lbl;

        lbl = (TextView) newView.findViewById(R.id.lblEenheid);
        if (lbl != null)
        {
            lbl.setText(field.getEenheid());
            lbl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule as setEenheid, applied to the lblPrefix view.
     */
    public static void setPrefix(View newView, datafield field)
    {
        TextView lbl;

        lbl = (TextView) newView.findViewById(R.id.lblPrefix);
        if (lbl != null)
        {
            lbl.setText(field.getPrefix());
            lbl.setVisibility(View.VISIBLE);
        }
    }

    public static void setNextItemId(final datafield oldField, View newView, final datafield field, final basedataadapter baseadapter)
    {
    }

    /**
     * Reads a property by calling the public no-argument getter "get" + fieldname through
     * reflection. A null item, a missing getter or an empty field name gives null, and reflection
     * failures only print a stack trace.
     */
    public static Object getFieldValue(Object item, datafield field)
    {
        Object oResult = null;
        // An empty parameter-type array selects the getter overload that takes no arguments.
        Class[] cArg = new Class[0];

        if (item != null)
        {
            try {
                String fieldName = field.getFieldname();
                Method method;
                // "A.B" first resolves getA() and then calls getB() on its result
                if (fieldName.contains("."))
                {
                    // Only the first two segments are used. For "Moederboek.Typenummer" this calls
                    // getMoederboek() and then getTypenummer() on the returned object.
                    String[] arrField = fieldName.split("\\.");
                    fieldName = arrField[0];
                    method = item.getClass().getMethod("get" + fieldName, cArg);
                    try {
                        item = method.invoke(item);
                        fieldName = arrField[1];
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }

                // If the first getter of a dotted name returns null, the result stays null instead
                // of failing.
                if (item != null) {
                    if (!fieldName.equals("")) {
                        method = item.getClass().getMethod("get" + fieldName, cArg);
                        try {
                            oResult = method.invoke(item);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }

        return oResult;
    }

    /**
     * Loads value into the editor for the field's datatype, registers that widget as the field's
     * edit view, and attaches listeners that write every later change back to
     * field.getBaseobject(). The bracketing recordChanges calls decide whether those writes reach
     * the object.
     */
    public static void setEditorValue(View newView, final datafield field, Object value, final applicationsettings applicationsettings)
    {
        // While recording is off, ValueIsChanged returns false, so any setObjectValue call caused
        // by filling the widget never reaches a setter.
        field.setRecordChanges(false);

        switch (field.getDatatype())
        {
            case TEXT:
            case MEMO:
                final PanningEditText txt = (PanningEditText)newView.findViewById(R.id.txtEdit);
                if (txt != null)
                {
                    field.setEditView(txt);
                    // A null value leaves the edit box empty.
                    if (value != null) {
                        txt.setText(value.toString());
                    }

                    // The watcher is added after setText, so the initial text does not trigger it.
                    // Each keystroke then sends the whole current text through setObjectValue.
                    txt.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            setObjectValue(field.getBaseobject(), field, txt, applicationsettings);
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }
                    });

                    txt.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Let a memo field scroll itself instead of its parent
                            if (field.getDatatype().equals(fieldtypes.MEMO))
                            {
                                // The parent is told not to intercept touches until the finger
                                // lifts. Masking the action with ACTION_MASK removes pointer-index
                                // bits so ACTION_UP is still recognised.
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                int action = event.getAction();
                                switch (action & MotionEvent.ACTION_MASK) {
                                    case MotionEvent.ACTION_UP:
                                        v.getParent().requestDisallowInterceptTouchEvent(false);
                                }
                            }
                            // Returning false lets the edit box handle the touch normally, for
                            // cursor placement and focus.
                            return false;
                        }
                    });
                }
                break;

            case DATE:
                DatePicker dt = (DatePicker)newView.findViewById(R.id.dtEdit);
                if (dt != null && value != null)
                {
                    field.setEditView(dt);
                }
                break;
            case LABEL:
                // Label fields only show the value and get no listener, so nothing is written back
                // from them.
                TextView lbl = (TextView)newView.findViewById(R.id.txtEdit);
                if (lbl != null && value != null)
                {
                    lbl.setText(value.toString());
                }
                break;
            case LOOKUP:
                final MySpinner cbo = (MySpinner)newView.findViewById(R.id.cboEdit);
                if (cbo != null)
                {
                    field.setEditView(cbo);
                    List<baseobject> list = ((lookupdatafield)field).getBaseObjecten();
                    if (list != null) {
                        List<String> dropList = new ArrayList<String>();
                        for (baseobject obj : list)
                        {
                            // Line breaks are removed from the display texts, and setObjectValue
                            // removes the same "\r\n" before comparing, so the two texts match.
                            // Null list entries stay null in the drop-down.
                            dropList.add(obj != null? obj.toString().replace("\r\n","") : null);
                        }
                        ArrayAdapter adapter = new ArrayAdapter(newView.getContext(), android.R.layout.simple_spinner_item, dropList);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        cbo.setAdapter(adapter);

                        // Selection changes are registered through MySpinner's own listener
                        // method. Each one writes the selected entry back via setObjectValue.
                        cbo.setOnItemSelectedEvenIfUnchangedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                setObjectValue(field.getBaseobject(), field, cbo, applicationsettings);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });

                        // Returning false after hiding the keyboard lets the spinner still open
                        // its drop-down.
                        cbo.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // Hide the keyboard
                                ((InputMethodManager) applicationsettings.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(cbo.getWindowToken(), 0);
                                return false;
                            }

                        });

                        if (value != null) {
                            // The value is first looked up as display text. If that fails, it is
                            // treated as an id. For example, a value of 12.0 becomes "12" after
                            // ".0" is removed, matches the object with id 12, and is replaced by
                            // that object's text so the second getPosition finds it.
                            int pos = adapter.getPosition(value.toString());
                            if (pos == -1)
                            {
                                for (int i = 0; i < list.size(); i++)
                                {
                                    baseobject baseO = list.get(i);
                                    if (String.valueOf(baseO.getId()).equals(String.valueOf(value).replace(".0","")))
                                    {
                                        value = baseO.toString().replace("\r\n","");
                                        break;
                                    }
                                }
                                pos = adapter.getPosition(value.toString());
                            }
                            cbo.setSelection(pos);
                        }
                    }
                }
                break;
            case LOOKUPTEXT:
                final AutoCompleteTextView txtAuto = (AutoCompleteTextView)newView.findViewById(R.id.txtEdit);
                if (txtAuto != null)
                {
                    field.setEditView(txtAuto);
                    final lookupdatafield lookupdatafield = (lookupdatafield)field;
                    List<baseobject> listAuto = lookupdatafield.getBaseObjecten();
                    if (listAuto != null) {
                        List<String> dropListAuto = new ArrayList<String>();
                        for (baseobject obj : listAuto)
                        {
                            dropListAuto.add(obj != null? obj.toString() : null);
                        }
                        // The sort only orders the suggestion list. Unlike LOOKUP, texts keep
                        // their line breaks and the stored value is whatever text is typed.
                        Collections.sort(dropListAuto);
                        ArrayAdapter adapter = new ArrayAdapter(newView.getContext(), android.R.layout.simple_spinner_item, dropListAuto);
                        txtAuto.setAdapter(adapter);
                    }

                    if (value != null) {
                        txtAuto.setText(value.toString());
                    }

                    // The threshold is the number of characters typed before suggestions appear.
                    // At 1 or less, a click or touch also opens the full list at once.
                    txtAuto.setThreshold(lookupdatafield.getCompletionThreshold());

                    txtAuto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            if (lookupdatafield.getCompletionThreshold() <= 1) {
                                ((AutoCompleteTextView)v).showDropDown();
                            }
                        }
                    });

                    txtAuto.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {

                            if (lookupdatafield.getCompletionThreshold() <= 1) {
                                txtAuto.showDropDown();
                            }

                            // Returning false keeps normal touch handling, such as focus and
                            // cursor, working after the drop-down is shown.
                            return false;
                        }
                    });

                    // Added after setText, so loading the initial value does not fire it. Every
                    // change writes the typed text back.
                    txtAuto.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count)
                        {
                            setObjectValue(field.getBaseobject(), field, txtAuto, applicationsettings);
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }
                    });
                }
                break;

            case BOOL:
            case BOOLLABELTOP:
                final CheckBox chk = (CheckBox)newView.findViewById(R.id.chkEdit);
                // The box is checked only when the value's text is exactly "1", so a value such as
                // "true" or "1.0" shows unchecked. A null value leaves the default state and does
                // not register the edit view.
                if (chk != null && value != null)
                {
                    field.setEditView(chk);
                    chk.setChecked(value.toString().equals("1"));
                }

                // The change listener is attached whether or not a value was loaded. Each toggle
                // writes 1 or 0 through setObjectValue.
                chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        setObjectValue(field.getBaseobject(), field, chk, applicationsettings);
                    }
                });
                break;
            case RATING:
                RatingBar rating = (RatingBar)newView.findViewById(R.id.ratingBar);
                if (rating != null)
                {
                    if (value != null) {
                        field.setEditView(rating);
                        // The value text is parsed as a float, so "3" gives a rating of 3.
                        // Non-numeric text throws NumberFormatException.
                        rating.setRating(Float.parseFloat(value.toString()));
                    }

                    // Attached after setRating, so the initial value does not trigger a write.
                    rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                        @Override
                        public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                            setObjectValue(field.getBaseobject(), field, ratingBar, applicationsettings);
                        }
                    });
                }
                break;
            case MULTISELECT:
            case MULTISELECTANDERS:
                final ListView lst = (ListView)newView.findViewById(R.id.lvMain);
                if (lst != null)
                {
                    field.setEditView(lst);
                    List<baseobject> listmulti = ((lookupdatafield)field).getBaseObjecten();

                    String anders = "";

                    if (listmulti != null) {

                        checklistadapter dataAdapter = new checklistadapter(newView.getContext(), listmulti);
                        if (value != null) {
                            // A null value is passed to the adapter as an empty string. The
                            // free-text part is then read back with getAndersValue, so the text
                            // box shows whatever the adapter separated out of the stored value.
                            dataAdapter.setValue(value.toString());
                        }
                        else
                        {
                            dataAdapter.setValue("");
                        }
                        anders = dataAdapter.getAndersValue();
                        lst.setAdapter(dataAdapter);

                        // Every item selection writes the adapter's combined value back through
                        // the ListView.
                        dataAdapter.setOnItemSelectedEvenIfUnchangedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                setObjectValue(field.getBaseobject(), field, lst, applicationsettings);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });

                    }

                    // Only MULTISELECTANDERS shows the free-text area, which matches the extra 100
                    // dp that getView adds for this type.
                    if (field.getDatatype() == fieldtypes.MULTISELECTANDERS)
                    {
                        newView.findViewById(R.id.layoutAnders).setVisibility(View.VISIBLE);

                        final PanningEditText txtAnders = (PanningEditText)newView.findViewById(R.id.txtAnders);
                        if (txtAnders != null) {
                            txtAnders.setText(anders);
                        }

                        txtAnders.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count)
                            {
                                // Each keystroke is copied into the adapter before the write, so
                                // the stored value already includes the new free text.
                                checklistadapter dataAdapter = (checklistadapter)lst.getAdapter();
                                dataAdapter.setAndersValue(txtAnders.getText().toString());
                                setObjectValue(field.getBaseobject(), field, lst, applicationsettings);
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }
                        });

                    }
                } else {
                    // This branch runs when the layout has no lvMain list, and it hides the
                    // free-text area.
                    newView.findViewById(R.id.layoutAnders).setVisibility(View.GONE);
                }
                break;
        }

        // Recording is turned back on so that later user edits pass ValueIsChanged and reach the
        // setters.
        field.setRecordChanges(true);
    }

    /**
     * Boolean.compareTo(false) gives 1 for true and 0 for false. A null argument throws
     * NullPointerException on unboxing.
     */
    private static int boolToInt(Boolean bool)
    {
        return bool.compareTo(false);
    }

    /**
     * Searches the subtree of the view, then the subtree of each ancestor moving outwards, and
     * returns the first match. It returns null once a parent is not a View and nothing has been
     * found.
     */
    private static View findNearest(View view, int id)
    {
        View found = null;
        while (found == null && view != null) {
            found = view.findViewById(id);
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return found;
    }

    /**
     * Converts the editor widget's state into a string and a setter parameter type, then hands
     * them to UpdateItemValue. Afterwards it keeps the moederboek links of play and gym equipment
     * and trees in step with the edited object.
     */
    public static void setObjectValue(Object item, datafield field, View fieldEdit, applicationsettings applicationsettings) {
        // Starts as an empty string. Checkbox types leave it that way, and unlisted datatypes set
        // it to null.
        String value = "";
        // A single parameter type taken from the field's data class. UpdateItemValue uses it to
        // find the setter with exactly that signature.
        Class[] cArg = new Class[1];
        int boolVal = 0;

        switch (field.getDatatype()) {
            case TEXT:
            case MEMO:
                PanningEditText txt = (PanningEditText) fieldEdit;
                value = txt.getText().toString();
                cArg[0] = field.getDataClass();
                break;
            case LOOKUP:
                lookupdatafield lookupField = (lookupdatafield) field;
                // With savetypes.skip the lookup stores null.
                if (lookupField.getSaveType() != savetypes.skip) {
                    final Spinner cbo = (Spinner) fieldEdit;
                    if (cbo.getSelectedItem() != null) {
                        // With savetypes.value the id is stored instead of the text, by matching
                        // the selected text case-insensitively against each object's text with
                        // line breaks removed. For example, selecting the text of the object with
                        // id 7 stores "7". Ids -1 and 0 store null, and if no object matches, the
                        // display text itself is kept.
                        if (lookupField.getSaveType() == savetypes.value) {
                            value = cbo.getSelectedItem().toString();
                            List<baseobject> list = lookupField.getBaseObjecten();
                            if (list != null) {
                                for (baseobject o : list) {
                                    if (o.toString().replace("\r\n","").toUpperCase(Locale.getDefault()).equals((cbo.getSelectedItem().toString()).toUpperCase(Locale.getDefault()))) {
                                        value = String.valueOf(o.getId());
                                        if (value.equals("-1") || value.equals("0")) {
                                            value = null;
                                        }
                                        break;
                                    }
                                }
                            }
                        } else if (cbo.getSelectedItem().toString().toUpperCase(Locale.getDefault()).equals("[Selecteer een waarde]".toUpperCase(Locale.getDefault())) ||
                                cbo.getSelectedItem().toString().toUpperCase(Locale.getDefault()).equals(applicationsettings.getContext().getResources().getString(R.string.selecteer).toUpperCase(Locale.getDefault()))) {
                            value = null;
                        } else {
                            value = (String) cbo.getSelectedItem().toString();
                        }
                    } else {
                        value = null;
                    }

                } else {
                    value = null;
                }
                cArg[0] = field.getDataClass();
                break;
            case LOOKUPTEXT:
                AutoCompleteTextView txtAuto = (AutoCompleteTextView) fieldEdit;
                // The typed text is stored as it is, even if it matches no suggestion.
                value = txtAuto.getText().toString();
                cArg[0] = field.getDataClass();
                break;
            case BOOL:
            case BOOLLABELTOP:
                CheckBox chk = (CheckBox) fieldEdit;
                boolVal = boolToInt(chk.isChecked());
                //checkbox is niet nullable momenteel -> checked = 1, unchecked = 0

                cArg[0] = field.getDataClass();
                break;
            case RATING:
                RatingBar rating = (RatingBar) fieldEdit;
                // The float rating becomes text, so 3.5 stars is stored as "3.5".
                value = String.valueOf(rating.getRating());

                cArg[0] = field.getDataClass();
                break;
            case MULTISELECT:
            case MULTISELECTANDERS:
                ListView lst = (ListView) fieldEdit;
                checklistadapter baseO = (checklistadapter) lst.getAdapter();
                // txtAnders lies outside the ListView, so findNearest walks outwards through the
                // list's parents to reach it.
                PanningEditText txt2 = (PanningEditText)findNearest(fieldEdit, R.id.txtAnders);
                if (txt2 != null)
                {
                    // An empty box leaves the adapter's current free text in place before the
                    // combined value is read.
                    if (!txt2.getText().toString().equals("")) {
                        baseO.setAndersValue(txt2.getText().toString());
                    }
                }

                value = String.valueOf(baseO.getValue());

                cArg[0] = field.getDataClass();
                break;
            default:
                value = null;
                break;
        }

        // boolValue stays null for every type except the checkbox types, so only checkbox setters
        // receive the int.
        Integer boolValue = null;
        switch (field.getDatatype())
        {
            case BOOL:
            case BOOLLABELTOP:
                boolValue = boolVal;
                break;
        }

        // The write comes before the moederboek handling below, so that code works on the object
        // as already updated.
        UpdateItemValue(value, item, field, boolValue, cArg);

        if (item instanceof speeltoestel)
        {
            // The field name is compared case-insensitively, so "Typenummer" and "TYPENUMMER" both
            // trigger the moederboek lookup.
            if (field.getFieldname().toUpperCase(Locale.getDefault()).equals("TYPENUMMER"))
            {
                // bij speeltoestel wordt ook het moederboek-object opgeslagen
                speeltoestel stoestel = (speeltoestel)item;
                // A blank type number leaves the existing moederboek link as it was.
                if (value.trim().length() > 0) {
                    moederboekrepository moedReposit = new moederboekrepository(applicationsettings.getContext(), applicationsettings);
                    // The number is looked up in upper case. A match links both the object and its
                    // id, and no match clears the object and sets the id to 0.
                    moederboek moeder = (moederboek)moedReposit.getItemByTypenummer(value.toUpperCase(Locale.getDefault()));
                    if (moeder != null) {
                        stoestel.setMoederboek(moeder);
                        stoestel.setMoederboekId(moeder.getId());
                    }
                    else
                    {
                        stoestel.setMoederboek(null);
                        stoestel.setMoederboekId(0);
                    }
                }
            }
        }
        else if (item instanceof gymtoestel)
        {
            // Same type-number handling as for speeltoestel, applied to gymtoestel.
            if (field.getFieldname().toUpperCase(Locale.getDefault()).equals("TYPENUMMER"))
            {
                gymtoestel stoestel = (gymtoestel)item;
                if (value.trim().length() > 0) {
                    moederboekrepository moedReposit = new moederboekrepository(applicationsettings.getContext(), applicationsettings);
                    moederboek moeder = (moederboek)moedReposit.getItemByTypenummer(value.toUpperCase(Locale.getDefault()));
                    if (moeder != null) {
                        stoestel.setMoederboek(moeder);
                        stoestel.setMoederboekId(moeder.getId());
                    }
                    else
                    {
                        stoestel.setMoederboek(null);
                        stoestel.setMoederboekId(0);
                    }
                }
            }
        }
        else if (item instanceof boom)
        {
            // bij boom: als moederboekId is opgegeven en moederboek is leeg, dan moederboek ophalen
            boom boom = (boom)item;
            // For trees this check runs after every field edit, whatever the field. The repository
            // is queried only while an id is set and no moederboek object has been loaded yet.
            if (boom.getMoederboekId() > 0 && boom.getMoederboek() == null)
            {
                moederboekrepository boomReposit = new moederboekrepository(applicationsettings.getContext(), applicationsettings);
                moederboek boomMoederboek = (moederboek)boomReposit.get(boom.getMoederboekId());
                boom.setMoederboek(boomMoederboek);
            }
        }
    }

    /**
     * Returns false when recording is off. Otherwise it compares the text of the current getter
     * result with the new value, treating a null new value as "". For example, a current Integer 5
     * and a new "5" count as unchanged. A null current value always counts as changed, and
     * boolValue and cArg are not read here.
     */
    public static boolean ValueIsChanged(String value, Object item, datafield field, Integer boolValue, Class<?>[] cArg)
    {
        if (!field.getRecordChanges())
        {
            return false;
        }

        Object curValue = getFieldValue(item, field);
        if (curValue != null) {
            curValue = curValue.toString();
        }
        Object nieuw = value;
        if (curValue != null) {
            nieuw = nieuw == null? "" : nieuw;
            if (curValue.toString().equals(nieuw.toString())) {
                return false;
            }
        }
        return true;
    }

    public static void UpdateItemValue(String value, Object item, datafield field, Integer boolValue, Class<?>[] cArg)
    {
        Method method;
        try {
            // An empty field name or an unchanged value skips the write entirely.
            if (field.getFieldname().length() > 0 && ValueIsChanged(value, item, field, boolValue, cArg)) {
                // getMethod finds only a public setter whose parameter type is exactly cArg[0]. If
                // none exists, the NoSuchMethodException is printed and nothing is written.
                method = item.getClass().getMethod("set" + field.getFieldname(), cArg);
                try {
                    switch (field.getDatatype()) {
                        case BOOL:
                        case BOOLLABELTOP:
                            // Checkbox fields pass the 1 or 0 from boolValue instead of parsing
                            // the string.
                            method.invoke(item, boolValue);
                            break;
                        default:
                            if (field.getDataClass().equals(int.class)) {
                                // A null, empty or non-numeric value throws NumberFormatException
                                // here, and that exception is not among the caught ones.
                                method.invoke(item, Integer.parseInt(value));
                            } else if (field.getDataClass().equals(Integer.class)) {
                                if (value == null)
                                {
                                    value = "";
                                }
                                // For Integer fields, null and "" both write null, and "42" writes
                                // 42.
                                method.invoke(item, value.equals("") ? null : Integer.parseInt(value));
                            } else if (field.getDataClass().equals(double.class)) {
                                if (value != null) {
                                    method.invoke(item, Double.parseDouble(value));
                                } else {
                                    // For a primitive double, a null value writes 0. Reflection
                                    // unboxes the Integer and widens it to 0.0.
                                    method.invoke(item, 0);
                                }
                            } else if (field.getDataClass().equals(Double.class)) {
                                method.invoke(item, Double.parseDouble(value));
                            } else if (field.getDataClass().equals(Date.class)) {
                                // Date text must follow "yyyy-MM-dd HH:mm:ss". Text that does not
                                // parse prints the ParseException and leaves the date unchanged,
                                // and a null value is skipped.
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                if (value != null) {
                                    Date date;
                                    try {
                                        date = format.parse(value);
                                        method.invoke(item, date);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // Any other data class receives the string as it is, including
                                // null.
                                method.invoke(item, value);
                            }
                            break;
                    }


                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    public void onClick(View view) {
    }

}
