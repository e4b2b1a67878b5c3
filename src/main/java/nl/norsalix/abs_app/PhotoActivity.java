package nl.norsalix.abs_app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import nl.norsalix.abs_app_core.controllers.constateringcontroller;
import nl.norsalix.abs_app_core.controllers.hicmetingcontroller;
import nl.norsalix.abs_app_core.controllers.locatiecontroller;
import nl.norsalix.abs_app_core.controllers.objectcontroller;
import nl.norsalix.abs_app_core.controllers.sportveldinspectiecontroller;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.constatering;
import nl.norsalix.abs_app_core.domain.foto;
import nl.norsalix.abs_app_core.domain.hicmeting;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.helpers.constants;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.logger;

/*
 * Takes a photo with the camera of the device and shows it in PreviewPhotoActivity.
 * Started by the intentManager (no result possible) the accepted photo is saved for its owner,
 * started for a result (FOTO_RESULT) the photos are returned as FOTOS.
 */
public class PhotoActivity extends Activity {

	// The type of photo (the owner of the photo)
	private fototypes _fototype = fototypes.UNKNOWN;
	// Id of the speelplek (LOCATIE, QUICKSCAN_LOCATIE)
	private int _speelplekId = 0;
	// Id of the constatering, hicmeting, behandeling or eindinspectie
	private int _constateringId = 0;
	// Id of the beheerobject (OBJECT)
	private int _beheerobjectId = 0;
	// Id of the objecttype of the beheerobject
	private int _objecttypeId = 0;
	// Position of the photo (0 = begin, 1 = eind)
	private int _positie = 0;
	// The photos returned to the calling activity
	private ArrayList<String> _fotos = null;
	// The file the camera writes the photo into
	private File _fotoFile = null;

	//	 Quick access to all services of the application
	public ABSApplication ABSApplication() {
		return (ABSApplication)getApplication();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		new logger(getApplicationContext()).simpleHeader("Foto maken");

		setContentView(R.layout.activity_photo);

		// Retrieve parameters from previous activity
		Bundle data = getIntent().getExtras();

		if (data != null) {
			_fototype = fototypes.valueOf(data.getString("TYPE_ID"));
			if (getCallingActivity() == null) {
				_speelplekId = Integer.parseInt(data.getString("SPEELPLEK_ID"));
				_constateringId = Integer.parseInt(data.getString("CONSTATERING_ID"));
				_beheerobjectId = Integer.parseInt(data.getString("BEHEEROBJECT_ID"));
				_objecttypeId = Integer.parseInt(data.getString("OBJECTTYPE_ID"));
				_positie = Integer.parseInt(data.getString("POSITIE"));
			} else {
				_fotos = data.getStringArrayList("FOTOS");
			}
		}
		if (_fotos == null) {
			_fotos = new ArrayList<>();
		}

		// The caller always gets the photos back, also when no photo is taken
		if (getCallingActivity() != null) {
			setResult(RESULT_CANCELED, getFotosIntent());
		}

		if (savedInstanceState != null && savedInstanceState.getString("FOTOFILE") != null) {
			_fotoFile = new File(savedInstanceState.getString("FOTOFILE"));
		} else {
			takePhoto();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (_fotoFile != null) {
			outState.putString("FOTOFILE", _fotoFile.getAbsolutePath());
		}
	}

	// Starts the camera, which writes the photo into a new file of the app
	private void takePhoto() {
		File dir = new File(getFilesDir(), "fotos");
		dir.mkdirs();
		_fotoFile = new File(dir, "foto_" + System.currentTimeMillis() + ".jpg");

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", _fotoFile));
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		startActivityForResult(intent, constants.TAKEPHOTOACTIVITY);
	}

	// Shows the taken photo, to be accepted or rejected
	private void showPreview() {
		Intent intent = new Intent(this, PreviewPhotoActivity.class);
		intent.putExtra("photoFile", Uri.fromFile(_fotoFile).toString());
		startActivityForResult(intent, constants.PREVIEWPHOTO);
	}

	private Intent getFotosIntent() {
		Intent output = new Intent();
		output.putExtra(constants.FOTOS, _fotos);
		return output;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case constants.TAKEPHOTOACTIVITY:
			if (resultCode == RESULT_OK) {
				showPreview();
			} else {
				_fotoFile.delete();
				finish();
			}
			break;
		case constants.PREVIEWPHOTO:
			if (resultCode == RESULT_OK) {
				String bestandsnaam = data.getExtras().getString("FOTO");
				if (getCallingActivity() != null) {
					_fotos.add(bestandsnaam);
					setResult(RESULT_OK, getFotosIntent());
				} else {
					saveFoto(bestandsnaam);
				}
				finish();
			} else {
				// Rejected: take the photo again
				_fotoFile.delete();
				takePhoto();
			}
			break;
		}
	}

	// Saves the photo for its owner; the owner is marked modified so the photo is sent at the next sync
	private void saveFoto(String bestandsnaam) {
		foto foto = new foto();
		foto.setObjectType(_fototype.getId());
		foto.setFotoType(_positie);
		foto.setBestandsnaam(bestandsnaam);
		foto.setDatum(new Date());
		foto.setActief(1);

		switch (_fototype) {
		case LOCATIE:
		case QUICKSCAN_LOCATIE:
			locatiecontroller locatiecontroller = new locatiecontroller(this, ABSApplication().getApplicationSettings());
			foto.setId(locatiecontroller.getNextFotoId());
			foto.setObjectId(_speelplekId);
			locatiecontroller.saveFoto(foto);

			speelplek speelplek = locatiecontroller.getSpeelplek(_speelplekId);
			if (speelplek != null) {
				locatiecontroller.saveLocatie(speelplek);
			}
			ABSApplication().getApplicationSettings().setLastItemId(_speelplekId);
			break;
		case OBJECT:
			objectcontroller objectcontroller = new objectcontroller(this, ABSApplication().getApplicationSettings());
			foto.setId(objectcontroller.getNextFotoId());
			foto.setObjectId(_beheerobjectId);
			objectcontroller.saveFoto(foto);

			beheerobject beheerobject = objectcontroller.getBeheerObject(_beheerobjectId, _objecttypeId);
			if (beheerobject != null) {
				objectcontroller.saveObject(beheerobject, _objecttypeId);
			}
			ABSApplication().getApplicationSettings().setLastItemId(_beheerobjectId);
			break;
		case HICMETING:
			hicmetingcontroller hicmetingcontroller = new hicmetingcontroller(this, ABSApplication().getApplicationSettings());
			foto.setId(hicmetingcontroller.getNextFotoId());
			foto.setObjectId(_constateringId);
			hicmetingcontroller.saveFoto(foto);

			hicmeting hicmeting = hicmetingcontroller.getHicmeting(_constateringId);
			if (hicmeting != null) {
				hicmetingcontroller.saveHicmeting(hicmeting);
			}
			break;
		case CONSTATERING:
		case ONDERHOUDREINIGING:
			constateringcontroller constateringcontroller = new constateringcontroller(this, ABSApplication().getApplicationSettings());
			foto.setId(constateringcontroller.getNextFotoId());
			foto.setObjectId(_constateringId);
			constateringcontroller.saveFoto(foto);

			if (_fototype == fototypes.CONSTATERING) {
				constatering constatering = constateringcontroller.getConstatering(_constateringId);
				if (constatering != null) {
					constateringcontroller.saveConstatering(constatering);
				}
			} else {
				new sportveldinspectiecontroller(this, ABSApplication().getApplicationSettings()).updateConstatering(_constateringId);
			}
			break;
		case ONKRUIDBEHANDELING:
		case ONKRUIDEINDINSPECTIE:
			objectcontroller onkruidcontroller = new objectcontroller(this, ABSApplication().getApplicationSettings());
			foto.setId(onkruidcontroller.getNextFotoId());
			foto.setObjectId(_constateringId);
			onkruidcontroller.saveFoto(foto);
			break;
		default:
			break;
		}

		new logger(getApplicationContext()).simpleHeader("Save foto");
		new logger(getApplicationContext()).simpleObject(foto);
	}
}
