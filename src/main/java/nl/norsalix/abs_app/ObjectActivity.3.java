package nl.norsalix.abs_app;

import android.app.Activity;

import nl.norsalix.abs_app.helper.basedataadapter;
import nl.norsalix.abs_app_core.controllers.objectcontroller;
import nl.norsalix.abs_app_core.controllers.vtainspectiecontroller;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.helpers.LocationChangedListener;
import nl.norsalix.abs_app_core.helpers.datafield;
import nl.norsalix.abs_app_core.helpers.fieldtypes;
import nl.norsalix.abs_app_core.helpers.lookupdatafield;
import nl.norsalix.abs_app_core.helpers.lookuptypes;
import nl.norsalix.abs_app_core.helpers.savetypes;

public class ObjectActivity extends Activity {

    private beheerobject _beheerObject;
    private objectcontroller _controller;

    //region Adapter

    /**
     * Adapter that builds the lists of data fields shown for a well, a tree and a waste bin.
     */
    public class objectdataadapter extends basedataadapter implements LocationChangedListener {

        public void createDatafieldsPeilbuis() {
            _datafields.add(new datafield("Naam", getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true));
            _datafields.add(new datafield("Aanduiding", getResources().getString(R.string.aanduiding), fieldtypes.TEXT, _baseobject, String.class, false));
            _datafields.add(new datafield("Beheerder", getResources().getString(R.string.beheerder), fieldtypes.TEXT, _baseobject, String.class, false));
            _datafields.add(new datafield("Bovenkantmeetpunt", getResources().getString(R.string.bovenkantmeetpunt), fieldtypes.TEXT, _baseobject, String.class, "m + NAP", false));
            _datafields.add(new datafield("Filterdiepteaanleg", getResources().getString(R.string.filterdiepteaanleg), fieldtypes.TEXT, _baseobject, String.class, "cm - mv", false));
            _datafields.add(new datafield("Diameterinwendig", getResources().getString(R.string.diameterinwendig), fieldtypes.TEXT, _baseobject, String.class, "cm", false));
            _datafields.add(new lookupdatafield("Kleur", getResources().getString(R.string.kleur), fieldtypes.LOOKUP,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.PEILBUISKLEUR),
                    _baseobject, savetypes.text, String.class, true));
            _datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
            _datafields.add(new datafield("Label", getResources().getString(R.string.label), fieldtypes.TEXT, _baseobject, String.class, "", false));
            _datafields.add(new datafield("Correct", getResources().getString(R.string.correct), fieldtypes.BOOL, _baseobject, Integer.class, "", false));
            _datafields.add(new datafield("Leesbaar", getResources().getString(R.string.leesbaar), fieldtypes.BOOL, _baseobject, Integer.class, "", false));
            _datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
            _datafields.add(new datafield("Dekselhoogte", getResources().getString(R.string.dekselhoogte), fieldtypes.TEXT, _baseobject, String.class, "cm", false));
            _datafields.add(new datafield("Voldoenderuimtebkbs", getResources().getString(R.string.voldoenderuimtebkbs), fieldtypes.BOOL, _baseobject, Integer.class, "", false));
            _datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
            _datafields.add(new lookupdatafield("TransponderLocatie", getResources().getString(R.string.transponderlocatie), fieldtypes.LOOKUP,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.PEILBUISTRANSPONDERLOCATIE),
                    _baseobject, savetypes.text, String.class, false));
            _datafields.add(new datafield("TransponderID", getResources().getString(R.string.transponderid), fieldtypes.LABEL, _baseobject, String.class, false));
            _datafields.add(new datafield("BarcodeID", getResources().getString(R.string.barcodeid), fieldtypes.LABEL, _baseobject, String.class, false));

            _datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));

            _datafields.add(new datafield("Bouwjaar", getResources().getString(R.string.bouwjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
            _datafields.add(new datafield("Levensduur", getResources().getString(R.string.levensduur), fieldtypes.TEXT, _baseobject, Integer.class, false));
            _datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));

            _datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
            _datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));

            _datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));
        }

        public void createDatafieldsBoom() {

            _datafields.add(new datafield("", getResources().getString(R.string.boom_administratie), fieldtypes.UNKNOWNBOOM, _baseobject, String.class, false));
            _datafields.add(new lookupdatafield("ControleBoompuntKaart", getResources().getString(R.string.controleboompunt), fieldtypes.LOOKUP,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.BOOMCONTROLEPUNTEN),
                    _baseobject, savetypes.text, String.class, false));


            _datafields.add(new datafield("", getResources().getString(R.string.boom_basis), fieldtypes.UNKNOWNBOOM, _baseobject, String.class, false));
            datafield d = new datafield("Code", getResources().getString(R.string.code), fieldtypes.TEXT, _baseobject, String.class, true);
            _datafields.add(d);
            _datafields.add(new lookupdatafield("TypeNummer", getResources().getString(R.string.boomsoort), fieldtypes.LOOKUPTEXT,
                    ((objectcontroller) _controller).getTypeNummers(_beheerObject.getObjecttype()),
                    _baseobject, savetypes.text, String.class, false));
            d = new datafield("BoomsoortWetenschap", getResources().getString(R.string.boomsoortwetenschap), fieldtypes.TEXT, _baseobject, String.class, true);
            d.setIsMoederboekVeld(true);
            _datafields.add(d);
            d = new datafield("BoomSoort", getResources().getString(R.string.boomsoortnederlands), fieldtypes.TEXT, _baseobject, String.class, true);
            d.setIsMoederboekVeld(true);
            _datafields.add(d);
            _datafields.add(new lookupdatafield("PlantjaarLookup", getResources().getString(R.string.plantjaar), fieldtypes.LOOKUP,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.BOOMPLANTJAREN), _baseobject, savetypes.text, String.class, false));
            _datafields.add(new lookupdatafield("PlantjaarDatum", getResources().getString(R.string.plantjaarjaar), fieldtypes.LOOKUPTEXT,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.BOOMPLANTJAARDATUMS), _baseobject, savetypes.text, String.class, false));
            _datafields.add(new lookupdatafield("Boomgrootte", getResources().getString(R.string.boomgrootte), fieldtypes.LOOKUP,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.BOOMGROOTTES),
                    _baseobject, savetypes.text, String.class, false));
            _datafields.add(new lookupdatafield("Boomtype", getResources().getString(R.string.boomtype), fieldtypes.LOOKUP,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.BOOMTYPES),
                    _baseobject, savetypes.text, String.class, false));
            _datafields.add(new lookupdatafield("SpecifiekeBoomkenmerken", getResources().getString(R.string.specifiekeboomkenmerken), fieldtypes.MULTISELECT,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.BOOMSPECIFIEKEKENMERKEN, false),
                    _baseobject, savetypes.text, String.class, false));


            _datafields.add(new datafield("", getResources().getString(R.string.boom_aanvullend), fieldtypes.UNKNOWNBOOM, _baseobject, String.class, false));
            _datafields.add(new lookupdatafield("VrijeWettelijkeDoorgang", getResources().getString(R.string.vrijewettelijkedoorgang), fieldtypes.LOOKUP,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.BOOMVRIJEDOORGANG),
                    _baseobject, savetypes.text, String.class, false));
            _datafields.add(new lookupdatafield("Standplaats", getResources().getString(R.string.standplaats), fieldtypes.MULTISELECT,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.BOOMSTANDPLAATSEN, false),
                    _baseobject, savetypes.text, String.class, false));
            _datafields.add(new lookupdatafield("Groeiplaatsinrichting", getResources().getString(R.string.groeiplaatsinrichting), fieldtypes.MULTISELECT,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.BOOMGROEIPLAATSINRICHTINGEN, false),
                    _baseobject, savetypes.text, String.class, false));
            _datafields.add(new lookupdatafield("Voorzieningen", getResources().getString(R.string.voorzieningen), fieldtypes.MULTISELECT,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.BOOMVOORZIENINGEN, false),
                    _baseobject, savetypes.text, String.class, false));
            _datafields.add(new lookupdatafield("VoorzieningenAanplant", getResources().getString(R.string.voorzieningenaanplant), fieldtypes.MULTISELECT,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.BOOMVOORZIENINGENAANPLANT, false),
                    _baseobject, savetypes.text, String.class, false));
            _datafields.add(new lookupdatafield("Conditie", getResources().getString(R.string.conditie), fieldtypes.LOOKUP,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.BOOMCONDITIES),
                    _baseobject, savetypes.text, String.class, false));
            _datafields.add(new lookupdatafield("Levensverwachting", getResources().getString(R.string.toekomstverwachting), fieldtypes.LOOKUP,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.BOOMLEVENSVERWACHTINGEN),
                    _baseobject, savetypes.text, String.class, false));
            _datafields.add(new lookupdatafield("Boomschade", getResources().getString(R.string.boomschade), fieldtypes.MULTISELECT,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.BOOMSCHADES, false),
                    _baseobject, savetypes.text, String.class, false));
            _datafields.add(new lookupdatafield("BoomHoogte", getResources().getString(R.string.boomhoogteklasse), fieldtypes.LOOKUP,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.BOOMHOOGTES),
                    _baseobject, savetypes.text, String.class, false));

            _datafields.add(new lookupdatafield("Stamdiameter", getResources().getString(R.string.stamdiameter), fieldtypes.LOOKUP,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.BOOMSTAMDIAMETERS),
                    _baseobject, savetypes.text, String.class, false));
            _datafields.add(new lookupdatafield("Kroonstraal", getResources().getString(R.string.kroondiameteractueel), fieldtypes.LOOKUP,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.BOOMKROONSTRAALEN),
                    _baseobject, savetypes.text, String.class, false));

            _datafields.add(new lookupdatafield("KroondiameterEind", getResources().getString(R.string.kroondiametereindbeeld), fieldtypes.LOOKUP,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.BOOMKROONDIAMETERSEIND),
                    _baseobject, savetypes.text, String.class, false));
            _datafields.add(new lookupdatafield("Snoeiwijze", getResources().getString(R.string.snoeiwijze), fieldtypes.LOOKUP,
                    new vtainspectiecontroller(_applicationsettings.getContext(), _applicationsettings).getSnoeiwijze(),
                    _baseobject, savetypes.text, String.class, false));
        }

        public void createDatafieldsAfvalbak() {

            _datafields.add(new datafield("Naam", getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true));
            _datafields.add(new datafield("Aanduiding", getResources().getString(R.string.aanduiding), fieldtypes.TEXT, _baseobject, String.class, false));
            _datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
            _datafields.add(new datafield("Inhoud", getResources().getString(R.string.inhoud), fieldtypes.TEXT, _baseobject, String.class, "l", false));
            _datafields.add(new lookupdatafield("Kleur", getResources().getString(R.string.kleur), fieldtypes.LOOKUP,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.AFVALBAKKLEUR),
                    _baseobject, savetypes.text, String.class, true));
            _datafields.add(new datafield("Autobereikbaar", getResources().getString(R.string.autobereikbaar), fieldtypes.BOOL, _baseobject, int.class, "", false));
            _datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
            _datafields.add(new lookupdatafield("Leverancier", getResources().getString(R.string.leverancier), fieldtypes.LOOKUP,
                    ((objectcontroller) _controller).getLeveranciers(),
                    _baseobject, savetypes.text, String.class, false));
            _datafields.add(new lookupdatafield("TypeNummer", getResources().getString(R.string.typenummer), fieldtypes.LOOKUPTEXT,
                    ((objectcontroller) _controller).getTypeNummers(_beheerObject.getObjecttype()),
                    _baseobject, savetypes.text, String.class, false));
            _datafields.add(new lookupdatafield("TransponderLocatie", getResources().getString(R.string.transponderlocatie), fieldtypes.LOOKUP,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.AFVALBAKTRANSPONDERLOCATIE),
                    _baseobject, savetypes.text, String.class, false));
            _datafields.add(new datafield("TransponderID", getResources().getString(R.string.transponderid), fieldtypes.LABEL, _baseobject, String.class, false));
            _datafields.add(new datafield("BarcodeID", getResources().getString(R.string.barcodeid), fieldtypes.LABEL, _baseobject, String.class, false));

            _datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));

            _datafields.add(new datafield("Bouwjaar", getResources().getString(R.string.bouwjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
            _datafields.add(new datafield("Levensduur", getResources().getString(R.string.levensduur), fieldtypes.TEXT, _baseobject, Integer.class, false));
            _datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));

            _datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));

            _datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));
        }

    }
    //endregion

}
