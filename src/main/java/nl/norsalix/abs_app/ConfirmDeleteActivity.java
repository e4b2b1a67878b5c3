/*
 * Shows a yes/no question before deleting a location or object and, on yes, marks the record as
 * removed and saves it through confirmdeletecontroller. onCreate reads the delete type and ids
 * from the intent extras and adds a PlaceholderFragment, whose onCreateView calls back into
 * bindView to put the object's name into the question. Both buttons store a last item id in the
 * application settings and end in navigateBack, which returns to the location list or the object
 * list depending on the delete type. The fields filled in onCreate are read by every later method,
 * so they must be set before the fragment view is built or a button is clicked.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.controllers.confirmdeletecontroller;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.bomen.boom;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.helpers.constants;
import nl.norsalix.abs_app_core.helpers.deletetypes;
import nl.norsalix.abs_app_core.helpers.logger;

public class ConfirmDeleteActivity extends Activity {
    /**
     * Created in onCreate before the fragment is added, so it exists when bindView and
     * btnJa_Clicked use it.
     */
    private confirmdeletecontroller _controller = null;

    private deletetypes _deletetypes = null;
    private Integer _objecttypeId = null;
    private Integer _itemId = null;
    private Integer _speelplekId = null;
    private Integer _parentId = null;

    /**
     * Om de naam van de Application class nooit te hoeven weten.
     *
     * @return De applicatie
     */
    public ABSApplication ABSApplication() {
        return ((ABSApplication) this.getApplication());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Dit stopt de app als er ergens een lek is
        if (constants.devMode) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .detectLeakedClosableObjects()
                    .penaltyLog()
                    .penaltyDeath()
                    .build());
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_confirm_delete);
        Bundle extras = getIntent().getExtras();

        new logger(this.getApplicationContext()).simpleHeader("Confirm Delete");

        // Create the controller
        _controller = new confirmdeletecontroller(this, this.ABSApplication().getApplicationSettings());

        // Kijk of de extras al data bevatten, als dit zo is moeten we deze gaan binden aan het scherm
        if (extras != null) {
            // All five extras must be present as strings: a missing or non-numeric id makes
            // Integer.parseInt throw NumberFormatException, and an unknown type name makes valueOf
            // throw IllegalArgumentException.
            _deletetypes = deletetypes.valueOf(extras.getString("TYPE_ID")); // Locatie, Object
            _itemId = Integer.parseInt(extras.getString("INSTANTIE_ID"));
            _objecttypeId = Integer.parseInt(extras.getString("OBJECTTYPE_ID"));
            _speelplekId = Integer.parseInt(extras.getString("SPEELPLEK_ID"));
            _parentId = Integer.parseInt(extras.getString("PARENT_ID"));
        }

        // The fragment is added only on first creation; after a re-creation the FragmentManager
        // restores it itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.container, new PlaceholderFragment())
                    .commit();
        }
    }

    /**
     * Called from the fragment's onCreateView; looks up the object by type and ids and puts its
     * toString into the verwijderenvraag format string, leaving the layout's text when the object
     * or label is not found.
     */
    public void bindView(View rootView) {
        // Bind the object to the view
        baseobject object = _controller.getBaseObject(_deletetypes, _itemId, _objecttypeId);
        if (object != null) {
            TextView label = rootView.findViewById(R.id.lblVraag);
            if (label != null) {
                label.setText(String.format(getResources().getString(R.string.verwijderenvraag), object.toString()));
            }
        }
    }

    /**
     * Loads a fresh copy of the object and sets its flags: a speelplek stays undeleted but
     * inactive, any other object becomes deleted and inactive, and all are marked modified. The
     * boom check comes after the general flags so that it overrides them, keeping a tree active
     * and undeleted with a not-present note. When no object is found nothing is saved, but the
     * screen is still left.
     */
    public void btnJa_Clicked(View v) {
        baseobject object = _controller.getBaseObject(_deletetypes, _itemId, _objecttypeId);
        if (object != null) {
            if (object instanceof speelplek) {
                object.setDeleted(0);
            } else {
                object.setDeleted(1);
            }
            object.setActief(0);
            object.setModified(1); // Belangrijk voor synchronisatie
            if(object instanceof boom) {
                // Boom is een speciaal geval, die blijf je
                // als zijnde actief zien maar wel als zijnde niet aanwezig.
                object.setDeleted(0);
                object.setActief(1);
                ((boom) object).setControleBoompuntKaart("Boom niet aanwezig");
            }
            _controller.saveBaseObject(_deletetypes, object, _objecttypeId);
            new logger(this.getApplicationContext()).simpleHeader("Delete object");
            new logger(this.getApplicationContext()).simpleObject(object);
            // Update de laatste item id
            this.ABSApplication().getApplicationSettings().setLastItemId(object.getId());
        }
        navigateBack();
    }

    /**
     * Saves nothing; only records the item under consideration as the last item so the list can
     * return to it.
     */
    public void btnNee_Clicked(View v) {
        this.ABSApplication().getApplicationSettings().setLastItemId(_itemId);
        new logger(this.getApplicationContext()).simpleHeader("Cancel delete object");
        navigateBack();
    }

    /**
     * A switch on a null _deletetypes (no extras in onCreate) throws NullPointerException; a
     * delete type other than LOCATIE or OBJECT leaves the user on this screen.
     */
    public void navigateBack() {
        switch (_deletetypes) {
            case LOCATIE:
                new intentManager().startLocatiesActivity(navigationDirection.backward, ConfirmDeleteActivity.this);
                break;
            case OBJECT:
                // Overwrites the id stored by btnJa_Clicked or btnNee_Clicked, so the object list
                // always receives _itemId.
                this.ABSApplication().getApplicationSettings().setLastItemId(_itemId);
                new intentManager().startObjectenActivity(navigationDirection.backward, ConfirmDeleteActivity.this, _speelplekId, _parentId, false);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.confirm_delete, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {

        /**
         * The framework re-creates fragments through this public no-argument constructor, so it
         * has to stay.
         */
        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_confirm_delete, container, false);

            // Build the view
            buildView(rootView);

            return rootView;
        }

        /**
         * The cast only works while the fragment is hosted by ConfirmDeleteActivity.
         */
        private void buildView(View rootView) {
            ((ConfirmDeleteActivity) getActivity()).bindView(rootView);
        }
    }
}
