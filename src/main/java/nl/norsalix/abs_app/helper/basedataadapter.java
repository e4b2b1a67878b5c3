/*
 * List adapter that shows one row per datafield of a single baseobject and lets the user edit it
 * or start a scanner for it. Subclasses fill _datafields in fillDatafields, which the constructor
 * calls; if the user lacks full rights for the object type, input fields are then turned into
 * labels. getView builds each row through datafieldhelper, links it to the next editable field and
 * makes transponder and barcode fields clickable. onClick opens the matching scanner with a
 * request code for the host activity.
 */
package nl.norsalix.abs_app.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import nl.norsalix.abs_app.BarcodeReaderActivity;
import nl.norsalix.abs_app.BluetoothSelectieActivity;
import nl.norsalix.abs_app.NewTransponderActivity;
import nl.norsalix.abs_app.R;
import nl.norsalix.abs_app.TransponderScannerActivity;
import nl.norsalix.abs_app.TransponderScannerNew;
import nl.norsalix.abs_app_core.controllers.basecontroller;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.datafield;
import nl.norsalix.abs_app_core.helpers.fieldtypes;
import nl.norsalix.abs_app_core.helpers.lookupdatafield;
import nl.norsalix.abs_app_core.helpers.rechtentypes;

import yuku.androidsdk.com.android.internal.view.menu.MenuBuilder;

public class basedataadapter extends BaseAdapter implements AdapterView.OnItemSelectedListener, View.OnClickListener{

    /**
     * onClick casts this to Activity to start the scanner screens, so the adapter needs an
     * Activity context.
     */
    protected Context _context;
    protected baseobject _baseobject;
    protected List<datafield> _datafields;
    protected basecontroller _controller;
    protected applicationsettings _applicationsettings;
    protected boolean _hasOndergronden, _hasSportvelden;

    public baseobject getBaseObject()
    {
        return _baseobject;
    }

    public List<datafield> getDataFields()
    {
        return _datafields;
    }

    public Context getContext()
    {
        return _context;
    }

    public basedataadapter(baseobject obj, basecontroller controller, Context ctx, applicationsettings settings, boolean hasondergronden, boolean hassportvelden)
    {
        super();

        _baseobject = obj;
        _context = ctx;
        _datafields = new ArrayList<>();
        _controller = controller;
        _applicationsettings = settings;
        _hasOndergronden = hasondergronden;
        _hasSportvelden = hassportvelden;

        // This runs before a subclass's own field initializers and constructor body, so an
        // override can only use the state set above in this constructor.
        fillDatafields(); //per applicatie, adapter vullen met datafields

        if (obj != null)
        {
            // Rights are checked only when the object has a type; anything short of
            // rechtentypes.Volledig makes the whole form read-only. The check must follow
            // fillDatafields, because makeReadOnly rewrites the fields already in the list.
            if (obj.getObjecttype() != null && settings.GetRechten(obj.getObjecttype()).equals(rechtentypes.Volledig) == false)
            {
                makeReadOnly();
            }
        }
        //wijzig recht naar !Volledig -> alle editable velden een label
    }

    /**
     * Switches each input type (boolean, date, lookup, memo, multiselect, rating, text and footer
     * button) to LABEL, so getView shows it as plain text; types not listed keep their type.
     */
    private void makeReadOnly() {
        //alle velden herconfigureren om te tonen (dus als label)
        for (datafield dataField : _datafields) {
            switch (dataField.getDatatype()) {
                case BOOL:
                case BOOLLABELTOP:
                case DATE:
                case FOOTERBUTTON:
                case LOOKUP:
                case LOOKUPTEXT:
                case MEMO:
                case MULTISELECT:
                case RATING:
                case TEXT:
                    dataField.setDatatype(fieldtypes.LABEL);
                    break;
            }
        }
    }

    //per applicatie, adapter vullen met datafields
    public void fillDatafields()
    {

    }

    public void clearDatafields()
    {
        _datafields.clear();
    }

    @Override
    public int getCount() {
        return _datafields.size();
    }

    @Override
    public Object getItem(int position) {
        return _datafields.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Scans from curposition inclusive and returns the first editable field, or null if there is
     * none; e.g. with fields [label, text, label, date] where text and date are editable, a call
     * with 2 returns the date field at index 3.
     */
    public Object getNextEditItem(int curposition)
    {
        for (int i = curposition; i < _datafields.size(); i++) {

            datafield f = _datafields.get(i);
            if (f.isEditable() == true)
                return f;
        }

        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        datafield f = (datafield) getItem(position);

        int itemPosition = position;
        // convertView is ignored, so the row always comes from datafieldhelper.
        view  =datafieldhelper.getView(f, _context, parent);

        if (f.getDatatype() == fieldtypes.RATING) //rating apart gekalibreerd
        {
            RatingBar bar = view.findViewById(R.id.ratingBar);
            if (bar != null)
            {
                // The star count and the maximum both come from the user's beoordelingquickscan
                // setting, and the step is 1, so only whole ratings from 0 to that number can be
                // chosen.
                bar.setNumStars(_applicationsettings.getGebruiker().getBeoordelingquickscan());
                bar.setMax(_applicationsettings.getGebruiker().getBeoordelingquickscan());
                bar.setStepSize(1);
            }
        }

        datafieldhelper.setCaption(view, f);

        // Unit and prefix are applied only when set; an empty string skips them.
        if (f.getEenheid().equals("") == false)
        {
            datafieldhelper.setEenheid(view, f);
        }

        if (f.getPrefix().equals("") == false)
        {
            datafieldhelper.setPrefix(view, f);
        }

        // Fields without a name get no value, no next-field link and no selection listener.
        if (!f.getFieldname().equals("")) {
            datafieldhelper.setEditorValue(view, f, datafieldhelper.getFieldValue(f.getBaseobject(), f), _applicationsettings); // zet de veldwaarde

            //set next item ID (en configureer multiselect
            datafield next = (datafield) getNextEditItem(itemPosition + 1);
            // The next editable field's editor is built and given its value before setNextItemId
            // links the current row to it. Passing position + 1 means the current field is never
            // its own successor.
            if (next != null)
            {
                datafieldhelper.setEditorValue(datafieldhelper.getView(next, _context, parent), next, datafieldhelper.getFieldValue(next.getBaseobject(), next), _applicationsettings); // zet de veldwaarde
                datafieldhelper.setNextItemId(f, view, next, this);
            }

            // Lookup fields shown as a Spinner report selections to this adapter; the base
            // onItemSelected is empty, so a subclass must override it to react.
            if (lookupdatafield.class.isInstance(f))
            {
                if (Spinner.class.isInstance(((lookupdatafield)f).getEditView()))
                {
                    ((Spinner)((lookupdatafield)f).getEditView()).setOnItemSelectedListener(this);
                }
            }
        }

        // Field names are matched case-insensitively, and the name is stored as the editor's tag
        // so onClick can tell the transponder and barcode fields apart.
        if (f.getFieldname().toUpperCase().equals("TRANSPONDERID".toUpperCase())) //maakt transponder klikbaar
        {
            TextView tv = view.findViewById(R.id.txtEdit);
            if (null != tv) {
                tv.setTag(f.getFieldname());
                tv.setOnClickListener(this);
            }
        }

        if (f.getFieldname().toUpperCase().equals("BARCODEID".toUpperCase())) //maakt barcode klikbaar
        {
            TextView tv = view.findViewById(R.id.txtEdit);
            if (null != tv) {
                tv.setTag(f.getFieldname());
                tv.setOnClickListener(this);
            }
        }

        if (f.getFieldname().toUpperCase().equals("TYPENUMMER".toUpperCase())) //maakt zoekknop zichtbaar
        {
            Button tv = view.findViewById(R.id.btnZoeken);
            if (null != tv) {
                tv.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }



    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(View view) {

        MenuBuilder menuBuilder =new MenuBuilder(view.getContext());

        MenuInflater inflater = ((Activity)view.getContext()).getMenuInflater();
        inflater.inflate(R.menu.popup_menu_scanner, menuBuilder);

        TextView tv = (TextView)view;
        if (tv != null)
        {
            // The scanner depends on the settings. Scanner type 2 starts TransponderScannerNew
            // with request code 8. Otherwise, with no saved scanner name, the Bluetooth selection
            // screen opens with TYPE_ID 1 and no result is awaited. A name containing HID starts
            // NewTransponderActivity with code 7, and any other name starts
            // TransponderScannerActivity with code 2.
            if (tv.getTag().toString().toUpperCase().equals("TRANSPONDERID".toUpperCase()))
            {
                if (_applicationsettings.getInstelling().getTransponderscanner() == 2)
                {
                    Toast.makeText(_context, "Transponder scanner wordt gestart", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent((Activity)_context, (TransponderScannerNew.class));

                    intent.putExtra("NEED_BYTE_SCAN", false);

                    ((Activity) _context).startActivityForResult(intent, 8);
                } else {
                    String trr = _applicationsettings.getInstelling().getTransponderscannerName();
                    if (trr.equals("")) {
                        Intent intent = new Intent(_context, BluetoothSelectieActivity.class);
                        intent.putExtra("TYPE_ID", 1);
                        ((Activity) _context).startActivity(intent);
                    } else {
                        if (trr.indexOf("HID") >= 0) //HID
                        {
                            Toast.makeText(_context, "Transponder scanner wordt gestart", Toast.LENGTH_LONG).show();
                            Intent k = new Intent(_context, (NewTransponderActivity.class));
                            k.putExtra("NEED_BYTE_SCAN", false);
                            ((Activity) _context).startActivityForResult(k, 7);
                        } else {
                            Toast.makeText(_context, "Transponder scanner wordt gestart", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(_context, (TransponderScannerActivity.class));

                            intent.putExtra("NEED_BYTE_SCAN", false);

                            ((Activity) _context).startActivityForResult(intent, 2);
                        }
                    }
                }
            }
        }


        if (tv != null) {
            // Barcode clicks start BarcodeReaderActivity with request code 6; the host activity
            // gets the results for codes 2, 6, 7 and 8 through its onActivityResult.
            if (tv.getTag().toString().toUpperCase().equals("BARCODEID".toUpperCase())) {
                Toast.makeText(_context, "Barcode scanner wordt gestart", Toast.LENGTH_LONG).show();
                Intent intent = (Intent)BarcodeReaderActivity.getLaunchIntent(_context, true, false);

                ((Activity)_context).startActivityForResult(intent, 6);
            }
        }
    }
}
