// Stand-in: the one HTTPS server on 127.0.0.1 behind every outside host name the app reaches
// (data service, map tiles, route, geodata). The JVM's -Djdk.net.hosts.file (stubs/hosts) points those
// names here and -Djavax.net.ssl.trustStore trusts the key pair made at build time with keytool.
// Each stand-in registers a handler for a host name (or a suffix of it) and a path; requests are
// dispatched on the Host header.
package stubs.https;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandinServer {

    /** path -> (host name or suffix -> handler) */
    private static final Map<String, Map<String, HttpHandler>> handlers = new LinkedHashMap<>();
    private static HttpsServer server;
    private static ExecutorService executor;

    private StandinServer() {
    }

    /** Serves every path of the host (and its sub-domains) with the handler. */
    public static void register(String hostSuffix, HttpHandler handler) {
        register(hostSuffix, "/", handler);
    }

    /** Serves the path (a context path, e.g. "/dataservice.svc") of the host (and its sub-domains) with the handler. */
    public static synchronized void register(String hostSuffix, String path, HttpHandler handler) {
        String host = hostSuffix.toLowerCase(Locale.ROOT);
        if (host.startsWith(".")) {
            host = host.substring(1);
        }
        boolean newPath = !handlers.containsKey(path);
        handlers.computeIfAbsent(path, p -> new LinkedHashMap<>()).put(host, handler);
        if (server != null && newPath) {
            createContext(path);
        }
    }

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            int port = Integer.getInteger("stubs.port", 443);
            HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stubs-https");
                t.setDaemon(true);
                return t;
            });
            s.setExecutor(executor);
            server = s;
            for (String path : handlers.keySet()) {
                createContext(path);
            }
            s.start();
        } catch (Exception e) {
            server = null;
            throw new IllegalStateException("Stand-in HTTPS server could not start: " + e, e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public static synchronized boolean isStarted() {
        return server != null;
    }

    private static void createContext(String path) {
        server.createContext(path, exchange -> dispatch(path, exchange));
    }

    private static void dispatch(String path, HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.toLowerCase(Locale.ROOT).replaceFirst(":\\d+$", "");
            HttpHandler handler = null;
            String best = null;
            synchronized (StandinServer.class) {
                for (Map.Entry<String, HttpHandler> e : handlers.get(path).entrySet()) {
                    String suffix = e.getKey();
                    if ((host.equals(suffix) || host.endsWith("." + suffix))
                            && (best == null || suffix.length() > best.length())) {
                        best = suffix;
                        handler = e.getValue();
                    }
                }
            }
            if (handler == null) {
                byte[] body = ("No stand-in for " + host + path).getBytes("UTF-8");
                exchange.sendResponseHeaders(404, body.length);
                exchange.getResponseBody().write(body);
                return;
            }
            handler.handle(exchange);
        } finally {
            exchange.close();
        }
    }

    /** Key store: -Dstubs.keystore (default: the trust store, which holds the same key pair), password -Dstubs.keystore.password. */
    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("stubs.keystore", System.getProperty("javax.net.ssl.trustStore"));
        String password = System.getProperty("stubs.keystore.password",
                System.getProperty("javax.net.ssl.trustStorePassword", "changeit"));
        if (path == null) {
            throw new IllegalStateException("no key store: set -Dstubs.keystore or -Djavax.net.ssl.trustStore");
        }
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(path)) {
            ks.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }
}
