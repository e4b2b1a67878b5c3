/*
 * Shows a list of items as check boxes and keeps the checked items as one semicolon-separated text
 * value, matched to each item's text without regard to case or line breaks. Entries that match no
 * item are kept apart as a separate extra value, and getValue returns both. An item with a parent
 * id is drawn only while its top-level parent is checked. Toggling a box edits the value, cleans
 * it up, notifies the registered listener and redraws the list, so child rows appear or disappear.
 */
package nl.norsalix.abs_app.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import nl.norsalix.abs_app.R;
import nl.norsalix.abs_app_core.domain.baseobject;

public class checklistadapter extends BaseAdapter {
    Context ctx;
    LayoutInflater lInflater;
    List<baseobject> objects;

    /**
     * Checked item texts, upper-cased by validateValues and joined with ";".
     */
    String _value = "";
    /**
     * Entries that match no item; validateValues overwrites it only when it finds such entries, so
     * otherwise it keeps its earlier content.
     */
    String _andersValue = "";

    AdapterView.OnItemSelectedListener listener;
    public String getAndersValue() {
        return _andersValue;

    }
    public void setAndersValue(String newValue) {
        _andersValue = newValue;
    }
    /**
     * Incoming entries that match no item move into _andersValue, e.g. items "Koffie" and "Thee"
     * with "koffie;melk" leave _value "KOFFIE" and _andersValue "MELK".
     */
    public void setValue(String newValue) {
        _value = validateValues(newValue);
    }
    /**
     * With _value "A;B" and _andersValue "X" this returns "A;B;X".
     */
    public String getValue() {
        if (_andersValue.equals("")) {
            return _value;
        }
        else {
            return _value + ";" + _andersValue;
        }
    }

    CompoundButton.OnCheckedChangeListener myCheckChangList = new CompoundButton.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // перерисовываем вью, чтоб не было глюков
            int position = (Integer) buttonView.getTag();

            String inhoud = getBaseObject(position).toString()
                    .replace("\n", "").replace("\r", "");

            if (isChecked) {
                // checked
                List<String> huidigToegekend = Arrays.asList(_value.toUpperCase(Locale.getDefault()).split(";"));

                // Case-insensitive check, so an item already present is not added twice.
                if (!huidigToegekend.contains(inhoud.toString().toUpperCase(Locale.getDefault()))) {
                    if (!_value.equals("")) {
                        _value += ";";
                    }
                    _value += inhoud;
                }
            } else {
                //unchecked
                String[] huidigToegekend = _value.toUpperCase(Locale.getDefault()).split(";");

                // Copied into an ArrayList because the fixed-size list from Arrays.asList cannot
                // remove elements; only the first match is removed.
                List<String> huidigToegekendArrayList = new ArrayList<String>(Arrays.asList(huidigToegekend));

                if (huidigToegekendArrayList.contains(inhoud.toString().toUpperCase(Locale.getDefault()))) {
                    int index = huidigToegekendArrayList.indexOf(inhoud.toString().toUpperCase(Locale.getDefault()));
                    huidigToegekendArrayList.remove(index);
                }

                // Splitting an empty value gives one empty entry, so the join can be empty;
                // validateValues drops empty entries.
                _value = TextUtils.join(";", huidigToegekendArrayList);
            }
            // Upper-cases the appended item text and moves any unmatched entries into
            // _andersValue.
            _value = validateValues(_value);

            if (listener != null) {
                // Fired on every toggle, with null views and zero position and id, so listeners
                // cannot tell which item changed.
                listener.onItemSelected(null, null, 0, 0);
            }

            // Redraws all rows so children of the toggled item are shown or hidden.
            notifyDataSetChanged();
        }
    };

    public checklistadapter(Context _ctx, List<baseobject> _objects) {
        this.ctx = _ctx;
        objects = _objects;

        lInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Object getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only top-level items (no parent id) are searched; the first id match wins, and null means no
     * parent was found.
     */
    private baseobject getParentById (baseobject object) {
        baseobject returnValue = null;

        for (baseobject item: objects){
            //als het object top-level is...
            if (item.getParentId() == null){
                if (item.getId().equals(object.getParentId())){
                    returnValue = item;
                    break;
                }
            }
        }

        return returnValue;
    }

    /**
     * Returns false when there is no parent, so such a child stays hidden.
     */
    private boolean parentIsSelected (baseobject object){
        boolean returnValue = false;

        baseobject parent = getParentById(object);

        if (parent != null) {
            List<String> huidigToegekend = Arrays.asList(
                    _value.replace("\n", "").replace("\r", "")
                            .toUpperCase(Locale.getDefault()).split(";")
            );
            String parentStringValue = parent.toString()
                    .replace("\n", "").replace("\r", "")
                    .toUpperCase(Locale.getDefault());

            if (huidigToegekend.contains(parentStringValue)) {
                returnValue = true;
            }
        }

        return returnValue;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call; convertView is not reused.
        View view = lInflater.inflate(R.layout.checklist_item, parent, false);

        baseobject object = getBaseObject(position);

        if (object.getParentId() != null) {
            if (!parentIsSelected(object)){
                //parent is niet geselecteerd. deze view is dus onzichtbaar
                //maar we geven wél een lege view terug.
                view = lInflater.inflate(R.layout.checklist_item_hidden, parent, false);

                // The hidden layout has no check box, so no tag or listener is set on it.
                return view;
            } else {
                view = lInflater.inflate(R.layout.checklist_item_child, parent, false);
            }
        }

        List<String> huidigToegekend = Arrays.asList(_value
                .replace("\n", "").replace("\r", "")
                .toUpperCase(Locale.getDefault()).split(";"));

        ((TextView) view.findViewById(R.id.tvDescr)).setText(object.toString());

        CheckBox cbBuy = (CheckBox) view.findViewById(R.id.cbBox);
        // заполняем данными
        cbBuy.setTag(position);

        String checkItem = object.toString()
                .replace("\n", "").replace("\r", "")
                .toUpperCase(Locale.getDefault());
        // The box is checked before the listener is attached, so setting the starting state does
        // not fire the listener and change _value.
        if (huidigToegekend.contains(checkItem)) {
            cbBuy.setChecked(true);
        }
        // присяываем обработчик нажатий
        cbBuy.setOnCheckedChangeListener(myCheckChangList);

        return view;
    }
    baseobject getBaseObject(int position) {
        return ((baseobject) getItem(position));
    }

    /**
     * Each entry is compared with every item's text, with line breaks removed and upper-cased,
     * giving a cost of entries times items.
     */
    private String validateValues(String value) {
        String[] waarden = value
                .replace("\n", "").replace("\r", "")
                .toUpperCase(Locale.getDefault())
                .split(";");

        List<String> validaties = new ArrayList<String>();
        List<String> notvalidaties = new ArrayList<String>();

        for (int i=0; i<waarden.length; i++) {
            String waarde = waarden[i];
            boolean validatie = false;

            for (int j = 0; j < objects.size(); j++) {
                baseobject testObject = getBaseObject(j);
                String testQuery = testObject.toString()
                        .replace("\n", "").replace("\r", "")
                        .toUpperCase(Locale.getDefault());

                if (waarde.toUpperCase(Locale.getDefault())
                        .equals(testQuery)) {
                    validatie = true;
                    break;
                }
            }

            if (validatie) {
                validaties.add(waarde);
            } else if (!waarde.equals("")) {
                notvalidaties.add(waarde);
            }
        }

        // With no unmatched entries the old _andersValue is left as it is.
        if (notvalidaties.size() > 0) {
            _andersValue = TextUtils.join(";", notvalidaties);
        }

        // Matched entries are returned upper-cased, not in the item's own case.
        return TextUtils.join(";", validaties);
    }

    /**
     * Registers the single listener; a later call replaces it, and null turns notifications off.
     */
    public void setOnItemSelectedEvenIfUnchangedListener(
            AdapterView.OnItemSelectedListener listener) {
        this.listener = listener;
    }
}
