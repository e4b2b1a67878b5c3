/*
 * Shows the photo step for a weed object whose location was just chosen on the map, and then
 * stores that object with its photos. onCreate reads the shape, stage and ids from the launching
 * intent. If no photos were passed, it goes straight to PhotoActivity. onActivityResult replaces
 * the file list with whatever PhotoActivity returns. The Ja button reopens the camera to add
 * photos. The Nee button saves the object and one foto record per file name, then continues to the
 * object screen.
 */
package nl.norsalix.abs_app.onkruid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import nl.norsalix.abs_app.ABSApplication;
import nl.norsalix.abs_app.PhotoActivity;
import nl.norsalix.abs_app.R;
import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.controllers.objectcontroller;
import nl.norsalix.abs_app_core.domain.foto;
import nl.norsalix.abs_app_core.domain.onkruid.onkruidmoederboek;
import nl.norsalix.abs_app_core.domain.onkruid.onkruidobject;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.map_plaats_types;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.repository.onkruid.onkruidmoederboekrepository;
import nl.norsalix.abs_app_core.repository.onkruid.onkruidrepository;

/*
* Activity voor het maken van een foto, nadat er een plek is gekozen op de kaart.
 */
public class OnkruidFotoActivity extends Activity {

    /**
     * These values are filled from the intent extras in onCreate, and they are either forwarded to
     * PhotoActivity or copied onto the saved object.
     */
    private Integer _moederboekId = null;
    private Integer _faseId = null;
    /**
     * Holds every shape vertex as comma-joined "{lat,lng}" pairs, as OnkruidMapActivity builds
     * them; _centroid holds a single such pair.
     */
    private String _points = "";
    private String _centroid = "";
    /**
     * Holds the file names of the photos taken so far; the whole list is swapped for the one
     * returned in onActivityResult.
     */
    private ArrayList<String> _fotos = null;
    private map_plaats_types _mapplaatstype = map_plaats_types.PUNT;
    private double _surface = 0.0;
    private Integer _beheerObjectId = null;

    public ABSApplication ABSApplication()
    {
        return (ABSApplication)getApplication();
    }

    /**
     * Ends the photo step: loads or requests the weed object, overwrites its geometry and
     * metadata, saves it, saves the photo rows that point at it, and then navigates on.
     */
    public void btnNee_Clicked(View v)
    {
        objectcontroller objectController = new objectcontroller(getApplicationContext(), ABSApplication().getApplicationSettings());
        onkruidrepository onkruidRepository = new onkruidrepository(this,ABSApplication().getApplicationSettings());
        onkruidmoederboekrepository onkruidMoederboekRepository = new onkruidmoederboekrepository(this,ABSApplication().getApplicationSettings());
        // The moederboek is loaded only to copy its name onto the object.
        onkruidmoederboek _moederboek = (onkruidmoederboek) onkruidMoederboekRepository.get(_moederboekId);

        onkruidobject onkruidobject;
        // A positive id reloads the existing object, so editing on the map updates that object;
        // any other value asks the controller for id 0.
        if (_beheerObjectId > 0)
        {
            onkruidobject = (nl.norsalix.abs_app_core.domain.onkruid.onkruidobject) objectController.getBeheerObject(_beheerObjectId, objecttypes.ONKRUID.getId());
        }
        else{
            onkruidobject=
                    (nl.norsalix.abs_app_core.domain.onkruid.onkruidobject) objectController.getBeheerObject(0, objecttypes.ONKRUID.getId());
        }

        // Every field below is set whether the object was reloaded or not, so an existing object's
        // points, name and memo are replaced.
        onkruidobject.setMoederboekId(_moederboekId);
        onkruidobject.setFaseId(_faseId);
        onkruidobject.setPoints(_points);
        onkruidobject.setActief(1);
        onkruidobject.setMapplaatstype(_mapplaatstype);
        // Coordinates are stored as text taken from the centroid. For example, "{52.5,5.25}" gives
        // lat "52.5" and long "5.25".
        onkruidobject.setLat(getLat(_centroid));
        onkruidobject.setLong(getLong(_centroid));

        onkruidobject.setOppervlakte(_surface);
        onkruidobject.setMemo("");
        onkruidobject.setNaam(_moederboek.getNaam());
        onkruidobject.setModified(1);
        onkruidobject.setDeleted(0);
        onkruidobject.setObjecttype(objecttypes.ONKRUID);
        // The object is saved before the photo loop, which reads its id for every photo row.
        onkruidRepository.saveonkruid(onkruidobject);

        for (int i = 0; i < _fotos.size(); i++)
        {
            foto _foto = new foto();
            // Each photo asks the controller for its own next id, once per iteration.
            _foto.setId(objectController.getNextFotoId());
            _foto.setObjectId(onkruidobject.getId());
            _foto.setObjectType(fototypes.OBJECT.getId());
            _foto.setActief(1);
            _foto.setBestandsnaam(_fotos.get(i));
            _foto.setFotoType(0);
            objectController.saveFoto(_foto);
        }

        intentManager _intentmanager = new intentManager();
        _intentmanager.startObjectActivity(navigationDirection.forward, this,onkruidobject.getId(),onkruidobject.getObjecttype().getId(),-1, 0, "", 0, inspectietypes.UNKNOWN);
    }

    /**
     * Removes all braces and returns the text before the first comma. For example, "{52.5,5.25}"
     * gives "52.5".
     */
    public String getLat(String points)
    {
        return points.replace("{", "").replace("}","").split(",")[0];
    }

    /**
     * Same stripping as getLat, but returns the second comma-separated piece. For "{52.5,5.25}"
     * that is "5.25"; input without a comma makes index 1 out of range.
     */
    public String getLong(String points)
    {
        return points.replace("{","").replace("}","").split(",")[1];
    }

    /**
     * Sends the same extras as the automatic launch in onCreate, including the current photo list,
     * so PhotoActivity can add to it; the result comes back under request code 3.
     */
    public void btnJa_Clicked(View v)
    {
        Intent _intent = new Intent(this, PhotoActivity.class);
        _intent.putExtra("MOEDERBOEK_ID",_moederboekId);
        _intent.putExtra("FASE_ID", _faseId);
        _intent.putExtra("POINTS", _points);
        _intent.putExtra("CENTROID", _centroid);
        _intent.putExtra("FOTOS", _fotos);
        _intent.putExtra("TYPE_ID", fototypes.ONKRUID.toString());
        _intent.putExtra("HEEFT_KWALITEIT", false);
        _intent.putExtra("PARENT_ID", "0");
        startActivityForResult(_intent, 3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_onkruid_foto);

        // Bundle.getInt and getDouble return 0 for a missing key, so an absent BEHEEROBJECT_ID
        // becomes 0 and counts as "no existing object" in btnNee_Clicked.
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            _moederboekId = extras.getInt("MOEDERBOEK_ID");
            _faseId = extras.getInt("FASE_ID");
            _points = extras.getString("POINTS");
            _centroid = extras.getString("CENTROID");
            _fotos = extras.getStringArrayList("FOTOS");
            _mapplaatstype = map_plaats_types.getMapPlaatsType(extras.getInt("MAPPLAATSTYPE"));
            _surface = extras.getDouble("OPPERVLAKTE");
            _beheerObjectId = extras.getInt("BEHEEROBJECT_ID");
            // A missing list is replaced by an empty one, which starts the camera flow below.
            if (_fotos == null)
            {
                _fotos = new ArrayList<String>();
                //bundel opschonen
                extras.remove("FOTOS");
            }
        }

        // With no photos yet the camera opens at once instead of waiting for the Ja button; the
        // shape type, surface and object id stay in this activity and are not forwarded.
        if (_fotos.size() == 0) {
            Intent _intent = new Intent(this, PhotoActivity.class);
            _intent.putExtra("MOEDERBOEK_ID", _moederboekId);
            _intent.putExtra("FASE_ID", _faseId);
            _intent.putExtra("POINTS", _points);
            _intent.putExtra("CENTROID", _centroid);
            _intent.putExtra("FOTOS", _fotos);
            _intent.putExtra("TYPE_ID", fototypes.ONKRUID.toString());
            _intent.putExtra("HEEFT_KWALITEIT", false);
            _intent.putExtra("PARENT_ID", "0");
            startActivityForResult(_intent, 3);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Any request code and result code are accepted. A result with no extras, or with no FOTOS
        // list, leaves the current list unchanged.
        if (data == null || data.getExtras() == null) return;
        Bundle extras = data.getExtras();
        ArrayList<String> fotos = extras.getStringArrayList("FOTOS");
        if (fotos != null) _fotos = fotos;
    }
}
