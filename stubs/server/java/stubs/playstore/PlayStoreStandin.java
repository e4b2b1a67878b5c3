// Stand-in: the Google Play Store page of an app (https://play.google.com/store/apps/details?id=<package>),
// which nl.norsalix.abs_app_core.updatechecker.UpdateRunnable reads for the published version
// (<div itemprop="softwareVersion">). Served by stubs.https.StandinServer; the host name must be in stubs/hosts.
// Its data: the published version per package; at first this app's installed version (BuildConfig.VERSION_NAME),
// a test may publish another with setVersie.
package stubs.playstore;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nl.norsalix.abs_app.BuildConfig;
import stubs.https.StandinServer;

public final class PlayStoreStandin {

    public static final String HOST = "play.google.com";
    public static final String PATH = "/store/apps/details";

    private static final Map<String, String> versies = new ConcurrentHashMap<>();

    static {
        reset();
    }

    private PlayStoreStandin() {
    }

    /** Registers the page with the stand-in HTTPS server and starts that server. */
    public static void start() {
        StandinServer.register(HOST, PATH, PlayStoreStandin::handle);
        StandinServer.start();
    }

    /** Publishes a version of the package. */
    public static void setVersie(String packageName, String versie) {
        versies.put(packageName, versie);
    }

    /** Back to the installed version of this app only. */
    public static void reset() {
        versies.clear();
        versies.put(BuildConfig.APPLICATION_ID, BuildConfig.VERSION_NAME);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String id = null;
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String deel : query.split("&")) {
                if (deel.startsWith("id=")) {
                    id = URLDecoder.decode(deel.substring(3), "UTF-8");
                }
            }
        }

        String versie = id == null ? null : versies.get(id);
        if (!"GET".equals(exchange.getRequestMethod()) || versie == null) {
            byte[] body = "Not found".getBytes("UTF-8");
            exchange.sendResponseHeaders(404, body.length);
            exchange.getResponseBody().write(body);
            return;
        }

        String html = "<!DOCTYPE html><html><head><title>" + id + "</title></head><body>"
                + "<div class=\"details\"><div itemprop=\"softwareVersion\"> " + versie + " </div></div>"
                + "</body></html>";
        byte[] body = html.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
    }
}
