package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import stubserver.Main.Req;

/**
 * The stand-in's file store, in place of the cloud storage (Qiniu) the app uploads pictures to.
 * /v6/photo/qiniu/uptoken/ gives a logged-in user an upload token in Qiniu's form
 * ("AK:SIGN:POLICY", POLICY the URL-safe base64 of {"scope", "deadline"}); Qiniu's form upload
 * (a multipart POST to / with token, file and an optional key) stores the file under its key, the
 * SHA-1 of its bytes when none is given, and answers {"key", "hash"}; GET /KEY serves the file, as
 * the app forms its URLs (a file host, "/", the key).
 */
final class UploadEndpoints {
    static final long TOKEN_LIFETIME_MS = 60 * 60 * 1000L;

    private UploadEndpoints() {
    }

    static void register(Main server) {
        server.route("/v6/photo/qiniu/uptoken/", UploadEndpoints::upToken);
        server.routeRaw(UploadEndpoints::upload);
        server.routeRaw(UploadEndpoints::serve);
    }

    /** Type (what the file is for): a token good for an hour. */
    static Object upToken(Req req) {
        req.needUser();
        long deadline = System.currentTimeMillis() + TOKEN_LIFETIME_MS;
        String policy = Json.write(Json.obj("scope", "talvivan", "deadline", deadline / 1000,
                "type", req.param("Type") == null ? "" : req.param("Type")));
        String token = "standin:" + req.store().token(10) + ":"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        req.store().uploadTokens.put(token, deadline);
        return Json.obj("UpToken", token);
    }

    static boolean upload(HttpExchange ex, Store store) throws IOException {
        if (!ex.getRequestMethod().equals("POST") || !ex.getRequestURI().getPath().equals("/")) return false;
        Map<String, byte[]> parts = multipart(ex);
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        byte[] file = parts.get("file");
        String key;
        synchronized (store) {
            Long deadline = store.uploadTokens.get(token);
            if (deadline == null || deadline < System.currentTimeMillis()) {
                reply(ex, 401, Json.obj("error", "bad token"));
                return true;
            }
            if (file == null || file.length == 0) {
                reply(ex, 400, Json.obj("error", "file is empty"));
                return true;
            }
            key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : sha1(file);
            store.files.put(key, file);
        }
        System.out.println("upload " + key + " (" + file.length + " bytes)");
        reply(ex, 200, Json.obj("key", key, "hash", key));
        return true;
    }

    static boolean serve(HttpExchange ex, Store store) throws IOException {
        if (!ex.getRequestMethod().equals("GET")) return false;
        byte[] file;
        synchronized (store) {
            file = store.files.get(ex.getRequestURI().getPath().substring(1));
        }
        if (file == null) return false;
        boolean png = file.length > 1 && file[0] == (byte) 0x89 && file[1] == 'P';
        Main.send(ex, 200, png ? "image/png" : "image/jpeg", file);
        return true;
    }

    private static void reply(HttpExchange ex, int code, Object body) throws IOException {
        ex.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        Main.send(ex, code, "application/json", Json.write(body).getBytes(StandardCharsets.UTF_8));
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(HttpExchange ex) throws IOException {
        Map<String, byte[]> parts = new HashMap<>();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        byte[] body = ex.getRequestBody().readAllBytes();
        if (b < 0) return parts;
        byte[] delimiter = ("--" + type.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0 || headersEnd > next) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int n = headers.indexOf("name=\"");
            if (n >= 0) {
                String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                parts.put(name, Arrays.copyOfRange(body, headersEnd + 4, next - 2));
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(data)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
