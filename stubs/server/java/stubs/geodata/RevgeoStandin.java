// Stand-in: PDOK's reverse geocoder (GET https://geodata.nationaalgeoregister.nl/locatieserver/revgeo?lat=..&lon=..
// &type=adres,gemeente,woonplaats,wijk&rows=20&distance=50) that nl.norsalix.abs_app_core.helpers.currentLocationHelper
// calls. Served by stubs.https.StandinServer; the host name is in stubs/hosts. It answers from the table of addresses
// in stubs/geodata/adressen.csv (-Dstubs.dir), in PDOK's format: {"response": {"numFound", "start", "docs": [...]}}.
// - adres: the addresses within "distance" metres (default 1000), nearest first, with afstand in metres;
// - gemeente, woonplaats, wijk: the areas the position lies in, taken as those of the nearest address in the table
//   (when that address is within 2 km; farther away the position lies outside the table's areas), afstand 0.
// The docs are sorted by afstand; "rows" (default 10) limits how many are returned, numFound counts them all.
package stubs.geodata;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import stubs.https.StandinServer;

public final class RevgeoStandin {

    public static final String HOST = "geodata.nationaalgeoregister.nl";
    public static final String PATH = "/locatieserver/revgeo";

    private static final double GEBIED_STRAAL_M = 2000;

    private static List<String[]> adressen;

    private RevgeoStandin() {
    }

    /** Registers the reverse geocoder with the stand-in HTTPS server and starts that server. */
    public static void start() {
        StandinServer.register(HOST, PATH, RevgeoStandin::handle);
        StandinServer.start();
    }

    private static synchronized List<String[]> adressen() throws IOException {
        if (adressen == null) {
            Path bestand = Paths.get(System.getProperty("stubs.dir", "stubs"), "geodata", "adressen.csv");
            List<String[]> rijen = new ArrayList<>();
            for (String regel : Files.readAllLines(bestand, StandardCharsets.UTF_8)) {
                if (!regel.trim().isEmpty() && !regel.startsWith("#")) {
                    rijen.add(regel.split(";", -1));
                }
            }
            adressen = rijen;
        }
        return adressen;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Double lat = null;
        Double lon = null;
        Set<String> types = new LinkedHashSet<>();
        int rows = 10;
        double distance = 1000;
        String query = exchange.getRequestURI().getRawQuery();
        try {
            for (String deel : query == null ? new String[0] : query.split("&")) {
                int is = deel.indexOf('=');
                if (is < 0) continue;
                String naam = deel.substring(0, is);
                String waarde = URLDecoder.decode(deel.substring(is + 1), "UTF-8");
                switch (naam) {
                    case "lat": lat = Double.parseDouble(waarde); break;
                    case "lon": lon = Double.parseDouble(waarde); break;
                    case "type": types.addAll(Arrays.asList(waarde.split(","))); break;
                    case "rows": rows = Integer.parseInt(waarde); break;
                    case "distance": distance = Double.parseDouble(waarde); break;
                    default: break;
                }
            }
        } catch (NumberFormatException e) {
            send(exchange, 400, "{\"error\":{\"msg\":\"" + e.getMessage() + "\",\"code\":400}}");
            return;
        }
        if (!"GET".equals(exchange.getRequestMethod()) || lat == null || lon == null) {
            send(exchange, 400, "{\"error\":{\"msg\":\"lat and lon are required\",\"code\":400}}");
            return;
        }
        if (types.isEmpty()) {
            types.add("adres");
        }

        try {
            List<JSONObject> docs = new ArrayList<>();
            String[] dichtstbij = null;
            double dichtstbijAfstand = Double.MAX_VALUE;
            List<Object[]> inDeBuurt = new ArrayList<>();
            for (String[] adres : adressen()) {
                double afstand = afstandM(lat, lon, Double.parseDouble(adres[0]), Double.parseDouble(adres[1]));
                if (afstand < dichtstbijAfstand) {
                    dichtstbijAfstand = afstand;
                    dichtstbij = adres;
                }
                if (afstand <= distance) {
                    inDeBuurt.add(new Object[]{adres, afstand});
                }
            }
            if (dichtstbij != null && dichtstbijAfstand <= GEBIED_STRAAL_M) {
                for (String type : types) {
                    if (type.equals("gemeente") || type.equals("woonplaats") || type.equals("wijk")) {
                        docs.add(gebied(type, dichtstbij));
                    }
                }
            }
            if (types.contains("adres")) {
                inDeBuurt.sort(Comparator.comparingDouble(a -> (Double) a[1]));
                for (Object[] a : inDeBuurt) {
                    docs.add(adres((String[]) a[0], (Double) a[1]));
                }
            }

            JSONArray gevonden = new JSONArray();
            for (int i = 0; i < docs.size() && i < rows; i++) {
                gevonden.put(docs.get(i));
            }
            JSONObject response = new JSONObject();
            response.put("numFound", docs.size());
            response.put("start", 0);
            response.put("maxScore", 1.0);
            response.put("numFoundExact", true);
            response.put("docs", gevonden);
            JSONObject antwoord = new JSONObject();
            antwoord.put("response", response);
            send(exchange, 200, antwoord.toString());
        } catch (Exception e) {
            send(exchange, 500, "{\"error\":{\"msg\":\"" + e + "\",\"code\":500}}");
        }
    }

    // columns: lat;lon;straatnaam;huisnummer;postcode;woonplaatsnaam;gemeentenaam;gemeentecode;wijknaam;wijkcode;provincienaam
    private static JSONObject adres(String[] a, double afstand) throws Exception {
        JSONObject doc = new JSONObject();
        doc.put("type", "adres");
        doc.put("weergavenaam", a[2] + " " + a[3] + ", " + a[4] + " " + a[5]);
        doc.put("id", "adr-" + a[7] + a[4] + a[3]);
        doc.put("straatnaam", a[2]);
        doc.put("huisnummer", Integer.parseInt(a[3]));
        doc.put("huis_nlt", a[3]);
        doc.put("postcode", a[4]);
        doc.put("woonplaatsnaam", a[5]);
        doc.put("gemeentenaam", a[6]);
        doc.put("gemeentecode", a[7]);
        doc.put("wijknaam", a[8]);
        doc.put("wijkcode", a[9]);
        doc.put("provincienaam", a[10]);
        doc.put("centroide_ll", "POINT(" + a[1] + " " + a[0] + ")");
        doc.put("afstand", Math.round(afstand * 10) / 10.0);
        return doc;
    }

    private static JSONObject gebied(String type, String[] a) throws Exception {
        JSONObject doc = new JSONObject();
        doc.put("type", type);
        switch (type) {
            case "gemeente":
                doc.put("weergavenaam", "Gemeente " + a[6]);
                doc.put("id", "gem-" + a[7]);
                break;
            case "woonplaats":
                doc.put("weergavenaam", a[5] + ", " + a[6] + ", " + a[10]);
                doc.put("id", "wpl-" + a[5].toLowerCase(Locale.ROOT));
                doc.put("woonplaatsnaam", a[5]);
                break;
            default:
                doc.put("weergavenaam", a[8] + ", " + a[6]);
                doc.put("id", "wyk-" + a[9]);
                doc.put("wijknaam", a[8]);
                doc.put("wijkcode", a[9]);
                break;
        }
        doc.put("gemeentenaam", a[6]);
        doc.put("gemeentecode", a[7]);
        doc.put("provincienaam", a[10]);
        doc.put("afstand", 0);
        return doc;
    }

    /** Great-circle distance (haversine) in metres. */
    private static double afstandM(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }
}
