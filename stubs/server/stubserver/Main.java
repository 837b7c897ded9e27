package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.io.SequenceInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend (the "/api" server that api/WebRequest and api/ApiClient call),
 * which can't be had here. A small working replacement written from the app's callers: plain
 * HTTP on the given port, with the app's form parameters and Cookie header in and the app's
 * envelope {"Status": int (0 = OK), "Data": object, "Msg": string} out, over an in-memory store
 * (Store) seeded with the operator's content (seed.json). The same port also takes TLS (the first
 * byte of a connection tells which), because the app builds its https URLs from the same host:port.
 * The certificate is self-signed (Certs) and written as
 * TLSDIR/server.cer for the app's assets/server.cer. /img/NAME.png answers a plain solid
 * placeholder picture, so the seed's pictures load without the web.
 *
 * Start: java -cp CLASSES stubserver.Main PORT [HOST] [--seed FILE] [--tls DIR] [--cert-only]
 */
public final class Main {
    /** The Status the app gets from an endpoint that needs a login when its cookie has no live session. */
    static final int NOT_LOGGED_IN = -101;

    interface Endpoint {
        Object handle(Req req);
    }

    /** A refused request: a non-zero Status with its Msg. */
    static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** A path outside /api/ that answers on its own (the file store's upload and downloads). */
    interface RawEndpoint {
        void handle(HttpExchange ex, Store store) throws IOException;
    }

    /** An endpoint's Data with the Msg the app shows on success. */
    static final class Said {
        final Object data;
        final String msg;

        Said(Object data, String msg) {
            this.data = data;
            this.msg = msg;
        }
    }

    private final Store store;
    private final Map<String, RawEndpoint> raw = new HashMap<>();
    private final int port;
    private final Map<String, Endpoint> exact = new HashMap<>();
    /** Endpoints that take an id at the end of the path, longest prefix first. */
    private final TreeMap<String, Endpoint> prefixed = new TreeMap<>((a, b) -> b.length() != a.length()
            ? b.length() - a.length() : a.compareTo(b));

    private Main(Store store, int port) {
        this.store = store;
        this.port = port;
    }

    void route(String path, Endpoint e) {
        exact.put(path, e);
    }

    void routePrefix(String prefix, Endpoint e) {
        prefixed.put(prefix, e);
    }

    /** An exact path, or with a trailing '/' (other than "/") every path under it. */
    void routeRaw(String path, RawEndpoint e) {
        raw.put(path, e);
    }

    public static void main(String[] args) throws Exception {
        int port = 0;
        String host = "127.0.0.1";
        String seed = null;
        String tlsDir = null;
        boolean certOnly = false;
        int positional = 0;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--seed")) {
                seed = args[++i];
            } else if (args[i].equals("--tls")) {
                tlsDir = args[++i];
            } else if (args[i].equals("--cert-only")) {
                certOnly = true;
            } else if (positional++ == 0) {
                port = Integer.parseInt(args[i]);
            } else {
                host = args[i];
            }
        }
        File tls = new File(tlsDir != null ? tlsDir
                : System.getProperty("java.io.tmpdir") + "/stub-server-tls");
        KeyStore keys = Certs.loadOrCreate(tls, host);
        System.out.println("certificate: " + new File(tls, "server.cer").getAbsolutePath());
        if (certOnly) {
            return;
        }
        if (port <= 0) {
            System.err.println("usage: java stubserver.Main PORT [HOST] [--seed FILE] [--tls DIR] [--cert-only]");
            System.exit(2);
        }
        Path seedFile = seed != null ? Paths.get(seed) : defaultSeed();
        Main server = new Main(new Store(seedFile), port);
        AccountEndpoints.register(server);
        StartEndpoints.register(server);
        ChatRelay.register(server);
        ChatEndpoints.register(server);
        CalendarEndpoints.register(server);
        FocusEndpoints.register(server);
        InviteEndpoints.register(server);
        ActivityEndpoints.register(server);
        ListEndpoints.register(server);
        MatchEndpoints.register(server);
        SalesEndpoints.register(server);
        PhotoEndpoints.register(server);
        FileEndpoints.register(server);
        MeEndpoints.register(server);
        PlanTradeEndpoints.register(server);
        PlanPeopleEndpoints.register(server);
        PlanEndpoints.register(server);
        server.start(host, Certs.sslContext(keys));
    }

    /** seed.json beside the sources (stubs/server/seed.json), found from the class location. */
    private static Path defaultSeed() throws Exception {
        Path here = Paths.get(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        for (Path p = here; p != null; p = p.getParent()) {
            Path candidate = p.resolve("stubs/server/seed.json");
            if (candidate.toFile().isFile()) return candidate;
        }
        return Paths.get("stubs/server/seed.json");
    }

    private void start(String host, javax.net.ssl.SSLContext ssl) throws IOException {
        InetAddress bind = InetAddress.getByName(host);
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer plain = HttpServer.create(new InetSocketAddress(loopback, 0), 50);
        HttpsServer secure = HttpsServer.create(new InetSocketAddress(loopback, 0), 50);
        secure.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer s : new HttpServer[] {plain, secure}) {
            s.createContext("/", this::exchange);
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
        }
        InetSocketAddress plainAddr = plain.getAddress();
        InetSocketAddress secureAddr = secure.getAddress();
        ServerSocket front = new ServerSocket(port, 50, bind);
        System.out.println("stand-in server on http://" + host + ":" + port + "/api (https on the same port)");
        while (true) {
            Socket client = front.accept();
            new Thread(() -> relay(client, plainAddr, secureAddr)).start();
        }
    }

    /** Hands a connection of the front port to the HTTPS server (TLS handshake byte 0x16) or the HTTP one. */
    private static void relay(Socket client, InetSocketAddress plainAddr, InetSocketAddress secureAddr) {
        try (Socket c = client) {
            PushbackInputStream in = new PushbackInputStream(c.getInputStream(), 1);
            int first = in.read();
            if (first < 0) return;
            in.unread(first);
            try (Socket back = new Socket(first == 0x16 ? secureAddr.getAddress() : plainAddr.getAddress(),
                    first == 0x16 ? secureAddr.getPort() : plainAddr.getPort())) {
                InputStream request = first == 0x16 ? in : new SequenceInputStream(requestLine(in), in);
                Thread up = new Thread(() -> pump(request, back));
                up.start();
                pump(back.getInputStream(), c);
                up.join();
            }
        } catch (IOException | InterruptedException e) {
            // the peer went away
        }
    }

    /**
     * The request line of a plain connection, with the bytes of a raw UTF-8 path (as the JDK's
     * HttpURLConnection sends a path of Chinese text) percent-encoded, which the JDK's HttpServer
     * requires; replies close the connection, so each request comes with its own line.
     */
    private static InputStream requestLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) >= 0) {
            if (b >= 0x80) {
                line.write(String.format("%%%02X", b).getBytes(StandardCharsets.US_ASCII));
            } else {
                line.write(b);
            }
            if (b == '\n') break;
        }
        return new ByteArrayInputStream(line.toByteArray());
    }

    private static void pump(InputStream in, Socket to) {
        try {
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            // closed
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            RawEndpoint rawEndpoint = raw.get(path);
            for (Map.Entry<String, RawEndpoint> e : raw.entrySet()) {
                if (rawEndpoint == null && e.getKey().length() > 1 && path.startsWith(e.getKey())) rawEndpoint = e.getValue();
            }
            if (rawEndpoint != null) {
                rawEndpoint.handle(ex, store);
                return;
            }
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", placeholder(path));
                return;
            }
            if (!path.startsWith("/api/")) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String apiPath = path.substring(4);
            Req req = new Req(ex, apiPath, readForm(ex), "http://" + hostName(ex) + ":" + port);
            Endpoint endpoint = exact.get(apiPath);
            if (endpoint == null) {
                for (Map.Entry<String, Endpoint> e : prefixed.entrySet()) {
                    if (apiPath.startsWith(e.getKey()) && apiPath.length() > e.getKey().length()) {
                        req.pathId = apiPath.substring(e.getKey().length());
                        endpoint = e.getValue();
                        break;
                    }
                }
            }
            Map<String, Object> envelope = new LinkedHashMap<>();
            if (endpoint == null) {
                System.out.println(ex.getRequestMethod() + " " + apiPath + " -> no such endpoint");
                envelope.put("Status", -404);
                envelope.put("Data", new java.util.ArrayList<>());
                envelope.put("Msg", "接口不存在");
                send(ex, 404, "application/json", Json.write(envelope).getBytes(StandardCharsets.UTF_8));
                return;
            }
            try {
                Object data;
                synchronized (store) {
                    data = endpoint.handle(req);
                }
                envelope.put("Status", 0);
                envelope.put("Data", data instanceof Said ? ((Said) data).data : data);
                envelope.put("Msg", data instanceof Said ? ((Said) data).msg : "");
            } catch (ApiError e) {
                envelope.put("Status", e.status);
                envelope.put("Data", new java.util.ArrayList<>());
                envelope.put("Msg", e.getMessage());
            }
            System.out.println(ex.getRequestMethod() + " " + apiPath + " " + req.params.keySet()
                    + " -> " + envelope.get("Status"));
            String body;
            synchronized (store) {
                body = Views.files(req, Json.write(envelope));
            }
            send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace(System.out);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String hostName(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        if (h == null || h.isEmpty()) return "127.0.0.1";
        return h.startsWith("[") ? h.substring(0, h.indexOf(']') + 1) : h.split(":")[0];
    }

    private static Map<String, String> readForm(HttpExchange ex) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = ex.getRequestURI().getRawQuery();
        for (String part : (query == null ? body : query + "&" + body).split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8);
            form.put(name, value);
        }
        return form;
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 240x160 PNG of one colour picked from the file name, so pictures tell apart. */
    private static byte[] placeholder(String path) throws IOException {
        int h = path.hashCode();
        Color color = Color.getHSBColor((h & 0xff) / 255f, 0.45f, 0.85f);
        BufferedImage img = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 160; y++) {
            for (int x = 0; x < 240; x++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** One request: its form parameters, cookies and session, as the endpoints read them. */
    final class Req {
        final String path;
        final Map<String, String> params;
        final Map<String, String> cookies = new HashMap<>();
        final String base;
        /** The id at the end of the path, for endpoints routed by prefix. */
        String pathId;

        Req(HttpExchange ex, String path, Map<String, String> params, String base) {
            this.path = path;
            this.params = params;
            this.base = base;
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            if (cookie != null) {
                for (String part : cookie.split(";")) {
                    int eq = part.indexOf('=');
                    if (eq > 0) cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                }
            }
        }

        Store store() {
            return store;
        }

        String param(String name) {
            return params.get(name);
        }

        /** A required parameter; a missing or empty one is refused. */
        String need(String name) {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty()) throw new ApiError(-1, "缺少参数 " + name);
            return v.trim();
        }

        int intParam(String name, int absent) {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty()) return absent;
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(-1, "参数有误 " + name);
            }
        }

        /** The user of the cookie's live session (CID + UUID), or null. */
        Store.User user() {
            return store.sessionUser(cookies.get("CID"), cookies.get("UUID"));
        }

        Store.User needUser() {
            Store.User u = user();
            if (u == null) throw new ApiError(NOT_LOGGED_IN, "请先登录");
            return u;
        }

        /** The city the app browses (CityId cookie), Beijing when absent, as the app's own default. */
        int cityId() {
            try {
                return Integer.parseInt(cookies.getOrDefault("CityId", "110000").trim());
            } catch (NumberFormatException e) {
                return 110000;
            }
        }

        /** The device position from the cookie, NaN when unknown. */
        double lng() {
            return parseDouble(cookies.get("LocLng"));
        }

        double lat() {
            return parseDouble(cookies.get("LocLat"));
        }

        /** A picture path of the seed ("/img/..") as a URL on this server; other URLs as they are. */
        String url(String u) {
            return u != null && u.startsWith("/") ? base + u : u;
        }
    }

    static double parseDouble(String s) {
        try {
            return s == null || s.isEmpty() ? Double.NaN : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }
}
