/*
 * Runs on an AsyncTask worker thread. It collects the beheerobjects that have coordinates, posts
 * them to the RouteXL tour endpoint and writes each one's stop position back through
 * setRouteNummer. The same list instance is returned in every case, in its original order; only
 * route numbers change.
 */
package nl.norsalix.abs_app_core.helpers;

import android.os.AsyncTask;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.beheerobject;

import org.json.JSONArray;
import org.json.JSONObject;

// RouteXL api: de objecten met een GPS-positie in de volgorde van de kortste route (RouteXL tour, vanaf het eerste object).
// Elk object krijgt zijn plaats in de route als RouteNummer (1, 2, ...); objecten zonder positie houden 999.
// Zonder verbinding of bij een fout blijft de lijst zoals hij was.
public class routeXLApi extends AsyncTask<String, Void, List<baseobject>> {

    private static final String ROUTEXL_URL = "https://api.routexl.com/tour";
    // RouteXL-account van de app
    private static final String ROUTEXL_GEBRUIKER = "norsalix";
    private static final String ROUTEXL_WACHTWOORD = "abs_app";

    private final List<baseobject> _items;

    /**
     * The list is kept by reference, so route numbers land on the caller's own objects.
     */
    public routeXLApi(List<baseobject> items) {
        _items = items;
    }

    @Override
    protected List<baseobject> doInBackground(String... params) {
        HttpURLConnection connection = null;
        try {
            List<beheerobject> locaties = new ArrayList<beheerobject>();
            JSONArray locations = new JSONArray();
            for (baseobject item : _items) {
                if (item instanceof beheerobject && item.getLat() != null && item.getLong() != null && item.hasGPS()) {
                    JSONObject location = new JSONObject();
                    // Each location's address is its index in locaties, so the name RouteXL
                    // returns for a stop leads straight back to its object.
                    location.put("address", String.valueOf(locaties.size()));
                    location.put("lat", item.getLat());
                    location.put("lng", item.getLong());
                    locations.put(location);
                    locaties.add((beheerobject) item);
                }
            }
            // een route heeft minstens twee plaatsen
            if (locaties.size() < 2) {
                return _items;
            }

            connection = (HttpURLConnection) new URL(ROUTEXL_URL).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            String login = ROUTEXL_GEBRUIKER + ":" + ROUTEXL_WACHTWOORD;
            // Basic authentication; NO_WRAP keeps the Base64 text free of line breaks, which a
            // header value cannot hold.
            connection.setRequestProperty("Authorization", "Basic " + Base64.encodeToString(login.getBytes("UTF-8"), Base64.NO_WRAP));
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            // The JSON array is URL-encoded as the value of the single form field locations, to
            // match the Content-Type set above.
            out.write(("locations=" + URLEncoder.encode(locations.toString(), "UTF-8")).getBytes("UTF-8"));
            out.close();

            // Any status other than 200 leaves every route number untouched.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return _items;
            }

            StringBuilder sb = new StringBuilder();
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String inputLine;
            while ((inputLine = in.readLine()) != null)
                sb.append(inputLine);
            in.close();

            // "route": {"0": {"name": ..., "arrival": ..., "distance": ...}, "1": ...}
            JSONObject route = new JSONObject(sb.toString()).getJSONObject("route");
            // Entries stay 0 for objects absent from the response. Example: addresses 0, 1 and 2
            // with a route naming 0, 2, 1 give routeNummers [1, 3, 2].
            int[] routeNummers = new int[locaties.size()];
            for (int plaats = 0; plaats < route.length(); plaats++) {
                JSONObject stop = route.getJSONObject(String.valueOf(plaats));
                // Keys must run 0, 1, 2 up to route.length()-1 and each name must be a valid
                // index; otherwise an exception jumps to the catch.
                routeNummers[Integer.parseInt(stop.getString("name"))] = plaats + 1;
            }
            // Numbers are written only after the whole response has been parsed, so a malformed
            // reply changes no object.
            for (int i = 0; i < locaties.size(); i++) {
                if (routeNummers[i] > 0) {
                    locaties.get(i).setRouteNummer(routeNummers[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Reached both after success and after a caught exception.
        return _items;
    }
}
