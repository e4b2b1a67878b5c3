package nl.norsalix.abs_app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.controllers.toiletnietbereikbaarcontroller;
import nl.norsalix.abs_app_core.domain.urilift.urilift;
import nl.norsalix.abs_app_core.helpers.constants;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.objecttypes;

/*
 * Photos of a toilet before (VOORAF) and after (ACHTERAF) the cleaning checklist.
 */
public class FotoToiletActivity extends Activity {

    private toiletnietbereikbaarcontroller _controller;
    private inspectietypes _inspectieType;
    private int _speelplekId;
    private int _beheerobjectId;
    private objecttypes _objectType;
    private fototypes _fotoType;

    // The photos taken
    private ArrayList<String> _fotos = new ArrayList<>();

    public ABSApplication ABSApplication() {
        return (ABSApplication) getApplication();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foto_toilet);
        new logger(getApplicationContext()).simpleHeader("FotoToiletActivity");

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            _inspectieType = inspectietypes.valueOf(extras.getString("INSPECTIE_TYPE"));
            _speelplekId = extras.getInt("SPEELPLEK_ID");
            _beheerobjectId = extras.getInt("BEHEEROBJECT_ID");
            _objectType = objecttypes.getObjecttype(extras.getInt("OBJECTTYPE_ID"));
            _fotoType = fototypes.getFototypes(extras.getInt("FOTOTYPE"));
        }

        _controller = new toiletnietbereikbaarcontroller(this, ABSApplication().getApplicationSettings());

        if (savedInstanceState != null) {
            _fotos = savedInstanceState.getStringArrayList(constants.FOTOS);
        }

        bindView();

        if (savedInstanceState == null) {
            btnFotoMaken_Clicked(null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(constants.FOTOS, _fotos);
    }

    private void bindView() {
        TextView txtTitel = (TextView) findViewById(R.id.titel);
        urilift toilet = _controller.getToiletById(_beheerobjectId);
        String titel = getResources().getString(_fotoType == fototypes.VOORAF ? R.string.fotosvooraf : R.string.fotosachteraf);
        if (toilet != null) {
            titel = toilet.getCode() + " - " + titel;
        }
        txtTitel.setText(titel);

        // Show the photos taken
        LinearLayout gallery = (LinearLayout) findViewById(R.id.mygallery);
        gallery.removeAllViews();
        for (String foto : _fotos) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            imageView.setAdjustViewBounds(true);
            imageView.setImageURI(Uri.parse(foto));
            gallery.addView(imageView);
        }

        // Without photos the checklist can not go on
        Button btnVolgende = (Button) findViewById(R.id.btnVolgende);
        btnVolgende.setVisibility(_fotos.size() > 0 ? View.VISIBLE : View.GONE);
    }

    public void btnFotoMaken_Clicked(View view) {
        Intent intent = new Intent(this, PhotoActivity.class);
        intent.putExtra("TYPE_ID", _fotoType.toString());
        intent.putExtra(constants.FOTOS, _fotos);
        intent.putExtra("HEEFT_KWALITEIT", false);
        intent.putExtra("PARENT_ID", "0");

        startActivityForResult(intent, constants.FOTO_RESULT);
    }

    public void btnVolgende_Clicked(View view) {
        if (_fotoType == fototypes.VOORAF) {
            new intentManager().startChecklist(navigationDirection.forward, this, _speelplekId, _beheerobjectId, _objectType.getId(), _fotos, _inspectieType.toString());
        } else {
            Intent output = new Intent();
            output.putExtra(constants.FOTOS, _fotos);
            setResult(RESULT_OK, output);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == constants.FOTO_RESULT && data != null) {
            _fotos = data.getExtras().getStringArrayList(constants.FOTOS);
            bindView();
        }
    }
}
