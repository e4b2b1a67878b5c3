/*
 * Records follow-up on one existing constatering: what was done, optionally who did it, and a
 * comment, with the earlier comments from its action log listed below. The id and whether the
 * executor field is shown come in as extras. bindView copies the stored values into the fields,
 * and btnOpslaan_Clicked writes them back, appends a changed non-empty comment to the action log,
 * saves and finishes.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nl.norsalix.abs_app_core.controllers.constateringcontroller;
import nl.norsalix.abs_app_core.domain.constatering;
import nl.norsalix.abs_app_core.helpers.AanvullendeOpmerkingItem;
import nl.norsalix.abs_app_core.helpers.logger;

public class ConstateringOpmerkingActivity extends Activity {
    private constateringcontroller _controller;
    private constatering _constatering;
    private int _constateringId;
    private boolean _toonuitvoerder;

    public ABSApplication ABSApplication(){
        return (ABSApplication) getApplication();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_constatering_opmerking);
        new logger(this.getApplicationContext()).simpleHeader("Constatering opmerking");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras the id stays 0 and the executor field stays hidden.
            _constateringId = extras.getInt("CONSTATERING_ID");
            _toonuitvoerder = extras.getBoolean("TOONUITVOERDER");
        }

        _controller = new constateringcontroller(this.getApplicationContext(), ABSApplication().getApplicationSettings());
        bindView();
    }

    private void bindView(){
        _constatering = _controller.getConstatering(_constateringId);

        TextView lblConstatering = (TextView) findViewById(R.id.lblConstatering);
        if (_constatering.getOpmerking().equals("")) {
            lblConstatering.setText(_constatering.getOmschrijving());
        } else {
            // Description and remark go on separate lines; without a remark only the description
            // is shown.
            lblConstatering.setText(_constatering.getOmschrijving() + "\r\n" + _constatering.getOpmerking());
        }

        ((EditText) findViewById(R.id.txtGedaan)).setText(_constatering.getGedaan());

        LinearLayout uitvoerderPanel = (LinearLayout) findViewById(R.id.uitvoerderPanel);
        uitvoerderPanel.setVisibility(_toonuitvoerder ? View.VISIBLE : View.GONE);
        ((EditText) findViewById(R.id.txtUitvoerder)).setText(_constatering.getUitvoerder());
        ((EditText) findViewById(R.id.txtCommentaar)).setText(_constatering.getCommentaar());

        // Eerdere opmerkingen uit de actielog
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault());
        List<String> opmerkingen = new ArrayList<>();
        // Each entry shows "date name" on one line and its text below it; an entry without a date
        // starts with a space.
        for (AanvullendeOpmerkingItem item : _constatering.getAanvullendeOpmerkingen()) {
            String datum = item.getDatum() != null ? sdf.format(item.getDatum()) : "";
            opmerkingen.add(datum + " " + item.getNaam() + "\r\n" + item.getOpmerking());
        }
        ListView lstOpmerkingen = (ListView) findViewById(R.id.lstOpmerkingen);
        lstOpmerkingen.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, opmerkingen));
    }

    public void btnOpslaan_Clicked(View view){
        _constatering.setGedaan(((EditText) findViewById(R.id.txtGedaan)).getText().toString());
        // The executor is written back only when its field was shown, so a hidden field never
        // overwrites the stored value.
        if (_toonuitvoerder) {
            _constatering.setUitvoerder(((EditText) findViewById(R.id.txtUitvoerder)).getText().toString());
        }

        String commentaar = ((EditText) findViewById(R.id.txtCommentaar)).getText().toString().trim();
        // The trimmed text is compared with the stored comment to decide whether a log line is
        // added. Unchanged or blank text adds no line, but the comment field is still overwritten.
        boolean gewijzigd = !commentaar.equals(_constatering.getCommentaar());
        _constatering.setCommentaar(commentaar);
        if (gewijzigd && !commentaar.equals("")) {
            // actielog: regels gescheiden door "##", velden (datum, naam, opmerking) door "||"
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
            // The new line joins the timestamp, user name and comment with "||". It becomes the
            // whole log when the log is null or empty; otherwise it is appended after "##", so
            // "a||b||c" plus "d||e||f" gives "a||b||c##d||e||f".
            String regel = format.format(new Date()) + "||" + ABSApplication().getApplicationSettings().getGebruiker().getNaam() + "||" + commentaar;
            String actielog = _constatering.getActieLog();
            _constatering.setActieLog(actielog == null || actielog.equals("") ? regel : actielog + "##" + regel);
        }

        _controller.saveConstatering(_constatering);
        new logger(this.getApplicationContext()).simpleHeader("Save constatering opmerking");
        new logger(this.getApplicationContext()).simpleObject(_constatering);

        finish();
    }
}
