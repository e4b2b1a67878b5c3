/*
 * Shows a pool object's inspections as a read-only table that is built in code. onCreate reads
 * three numeric ids from the intent extras and loads the managed object through the checklist
 * controller. Its object group picks one of two scroll views, and the matching binder fills that
 * view's table. Both binders walk the inspections in list order, add a date header row whenever
 * the formatted date changes, and number the inspections within each day. Each checklist item's
 * value goes into a fixed column chosen from its editor type, and yes/no columns render as
 * disabled check boxes.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import nl.norsalix.abs_app_core.controllers.checklistitemcontroller;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.checklist.checklistitem;
import nl.norsalix.abs_app_core.domain.inspectie;
import nl.norsalix.abs_app_core.helpers.editortypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.repository.checklist.checklistitemRepository;

public class ZwembadLogboekActivity extends Activity {

    /**
     * Created in onCreate and shared by both binders to load the managed object and its
     * inspections.
     */
    private checklistitemcontroller _controller;
    /**
     * Parsed from the intent extras; all three stay 0 when the intent carries no extras.
     */
    private int _speelplekId,_objectId, _objecttypeId;
    private beheerobject _beheerObject;

    /**
     * Casts the application object, so a ClassCastException is thrown if the app's Application
     * class is not ABSApplication.
     */
    public ABSApplication ABSApplication() {
        return (ABSApplication) getApplication();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zwembad_logboek);

        logger log = new logger(getApplicationContext());
        log.simpleHeader("Zwembad Logboek Activity");

        Bundle extras = this.getIntent().getExtras();
        if(extras!=null) {

            // Each extra must be a numeric string: Integer.parseInt throws NumberFormatException
            // for null or non-digit text, and that exception propagates out of onCreate.
            _speelplekId = Integer.parseInt(extras.getString("SPEELPLEK_ID")) ;
            _objectId = Integer.parseInt(extras.getString("BEHEEROBJECT_ID")) ;
            _objecttypeId = Integer.parseInt(extras.getString("OBJECTTYPE_ID")) ;

        }

        _controller = new checklistitemcontroller(this, ABSApplication().getApplicationSettings());
        // The result is used below without a null check, so the controller must find an object for
        // these ids.
        _beheerObject = _controller.getBeheerObject(_objectId, _objecttypeId);


        // Upper-casing makes the match case-insensitive. Any other group text falls to the
        // with-machine-room layout, and each branch leaves exactly one of the two scroll views
        // visible.
        if (_beheerObject.getObjectgroep().toUpperCase().equals("ZONDER MACHINEKAMER")){
            this.findViewById(R.id.scrollviewmetkamer).setVisibility(View.GONE);
            this.findViewById(R.id.scrollviewzonderkamer).setVisibility(View.VISIBLE);
            bindviewZonderKamer();
        } else {
            this.findViewById(R.id.scrollviewmetkamer).setVisibility(View.VISIBLE);
            this.findViewById(R.id.scrollviewzonderkamer).setVisibility(View.GONE);
            bindviewMetKamer();
        }
    }

    /**
     * Maps an editor type to a column of the 7-cell row in the table without a machine room.
     * Column 0 holds the day sequence number and column 1 the time, so returning 0 means the item
     * has no column and is skipped by the caller's index > 0 test.
     */
    private int getChecklistItemIndex(editortypes etype){
        switch (etype){
            case ZWEMBAD_PH:
                return 5;
            case ZWEMBAD_CHL:
                return 6;
            case ZWEMBAD_TEMP:
                return 2;
            case ZWEMBAD_SCHOONMAKEN:
                return 3;
            case ZWEMBAD_VULLEN:
                return 4;

            default:
                return 0;
        }
    }

    private int getChecklistItemIndexMetKamer1(editortypes etype){
        switch (etype){
            case ZWEMBAD_CHLOOR_VRIJINLAAT:
                return 2;
            case ZWEMBAD_CHLOOR_VRIJUITLAAT:
                return 3;
            case ZWEMBAD_CHL:
                return 4;
            case ZWEMBAD_CHLOOR_GEBONDEN:
                return 5;
            case ZWEMBAD_CHLOOR_AUTOMAAT:
                return 6;
            case ZWEMBAD_PH:
                return 7;
            case ZWEMBAD_PH_AUTOMAAT:
                return 8;
            case ZWEMBAD_FILTERSPOELEN:
                return 9;
            case ZWEMBAD_DOORZICHT:
                return 10;
            case ZWEMBAD_BODEMGEREINIGD:
                return 11;
            case ZWEMBAD_FLOW_AFSLAG:
                return 12;

            default:
                return 0;
        }
    }

    /**
     * Column mapping for the 14-cell row of the table with a machine room, using the same 0 and 1
     * columns and the same 0-means-skip rule; columns 11 to 13 are drawn as check boxes by
     * bindviewMetKamer.
     */
    private int getChecklistItemIndexMetKamer(editortypes etype){
        switch (etype){
            case ZWEMBAD_METERSTAND:
                return 2;
            case ZWEMBAD_CHLOOR_VRIJINLAAT:
                return 3;
            case ZWEMBAD_CHLOOR_VRIJUITLAAT:
                return 4;
            case ZWEMBAD_CHL:
                return 5;
            case ZWEMBAD_CHLOOR_GEBONDEN:
                return 6;
            case ZWEMBAD_CHLOOR_AUTOMAAT:
                return 7;
            case ZWEMBAD_PH:
                return 8;
            case ZWEMBAD_PH_AUTOMAAT:
                return 9;
            case ZWEMBAD_DOORZICHT:
                return 10;
            case ZWEMBAD_FILTERSPOELEN:
                return 11;
            case ZWEMBAD_BODEMGEREINIGD:
                return 12;
            case ZWEMBAD_FLOW_AFSLAG:
                return 13;

            default:
                return 0;
        }
    }

    private void bindviewZonderKamer() {
        // Called once from onCreate, so each row is appended to a table that this binder alone
        // fills.
        List<inspectie> list = _controller.getInspectiesBeheerObject(_objectId);

        TableLayout tl = (TableLayout) this.findViewById(R.id.tableInspecties);
        checklistitemRepository repos = new checklistitemRepository( getApplicationContext(), ABSApplication().getApplicationSettings());



        TableLayout.LayoutParams tableRowParams =
                new TableLayout.LayoutParams
                        (TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);

        // Parameters for TextViews
        TableRow.LayoutParams trParams =
                new TableRow.LayoutParams
                        (TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);

        // One buffer is reused for every inspection, which is why it is reset to "-" at the top of
        // each iteration; otherwise a value from the previous row would show in a column this
        // inspection lacks.
        String[] cells = new String[7];

        SimpleDateFormat sdfdatum = new SimpleDateFormat("EEEE d-M-y", Locale.getDefault());
        SimpleDateFormat sdftijd  = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String currentDatum ="";
        int dagteller = 0;
        String datum ="";
        for (inspectie i : list) {
            // Loads the checklist items for this object and inspection and also stores them on the
            // inspection object.
            List<baseobject> listch = repos.AllFromObjectAndInspection(_objectId, i.getId());
            i.setChecklistItems(listch);

            for (int c=0; c<7;c++) {
                cells[c] = "-";
            }

            try {
                // If formatting throws, datum keeps the previous inspection's value, so this
                // inspection is listed under the previous header. If the first inspection fails,
                // datum stays "" and matches currentDatum, so no header row is added.
                datum = String.format("%s", sdfdatum.format(i.getDatum()));
            } catch (Exception e ) {
                //geen datum item
            }

            // A header is added only when the date differs from the last one seen, so same-day
            // inspections share one header only if they are adjacent in the list.
            if (!currentDatum.equals(datum)) {

                TableRow trDatum = new TableRow(this);
                trDatum.setId(list.indexOf(i));
                trDatum.setBackgroundColor(Color.WHITE);
                trDatum.setLayoutParams(tableRowParams);
                tl.addView(trDatum, tableRowParams);

                TextView labelDatum = new TextView(this);
                labelDatum.setId(list.indexOf(i) + 113);
                labelDatum.setText(datum);
                labelDatum.setTextSize(9.0F);
                labelDatum.setTextColor(Color.BLUE);
                labelDatum.setPadding(5, 10, 5, 5);
                labelDatum.setLayoutParams(trParams);
                trDatum.addView(labelDatum);
                // nieuwe datum
                currentDatum = datum;
                // Restarts the per-day numbering under each new header.
                dagteller = 0;

            }

            // Example: three inspections on one day get 1, 2 and 3. An inspection on the next date
            // first adds a header, and the counter reset makes it 1.
            dagteller++;
            String volgnummer = String.valueOf(dagteller);
            cells[0] = volgnummer;

            try {
                String tijd = String.format("%s", sdftijd.format(i.getDatum()));
                // If formatting fails, cells[1] keeps its "-" placeholder.
                cells[1]= tijd;
            }
            catch (Exception e)
            {
                //geen datum item
            }

            // Every item must be a checklistitem or the cast throws. When two items map to the
            // same column the later one wins, and blank or whitespace values are shown as "-".
            for (baseobject item:listch) {
                checklistitem chci = (checklistitem) item;
                int index = getChecklistItemIndex(editortypes.geteditortype(chci.getChecklist().getEditortype()));
                if (index > 0) {
                    cells[index] = chci.getWaarde();
                    if (cells[index].trim().length() == 0)cells[index] = "-";
                }
            }


            TableRow tr = new TableRow(this);
            tr.setId(list.indexOf(i));
            tr.setBackgroundColor(Color.WHITE);
            tr.setLayoutParams(tableRowParams);
            // The row is attached before its cells exist; views added to it afterwards still
            // appear in the table.
            tl.addView(tr, tableRowParams);

            int end=7; int start=0;

            for (int j = start ; j < end ; j++) {

                // Columns 3 and 4 are shown as disabled, read-only check boxes. A box is ticked
                // only when the value is exactly "1", so "-" or any other text leaves it unticked.
                if (j == 3 || j==4) {

                    CheckBox checkBoxChecked = new CheckBox(this);
                    checkBoxChecked.setId(list.indexOf(i) + 111);
                    checkBoxChecked.setLayoutParams(trParams);
                    checkBoxChecked.setTextSize(9.0F);
                    checkBoxChecked.setEnabled(false);
                    if (cells[j].equals("1"))checkBoxChecked.setChecked(true);

                    tr.addView(checkBoxChecked);

                } else {

                    TextView tv = new TextView(this);
                    tv.setId(list.indexOf(i) + 111);
                    tv.setText(cells[j]);
                    tv.setTextSize(9.0F);
                    tv.setTextColor(Color.BLACK);
                    tv.setPadding(5, 5, 5, 5);
                    tv.setLayoutParams(trParams);
                    tr.addView(tv);

                }
            }

            TextView tvspacer = new TextView(this);
            tvspacer.setId(list.indexOf(i) + 112);
            tvspacer.setText("");
            tvspacer.setTextColor(Color.BLACK);
            tvspacer.setPadding(5, 5, 5, 5);
            tvspacer.setLayoutParams(trParams);


        }
    }

    /**
     * Builds the machine-room table with the same grouping, numbering and reset logic as
     * bindviewZonderKamer, but with 14 columns and its own index mapping.
     */
    private void bindviewMetKamer() {
        List<inspectie> list = _controller.getInspectiesBeheerObject(_objectId);

        TableLayout tl = (TableLayout) this.findViewById(R.id.tableInspectiesMetKamer);
        checklistitemRepository repos = new checklistitemRepository( getApplicationContext(), ABSApplication().getApplicationSettings());

        TableLayout.LayoutParams tableRowParams =
                new TableLayout.LayoutParams
                        (TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);

        // Parameters for TextViews
        TableRow.LayoutParams trParams =
                new TableRow.LayoutParams
                        (TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);

        // Sized to match the highest index, 13, returned by getChecklistItemIndexMetKamer.
        String[] cells = new String[14];

        SimpleDateFormat sdfdatum = new SimpleDateFormat("EEEE d-M-y", Locale.getDefault());
        SimpleDateFormat sdftijd  = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String currentDatum ="";
        int dagteller = 0;
        String datum ="";
        for (inspectie i : list) {
            List<baseobject> listch = repos.AllFromObjectAndInspection(_objectId, i.getId());
            i.setChecklistItems(listch);

            for (int c=0; c<14;c++) {
                cells[c] = "-";
            }

            try {
                datum = String.format("%s", sdfdatum.format(i.getDatum()));
            } catch (Exception e ) {
                //geen datum item
            }

            if (!currentDatum.equals(datum)) {

                TableRow trDatum = new TableRow(this);
                trDatum.setId(list.indexOf(i));
                trDatum.setBackgroundColor(Color.WHITE);
                trDatum.setLayoutParams(tableRowParams);
                tl.addView(trDatum, tableRowParams);

                TextView labelDatum = new TextView(this);
                labelDatum.setId(list.indexOf(i) + 113);
                labelDatum.setText(datum);
                labelDatum.setTextSize(9.0F);
                labelDatum.setTextColor(Color.BLUE);
                labelDatum.setPadding(5, 10, 5, 5);
                labelDatum.setLayoutParams(trParams);
                trDatum.addView(labelDatum);
                // nieuwe datum
                currentDatum = datum;
                dagteller = 0;

            }

            dagteller++;
            String volgnummer = String.valueOf(dagteller);
            cells[0] = volgnummer;

            try {
                String tijd = String.format("%s", sdftijd.format(i.getDatum()));
                cells[1]= tijd;
            }
            catch (Exception e)
            {
                //geen datum item
            }

            for (baseobject item:listch) {
                checklistitem chci = (checklistitem) item;
                // Uses the 14-column mapping; types it does not list return 0 and are skipped.
                int index = getChecklistItemIndexMetKamer(editortypes.geteditortype(chci.getChecklist().getEditortype()));
                if (index > 0) {
                    cells[index] = chci.getWaarde();
                    // Blank or whitespace values become "-", and for duplicate editor types the
                    // last item in listch wins.
                    if (cells[index].trim().length() == 0) cells[index] = "-";
                }
            }


            TableRow tr = new TableRow(this);
            tr.setId(list.indexOf(i));
            tr.setBackgroundColor(Color.WHITE);
            tr.setLayoutParams(tableRowParams);

            int end=14; int start=0;

            for (int j = start ; j < end ; j++) {

                // Columns 0 to 10 are text. Columns 11 to 13 are disabled check boxes that are
                // ticked only for the exact value "1".
                if (j <= 10) {

                    TextView tv = new TextView(this);
                    tv.setId(list.indexOf(i) + 111);
                    tv.setText(cells[j]);
                    tv.setTextSize(9.0F);
                    tv.setTextColor(Color.BLACK);
                    tv.setPadding(5, 5, 5, 5);
                    tv.setLayoutParams(trParams);
                    tr.addView(tv);

                } else {

                    CheckBox checkBoxChecked = new CheckBox(this);
                    checkBoxChecked.setId(list.indexOf(i) + 111);
                    checkBoxChecked.setLayoutParams(trParams);
                    checkBoxChecked.setTextSize(9.0F);
                    checkBoxChecked.setEnabled(false);
                    if (cells[j].equals("1"))checkBoxChecked.setChecked(true);

                    tr.addView(checkBoxChecked);

                }
            }

            TextView tvspacer = new TextView(this);
            tvspacer.setId(list.indexOf(i) + 112);
            tvspacer.setText("");
            tvspacer.setTextColor(Color.BLACK);
            tvspacer.setPadding(5, 5, 5, 5);
            tvspacer.setLayoutParams(trParams);


            // The row is added only after all its cells exist. Any header row for this date was
            // added earlier in the same iteration, so the header sits above the row.
            TableLayout tlMetKamer = (TableLayout) this.findViewById(R.id.tableInspectiesMetKamer);
            tlMetKamer.addView(tr, tableRowParams);


        }

    }



}
