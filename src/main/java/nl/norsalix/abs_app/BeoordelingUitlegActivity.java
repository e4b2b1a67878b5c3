/*
 * Shows the fixed rating explanation layout; the back button handler finishes the activity and
 * returns to the screen that opened it.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class BeoordelingUitlegActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beoordeling_uitleg);
    }

    public void btnVorige_Clicked(View v) {
        finish();
    }
}
