/*
 * Shows and saves a weed end inspection for one managed object. onCreate reads the ids from the
 * intent extras, loads the inspection through the onkruidcontroller and binds the list and image
 * once. The finish button saves the inspection, logs it and hands over to the photo activity.
 * Because onResume does nothing extra, returning to this screen does not reload or rebind.
 */
package nl.norsalix.abs_app.onkruid;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import nl.norsalix.abs_app.ABSApplication;
import nl.norsalix.abs_app.R;
import nl.norsalix.abs_app.helper.basedataadapter;
import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.controllers.basecontroller;
import nl.norsalix.abs_app_core.controllers.onkruidcontroller;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.onkruid.eindinspectie;
import nl.norsalix.abs_app_core.domain.onkruid.onkruidobject;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.datafield;
import nl.norsalix.abs_app_core.helpers.fieldtypes;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.lookupdatafield;
import nl.norsalix.abs_app_core.helpers.savetypes;

public class OnkruidEindinspectieActivity extends Activity {
   private onkruidcontroller _controller;

   private int _eindinspectieId;
   private int _locatieId;
   private int _beheerobjectId;
   private int _objectTypeId;
   private eindinspectie _eindinspectie;

   public ABSApplication ABSApplication() {
      return (ABSApplication) getApplication();
   }

   /** Called when the activity is first created. */
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_onkruid_eindinspectie);

      // Without extras every id stays 0, and the inspection is looked up with id 0.
      Bundle data = getIntent().getExtras();
      if (data != null) {
         _locatieId = data.getInt("SPEELPLEK_ID");
         _beheerobjectId = data.getInt("BEHEEROBJECT_ID");
         _objectTypeId = data.getInt("OBJECTTYPE_ID");
         _eindinspectieId = data.getInt("EINDINSPECTIE_ID");
      }

      _controller = new onkruidcontroller(this, ABSApplication().getApplicationSettings());
      _eindinspectie = _controller.getEindinspectie(_eindinspectieId);

      // Binding happens only here, so the list reflects the inspection as loaded at creation.
      bindView();
   }

   @Override
   protected void onResume() {
      super.onResume();
   }

   private void bindView() {
      ListView listview = (ListView) findViewById(R.id.listView);
      listview.setAdapter(new eindinspectiedataadapter(_eindinspectie, _controller, this, ABSApplication()
            .getApplicationSettings()));

      ImageView imageview = (ImageView) findViewById(R.id.imageView);
      if (imageview != null) {
         // The image shows the object's last photo, fetched by URL through UrlImageViewHelper;
         // when there is no photo, "" is passed instead of null. Nothing is set if the object
         // lookup returns null.
         onkruidobject object = _controller.getOnkruidObject(_beheerobjectId);

         if (object != null) {
            imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (object.getLaatsteFoto() != null) {
               UrlImageViewHelper.setUrlDrawable(imageview, object.getLaatsteFoto());
            } else {
               UrlImageViewHelper.setUrlDrawable(imageview, "");
            }
         }
      }
   }

   public void btnEindinspectieGereed_Click(View view) {
      // Save and log happen before navigating, so the inspection is stored even if the photo step
      // is abandoned.
      _controller.saveEindinspectie(_eindinspectie);
      _controller.addInspectieLog(_beheerobjectId);
      // The object id is stored so a later return to the object list can find this object.
      ABSApplication().getApplicationSettings().setLastItemId(_beheerobjectId);

      // naar de foto activity
      intentManager i = new intentManager();
      // Uses the end-inspection photo type with the inspection id in the slot the treatment screen
      // fills with its treatment id, and photo index 0.
      i.startPhotoActivity(navigationDirection.forward, this, fototypes.ONKRUIDEINDINSPECTIE,
         _locatieId, _eindinspectieId, _beheerobjectId, _objectTypeId, 0, inspectietypes.BEHANDELING, -1, false, -1);
   }

   public class eindinspectiedataadapter extends basedataadapter {

      public eindinspectiedataadapter(baseobject baseObject, basecontroller baseController, Context context,
            applicationsettings applicationSettings) {
         super(baseObject, baseController, context, applicationSettings, false, false);
      }

      @Override
      public void fillDatafields() {
         // The two yes/no questions share the same lookup list from the controller and store an
         // int value; the growth percentage stores a double.
         _datafields.add(new lookupdatafield("Verbetering", getResources().getString(R.string.eindinspectieverbetering),
               fieldtypes.LOOKUP, ((onkruidcontroller) _controller).getJaNeeLookuplijst(), _baseobject,
               savetypes.value, int.class, false));

         _datafields.add(new lookupdatafield("BegroeidPercentage", getResources().getString(
               R.string.begroeiingspercentage), fieldtypes.LOOKUP,
               ((onkruidcontroller) _controller).getBegroeiingsPercentages(), _baseobject, savetypes.value,
               double.class, true));

         // The years for the next inspection come from the controller's lookup list and are saved
         // as an int value.
         _datafields.add(new lookupdatafield("NieuweInspectie", getResources().getString(
               R.string.eindinspectienieuweinspectie), fieldtypes.LOOKUP,
               ((onkruidcontroller) _controller).getVolgendeInspectieJaren(), _baseobject, savetypes.value, int.class,
               false));

         _datafields.add(new lookupdatafield("Nieuwpakketmaatregelen", getResources().getString(
               R.string.nieuwpakketmaatregelen), fieldtypes.LOOKUP,
               ((onkruidcontroller) _controller).getJaNeeLookuplijst(), _baseobject, savetypes.value, int.class, false));

         _datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));

         _datafields.add(new datafield("Opmerking", getResources().getString(R.string.opmerking), fieldtypes.MEMO,
               _baseobject, String.class, false));
      }
   }
}
