// Stand-in for the AssetSync OData v2 data service that the app reaches at
// https://<tenant>.assetsync.example/dataservice.svc (serviceCall). odata4j's Jersey resources speak the
// protocol over the stand-in HTTPS server; AssetSyncProducer does the work on the data of
// stubs/dataservice/data.xml (-Dstubs.dir gives the stubs folder; another file: -Dstubs.dataservice.data). Basic auth is checked on every
// request, $metadata included. Uploaded photos are served, without auth, at https://<tenant>.assetsync.example/fotos/<Id>.jpg.
// Start from a test or the start runner: DataService.start(); tests read and change the data with rijen/rij/wijzig/voegToe/verwijder
// and see the requests served with verzoeken().
package stubs.dataservice;

import com.sun.jersey.api.container.ContainerFactory;
import com.sun.jersey.api.core.ApplicationAdapter;
import com.sun.jersey.api.core.ResourceConfig;
import com.sun.jersey.spi.container.ContainerRequest;
import com.sun.jersey.spi.container.ContainerRequestFilter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.odata4j.jersey.producer.resources.ODataApplication;
import org.odata4j.producer.resources.DefaultODataProducerProvider;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import stubs.https.StandinServer;

public final class DataService {

    /** Every tenant's host name ends with this. */
    public static final String DOMEIN = "assetsync.example";

    private static final ThreadLocal<String> gebruiker = new ThreadLocal<>();
    private static final ThreadLocal<String> host = new ThreadLocal<>();
    private static AssetSyncProducer producer;
    /** The requests served since the last reset: method, path and decoded query. */
    private static final List<String> verzoeken = Collections.synchronizedList(new ArrayList<>());
    /** Jersey and odata4j log every request at INFO. */
    private static final Logger[] stil = {Logger.getLogger("com.sun.jersey"), Logger.getLogger("org.odata4j")};

    private DataService() {
    }

    /** Starts the data service (and the HTTPS server) once per JVM, with the data of the data file. */
    public static synchronized void start() {
        if (producer == null) {
            for (Logger l : stil) {
                l.setLevel(Level.WARNING);
            }
            ServerXml.installeer();
            reset();
            ResourceConfig config = new ApplicationAdapter(new ODataApplication());
            config.getProperties().put(ResourceConfig.PROPERTY_CONTAINER_REQUEST_FILTERS,
                    Collections.singletonList(new DatetimeFilter()));
            HttpHandler odata = ContainerFactory.createContainer(HttpHandler.class, config);
            StandinServer.register(DOMEIN, "/dataservice.svc", exchange -> beveiligd(exchange, odata));
            StandinServer.register(DOMEIN, "/fotos/", DataService::foto);
        }
        StandinServer.start();
    }

    /** Drops every change made through the service: the data is read anew from the data file. */
    public static synchronized void reset() {
        String pad = System.getProperty("stubs.dataservice.data",
                System.getProperty("stubs.dir", "stubs") + "/dataservice/data.xml");
        Gegevens gegevens = Gegevens.laad(new File(pad));
        verzoeken.clear();
        if (producer == null) {
            producer = new AssetSyncProducer(gegevens);
            DefaultODataProducerProvider.setInstance(producer);
        } else {
            producer.laad(gegevens);
        }
    }

    /** Copies of the rows of an entity set, of every customer. */
    public static List<Map<String, Object>> rijen(String set) {
        return producer.rijen(set);
    }

    /** A copy of the row with this key, or null. */
    public static Map<String, Object> rij(String set, Object sleutel) {
        for (Map<String, Object> r : rijen(set)) {
            if (String.valueOf(sleutel).equals(String.valueOf(r.get(producer.sleutel(set))))) {
                return r;
            }
        }
        return null;
    }

    /** Changes one property of a row on the server, as an edit there would: its LaatsteWijziging becomes now. */
    public static void wijzig(String set, Object sleutel, String eigenschap, Object waarde) {
        producer.wijzig(set, sleutel, eigenschap, waarde);
    }

    /** Adds a row on the server, as an entry there would: its LaatsteWijziging is now. */
    public static void voegToe(String set, Map<String, Object> rij) {
        producer.voegToe(set, rij);
    }

    /** Deletes a row on the server (a deleted object is reported by Simpleobjectlist). */
    public static void verwijder(String set, Object sleutel) {
        producer.verwijder(set, sleutel);
    }

    /** The requests served since the last reset, e.g. "GET /dataservice.svc/Objecten?$filter=Type_Id eq 1". */
    public static List<String> verzoeken() {
        synchronized (verzoeken) {
            return new ArrayList<>(verzoeken);
        }
    }

    /** The user of the request being served (upper case). */
    static String gebruiker() {
        return gebruiker.get();
    }

    /** The Host header of the request being served. */
    static String host() {
        return host.get();
    }

    private static void beveiligd(HttpExchange exchange, HttpHandler odata) throws IOException {
        String[] naamWachtwoord = basic(exchange.getRequestHeaders().getFirst("Authorization"));
        if (naamWachtwoord == null || !producer.controleer(naamWachtwoord[0], naamWachtwoord[1])) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"AssetSync\"");
            exchange.sendResponseHeaders(401, -1);
            return;
        }
        URI uri = exchange.getRequestURI();
        verzoeken.add(exchange.getRequestMethod() + " " + uri.getPath()
                + (uri.getRawQuery() == null ? "" : "?" + URLDecoder.decode(uri.getRawQuery(), StandardCharsets.UTF_8)));
        gebruiker.set(naamWachtwoord[0].toUpperCase());
        host.set(exchange.getRequestHeaders().getFirst("Host"));
        try {
            odata.handle(exchange);
        } finally {
            gebruiker.remove();
            host.remove();
        }
    }

    private static String[] basic(String header) {
        if (header == null || !header.regionMatches(true, 0, "Basic ", 0, 6)) {
            return null;
        }
        String tekst = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        int i = tekst.indexOf(':');
        return i < 0 ? null : new String[]{tekst.substring(0, i), tekst.substring(i + 1)};
    }

    private static void foto(HttpExchange exchange) throws IOException {
        String naam = exchange.getRequestURI().getPath().substring("/fotos/".length());
        byte[] data = naam.matches("\\d+\\.jpg") ? producer.fotoData(Integer.parseInt(naam.replace(".jpg", ""))) : null;
        if (data == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
        exchange.sendResponseHeaders(200, data.length);
        exchange.getResponseBody().write(data);
    }

    /** The app writes DATETIME'...' in $filter; odata4j's parser only knows datetime'...'. */
    public static final class DatetimeFilter implements ContainerRequestFilter {
        @Override
        public ContainerRequest filter(ContainerRequest request) {
            String uri = request.getRequestUri().toString();
            String nieuw = uri.replaceAll("DATETIME(%27|')", "datetime$1");
            if (!nieuw.equals(uri)) {
                request.setUris(request.getBaseUri(), URI.create(nieuw));
            }
            return request;
        }
    }
}
