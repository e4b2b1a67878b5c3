/*
 * Reads the moederboek, stage, shape and photo list from the launching intent and shows the
 * explanation layout for a weed entry.
 */
package nl.norsalix.abs_app.onkruid;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import nl.norsalix.abs_app.R;

/*
* Toelichting bij onkruid bestemmen
 */
public class OnkruidToelichtingActivity extends Activity {

    private Integer _moederboekId = null;
    private Integer _faseId = null;
    private String _points = "";
    private String _centroid = "";
    private ArrayList<String> _fotos = null;

    public void btnOpslaan_Clicked(View v)
    {
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_onkruid_toelichting);

        Bundle extras = getIntent().getExtras();

        // Bundle.getInt yields 0 for a missing key, and the string and list reads yield null.
        if (extras != null) {
            _moederboekId = extras.getInt("MOEDERBOEK_ID");
            _faseId = extras.getInt("FASE_ID");
            _points = extras.getString("POINTS");
            _centroid = extras.getString("CENTROID");
            _fotos = extras.getStringArrayList("FOTOS");
        }
    }



}
