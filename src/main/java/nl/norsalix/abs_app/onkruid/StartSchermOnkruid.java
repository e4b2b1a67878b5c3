/*
 * Start screen where the user chooses between inspection and treatment; the choice is stored as
 * the onkruid inspection type in the application settings, and the screen then closes.
 */
package nl.norsalix.abs_app.onkruid;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import nl.norsalix.abs_app.ABSApplication;
import nl.norsalix.abs_app.R;
import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.helpers.onkruidinspectietypes;

public class StartSchermOnkruid extends Activity {
    public ABSApplication ABSApplication() {
        return (ABSApplication) getApplication();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_scherm_onkruid);
    }

    public void btnInspectie_Clicked(View view) {
        this.ABSApplication().getApplicationSettings().setOnkruidInspectieType(onkruidinspectietypes.INSPECTIE);
        this.finish();
    }
    public void btnBehandeling_Clicked(View view) {
        this.ABSApplication().getApplicationSettings().setOnkruidInspectieType(onkruidinspectietypes.BEHANDELING);
        // Treatment needs a machine, so machine selection is opened when none is stored yet; this
        // screen finishes either way, so backing out of machine selection does not return here.
        if(this.ABSApplication().getApplicationSettings().getMachine() == null) {
            (new intentManager()).startMachineActivity(navigationDirection.forward, this);
        }
        this.finish();
    }

}
