/*
 * Runs one weed treatment as a step machine held in _behandelingstappen, advanced each time the
 * activity resumes. onCreate loads the treatment from the onkruidcontroller; onResume then calls
 * updateBehandeling, which either launches the photo activity (begin photo at index 0, end photo
 * at index 1) or shows the treatment data in a list. Each step that leaves for the photo screen
 * first sets the next step, so coming back resumes in the right place. The start button asks for
 * confirmation and moves to the end photo. The finished step saves, logs, and may chain into the
 * next treatment on the same date.
 */
package nl.norsalix.abs_app.onkruid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import nl.norsalix.abs_app.ABSApplication;
import nl.norsalix.abs_app.R;
import nl.norsalix.abs_app.helper.basedataadapter;
import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.controllers.basecontroller;
import nl.norsalix.abs_app_core.controllers.onkruidcontroller;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.onkruid.behandeling;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.behandelingstappen;
import nl.norsalix.abs_app_core.helpers.datafield;
import nl.norsalix.abs_app_core.helpers.fieldtypes;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.lookupdatafield;
import nl.norsalix.abs_app_core.helpers.savetypes;

public class OnkruidBehandelingActivity extends Activity {
   private onkruidcontroller _controller;

   private int _behandelingId;
   private int _locatieId;
   private int _beheerobjectId;
   private int _objectTypeId;
   private behandeling _behandeling;
   private Date _startTijd;
   private Date _eindTijd;
   private double _liters;
   private double _duur;

   /**
    * Current step; set before each photo launch so that the following onResume knows what to do
    * next.
    */
   private behandelingstappen _behandelingstappen = behandelingstappen.BEGINFOTO;
   private Date _originalStartDate;

   public ABSApplication ABSApplication() {
      return (ABSApplication) getApplication();
   }

   /** Called when the activity is first created. */
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_onkruid_behandeling);

      Bundle data = getIntent().getExtras();
      if (data != null) {
         _locatieId = data.getInt("SPEELPLEK_ID");
         _beheerobjectId = data.getInt("BEHEEROBJECT_ID");
         _objectTypeId = data.getInt("OBJECTTYPE_ID");
         _behandelingId = data.getInt("BEHANDELING_ID");
         // Reset to the begin photo whenever extras are present, so every new start goes through
         // the begin photo unless the paused check below overrides it.
         _behandelingstappen = behandelingstappen.BEGINFOTO;
      }

      _controller = new onkruidcontroller(this, ABSApplication().getApplicationSettings());
      _behandeling = _controller.getBehandeling(_behandelingId);

      if (_behandeling.getPauzeer()) {
         // een gepauzeerde behandeling gaat verder zonder beginfoto
         _behandelingstappen = behandelingstappen.BEHANDELGEGEVENS;
         // The start time is reset to now, so the pause duration added later counts only from this
         // resume.
         _startTijd = new Date();
      }

      // Captured once per activity instance; when a chained treatment is taken over in the dialog
      // this field is not updated, so every later comparison still uses the first treatment's
      // date.
      _originalStartDate = _behandeling.getDatum();
   }

   @Override
   protected void onResume() {
      super.onResume();

      // Called on every resume, including the return from the photo activity, which drives the
      // step machine forward.
      updateBehandeling();
   }

   private void bindView() {
      ListView listview = (ListView) findViewById(R.id.listView);
      listview.setAdapter(new behandelingdataadapter(_behandeling, _controller, this, ABSApplication()
            .getApplicationSettings()));

      // The pause button is hidden for the treatment whose description matches the
      // "tussentijdsebehandeling" string resource; the null check covers a layout without that
      // button.
      if (_behandeling.getOmschrijving().equals(
            IdentifierUtil.getString(getApplicationContext(), "tussentijdsebehandeling"))) {
         Button button = (Button) findViewById(R.id.btnPauzeBehandeling);
         if (button != null) {
            button.setVisibility(View.GONE);
         }
      }
   }

   private void updateBehandeling() {
      switch (_behandelingstappen) {
         case BEGINFOTO:
            // The step is advanced before the photo activity starts, so the return through
            // onResume shows the treatment data instead of asking for the begin photo again.
            _behandelingstappen = behandelingstappen.BEHANDELGEGEVENS;
            _startTijd = new Date();

            // naar de foto activity
            intentManager i = new intentManager();
            // The argument 0 here versus 1 in the end-photo call is the only difference between
            // the two photo launches.
            i.startPhotoActivity(navigationDirection.forward, this, fototypes.ONKRUIDBEHANDELING, _locatieId,
                  _behandelingId, _beheerobjectId, _objectTypeId, 0, inspectietypes.BEHANDELING, -1, false, -1);
            break;

         case EINDFOTO:
            // Set to GEREED before leaving, so returning from the end photo runs the save and
            // finish logic.
            _behandelingstappen = behandelingstappen.GEREED;

            // naar de foto activity
            intentManager i2 = new intentManager();
            i2.startPhotoActivity(navigationDirection.forward, this, fototypes.ONKRUIDBEHANDELING, _locatieId,
                  _behandelingId, _beheerobjectId, _objectTypeId, 1, inspectietypes.BEHANDELING, -1, false, -1);
            break;

         case BEHANDELGEGEVENS:
            // Liters and duration are fetched fresh and written into the treatment before binding,
            // so the list adapter shows current values.
            _liters = _controller.getAantalLiters(_behandelingId, _beheerobjectId);
            _duur = _controller.getDuur(_behandelingId, _beheerobjectId);

            _behandeling.setTotaalLiters(_liters);
            _behandeling.setDuur(_duur);

            // de behandelgegevens tonen
            bindView();

            break;

         case GEREED:
            // The end time is the moment of return from the end photo, not the moment the start
            // button was confirmed.
            _eindTijd = new Date();
            _behandeling.setStartDatum(_startTijd);
            _behandeling.setEindDatum(_eindTijd);
            _behandeling.setPauzeer(false);
            _behandeling.setMachineId(ABSApplication().getApplicationSettings().getMachine().getId());
            // opslaan van de volgende gegevens:
            // - de behandeling
            // - de inspectie log voor behandelen
            // - sluit evt. de overige behandelingen

            _controller.saveBehandeling(_behandeling);
            _controller.addInspectieLog(_beheerobjectId);
            // The step is reset so that a later resume, such as after the "no" dialog button, only
            // redisplays data instead of saving again.
            _behandelingstappen = behandelingstappen.BEHANDELGEGEVENS;

            if (_behandeling.getVoortijdigAfgevinkt() == 1) {
               _controller.sluitOverigeBehandelingen(_behandeling.getId());
            }

            // op zoek naar de volgende behandeling
            final behandeling volgendeBehandeling = _controller.getVolgendeBehandeling(_beheerobjectId);

            if (volgendeBehandeling != null) {
               // A follow-up is offered only when its date equals the first treatment's date;
               // otherwise, or when there is none, the user goes straight back.
               if (volgendeBehandeling.getDatum().equals(_originalStartDate)) {
                  AlertDialog.Builder builder = new AlertDialog.Builder(this);

                  String text = getResources().getString(R.string.nogeenbehandelinguitvoeren);

                  builder.setTitle(getResources().getString(R.string.nogeenbehandeling));
                  builder.setMessage(String.format("%s%s", text, volgendeBehandeling.getOmschrijving()));
                  builder.setPositiveButton(getResources().getString(R.string.ja),
                        new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int id) {
                              // de behandeling id instellen en 'doorgaan'
                              _behandelingId = volgendeBehandeling.getId();
                              // Restarting at BEGINFOTO and calling updateBehandeling directly
                              // launches the begin photo for the chained treatment without waiting
                              // for a resume.
                              _behandelingstappen = behandelingstappen.BEGINFOTO;
                              _behandeling = volgendeBehandeling;

                              updateBehandeling();
                              dialog.dismiss();
                           }
                        });

                  builder.setNegativeButton(getResources().getString(R.string.nee), new DialogInterface.OnClickListener() {
                     public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        goBack();
                     }
                  });
                  builder.create().show();
               } else {
                  goBack();
               }
            } else {
               goBack();
            }

            break;
      }
   }

   public void goBack() {
      // The object id is stored before navigating, so the object list can pick out the last item
      // worked on.
      ABSApplication().getApplicationSettings().setLastItemId(_beheerobjectId);

      intentManager i = new intentManager();
      i.startObjectenActivity(navigationDirection.backward, this, -1, -1, false);
   }

   public void btnPauzeBehandeling_Click(View view) {

      // de huidige behandeltijd instellen
      _eindTijd = new Date();
      _behandeling.setPauzeer(true);
      // Elapsed milliseconds since the start are added to the stored pause time; for example a
      // start at 10:00:00 and a pause at 10:05:00 add 300000. _startTijd must have been set by the
      // begin-photo step or the paused path in onCreate.
      _behandeling.setPauzeertijd(_behandeling.getPauzeertijd() + (_eindTijd.getTime() - _startTijd.getTime()));

      // opslaan
      _controller.saveBehandeling(_behandeling);

      // ga terug
      goBack();
   }

   /**
    * Converts seconds to milliseconds, formats with minute precision and parses back, so seconds
    * and milliseconds are dropped; for example 90 seconds past a minute comes back truncated to
    * that minute plus one. If parsing fails, the current time is returned.
    */
   private Date getDate(long seconds) {
      TimeZone tz = Calendar.getInstance().getTimeZone();
      SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
      formatter.setTimeZone(tz);
      String dateString = formatter.format(new Date(seconds * 1000));

      Date date = new Date();
      try {
         date = formatter.parse(dateString);
      } catch (ParseException e) {
         e.printStackTrace();
      }

      return date;
   }

   public void btnStartBehandeling_Click(View view) {
      // de behandeling opslaan, zodat we niks kwijt raken...
      _controller.saveBehandeling(_behandeling);

      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle(getResources().getString(R.string.behandeling_gereed_titel))
            .setMessage(getResources().getString(R.string.behandeling_gereed_vraag)).setCancelable(true)
            .setNegativeButton(getResources().getString(R.string.nee), new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                  dialog.cancel();
               }
            }).setPositiveButton(getResources().getString(R.string.ja), new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                  // naar de eind foto
                  _behandelingstappen = behandelingstappen.EINDFOTO;
                  updateBehandeling();
               }
            });

      AlertDialog alert = builder.create();
      alert.show();
   }

   public class behandelingdataadapter extends basedataadapter {

      public behandelingdataadapter(baseobject baseObject, basecontroller baseController, Context context,
            applicationsettings applicationSettings) {
         super(baseObject, baseController, context, applicationSettings, false, false);
      }

      @Override
      public void fillDatafields() {
         _datafields.add(new datafield("Omschrijving", getResources().getString(R.string.behandeling), fieldtypes.LABEL,
               _baseobject, Double.class, true));

         _datafields.add(new datafield("TotaalLiters", getResources().getString(R.string.aantalliters),
               fieldtypes.LABEL, _baseobject, Double.class, true));

         _datafields.add(new datafield("Behandelduur", getResources().getString(R.string.behandeltijd),
               fieldtypes.LABEL, _baseobject, String.class, true));

         _datafields.add(new datafield("Behandelplek", getResources().getString(R.string.behandelplek),
               fieldtypes.LABEL, _baseobject, String.class, true));

         _datafields.add(new lookupdatafield("Weertype", getResources().getString(R.string.weertype),
               fieldtypes.LOOKUP, ((onkruidcontroller) _controller).getWeertypes(), _baseobject, savetypes.value,
               int.class, false));

         // Height and growth percentage fields appear only when the treatment's flags equal
         // exactly 1.
         if (_behandeling.getHoogteMeten() == 1) {
            _datafields.add(new lookupdatafield("Hoogte", getResources().getString(R.string.hoogte), fieldtypes.LOOKUP,
                  ((onkruidcontroller) _controller).getGemetenHoogtes(), _baseobject, savetypes.value, int.class, true));
         }

         if (_behandeling.getBegroeiingspercentage() == 1) {
            _datafields.add(new lookupdatafield("BegroeiingspercentageWaarde", getResources().getString(
                  R.string.begroeiingspercentage), fieldtypes.LOOKUP,
                  ((onkruidcontroller) _controller).getBegroeiingsPercentages(), _baseobject, savetypes.value,
                  double.class, true));
         }

         _datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));

         _datafields.add(new datafield("Opmerking", getResources().getString(R.string.opmerking), fieldtypes.MEMO,
               _baseobject, String.class, false));
      }
   }
}
