/*
 * Shows the available customers (klant) as one button each, sorted by name. A tap makes that
 * customer the current one: its id goes into the application settings and into the stored
 * instelling, which is created with the repository's next id if none exists yet. The screen then
 * closes and continues either to the module chooser or straight to the main screen, depending on
 * whether the controller reports more than one module.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import java.util.Collections;
import java.util.List;

import nl.norsalix.abs_app.comparers.textcomparer;
import nl.norsalix.abs_app.helper.baselistdataadapter;
import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.controllers.klantencontroller;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.instelling;
import nl.norsalix.abs_app_core.domain.klant;
import nl.norsalix.abs_app_core.domain.module;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.repository.instellingrepository;

public class KlantenActivity extends Activity {
    private klantendataadapter _arrayAdapter;
    private klantencontroller _controller;

    public void bindView(){
        ListView listview = (ListView)findViewById(R.id.lstKlanten);

        _controller = new klantencontroller(this, ABSApplication().getApplicationSettings());
        List klanten = _controller.GetAllKlanten();

        // The list is sorted with textcomparer on the "Naam" property before it is handed to the
        // adapter.
        Collections.sort(klanten, new textcomparer(speelplek.class, "Naam", true));

        _arrayAdapter = new klantendataadapter(this, klanten, ABSApplication().getApplicationSettings());
        listview.setAdapter(_arrayAdapter);
    }

    public ABSApplication ABSApplication(){
        return (ABSApplication) getApplication();
    }

    @Override
    protected void 	onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_klanten);
        bindView();
    }

    public class klantendataadapter extends baselistdataadapter {

        public klantendataadapter(Activity activity, List<baseobject> objects, applicationsettings settings) {
            super(activity, objects, settings);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            if (rowView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );

                // Each customer row reuses the module button layout.
                rowView = inflater.inflate(R.layout.module, parent, false);
            }

            klant item = (klant)_baseobjecten.get(position);
            Button button = (Button) rowView.findViewById(R.id.btnModule);
            button.setTag(item);

            // The customer name is looked up as a string resource key through IdentifierUtil.
            // Customers already in the database get the "indatabase" string appended in square
            // brackets.
            if(item.getInDatabase()) {
                button.setText(IdentifierUtil.getString(_applicationsettings.getContext(), item.getNaam()) + " [" + IdentifierUtil.getString(_applicationsettings.getContext(), "indatabase") + "]");
            }
            else {
                button.setText(IdentifierUtil.getString(_applicationsettings.getContext(), item.getNaam()));
            }

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The customer comes from the button tag, so a recycled row acts on the
                    // customer it currently shows.
                    klant klant = (klant)view.getTag();

                    // The new id is stored in the settings before any controller call, and then in
                    // the instelling, which is the persisted record.
                    _applicationsettings.setKlantId(klant.getId());
                    _controller.UpdateKlant(klant);

                    instelling instelling = _controller.getInstelling();
                    if(instelling!=null) {
                        //de veranderde klantId zetten in de instelling
                        instelling.setKlantId(klant.getId());
                        instelling.setVanKlantId(klant.getId());
                        _controller.saveInstelling(instelling);
                    }
                    else{
                        instelling = new instelling();
                        //vullen van het id
                        instelling.setId(new instellingrepository(_applicationsettings.getContext(), _applicationsettings).getNextId());

                        //de veranderde klantId zetten in de instelling
                        instelling.setKlantId(klant.getId());
                        instelling.setVanKlantId(klant.getId());
                        _controller.saveInstelling(instelling);
                    }

                    //De instelling opslaan
                    instelling.setKlantId(klant.getId());
                    _controller.saveInstelling(instelling);

                    // Finishing before starting the next activity keeps this screen out of the
                    // back stack.
                    finish();

                    new logger(getApplicationContext()).simpleHeader("Login");
                    // With several modules the user chooses one. With a single module, the main
                    // screen opens directly for the current module's name.
                    if (_controller.heeftMeerModules()) {
                        new logger(getApplicationContext()).simpleMessage("00", "Toon modules");
                        //Modules activity tonen
                        new intentManager().startModulesActivity(navigationDirection.forward, KlantenActivity.this);
                    } else {
                        new logger(getApplicationContext()).simpleMessage("00", "Toon hoofdscherm");
                        //Alleen 1 module dus niet tonen...
                        module mod = _controller.getCurrentModule();
                        new intentManager().startMainActivity(navigationDirection.forward, KlantenActivity.this, mod.getNaam());
                    }
                }
            });

            // Return the completed view to render on screen
            return rowView;
        }
    }
}
