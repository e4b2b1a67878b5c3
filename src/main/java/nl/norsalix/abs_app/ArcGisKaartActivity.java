package nl.norsalix.abs_app;

import android.app.Activity;

// Niet bereikbaar: intentManager.startArcGisKaartActivity opent deze kaart alleen bij kaarttype ARCGIS, en dat type kan
// niet gekozen worden (constants.enableArcGis is false en wordt nergens gezet; SupportActivity verbergt de keuze).
// Er is geen ArcGIS SDK; deze klasse bevat alleen wat intentManager nodig heeft: een Activity om naartoe te navigeren.
public class ArcGisKaartActivity extends Activity {
}
