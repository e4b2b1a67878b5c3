// Stand-in: the RouteXL tour service (POST https://api.routexl.com/tour) that nl.norsalix.abs_app_core.helpers.routeXLApi
// calls. Served by stubs.https.StandinServer; the host name is in stubs/hosts. Like RouteXL it wants Basic auth
// (401 without it), reads the form field "locations" (a JSON array of {address, lat, lng}; the first is the departure,
// the last the arrival, as with RouteXL) and answers {"id", "count", "feasible", "route": {"0": {"name", "arrival",
// "distance"}, ...}} with name = the location's address, distance = km driven so far, arrival = minutes so far.
// The tour is computed: from the first location always on to the nearest one not yet visited (great-circle
// distance), the last location at the end. Distances are straight lines at an average speed of 30 km/h.
package stubs.routexl;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import stubs.https.StandinServer;

public final class RouteXLStandin {

    public static final String HOST = "api.routexl.com";
    public static final String PATH = "/tour";

    private static final double SNELHEID_KM_PER_MINUUT = 30.0 / 60.0;

    private RouteXLStandin() {
    }

    /** Registers the tour service with the stand-in HTTPS server and starts that server. */
    public static void start() {
        StandinServer.register(HOST, PATH, RouteXLStandin::handle);
        StandinServer.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "Method not allowed");
            return;
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Basic ") || !basicLogin(auth.substring(6))) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"RouteXL API\"");
            send(exchange, 401, "Unauthorized");
            return;
        }

        String locationsJson = null;
        for (String deel : lees(exchange.getRequestBody()).split("&")) {
            if (deel.startsWith("locations=")) {
                locationsJson = URLDecoder.decode(deel.substring("locations=".length()), "UTF-8");
            }
        }
        JSONArray locations;
        List<double[]> punten = new ArrayList<>();
        try {
            locations = new JSONArray(locationsJson);
            for (int i = 0; i < locations.length(); i++) {
                JSONObject location = locations.getJSONObject(i);
                punten.add(new double[]{Double.parseDouble(location.getString("lat")),
                        Double.parseDouble(location.getString("lng"))});
            }
        } catch (Exception e) {
            send(exchange, 409, "No input");
            return;
        }
        if (punten.size() < 2) {
            send(exchange, 409, "No input");
            return;
        }

        List<Integer> tour = tour(punten);
        try {
            JSONObject route = new JSONObject();
            double afstand = 0;
            for (int plaats = 0; plaats < tour.size(); plaats++) {
                if (plaats > 0) {
                    afstand += afstandKm(punten.get(tour.get(plaats - 1)), punten.get(tour.get(plaats)));
                }
                JSONObject stop = new JSONObject();
                stop.put("name", locations.getJSONObject(tour.get(plaats)).optString("address", ""));
                stop.put("arrival", (int) Math.round(afstand / SNELHEID_KM_PER_MINUUT));
                stop.put("distance", Math.round(afstand * 1000) / 1000.0);
                route.put(String.valueOf(plaats), stop);
            }
            JSONObject antwoord = new JSONObject();
            antwoord.put("id", UUID.randomUUID().toString().substring(0, 8));
            antwoord.put("count", tour.size());
            antwoord.put("feasible", true);
            antwoord.put("route", route);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            send(exchange, 200, antwoord.toString());
        } catch (Exception e) {
            send(exchange, 500, "Error");
        }
    }

    /** Nearest neighbour from the first location; the last location stays the arrival. */
    static List<Integer> tour(List<double[]> punten) {
        int laatste = punten.size() - 1;
        List<Integer> tour = new ArrayList<>();
        tour.add(0);
        List<Integer> open = new ArrayList<>();
        for (int i = 1; i < laatste; i++) {
            open.add(i);
        }
        int huidig = 0;
        while (!open.isEmpty()) {
            int beste = open.get(0);
            for (int kandidaat : open) {
                if (afstandKm(punten.get(huidig), punten.get(kandidaat)) < afstandKm(punten.get(huidig), punten.get(beste))) {
                    beste = kandidaat;
                }
            }
            open.remove(Integer.valueOf(beste));
            tour.add(beste);
            huidig = beste;
        }
        tour.add(laatste);
        return tour;
    }

    /** Great-circle distance (haversine) in km. */
    static double afstandKm(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[0]);
        double lat2 = Math.toRadians(b[0]);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static boolean basicLogin(String base64) {
        try {
            String login = new String(java.util.Base64.getDecoder().decode(base64.trim()), StandardCharsets.UTF_8);
            int dubbelepunt = login.indexOf(':');
            return dubbelepunt > 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static String lees(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] blok = new byte[8192];
        int n;
        while ((n = in.read(blok)) > 0) {
            buffer.write(blok, 0, n);
        }
        return buffer.toString("UTF-8");
    }

    private static void send(HttpExchange exchange, int status, String tekst) throws IOException {
        byte[] body = tekst.getBytes("UTF-8");
        if (!exchange.getResponseHeaders().containsKey("Content-Type")) {
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }
}
