/*
 * Shows a photo whose location arrives as a URI string in the "photoFile" extra and lets the user
 * accept or reject it. Accepting returns that same string under "FOTO" with RESULT_OK; rejecting
 * returns RESULT_CANCELED. Either button closes the screen.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

public class PreviewPhotoActivity extends Activity {

	private File _outputDirectory;
	private String _ouputFilename;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_photo);

		_ouputFilename = getIntent().getExtras().getString("photoFile");
				
		// Foto laden en weergeven	
		try {
			// The extra must parse as a URI that names a file. A syntax error is only printed,
			// which leaves the ImageView empty.
			_outputDirectory = new File(new URI(_ouputFilename));
			ImageView imageView = (ImageView) findViewById(R.id.imgFoto); 
			imageView.setImageURI(Uri.fromFile(_outputDirectory));
		} catch (URISyntaxException e) {			
			e.printStackTrace();
		}
	}

	public void btnAcceptPhoto_Clicked(View view){		
		Intent output = getIntent();
		// The launching intent is reused as the result, so its original extras go back to the
		// caller along with "FOTO".
		output.putExtra("FOTO", _ouputFilename);
		setResult(RESULT_OK, output);
		finish();
	}
	
	public void btnRejectPhoto_Clicked(View view){
		Intent output = getIntent();
		setResult(RESULT_CANCELED, output);
		finish();
	}
}
