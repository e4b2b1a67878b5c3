/*
 * Support screen for app settings and maintenance actions. It shows the app version and service
 * name, and lets the user choose a map type and set the last inspection-log sync time. Both
 * settings are written at once through instellingrepository. Each maintenance button runs one
 * supportcontroller action between a start toast and an end toast. In dev mode it also turns on
 * StrictMode checks that log and then crash the process on leaked database or closable objects.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.controllers.supportcontroller;
import nl.norsalix.abs_app_core.domain.instelling;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.constants;
import nl.norsalix.abs_app_core.helpers.kaarttypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.repository.instellingrepository;

public class SupportActivity extends Activity implements RadioGroup.OnCheckedChangeListener{



	public ABSApplication ABSApplication()
	{
		return (ABSApplication) getApplication();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		
		// The VM policy is global to the process, so once this screen opens in dev mode, leaks
		// anywhere in the app are fatal.
		if(constants.devMode) {
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
		     .detectLeakedSqlLiteObjects()
		     .detectLeakedClosableObjects()
		     .penaltyLog()
		     .penaltyDeath()
		     .build()); 
		}

		super.onCreate(savedInstanceState);

		new logger(getApplicationContext()).simpleHeader("Support");

		setContentView(R.layout.activity_support);

		TextView txtLastInspectielogSync = (TextView)findViewById(R.id.txtInspectieDatum);
		
		//lees de kaartypes
		RadioGroup rgKaartTypes = (RadioGroup)findViewById(R.id.rgKaartTypes);
		
		if (rgKaartTypes != null) {
			// The listener is attached before the stored map type is checked below, so that
			// setChecked fires onCheckedChanged and saves the same value back once on each
			// creation.
			rgKaartTypes.setOnCheckedChangeListener(this);
		}		

		//check voor arcgis
		RadioButton ktArcGis = (RadioButton)findViewById(R.id.ktArcgis);
		
		// The ArcGIS option is hidden when disabled, but a stored ARCGIS value still checks it
		// below.
		if (constants.enableArcGis){
			ktArcGis.setVisibility(View.VISIBLE);
		}
		else {
			ktArcGis.setVisibility(View.GONE);
		}
		
		
		//maptypes selecteren
		instelling i = ABSApplication().getApplicationSettings().getInstelling();

		// A map type not covered here, or a null one, leaves no radio button checked.
		switch(i.getKaartTypes()) {
		case ARCGIS:
			RadioButton ktArGis = (RadioButton)findViewById(R.id.ktArcgis);
			ktArGis.setChecked(true);
			break;
		case BRTACHTERGROND:
			RadioButton ktBrtAchtergrond = (RadioButton)findViewById(R.id.ktBRTAchtergrond);
			ktBrtAchtergrond.setChecked(true);
			break;
		case OSM:
			RadioButton ktOpenStreetMap = (RadioButton)findViewById(R.id.ktOpenstreetMap);
			ktOpenStreetMap.setChecked(true);
			break;
		case GOOGLEMAPS:
			RadioButton ktGoogleMaps = (RadioButton)findViewById(R.id.ktGoogleMaps);
			ktGoogleMaps.setChecked(true);
			break;
		default:
			break;
		}
		
		// Without a stored sync time the label keeps its layout text.
		if(txtLastInspectielogSync != null && ABSApplication().getApplicationSettings().getInstelling().getLaatsteSyncInspectielogs() != null)
		{
			SimpleDateFormat sd = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault());
			txtLastInspectielogSync.setText(sd.format(ABSApplication().getApplicationSettings().getInstelling().getLaatsteSyncInspectielogs()));
		}
		
		TextView introductie = (TextView)findViewById(R.id.intro);
		if (introductie != null){
			instelling instelling = ABSApplication().getApplicationSettings().getInstelling();
	        
	        try {
	            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
	            introductie.setText("Versie: " + pInfo.versionName + " - " + instelling.getService() + ".absweb.nu");
	        } catch (PackageManager.NameNotFoundException e) {
	            e.printStackTrace();
	        }
		}				
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.support, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
        // Every item also falls through to the superclass, whose result is returned.
        switch (item.getItemId())
        {
	        case R.id.btnUitloggen:      
	        	intentManager im = new intentManager();	        	
	        	im.startLoginActivity(navigationDirection.backward, this);
	            break;
	            
	        case R.id.btnSync:
	        	new intentManager().startSyncActivity(navigationDirection.forward, this);
	        	break;
	        
	        case R.id.btnHelp:
	        	new intentManager().startSupportActivity(navigationDirection.forward, this);
	        	break;
	        
	    }
	    return super.onOptionsItemSelected(item);
	}

	
	public void btnSaveInspectieDatum_Clicked(View v)
	{
		
	}
	
	/**
	 * Opens a date and time dialog set to the stored sync time, or to now when none is stored.
	 * Confirming saves the chosen minute as the new sync time.
	 */
	public void btnSelectInspectieDatum_Clicked(View v)
	{
		final View alertDialogView = View.inflate(this, R.layout.date_time_picker,
				null);

		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();

		Date sd = ABSApplication().getApplicationSettings().getInstelling()
				.getLaatsteSyncInspectielogs();
		if (sd == null) {
			sd = new Date();
		}

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(sd);

		DatePicker myDatePicker = (DatePicker) alertDialogView.findViewById(R.id.date_picker);
		// Calendar months are zero-based, as are DatePicker months, so they pass through
		// unchanged; March is 2 in both.
		myDatePicker.updateDate(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

		TimePicker myTimePicker = (TimePicker) alertDialogView
				.findViewById(R.id.time_picker);

		myTimePicker.setCurrentHour(sd.getHours());
		myTimePicker.setCurrentMinute(sd.getMinutes());

		// The hour is already 0 to 23 from the date, so the picker is switched to 24-hour display
		// to match.
		myTimePicker.setIs24HourView(true);

		alertDialogView.findViewById(R.id.date_time_set).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						DatePicker datePicker = (DatePicker) alertDialogView.findViewById(R.id.date_picker);
						TimePicker timePicker = (TimePicker) alertDialogView.findViewById(R.id.time_picker);
						
						// Bepaal de tijd in millisecondes
						long t = (new GregorianCalendar(datePicker.getYear(), datePicker.getMonth(),
								datePicker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker
										.getCurrentMinute())).getTimeInMillis();

						// pas waardes toe op appication object en op het
						// dataobject voor instellingen
						ABSApplication().getApplicationSettings().getInstelling()
								.setLaatsteSyncInspectielogs(new Date(t));
						
						// update ui
						TextView txtLastInspectielogSync = (TextView) findViewById(R.id.txtInspectieDatum);
						
						if(txtLastInspectielogSync != null)
						{
							SimpleDateFormat sd = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault());
							txtLastInspectielogSync.setText(sd.format(ABSApplication().getApplicationSettings().getInstelling().getLaatsteSyncInspectielogs()));
						}
						// Setting the value on the in-memory instelling alone would not persist
						// it, so the settings are saved right away.
						instellingrepository instellingRepository = new instellingrepository(getApplicationContext(), ABSApplication().getApplicationSettings());
						instellingRepository.saveInstelling(ABSApplication().getApplicationSettings().getInstelling());

						
						alertDialog.dismiss();
					}
				});
		
		alertDialog.setView(alertDialogView);

		alertDialog.show();
	}
	
	
	/**
	 * Each maintenance handler builds its own controller from the application settings and
	 * brackets the call with start and end toasts, whose texts are looked up by resource name.
	 */
	public void btnBackupDb_Clicked(View v)
	{
		Toast.makeText(SupportActivity.this, IdentifierUtil.getString(getApplicationContext(), "startdatabasebackup"), Toast.LENGTH_LONG).show();		
		supportcontroller supportcontroller = new supportcontroller(this, ABSApplication().getApplicationSettings());
		supportcontroller.BackupDatabase();
		Toast.makeText(SupportActivity.this, IdentifierUtil.getString(getApplicationContext(),"einddatabasebackup"), Toast.LENGTH_LONG).show();
	}
	
	public void btnResetBluetoothDevices_Clicked(View v)
	{
		Toast.makeText(SupportActivity.this, IdentifierUtil.getString(getApplicationContext(), "startresetbluetooth"), Toast.LENGTH_LONG).show();
		supportcontroller supportcontroller = new supportcontroller(this, ABSApplication().getApplicationSettings());
		supportcontroller.ResetBluetoothDevices();
		Toast.makeText(SupportActivity.this, IdentifierUtil.getString(getApplicationContext(), "eindresetbluetooth"), Toast.LENGTH_LONG).show();
	}
	
	public void btnResetLogs_Clicked(View v)
	{
		Toast.makeText(SupportActivity.this, IdentifierUtil.getString(getApplicationContext(), "startresetdatabase"), Toast.LENGTH_LONG).show();		
		supportcontroller supportcontroller = new supportcontroller(this, ABSApplication().getApplicationSettings());
		supportcontroller.CleanLogs();
		Toast.makeText(SupportActivity.this, IdentifierUtil.getString(getApplicationContext(), "eindresetdatabase"), Toast.LENGTH_LONG).show();
	}
	
	public void btnCleanImages_Clicked(View v)
	{
		Toast.makeText(SupportActivity.this, IdentifierUtil.getString(getApplicationContext(), "startschonenafbeeldingcache"), Toast.LENGTH_LONG).show();
		// Clears the library's cache of downloaded images for the application context.
		UrlImageViewHelper.cleanup(ABSApplication().getApplicationContext(), 0); 		
		Toast.makeText(SupportActivity.this, IdentifierUtil.getString(getApplicationContext(), "eindschonenafbeeldingcache"), Toast.LENGTH_LONG).show();
	}
	
	public void btnResetLastSync_Clicked(View v)
	{
		Toast.makeText(SupportActivity.this,  IdentifierUtil.getString(getApplicationContext(), "startinstellinglaatstesync"), Toast.LENGTH_LONG).show();

		supportcontroller supportcontroller = new supportcontroller(this, ABSApplication().getApplicationSettings());
		supportcontroller.ResetLastSync();
		
		Toast.makeText(SupportActivity.this,  IdentifierUtil.getString(getApplicationContext(), "eindinstellinglaatstesync"), Toast.LENGTH_LONG).show();		
	}

	public void btnControleerDatabase_Clicked(View v)
	{
		Toast.makeText(SupportActivity.this,  IdentifierUtil.getString(getApplicationContext(), "startcontrolerendatabase"), Toast.LENGTH_LONG).show();

		supportcontroller supportcontroller = new supportcontroller(this, ABSApplication().getApplicationSettings());
		supportcontroller.ControleerDatabase();
		
		Toast.makeText(SupportActivity.this,  IdentifierUtil.getString(getApplicationContext(), "eindcontrolerendatabase"), Toast.LENGTH_LONG).show();		
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		instelling i = ABSApplication().getApplicationSettings().getInstelling();
		if (checkedId == R.id.ktGoogleMaps)
		{
			i.setKaartTypes(kaarttypes.GOOGLEMAPS);
		}
		else if (checkedId == R.id.ktOpenstreetMap)
		{
			i.setKaartTypes(kaarttypes.OSM);
		}
		else if (checkedId == R.id.ktBRTAchtergrond)
		{
			i.setKaartTypes(kaarttypes.BRTACHTERGROND);
		}
		else if (checkedId == R.id.ktArcgis)
		{
			i.setKaartTypes(kaarttypes.ARCGIS);
		}
		
		instellingrepository instellingRepository = new instellingrepository(getApplicationContext(), ABSApplication().getApplicationSettings());
		instellingRepository.saveInstelling(i);
	}
	
	
}
