package nl.norsalix.abs_app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Space;
import android.widget.Toast;

import com.google.android.gms.vision.barcode.Barcode;
import nl.norsalix.abs_app.helper.inspectiehelper;
import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app.helper.transponderscanresult;
import nl.norsalix.abs_app_core.controllers.objectcontroller;
import nl.norsalix.abs_app_core.domain.accessoire.accessoire;
import nl.norsalix.abs_app_core.domain.afvalbak.afvalbak;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.bomen.boom;
import nl.norsalix.abs_app_core.domain.camera.camera;
import nl.norsalix.abs_app_core.domain.cameraset.cameraset;
import nl.norsalix.abs_app_core.domain.hekwerk.hekwerk;
import nl.norsalix.abs_app_core.domain.moederboek;
import nl.norsalix.abs_app_core.domain.objectief.objectief;
import nl.norsalix.abs_app_core.domain.ondergrond.ondergrond;
import nl.norsalix.abs_app_core.domain.overigobject;
import nl.norsalix.abs_app_core.domain.peilbuis.peilbuis;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.domain.spelen.speeltoestel;
import nl.norsalix.abs_app_core.domain.sport.gymtoestel;
import nl.norsalix.abs_app_core.domain.sporttoestel.sporttoestel;
import nl.norsalix.abs_app_core.domain.sportveld.sportveld;
import nl.norsalix.abs_app_core.domain.urilift.urilift;
import nl.norsalix.abs_app_core.domain.verkeersbord.verkeersbord;
import nl.norsalix.abs_app_core.domain.zwembad.zwembad;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.constants;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.kaarttypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.helpers.rechtentypes;
import nl.norsalix.abs_app_core.repository.spelen.speelplekrepository;

public class ObjectActivity extends Activity {


    private objectcontroller _controller;
    private ListView _listview;
    private objectdataadapter _arrayAdapter;

    private Integer _beheerobjectId = null;
    private Integer _speelplekId = null;
    private Integer _parentId = null;
    private Integer _scanResultCode;

    private String _scanId;
    private beheerobject _beheerObject;

    public void btnZoekenClick(View view){
        Intent intent = new Intent(getApplicationContext(), SelectMoederboekActivity.class);
        intent.putExtra("OBJECTTYPE_ID", String.valueOf(_objecttypeId));
        // request code 4: select a moederboek
        startActivityForResult(intent, 4);
    }

    private Integer _objecttypeId = null;
    private final Integer _moederboekId = null;
    private boolean _hasOndergronden = false;
    private boolean _hasSportvelden = false;
    private inspectietypes _inspectietype = inspectietypes.UNKNOWN;
    private boolean _isNewObject = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (resultCode == RESULT_OK) {
            if (requestCode == 4) {

                String moederboekId = intent.getExtras().getString("MOEDERBOEK_SELECT_RESULT");
                int moederboekIdVal = Integer.parseInt(moederboekId);
                moederboek moederboek = _controller.getMoederboekById(moederboekIdVal);

                _beheerObject.setMoederboekId(moederboekIdVal);
                _beheerObject.setTypeNummer(moederboek.getTypeNummer());
                _beheerObject.setNaam(moederboek.getNaam());

                _beheerObject.setObjectgroep(moederboek.getObjectgroep());

                _beheerObject.setMoederboek(moederboek);
                _beheerObject.setLeverancier(moederboek.getFabrikant());
                _beheerObject.setFabrikant(moederboek.getFabrikant());

                if (_beheerObject instanceof boom) {

                    ((boom)_beheerObject).setBoomsoortWetenschap(moederboek.getBoomsoortWetenschap());
                    ((boom)_beheerObject).setBoomSoort(moederboek.getBoomsoort());
                }

                _arrayAdapter.notifyDataSetChanged();

            }
            else {

                String barcodeId = "";

                // 1 and 6: barcode scans, 2, 7 and 8: transponder scans
                if(requestCode == 1) {
                    barcodeId = intent.getExtras().getString("SCAN_RESULT");
                }
                else if(requestCode == 6) {
                    Barcode barcode = intent.getParcelableExtra(BarcodeReaderActivity.KEY_CAPTURED_BARCODE);
                    barcodeId = barcode.rawValue;
                }
                else if (requestCode == 2) {

                    transponderscanresult transponderscanresults = null;
                    transponderscanresults = (transponderscanresult) intent.getExtras().getSerializable("SCAN_RESULT");
                    barcodeId = transponderscanresults.ascii_id;
                }
                else if (requestCode == 8) {
                    transponderscanresult transponderscanresults = null;
                    transponderscanresults = (transponderscanresult) intent.getExtras().getSerializable("SCAN_RESULT");
                    barcodeId = transponderscanresults.ascii_id;
                }
                else if(requestCode == 7) {

                    transponderscanresult transponderscanresults = null;
                    transponderscanresults = (transponderscanresult) intent.getExtras().getSerializable("SCAN_RESULT");
                    barcodeId = transponderscanresults.ascii_id;
                }

                if (barcodeId.length() > 0) {

                    Toast.makeText(this, IdentifierUtil.getString(this.getApplicationContext(), "gevondenid")  + " :" + barcodeId, Toast.LENGTH_LONG).show();

                    if(requestCode == 1 || requestCode == 6) {
                            _beheerObject.setBarcodeID(barcodeId);
                        if(ABSApplication().getApplicationSettings().getGebruiker().getBarcodeIsCode()) {
                            _beheerObject.setCode(barcodeId);
                        }
                    }
                    else if (requestCode == 2) {

                        _beheerObject.setTransponderID(barcodeId);
                    }
                    else if(requestCode == 8 || requestCode == 7) {
                        beheerobject basObject = (beheerobject) _arrayAdapter.getBaseObject();
                        _beheerObject = basObject;
                        _beheerObject.setTransponderID(barcodeId);

                        _controller.saveObject(_beheerObject, _beheerObject.getObjecttype().getId());
                    }

                    _arrayAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void btnMenu_Clicked(View v) {

        inspectiehelper.createInspectieMenuBeheerobject(this, _beheerObject, this.ABSApplication(), _speelplekId, null);
    }

    public ABSApplication ABSApplication () {
        return (ABSApplication)getApplication();
    }

    public void btnVerplaats_Clicked(View v) {

        intentManager nav = new intentManager();
        nav.startSelectLocatie(navigationDirection.forward, this, _beheerobjectId, _objecttypeId);
    }

    public void btnOpslaan_Clicked(View v) {


        _arrayAdapter.getDataFields();

        _controller.saveObject(_beheerObject, _objecttypeId);

        new logger(this.getApplicationContext()).simpleHeader("Save object");
        new logger(this.getApplicationContext()).simpleObject(_beheerObject);

        boolean viaKaart = ABSApplication().getApplicationSettings().getViaKaartNavigatie();
        boolean viaObjectenOverzicht = ABSApplication().getApplicationSettings().getViaObjecten();

        boolean isOpHuidigeLocatie = false;
        if (_speelplekId != null && _beheerObject.hasGPS()) {
            speelplekrepository repository = new speelplekrepository(getApplicationContext(), ABSApplication().getApplicationSettings());
            speelplek speelplek = (speelplek) repository.get(_speelplekId);
            if (speelplek != null) {
                if (speelplek.getLat().equals(_beheerObject.getLat()) && speelplek.getLong().equals(_beheerObject.getLong())) {
                    isOpHuidigeLocatie = true;
                }
            }
        }

        ABSApplication().getApplicationSettings().setLastItemId(_beheerObject.getId());
        if(_inspectietype.equals(inspectietypes.VTAINSPECTIE)) {

            finish();
            intentManager intent = new intentManager();
            intent.startVTAInspectie(navigationDirection.forward, this,_speelplekId, _beheerobjectId, _objecttypeId, _parentId, _inspectietype);
        }
        else if(!_beheerObject.hasGPS() && _isNewObject || isOpHuidigeLocatie) {

            finish();

            intentManager nav = new intentManager();
            nav.startMapShapeActivity(navigationDirection.forward, this, fototypes.OBJECT, _beheerObject.getId(), _beheerObject.getId(), _beheerObject.getObjecttype().getId(),0,0  );
        }
        else if (viaObjectenOverzicht) {

            intentManager nav = new intentManager();
            nav.startObjectenActivity(navigationDirection.backward, this, _speelplekId, _parentId, false);
        }
        else if (viaKaart) {
            finish();


            if (!_beheerObject.getObjecttype().equals(objecttypes.STRAATMEUBILAIR) || !_beheerObject.getLat().equals("") || !_beheerObject.getLong().equals("")) {
                if (ABSApplication().getApplicationSettings().getViaKaartNavigatie()) {

                    ABSApplication().getApplicationSettings().setViaKaartNavigatie(false);



                    intentManager nav = new intentManager();
                    if (ABSApplication().getApplicationSettings().getInstelling().getKaartTypes() == kaarttypes.GOOGLEMAPS)
                        nav.startKaartActivity(navigationDirection.backward, this);
                    else if (ABSApplication().getApplicationSettings().getInstelling().getKaartTypes() == kaarttypes.ARCGIS) {
                        nav.startArcGisKaartActivity(navigationDirection.backward, this);
                    } else
                        nav.startOsmKaartActivity(navigationDirection.backward, this);
                }
            } else {

                intentManager nav = new intentManager();
                nav.startMapShapeActivity(navigationDirection.forward, this, fototypes.OBJECT, 0, _beheerObject.getId(), _beheerObject.getObjecttype().getId(),0, 0 );
            }
        }
        else {

            intentManager nav = new intentManager();
            nav.startObjectenActivity(navigationDirection.backward, this, _speelplekId, _parentId, false);
        }

    }

    public void bindView(View rootView) {


        _listview = (ListView) rootView.findViewById(R.id.listView1);

        _controller = new objectcontroller(this, ABSApplication().getApplicationSettings());

        _beheerObject = _controller.getBeheerObject(_beheerobjectId, _objecttypeId, _scanId, _scanResultCode);

        if(_parentId != null && _parentId !=0 && _beheerobjectId == 0) {

            _beheerObject.setParentId(_parentId);
        }

        ABSApplication().getApplicationSettings().setLastItemId(_beheerObject.getId());

        if (_beheerObject instanceof speeltoestel)
        {
            _beheerObject.setSpeelplek_id(_speelplekId);
            Button button = rootView.findViewById(R.id.btnVerplaatsSpeeltoestel);
            Space space = rootView.findViewById(R.id.space);
            if(space != null && button != null) {
                button.setVisibility(View.VISIBLE);
                space.setVisibility(View.GONE);
            }

            if (_beheerObject.getCode().equals(""))
                _beheerObject.setCode(_controller.getToestelCode(_speelplekId));
        }
        else if (_beheerObject instanceof sporttoestel)
        {
            _beheerObject.setSpeelplek_id(_speelplekId);
            Button button = rootView.findViewById(R.id.btnVerplaatsSpeeltoestel);
            Space space = rootView.findViewById(R.id.space);
            if(space != null && button != null) {
                button.setVisibility(View.VISIBLE);
                space.setVisibility(View.GONE);
            }

            if (_beheerObject.getCode().equals(""))
                _beheerObject.setCode(_controller.getToestelCode(_speelplekId));
        }
        else if (_beheerObject instanceof gymtoestel)
        {
            _beheerObject.setSpeelplek_id(_speelplekId);
            Button button = rootView.findViewById(R.id.btnVerplaatsSpeeltoestel);
            Space space = rootView.findViewById(R.id.space);
            if(space != null && button != null) {
                button.setVisibility(View.VISIBLE);
                space.setVisibility(View.GONE);
            }

            if (_beheerObject.getCode().equals(""))
                _beheerObject.setCode(_controller.getToestelCode(_speelplekId));
        }
        else if (_beheerObject instanceof overigobject)
        {
            _beheerObject.setSpeelplek_id(_speelplekId);
            Button button = rootView.findViewById(R.id.btnVerplaatsSpeeltoestel);
            Space space = rootView.findViewById(R.id.space);
            if(space != null && button != null) {
                button.setVisibility(View.VISIBLE);
                space.setVisibility(View.GONE);
            }

            if (_beheerObject.getCode().equals(""))
                _beheerObject.setCode(_controller.getToestelCode(_speelplekId));
        }
        else if(_beheerObject instanceof ondergrond)
        {
            _beheerObject.setSpeelplek_id(_speelplekId);

            if (_beheerObject.getCode().equals(""))
                _beheerObject.setCode(_controller.getToestelCode(_speelplekId));
        }
        else if (_beheerObject instanceof boom)
        {
            _beheerObject.setSpeelplek_id(_speelplekId);

            if (_beheerObject.getCode().equals(""))
                _beheerObject.setCode(_controller.getToestelCode(_speelplekId));
        }
        else if (_beheerObject instanceof hekwerk)
        {
            _beheerObject.setSpeelplek_id(_speelplekId);
            Button button = rootView.findViewById(R.id.btnVerplaatsSpeeltoestel);
            Space space = rootView.findViewById(R.id.space);
            if(space != null && button != null) {
                button.setVisibility(View.VISIBLE);
                space.setVisibility(View.GONE);
            }

            if (_beheerObject.getCode().equals(""))
                _beheerObject.setCode(_controller.getToestelCode(_speelplekId));
        }
        else if (_beheerObject instanceof verkeersbord)
        {
            _beheerObject.setSpeelplek_id(_speelplekId);
            Button button = rootView.findViewById(R.id.btnVerplaatsSpeeltoestel);
            Space space = rootView.findViewById(R.id.space);
            if(space != null && button != null) {
                button.setVisibility(View.VISIBLE);
                space.setVisibility(View.GONE);
            }

            if (_beheerObject.getCode().equals(""))
                _beheerObject.setCode(_controller.getToestelCode(_speelplekId));
        }
        else if (_beheerObject instanceof zwembad)
        {
            _beheerObject.setSpeelplek_id(_speelplekId);
            Button button = rootView.findViewById(R.id.btnVerplaatsSpeeltoestel);
            Space space = rootView.findViewById(R.id.space);
            if(space != null && button != null && !_beheerobjectId.equals(0)) {
                button.setVisibility(View.VISIBLE);
                space.setVisibility(View.GONE);
            }

            if (_beheerObject.getCode().equals(""))
                _beheerObject.setCode(_controller.getToestelCode(_speelplekId));
        }
        else if (_beheerObject instanceof accessoire)
        {
            _beheerObject.setSpeelplek_id(_speelplekId);
            Button button = rootView.findViewById(R.id.btnVerplaatsSpeeltoestel);
            Space space = rootView.findViewById(R.id.space);
            if(space != null && button != null && !_beheerobjectId.equals(0)) {
                button.setVisibility(View.VISIBLE);
                space.setVisibility(View.GONE);
            }

            if (_beheerObject.getCode().equals(""))
                _beheerObject.setCode(_controller.getToestelCode(_speelplekId));
        }
        else if (_beheerObject instanceof camera) {

            _beheerObject.setSpeelplek_id(_speelplekId);
            Button button = rootView.findViewById(R.id.btnVerplaatsSpeeltoestel);
            Space space = rootView.findViewById(R.id.space);
            if(space != null && button != null && !_beheerobjectId.equals(0)) {
                button.setVisibility(View.VISIBLE);
                space.setVisibility(View.GONE);
            }

            if (_beheerObject.getCode().equals(""))
                _beheerObject.setCode(_controller.getToestelCode(_speelplekId));
        }
        else if (_beheerObject instanceof cameraset) {

            _beheerObject.setSpeelplek_id(_speelplekId);
            Button button = rootView.findViewById(R.id.btnVerplaatsSpeeltoestel);
            Space space = rootView.findViewById(R.id.space);
            if(space != null && button != null && !_beheerobjectId.equals(0)) {
                button.setVisibility(View.VISIBLE);
                space.setVisibility(View.GONE);
            }

            if (_beheerObject.getCode().equals(""))
                _beheerObject.setCode(_controller.getToestelCode(_speelplekId));
        }
        else if (_beheerObject instanceof objectief) {

            _beheerObject.setSpeelplek_id(_speelplekId);
            Button button = rootView.findViewById(R.id.btnVerplaatsSpeeltoestel);
            Space space = rootView.findViewById(R.id.space);
            if(space != null && button != null && !_beheerobjectId.equals(0)) {
                button.setVisibility(View.VISIBLE);
                space.setVisibility(View.GONE);
            }

            if (_beheerObject.getCode().equals(""))
                _beheerObject.setCode(_controller.getToestelCode(_speelplekId));
        }
        else if (_beheerObject instanceof sportveld) {

            _beheerObject.setSpeelplek_id(_speelplekId);
            Button button = rootView.findViewById(R.id.btnVerplaatsSpeeltoestel);
            Space space = rootView.findViewById(R.id.space);
            if(space != null && button != null && !_beheerobjectId.equals(0)) {
                button.setVisibility(View.VISIBLE);
                space.setVisibility(View.GONE);
            }

            if (_beheerObject.getCode().equals(""))
                _beheerObject.setCode(_controller.getToestelCode(_speelplekId));
        }
        else if (_beheerObject instanceof afvalbak) {

            _beheerObject.setSpeelplek_id(_speelplekId);
            Button button = rootView.findViewById(R.id.btnVerplaatsSpeeltoestel);
            Space space = rootView.findViewById(R.id.space);
            if(space != null && button != null) {
                button.setVisibility(View.VISIBLE);
                space.setVisibility(View.GONE);
            }

            if (_beheerObject.getCode().equals(""))
                _beheerObject.setCode(_controller.getToestelCode(_speelplekId));
        }
        else if (_beheerObject instanceof peilbuis) {

            _beheerObject.setSpeelplek_id(_speelplekId);
            Button button = rootView.findViewById(R.id.btnVerplaatsSpeeltoestel);
            Space space = rootView.findViewById(R.id.space);
            if(space != null && button != null) {
                button.setVisibility(View.GONE);
                space.setVisibility(View.GONE);
            }

            if (_beheerObject.getCode().equals(""))
                _beheerObject.setCode(_controller.getToestelCode(_speelplekId));
        }
        else if (_beheerObject instanceof urilift) {

            _beheerObject.setSpeelplek_id(_speelplekId);
            Button button = rootView.findViewById(R.id.btnVerplaatsSpeeltoestel);
            Space space = rootView.findViewById(R.id.space);
            if(space != null && button != null) {
                button.setVisibility(View.GONE);
                space.setVisibility(View.GONE);
            }

            if (_beheerObject.getCode().equals(""))
                _beheerObject.setCode(_controller.getToestelCode(_speelplekId));
        }

        _hasOndergronden = _controller.speelplekHasOndergronden(_speelplekId);
        _hasSportvelden = _controller.speelplekHasSportvelden(_speelplekId);

        _arrayAdapter = new objectdataadapter(_beheerObject, _controller, this, ABSApplication().getApplicationSettings(), _hasOndergronden, _hasSportvelden);

        _listview.setAdapter(_arrayAdapter);

        if(_beheerObject.getObjecttype() != null) {
            rechtentypes rechten = ABSApplication().getApplicationSettings().GetRechten(_beheerObject.getObjecttype());

            if (!rechten.equals(rechtentypes.Volledig)) {

                Button button = rootView.findViewById(R.id.btnVerplaatsSpeeltoestel);
                if(button != null)
                    button.setVisibility(View.GONE);

                button = rootView.findViewById(R.id.btnVorige);
                if(button != null)
                    button.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (constants.devMode) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .detectLeakedClosableObjects()
                    .penaltyLog()
                    .penaltyDeath()
                    .build());
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_object);

        new logger(this.getApplicationContext()).simpleHeader("Object");

        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            _beheerobjectId = Integer.parseInt(extras.getString("BEHEEROBJECT_ID"));
            _objecttypeId = Integer.parseInt(extras.getString("OBJECTTYPE_ID"));
            _speelplekId = Integer.parseInt(extras.getString("SPEELPLEK_ID"));
            _parentId = Integer.parseInt(extras.getString("PARENT_ID"));
            _scanId = extras.getString("SCANID");
            _scanResultCode = Integer.parseInt(extras.getString("RESULTCODE"));
            _inspectietype = inspectietypes.valueOf(extras.getString("INSPECTIE_TYPE"));

            if(_beheerobjectId == 0)
                _isNewObject = true;
        }

        if (savedInstanceState == null) {

            getFragmentManager().beginTransaction()
                    .add(R.id.container, new ObjectActivity.PlaceholderFragment())
                    .commit();
        }
    }

    public static class PlaceholderFragment extends Fragment {

            public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_object, container, false);

            buildView(rootView);
            return rootView;
        }

        private void buildView(View rootView) {

            ObjectActivity parent = (ObjectActivity)getActivity();
            parent.bindView(rootView);
        }
    }
}
