// Stand-in: the map tile servers OsmKaartActivity loads its background from, served by stubs.https.StandinServer
// (the host names are in stubs/hosts):
// - OpenStreetMap (osmdroid's TileSourceFactory.MAPNIK): GET https://tile.openstreetmap.org/{z}/{x}/{y}.png;
// - PDOK BRT-achtergrondkaart (kaarttype BRTACHTERGROND): GET https://geodata.nationaalgeoregister.nl/tiles/service/wmts
//   ?service=WMTS&request=GetTile&...&layer=brtachtergrondkaart&...&TILECOL={x}&TILEROW={y}&TILEMATRIX=EPSG:3857:{z}
//   (registered by path: the same host serves the reverse geocoder on /locatieserver/revgeo).
// Each tile is a plain 256x256 PNG made here: one colour per map (OSM beige, BRT grey) with a darker border, so the
// tiles are visible as a grid. A request outside the tile range of its zoom level gets 404, as the real servers give.
// The tiles served are counted per host (geladen), for a run to see that a map loaded its background.
package stubs.tiles;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import stubs.https.StandinServer;

public final class TileStandin {

    public static final String OSM_HOST = "tile.openstreetmap.org";
    public static final String PDOK_HOST = "geodata.nationaalgeoregister.nl";
    public static final String PDOK_PATH = "/tiles/service/wmts";

    private static final int SIZE = 256;
    private static final Pattern OSM_TILE = Pattern.compile("^/(\\d+)/(\\d+)/(\\d+)\\.png$");
    private static final Pattern WMTS_COL = Pattern.compile("(?i)(?:^|&)TILECOL=(\\d+)");
    private static final Pattern WMTS_ROW = Pattern.compile("(?i)(?:^|&)TILEROW=(\\d+)");
    private static final Pattern WMTS_MATRIX = Pattern.compile("(?i)(?:^|&)TILEMATRIX=[^&]*?:(\\d+)(?:&|$)");

    private static final byte[] OSM_PNG = png(0xF2EFE9, 0xD0CCC4);
    private static final byte[] BRT_PNG = png(0xE8E8E8, 0xB8B8B8);

    private static final Map<String, AtomicInteger> geladen = new ConcurrentHashMap<>();

    private TileStandin() {
    }

    /** Registers both tile servers with the stand-in HTTPS server and starts that server. */
    public static void start() {
        StandinServer.register(OSM_HOST, "/", TileStandin::osm);
        StandinServer.register(PDOK_HOST, PDOK_PATH, TileStandin::pdok);
        StandinServer.start();
    }

    /** How many tiles the host has served. */
    public static int geladen(String host) {
        AtomicInteger n = geladen.get(host);
        return n == null ? 0 : n.get();
    }

    private static void osm(HttpExchange exchange) throws IOException {
        Matcher m = OSM_TILE.matcher(exchange.getRequestURI().getPath());
        if (!m.matches()) {
            antwoord(exchange, 404, "text/plain", "no tile".getBytes(StandardCharsets.UTF_8));
            return;
        }
        tegel(exchange, OSM_HOST, m.group(1), m.group(2), m.group(3), OSM_PNG);
    }

    private static void pdok(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        query = query == null ? "" : query;
        Matcher col = WMTS_COL.matcher(query);
        Matcher row = WMTS_ROW.matcher(query);
        Matcher matrix = WMTS_MATRIX.matcher(query);
        if (!query.toLowerCase().contains("request=gettile") || !col.find() || !row.find() || !matrix.find()) {
            antwoord(exchange, 400, "text/plain", "GetTile with TILECOL, TILEROW and TILEMATRIX expected".getBytes(StandardCharsets.UTF_8));
            return;
        }
        tegel(exchange, PDOK_HOST, matrix.group(1), col.group(1), row.group(1), BRT_PNG);
    }

    private static void tegel(HttpExchange exchange, String host, String z, String x, String y, byte[] png) throws IOException {
        int zoom = Integer.parseInt(z);
        long n = zoom < 31 ? 1L << zoom : Long.MAX_VALUE;
        if (zoom > 30 || Long.parseLong(x) >= n || Long.parseLong(y) >= n) {
            antwoord(exchange, 404, "text/plain", "no tile".getBytes(StandardCharsets.UTF_8));
            return;
        }
        geladen.computeIfAbsent(host, h -> new AtomicInteger()).incrementAndGet();
        antwoord(exchange, 200, "image/png", png);
    }

    private static void antwoord(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Cache-Control", "max-age=86400");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }

    /** A 256x256 RGB PNG of one colour with a 1-pixel border of another. */
    private static byte[] png(int vlak, int rand) {
        byte[] raw = new byte[SIZE * (1 + SIZE * 3)];
        int i = 0;
        for (int y = 0; y < SIZE; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < SIZE; x++) {
                int c = x == 0 || y == 0 || x == SIZE - 1 || y == SIZE - 1 ? rand : vlak;
                raw[i++] = (byte) (c >> 16);
                raw[i++] = (byte) (c >> 8);
                raw[i++] = (byte) c;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, 0, 8);
        byte[] ihdr = new byte[13];
        int32(ihdr, 0, SIZE);
        int32(ihdr, 4, SIZE);
        ihdr[8] = 8; // bit depth
        ihdr[9] = 2; // colour type RGB
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] len = new byte[4];
        int32(len, 0, data.length);
        out.write(len, 0, 4);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        byte[] c = new byte[4];
        int32(c, 0, (int) crc.getValue());
        out.write(c, 0, 4);
    }

    private static void int32(byte[] b, int at, int v) {
        b[at] = (byte) (v >>> 24);
        b[at + 1] = (byte) (v >>> 16);
        b[at + 2] = (byte) (v >>> 8);
        b[at + 3] = (byte) v;
    }
}
