package nl.norsalix.abs_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.controllers.logincontroller;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.instelling;
import nl.norsalix.abs_app_core.domain.module;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.constants;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.repository.instellingrepository;

public class LoginActivity extends Activity implements RadioGroup.OnCheckedChangeListener {

    private logincontroller _controller;

    private EditText txtDataservice;
    private EditText txtGebruikersnaam;
    private EditText txtWachtwoord;
    private Button btnInloggen;
    private ProgressBar pbInloggen;
    private LinearLayout layoutOpties;
    private RadioGroup rgHicmeting;
    private RadioGroup rgTransponder;

    public ABSApplication ABSApplication() {
        return (ABSApplication) getApplication();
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
        setContentView(R.layout.activity_login);

        new logger(getApplicationContext()).simpleHeader("Login");

        txtDataservice = findViewById(R.id.txtDataservice);
        txtGebruikersnaam = findViewById(R.id.txtGebruikersnaam);
        txtWachtwoord = findViewById(R.id.txtWachtwoord);
        btnInloggen = findViewById(R.id.btnInloggen);
        pbInloggen = findViewById(R.id.pbInloggen);
        layoutOpties = findViewById(R.id.layoutOpties);
        rgHicmeting = findViewById(R.id.rgHicmeting);
        rgTransponder = findViewById(R.id.rgTransponder);

        // de controller heeft de Activity nodig (isLatestVersion toont een dialoog)
        _controller = new logincontroller(this, ABSApplication().getApplicationSettings());

        if (savedInstanceState == null) {
            _controller.isLatestVersion();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // terug na uitloggen (of eerste start): geen ingelogde gebruiker en geen gecachte rechten
        applicationsettings settings = ABSApplication().getApplicationSettings();
        settings.setGebruiker(null);
        settings.reset();
        settings.setKlantNaam("");

        // opnieuw aanmaken: de repositories bepalen bij aanmaken of er verbinding is
        _controller = new logincontroller(this, settings);

        txtWachtwoord.setText("");
        bindView();
    }

    private void bindView() {
        // instelling van de dataservice (klantId -1)
        instelling instelling = _controller.getInstelling();

        rgHicmeting.setOnCheckedChangeListener(null);
        rgTransponder.setOnCheckedChangeListener(null);

        if (instelling == null) {
            txtDataservice.setText("");
            layoutOpties.setVisibility(View.GONE);
            return;
        }

        txtDataservice.setText(instelling.getService());
        if (instelling.getLastUsername() != null && txtGebruikersnaam.getText().toString().equals("")) {
            txtGebruikersnaam.setText(instelling.getLastUsername());
        }

        layoutOpties.setVisibility(View.VISIBLE);

        switch (instelling.getHicWaarde()) {
            case 1:
                ((RadioButton) findViewById(R.id.rbHicBluetooth)).setChecked(true);
                break;
            case 2:
                ((RadioButton) findViewById(R.id.rbHicHandmatig)).setChecked(true);
                break;
            default:
                ((RadioButton) findViewById(R.id.rbHicGeen)).setChecked(true);
                break;
        }

        if (instelling.getTransponderscanner() == 2) {
            ((RadioButton) findViewById(R.id.rbTransponderIntern)).setChecked(true);
        } else {
            ((RadioButton) findViewById(R.id.rbTransponderBluetooth)).setChecked(true);
        }

        rgHicmeting.setOnCheckedChangeListener(this);
        rgTransponder.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rbHicGeen) {
            _controller.setHicMeting(0);
        } else if (checkedId == R.id.rbHicBluetooth) {
            _controller.setHicMeting(1);
        } else if (checkedId == R.id.rbHicHandmatig) {
            _controller.setHicMeting(2);
        } else if (checkedId == R.id.rbTransponderBluetooth) {
            _controller.setTransponder(1);
        } else if (checkedId == R.id.rbTransponderIntern) {
            _controller.setTransponder(2);
        }
    }

    public void btnDataservice_Clicked(View v) {
        final String dataservice = txtDataservice.getText().toString().trim();

        if (dataservice.equals("")) {
            Toast.makeText(this, getString(R.string.login_geen_dataservice), Toast.LENGTH_LONG).show();
            return;
        }

        instelling instelling = ABSApplication().getApplicationSettings().getInstelling();
        if (instelling != null && dataservice.equals(instelling.getService())) {
            return;
        }

        // een andere dataservice maakt de lokale database opnieuw aan
        if (heeftNietGesynchroniseerdeWijzigingen()) {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.login_dataservice_wijzigen_titel))
                    .setMessage(getString(R.string.login_dataservice_wijzigen_vraag))
                    .setCancelable(true)
                    .setNegativeButton(getString(R.string.nee), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            bindView();
                        }
                    })
                    .setPositiveButton(getString(R.string.ja), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            setDataService(dataservice);
                        }
                    })
                    .create().show();
        } else {
            setDataService(dataservice);
        }
    }

    private boolean heeftNietGesynchroniseerdeWijzigingen() {
        applicationsettings settings = ABSApplication().getApplicationSettings();
        instelling huidige = settings.getInstelling();
        boolean gewijzigd = false;

        // checkmodified kijkt alleen naar de klant van de instellingen: elke klant met een eigen instelling nalopen
        for (baseobject item : new instellingrepository(this, settings).AlleInstellingen()) {
            instelling klantInstelling = (instelling) item;
            settings.setKlantId(klantInstelling.getVanKlantId());
            settings.setInstelling(klantInstelling);
            gewijzigd = gewijzigd || _controller.checkmodified();
        }

        settings.setKlantId(-1);
        settings.setInstelling(huidige);
        return gewijzigd;
    }

    private void setDataService(String dataservice) {
        new logger(getApplicationContext()).simpleMessage("00", "Dataservice: " + dataservice);

        _controller.setDataService(dataservice);
        bindView();

        Toast.makeText(this, getString(R.string.login_dataservice_gewijzigd), Toast.LENGTH_LONG).show();
    }

    public void btnInloggen_Clicked(View v) {
        final String gebruikersnaam = txtGebruikersnaam.getText().toString().trim();
        final String wachtwoord = txtWachtwoord.getText().toString();

        instelling instelling = ABSApplication().getApplicationSettings().getInstelling();
        if (instelling == null || instelling.getService() == null || instelling.getService().equals("")) {
            Toast.makeText(this, getString(R.string.login_geen_dataservice), Toast.LENGTH_LONG).show();
            return;
        }

        if (gebruikersnaam.equals("") || wachtwoord.equals("")) {
            Toast.makeText(this, getString(R.string.login_velden_leeg), Toast.LENGTH_LONG).show();
            return;
        }

        btnInloggen.setEnabled(false);
        pbInloggen.setVisibility(View.VISIBLE);

        // login() wacht op de dataservice: niet op de UI thread
        new Thread(new Runnable() {
            public void run() {
                final boolean ingelogd = _controller.login(gebruikersnaam, wachtwoord);
                if (ingelogd) {
                    _controller.setLastUserName(gebruikersnaam);
                    _controller.logdatabasepad();
                }

                runOnUiThread(new Runnable() {
                    public void run() {
                        pbInloggen.setVisibility(View.GONE);
                        btnInloggen.setEnabled(true);

                        if (ingelogd) {
                            toonVolgendScherm();
                        } else {
                            new logger(getApplicationContext()).simpleMessage("00", "Inloggen mislukt: " + gebruikersnaam);
                            txtWachtwoord.setText("");
                            Toast.makeText(LoginActivity.this, getString(R.string.login_mislukt), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }).start();
    }

    private void toonVolgendScherm() {
        intentManager im = new intentManager();

        if (_controller.heeftMeerKlanten()) {
            new logger(getApplicationContext()).simpleMessage("00", "Toon klanten");
            im.startKlantenActivity(navigationDirection.forward, this);
        } else if (_controller.heeftMeerModules()) {
            new logger(getApplicationContext()).simpleMessage("00", "Toon modules");
            im.startModulesActivity(navigationDirection.forward, this);
        } else {
            new logger(getApplicationContext()).simpleMessage("00", "Toon hoofdscherm");
            module mod = _controller.getCurrentModule();
            im.startMainActivity(navigationDirection.forward, this, mod.getNaam());
        }
    }
}
