/*
 * Tracks the device position and turns it into address details for registered listeners. The
 * constructor registers a LocationListener on the best enabled fine-accuracy provider; each update
 * replaces the cached Location, clears the cached locationInfo and notifies every listener.
 * getLocationInfo starts a background reverse-geocode when nothing is cached. MyTask queries a
 * public address lookup service, falls back to the Android Geocoder when it finds nothing, and
 * hands the result to setLocationInfo, which caches it and notifies listeners again. stopScanning
 * ends the position updates.
 */
package nl.norsalix.abs_app_core.helpers;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import nl.norsalix.abs_app_core.domain.locationInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class currentLocationHelper implements LocationChangedEventGenerator {
    /**
     * Receives both kinds of event, new positions and new locationInfo. ArrayList keeps
     * duplicates, so a listener added twice is called twice.
     */
    private final ArrayList<LocationChangedListener> locationChangedListener = new ArrayList<>();
    private Location _lastLocation;
    /**
     * Stays "" when Config.context is null. It becomes null when no enabled provider matches the
     * criteria, and then no updates are requested.
     */
    private String _currentProvider = "";
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            saveNewLocation(location);
            LocationChangedEvent args = new LocationChangedEvent(this);
            args.setLocation(location);
            FireLocationxChangedEvent(args);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * Cached lookup result for the current position; null means there is none yet, or a newer
     * position has replaced it.
     */
    private locationInfo _lastLocationInfo = null;
    /**
     * Last started lookup, kept so that a second lookup does not start while this one runs.
     */
    private MyTask task = null;

    private final Context _context;

    public currentLocationHelper() {
        _context = Config.context;
        if(_context != null) {
            // locationManager is only assigned here, and only when Config.context is non-null.
            locationManager = (LocationManager) _context.getSystemService(Context.LOCATION_SERVICE);
            Criteria crit = new Criteria();
            crit.setAccuracy(Criteria.ACCURACY_FINE);
            crit.setHorizontalAccuracy(Criteria.ACCURACY_HIGH);
            crit.setVerticalAccuracy(Criteria.ACCURACY_HIGH);
            // beste ingeschakelde provider volgens de criteria
            _currentProvider = locationManager.getBestProvider(crit, true);
            if (_currentProvider != null) {
                // Minimum time 0 and minimum distance 0 ask for every update the provider
                // delivers.
                locationManager.requestLocationUpdates(_currentProvider, 0, 0, listener);
            }
        }
    }

    private LocationManager locationManager;

    private void saveNewLocation(Location loc) {
        _lastLocationInfo = null;
        _lastLocation = loc;
    }

    /**
     * Unregisters the listener, so no further position events arrive. A lookup that is already
     * running can still deliver a locationInfo event afterwards.
     */
    public void stopScanning(){
        locationManager.removeUpdates(listener);
    }

    public Context getContext() {
        return _context;
    }

    /**
     * Prefers the last position from the listener. Before any update it asks the provider for its
     * last known fix, and asks again on later calls while that result is still null.
     */
    public Location getLastKnownLocation() {
        if (_lastLocation == null) {
            if (_currentProvider != null) {
                _lastLocation = locationManager.getLastKnownLocation(_currentProvider);
            }
        }
        return _lastLocation;
    }

    @Override
    public void addLocationChangedListener(LocationChangedListener listener) {
        locationChangedListener.add(listener);
    }

    /**
     * count is read before the loop, so a listener added during dispatch is first called on the
     * next event. An exception thrown by one listener stops the rest from being called.
     */
    private void FireLocationxChangedEvent(LocationChangedEvent args) {
        int count = locationChangedListener.size();
        if (count == 0) return;
        for (int i = 0; i < count; i++) {
            this.locationChangedListener.get(i).locationChanged(args);
        }
    }

    /**
     * Asynchronous: when nothing is cached, this starts a lookup and returns the still-null cache.
     * The result arrives later through a LocationChangedEvent that carries the locationInfo.
     */
    public locationInfo getLocationInfo() {
        if (_lastLocationInfo == null) tryGetLocationInfoPdok();
        return _lastLocationInfo;
    }
    /**
     * Caches the info and fires an event with only locationInfo set. MyTask calls this when its
     * lookup completes.
     */
    public void setLocationInfo(locationInfo info){
        this._lastLocationInfo = info;

        LocationChangedEvent args;
        args = new LocationChangedEvent(this);
        args.setLocationInfo(this._lastLocationInfo);
        FireLocationxChangedEvent(args);
    }

    private void tryGetLocationInfoPdok() {
        try {
            // alleen starten als er geen taak meer loopt
            if (task == null || task.getStatus() == AsyncTask.Status.FINISHED) {
                task = new MyTask();
                task.execute(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so it holds no implicit outer reference; the helper is passed as the first execute
     * argument instead. _lat and _lon keep the coordinates the query used, for onPostExecute.
     */
    private static class MyTask extends AsyncTask<Object, Void, String> {
        currentLocationHelper _currentLocationHelper;
        double _lat;
        double _lon;

        @Override
        protected String doInBackground(Object... param) {
            this._currentLocationHelper = (currentLocationHelper) param[0];

            try {

                // Throws when no location is known yet. The catch turns that, like any network or
                // read failure, into a null result.
                this._lat = this._currentLocationHelper.getLastKnownLocation().getLatitude();
                this._lon = this._currentLocationHelper.getLastKnownLocation().getLongitude();

                // Asks for up to 20 results of the types adres, gemeente, woonplaats and wijk
                // within distance 50 of the position. Concatenating a double always uses a dot as
                // the decimal separator, whatever the device locale.
                URL oracle = new URL("https://geodata.nationaalgeoregister.nl/locatieserver/revgeo?lat=" + this._lat + "&lon=" + this._lon + "&type=adres,gemeente,woonplaats,wijk&rows=20&distance=50");
                BufferedReader in = new BufferedReader(new InputStreamReader(oracle.openStream()));

                StringBuilder sb = new StringBuilder();
                String inputLine = "";
                // Lines are joined without separators, which does not affect the JSON parse.
                while ((inputLine = in.readLine()) != null)
                    sb.append(inputLine);
                in.close();
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {

                // A null result from a failed request makes this throw, and the outer catch then
                // drops the lookup without calling setLocationInfo.
                JSONObject jObject = new JSONObject(result);

                JSONObject jObToken = jObject.getJSONObject("response");

                locationInfo businessLocationinfo = new locationInfo();

                // The length()==0 checks make the first doc of each type win. Every distinct adres
                // is still added to the street list, and the first one also becomes the main
                // street.
                if (jObToken.getInt("numFound") > 0) {
                    JSONArray jArrDocs = jObToken.getJSONArray("docs");
                    String docType = "";
                    for (int y = 0; y < jArrDocs.length(); y++) {
                        JSONObject jObDocType = (JSONObject) jArrDocs.get(y);
                        docType = jObDocType.getString("type");
                        String weergaveNaam = jObDocType.getString("weergavenaam");
                        if (docType.equals("gemeente")) {
                            // For example, a weergavenaam "Gemeente Abc" becomes "Abc" after the
                            // replace and trim.
                            if (businessLocationinfo.getGemeente().length() == 0)
                                businessLocationinfo.setGemeent(weergaveNaam.replace("Gemeente", "").trim());
                        } else if (docType.equals("wijk")) {
                            if (businessLocationinfo.getWijk().length() == 0) {
                                businessLocationinfo.setWijk(getValidWijk(weergaveNaam));
                            }
                        } else if (docType.equals("woonplaats")) {
                            if (businessLocationinfo.getPlaats().length() == 0) {
                                businessLocationinfo.setPlaats(getValidWoonplaats(weergaveNaam));
                            }
                        } else if (docType.equals("adres")) {
                            String adres = getValidAdres(weergaveNaam);
                            if (!businessLocationinfo.getStraten().contains(adres))
                                businessLocationinfo.getStraten().add(adres);
                            if (businessLocationinfo.getStraat().length() == 0) {
                                businessLocationinfo.setStraat(adres);
                            }
                        }
                    }
                } else {
                    // Only reached when the service answered but found nothing. The Android
                    // Geocoder is then asked for one address at the same coordinates.
                    Geocoder geocoder = new Geocoder(this._currentLocationHelper.getContext(), Locale.getDefault());

                    List<Address> addresses = null;
                    try {
                        addresses = geocoder.getFromLocation(_lat, _lon, 1);
                        // Only IOException is caught here; any other exception reaches the outer
                        // catch, which drops the whole result.
                        if (addresses.size() > 0) {
                            Address address = addresses.get(0);
                            String streetName = address.getAddressLine(0);
                            String place = address.getLocality();
                            String country = address.getCountryName();
                            businessLocationinfo.setStraat(streetName);
                            businessLocationinfo.setPlaats(place);
                            businessLocationinfo.setGemeent(address.getSubAdminArea());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

                // Coordinates are set in both branches, even when no address fields were found.
                businessLocationinfo.setLat(_lat);
                businessLocationinfo.setLon(_lon);

                // onPostExecute runs on the main thread, so listeners receive this event there.
                this._currentLocationHelper.setLocationInfo(businessLocationinfo);
            } catch (Exception ex2) {
                // ongeldige of ontbrekende respons wordt genegeerd
            }
        }

        // straatnaam zonder huisnummer: alles tot het eerste cijfer
        private String getValidAdres(String weergaveNaam) {
            String adres = "";
            // Only the part before the first comma is scanned. For example, "Abc 12, Def" keeps
            // "Abc " and trims to "Abc", while a part that starts with a digit gives an empty
            // string.
            String[] ad1 = weergaveNaam.split(",");
            for (int i = 0; i < ad1[0].length(); i++) {
                String num = ad1[0].substring(i, (i + 1)).replaceAll("[^0-9]", "");
                if (num.equals("")) {
                    adres += ad1[0].substring(i, (i + 1));
                } else {
                    break;
                }
            }
            adres = adres.trim();
            return adres;
        }

        /**
         * Keeps the text before the first comma, or the whole string if it has no comma; for
         * example, "Abc, Def" gives "Abc".
         */
        private String getValidWoonplaats(String weergaveNaam) {
            String[] ad1 = weergaveNaam.split(",");
            return ad1[0];
        }

        /**
         * Same rule as getValidWoonplaats: the text before the first comma.
         */
        private String getValidWijk(String weergaveNaam) {
            String[] ad1 = weergaveNaam.split(",");
            return ad1[0];
        }
    }

}
