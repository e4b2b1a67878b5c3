package nl.norsalix.abs_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import nl.norsalix.abs_app.helper.PanningEditText;
import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.controllers.toiletnietbereikbaarcontroller;
import nl.norsalix.abs_app_core.domain.urilift.urilift;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.objecttypes;

/**
 * The user must type the unit's code. Only a match with the stored code continues to the reiniging
 * screen.
 */
public class NietBereikbaarToiletActivity extends Activity {

    private toiletnietbereikbaarcontroller _controller;
    private inspectietypes _inspectieType;
    private int _speelplekId;
    private int _beheerobjectId;
    private objecttypes _objectType;
    private fototypes _fotoType;

    public ABSApplication ABSApplication() {
        return (ABSApplication) getApplication();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_niet_bereikbaar_toilet);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            _inspectieType = inspectietypes.valueOf(extras.getString("INSPECTIE_TYPE"));
            // These extras are read as ints, so a missing key gives 0.
            _speelplekId = extras.getInt("SPEELPLEK_ID");
            _beheerobjectId = extras.getInt("BEHEEROBJECT_ID");
            _objectType = objecttypes.getObjecttype(extras.getInt("OBJECTTYPE_ID"));
            _fotoType = fototypes.getFototypes(extras.getInt("FOTOTYPE"));
        }

        _controller = new toiletnietbereikbaarcontroller(this, ABSApplication().getApplicationSettings());
    }

    public void btnAnnuleren_Clicked(View view){
        finish();
    }

    public void btnControleer_Clicked(View view){
        // Het betreffende object ophalen.
        urilift l = _controller.getToiletById(_beheerobjectId);

        PanningEditText txtCode = (PanningEditText)findViewById(R.id.txtCode);

        // If the field is absent, the click does nothing.
        if(txtCode != null){
            // Controleren of de code gelijk is aan die in het data model.
            boolean result = validateCode(l.getCode(), txtCode.getText().toString());

            if(result){
                new intentManager().startReiniging(navigationDirection.forward, this, _speelplekId, _beheerobjectId, _objectType.getId(), _inspectieType);
                // Finished after starting the next screen, so going back does not return to the
                // code entry.
                finish();
            }else{
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setTitle(this.getResources().getString(R.string.verkeerdeunitgeselecteerdtitel))
                        .setMessage(this.getResources().getString(R.string.verkeerdeunitgeselecteerdtekst))
                        .setPositiveButton(this.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // This only closes the dialog. The screen stays open for another
                                // attempt.
                                dialog.cancel();
                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    /**
     * Anything Double.parseDouble accepts counts as numeric, so "1e3" equals "1000" in
     * validateCode.
     */
    public static boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        try {
            Double.parseDouble(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    public double getDoubleValue(String str) {
        return Double.parseDouble(str);
    }

    /**
     * Example: " ab-12 " matches "AB12" after trimming, removing dashes and upper-casing. "007"
     * matches "7.0" through the numeric comparison.
     */
    public boolean validateCode(String sourceStr, String targetStr){

        // Details om te controleren:
        // - Spatie aan het begin en aan het eind die zojuist per ongeluk getypt kunnen zijn, strippen (TRIM)
        // - Controle is niet case sensitive (Abc=aBc)

        // Strip de spaties aan het begin en het eind eerst.
        sourceStr = sourceStr.trim();
        targetStr = targetStr.trim();

        // Replace "-" door niets
        sourceStr = sourceStr.replace("-", "");
        targetStr = targetStr.replace("-", "");

        // Controleren of er wel iets is ingevuld.
        if(targetStr.isEmpty()) return false;

        // Als beidde getallen, dan moet met een decimaal vergelijking uitgevoerd worden.
        if(isNumeric(sourceStr) && isNumeric(targetStr)) {
            // Numeriek vergelijken, zodat leading zeros geen verschil maken.
            return (getDoubleValue(sourceStr) == getDoubleValue(targetStr));
        }

        // Alle controle een stringvergelijking.
        return sourceStr.toUpperCase().equals(targetStr.toUpperCase());
    }
}
