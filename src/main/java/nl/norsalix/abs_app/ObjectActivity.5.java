package nl.norsalix.abs_app;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import nl.norsalix.abs_app.helper.basedataadapter;
import nl.norsalix.abs_app.helper.datafieldhelper;
import nl.norsalix.abs_app_core.controllers.objectcontroller;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.overigobject;
import nl.norsalix.abs_app_core.domain.spelen.speeltoestel;
import nl.norsalix.abs_app_core.domain.sport.gymtoestel;
import nl.norsalix.abs_app_core.domain.sporttoestel.sporttoestel;
import nl.norsalix.abs_app_core.domain.straatmeubilair.straatmeubilair;
import nl.norsalix.abs_app_core.helpers.LocationChangedListener;
import nl.norsalix.abs_app_core.helpers.datafield;
import nl.norsalix.abs_app_core.helpers.fieldtypes;
import nl.norsalix.abs_app_core.helpers.lookupdatafield;
import nl.norsalix.abs_app_core.helpers.lookuptypes;
import nl.norsalix.abs_app_core.helpers.savetypes;

public class ObjectActivity extends Activity {

    private objectcontroller _controller;
    public class objectdataadapter extends basedataadapter implements LocationChangedListener {

        // region Lookup fields
        private lookupdatafield lookupdatafieldgemeente;
        private lookupdatafield lookupdatafieldplaats;
        private lookupdatafield lookupdatafieldwijk;
        private lookupdatafield lookupdatafieldobjectgroep;
        private lookupdatafield lookupdatafieldsubobjectgroep;
        // endregion

        private void createDatafieldsObjectief()
        {
            _datafields.add(new datafield("Naam", ObjectActivity.this.getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true));
            _datafields.add(new lookupdatafield(
                    "Objectgroep",
                    ObjectActivity.this.getResources().getString(R.string.groep),
                    fieldtypes.LOOKUP,
                    ((objectcontroller)_controller).getLookupTypes(lookuptypes.OBJECTIEFOBJECTROEP),
                    _baseobject,
                    savetypes.text,
                    String.class,
                    true
            ));
            _datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
            _datafields.add(new datafield("TypeNummer", ObjectActivity.this.getResources().getString(R.string.artikelnummer), fieldtypes.TEXT, _baseobject, String.class, false));
            _datafields.add(new datafield("Serienummer", ObjectActivity.this.getResources().getString(R.string.serienummer), fieldtypes.TEXT, _baseobject, String.class, false));
            _datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
            _datafields.add(new datafield("BarcodeID", ObjectActivity.this.getResources().getString(R.string.barcodeid), fieldtypes.LABEL, _baseobject, String.class, false));
        }

        private void createDatafieldsCameraset()
        {
            _datafields.add(new datafield("Naam", ObjectActivity.this.getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true));
            _datafields.add(new lookupdatafield(
                    "Objectgroep",
                    ObjectActivity.this.getResources().getString(R.string.groep),
                    fieldtypes.LOOKUP,
                    ((objectcontroller)_controller).getLookupTypes(lookuptypes.CAMERASETOBJECTGROEP),
                    _baseobject,
                    savetypes.text,
                    String.class,
                    true
            ));
            _datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
            _datafields.add(new datafield("TypeNummer", ObjectActivity.this.getResources().getString(R.string.artikelnummer), fieldtypes.TEXT, _baseobject, String.class, false));
            _datafields.add(new datafield("Serienummer", ObjectActivity.this.getResources().getString(R.string.serienummer), fieldtypes.TEXT, _baseobject, String.class, false));
            _datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
            _datafields.add(new datafield("BarcodeID", ObjectActivity.this.getResources().getString(R.string.barcodeid), fieldtypes.LABEL, _baseobject, String.class, false));
        }

        private void createDatafieldsCamera()
        {
            _datafields.add(new datafield("Naam", ObjectActivity.this.getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true));
            _datafields.add(new lookupdatafield(
                    "Objectgroep",
                    ObjectActivity.this.getResources().getString(R.string.groep),
                    fieldtypes.LOOKUP,
                    ((objectcontroller)_controller).getLookupTypes(lookuptypes.CAMERAOBJECTGROEP),
                    _baseobject,
                    savetypes.text,
                    String.class,
                    true
            ));
            _datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
            _datafields.add(new datafield("TypeNummer", ObjectActivity.this.getResources().getString(R.string.artikelnummer), fieldtypes.TEXT, _baseobject, String.class, false));
            _datafields.add(new datafield("Serienummer", ObjectActivity.this.getResources().getString(R.string.serienummer), fieldtypes.TEXT, _baseobject, String.class, false));
            _datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
            _datafields.add(new datafield("BarcodeID", ObjectActivity.this.getResources().getString(R.string.barcodeid), fieldtypes.LABEL, _baseobject, String.class, false));
        }

        private void createDatafieldsAccessoire()
        {
            _datafields.add(new datafield("Naam", ObjectActivity.this.getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true));
            _datafields.add(new lookupdatafield(
                    "Objectgroep",
                    ObjectActivity.this.getResources().getString(R.string.groep),
                    fieldtypes.LOOKUP,
                    ((objectcontroller)_controller).getLookupTypes(lookuptypes.ACCESSOIREOBJECTGROEP),
                    _baseobject,
                    savetypes.text,
                    String.class,
                    true
            ));
            _datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
            _datafields.add(new datafield("TypeNummer", ObjectActivity.this.getResources().getString(R.string.artikelnummer), fieldtypes.TEXT, _baseobject, String.class, false));
            _datafields.add(new datafield("Serienummer", ObjectActivity.this.getResources().getString(R.string.serienummer), fieldtypes.TEXT, _baseobject, String.class, false));
            _datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
            _datafields.add(new datafield("BarcodeID", ObjectActivity.this.getResources().getString(R.string.barcodeid), fieldtypes.LABEL, _baseobject, String.class, false));
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
        {
            // Lookup naar plaatsen...
            String selectedItem;
            if (lookupdatafieldgemeente != null && adapterView.equals(lookupdatafieldgemeente.getEditView()))
            {
                selectedItem = adapterView.getSelectedItem().toString();
                // Zonder overeenkomende waarde wordt de geselecteerde tekst zelf gebruikt
                String id = selectedItem;
                List<baseobject> baseobjecten = lookupdatafieldgemeente.getBaseObjecten();
                if (baseobjecten != null)
                    for (baseobject object : baseobjecten)
                        if (object.toString().toUpperCase(Locale.getDefault()).equals(selectedItem.toUpperCase(Locale.getDefault()))) {
                            id = String.valueOf(object.getId());
                            if (id.equals("-1")) // Default waarde
                                id = null;
                            break;
                        }

                Spinner spinner = (Spinner) lookupdatafieldplaats.getEditView();
                baseobjecten = ((objectcontroller)_controller).getPlaatsen(Integer.valueOf(id));
                updateDatasource(
                        spinner,
                        baseobjecten,
                        false,
                        lookupdatafieldplaats
                );
                lookupdatafieldplaats.setBaseObjecten(baseobjecten);
            }
            else
            // Lookup naar wijken...
            if (lookupdatafieldplaats != null && adapterView.equals(lookupdatafieldplaats.getEditView()))
            {
                selectedItem = adapterView.getSelectedItem().toString();
                // Zonder overeenkomende waarde wordt de geselecteerde tekst zelf gebruikt
                String id = selectedItem;
                List<baseobject> baseobjecten = lookupdatafieldplaats.getBaseObjecten();
                if (baseobjecten != null)
                    for (baseobject object : baseobjecten)
                        if (object.toString().toUpperCase(Locale.getDefault()).equals(selectedItem.toUpperCase(Locale.getDefault())))
                        {
                            id = String.valueOf(object.getId());
                            if (id.equals("-1")) // Default waarde
                                id = null;
                            break;
                        }


                Spinner spinner = (Spinner) lookupdatafieldwijk.getEditView();
                baseobjecten = ((objectcontroller)_controller).getWijken(Integer.valueOf(id));
                updateDatasource(
                        spinner,
                        baseobjecten,
                        false,
                        lookupdatafieldwijk
                );
                lookupdatafieldwijk.setBaseObjecten(baseobjecten);
            }
            else
            // Lookup naar toestelgroep/toestelsubgroep...
            if (lookupdatafieldobjectgroep != null && adapterView.equals(lookupdatafieldobjectgroep.getEditView()))
            {
                selectedItem = adapterView.getSelectedItem().toString();
                // Zonder overeenkomende waarde wordt de geselecteerde tekst zelf gebruikt
                String id = selectedItem;
                List<baseobject> baseobjecten = lookupdatafieldobjectgroep.getBaseObjecten();
                if (baseobjecten != null)
                    for (baseobject object : baseobjecten)
                        if (object.toString().toUpperCase(Locale.getDefault()).equals(selectedItem.toUpperCase(Locale.getDefault())))
                        {
                            id = String.valueOf(object.getId());
                            if (id.equals("-1")) // Default waarde
                                id = null;
                            break;
                        }

                if (lookupdatafieldobjectgroep.getBaseobject() instanceof straatmeubilair)
                {
                    String naam = adapterView.getSelectedItem().toString();
                    baseobject obj = lookupdatafieldobjectgroep.getBaseobject();
                    if (! naam.equals("[Selecteer een waarde]") && obj.getNaam().equals(""))
                    {
                        obj.setNaam(naam);
                        notifyDataSetChanged();
                    }
                }

                if (lookupdatafieldsubobjectgroep != null)
                {
                    Spinner spinner = (Spinner) lookupdatafieldsubobjectgroep.getEditView();;
                    baseobjecten = null;
                    if (id != null)
                    {
                        if (lookupdatafieldobjectgroep.getBaseobject() instanceof speeltoestel)
                            baseobjecten = ((objectcontroller)_controller).getToestelgroepen(Integer.valueOf(id));
                        else
                        if (lookupdatafieldobjectgroep.getBaseobject() instanceof sporttoestel)
                            baseobjecten = ((objectcontroller)_controller).getToestelgroepenSporttoestel(Integer.valueOf(id));
                        else
                        if (lookupdatafieldobjectgroep.getBaseobject() instanceof gymtoestel)
                            baseobjecten = ((objectcontroller)_controller).getToestelgroepenGymtoestel(Integer.valueOf(id));
                        else
                        if (lookupdatafieldobjectgroep.getBaseobject() instanceof overigobject)
                            baseobjecten = ((objectcontroller)_controller).getOverigObjectGroepen(Integer.valueOf(id));
                    }
                    if (baseobjecten != null)
                    {
                        updateDatasource(
                                spinner,
                                baseobjecten,
                                false,
                                lookupdatafieldsubobjectgroep
                        );
                        lookupdatafieldsubobjectgroep.setBaseObjecten(baseobjecten);
                    }
                }
            }
        }


        private void updateDatasource(Spinner spinner, List<baseobject> baseobjects, boolean addMissing, lookupdatafield field)
        {
            boolean oldvalue = field.getRecordChanges();
            field.setRecordChanges(false); // We kunnen de velden al gelinkt hebben...
            Object value = datafieldhelper.getFieldValue(field.getBaseobject(), field);
            List<String> names = new ArrayList<String>();

            for(baseobject baseobject : baseobjects)
                names.add(baseobject != null ? baseobject.toString() : null);

            Collections.sort(names);

            // Eventueel prompt toevoegen
            if (addMissing)
                names.add(0, ObjectActivity.this.getResources().getString(R.string.selecteer));

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(spinner.getContext(), android.R.layout.simple_spinner_item, names);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);

            if (value != null)
                for (int j = 0; j < names.size(); ++j)
                    if (names.get(j).equals(value.toString()))
                        spinner.setSelection(j);

            field.setRecordChanges(oldvalue);
        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment
    {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            View rootView = inflater.inflate(R.layout.fragment_object, container, false);

            buildView(rootView);

            return rootView;
        }

        private void buildView(View rootView)
        {
            ObjectActivity activity = (ObjectActivity) getActivity();
            activity.bindView(rootView);
        }
    }
}
