package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import stubserver.Main.ApiError;
import stubserver.Main.Req;
import stubserver.Store.StoredFile;
import stubserver.Store.User;

/**
 * Stand-in for the app's file store (a Qiniu bucket and its download host): the upload token
 * (/v6/photo/qiniu/uptoken/, a Qiniu-style token "AK:SIGN:POLICY" signed with this server's own
 * secret, good for an hour), Qiniu's form upload (a multipart POST to "/" with the fields token,
 * file and optional key, as the Qiniu SDK sends it; the file is kept under its SHA-1 unless a key
 * is given, and the reply is Qiniu's {"key", "hash"}), and /files/KEY, which serves a kept file
 * back. The app names uploaded files by the bucket's download host; every reply of this server
 * points at its own copy instead (Views.files).
 */
final class FileEndpoints {
    static final String ACCESS_KEY = "stand-in";
    static final int TOKEN_SECONDS = 3600;
    private static final byte[] SECRET = new byte[20];

    static {
        new SecureRandom().nextBytes(SECRET);
    }

    private FileEndpoints() {
    }

    static void register(Main server) {
        server.route("/v6/photo/qiniu/uptoken/", FileEndpoints::upToken);
        server.routeRaw("/", FileEndpoints::upload);
        server.routeRaw("/files/", FileEndpoints::download);
    }

    /** Type (what is uploaded: "photo", "video", "avatar"...): UpToken for one upload by this user. */
    static Object upToken(Req req) {
        User u = req.needUser();
        String type = req.need("Type");
        String policy = Json.write(Json.obj("scope", "talvivan-" + type,
                "deadline", System.currentTimeMillis() / 1000 + TOKEN_SECONDS, "endUser", u.uuid));
        String encoded = base64(policy.getBytes(StandardCharsets.UTF_8));
        return Json.obj("UpToken", ACCESS_KEY + ":" + base64(sign(encoded)) + ":" + encoded);
    }

    static void upload(HttpExchange ex, Store store) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            answer(ex, 405, Json.obj("error", "method not allowed"));
            return;
        }
        Map<String, Part> form;
        try {
            form = multipart(ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes());
        } catch (IllegalArgumentException e) {
            answer(ex, 400, Json.obj("error", e.getMessage()));
            return;
        }
        Part token = form.get("token");
        Part file = form.get("file");
        Map<?, ?> policy = token == null ? null : policy(token.text());
        if (policy == null) {
            answer(ex, 401, Json.obj("error", "bad token"));
            return;
        }
        if (file == null) {
            answer(ex, 400, Json.obj("error", "file is empty"));
            return;
        }
        String hash = sha1(file.data);
        String key = form.containsKey("key") ? form.get("key").text() : hash;
        StoredFile f = new StoredFile();
        f.key = key;
        f.data = file.data;
        f.contentType = file.contentType == null ? "application/octet-stream" : file.contentType;
        f.scope = String.valueOf(policy.get("scope"));
        f.owner = String.valueOf(policy.get("endUser"));
        f.time = Store.now();
        synchronized (store) {
            store.files.put(key, f);
        }
        System.out.println("POST / (upload " + f.scope + ", " + f.data.length + " bytes) -> " + key);
        answer(ex, 200, Json.obj("hash", hash, "key", key));
    }

    static void download(HttpExchange ex, Store store) throws IOException {
        StoredFile f;
        synchronized (store) {
            f = store.files.get(ex.getRequestURI().getPath().substring("/files/".length()));
        }
        byte[] body = f == null ? "not found".getBytes(StandardCharsets.UTF_8) : f.data;
        ex.getResponseHeaders().set("Content-Type", f == null ? "text/plain" : f.contentType);
        ex.sendResponseHeaders(f == null ? 404 : 200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Width and height of a kept picture; 0, 0 when it is no picture this JDK reads. */
    static int[] pictureSize(StoredFile f) {
        try {
            BufferedImage img = f == null ? null : ImageIO.read(new ByteArrayInputStream(f.data));
            return img == null ? new int[] {0, 0} : new int[] {img.getWidth(), img.getHeight()};
        } catch (IOException e) {
            return new int[] {0, 0};
        }
    }

    /** The put policy of a token this server signed and that has not expired, else null. */
    private static Map<?, ?> policy(String token) {
        String[] parts = token.trim().split(":");
        if (parts.length != 3 || !ACCESS_KEY.equals(parts[0])
                || !MessageDigest.isEqual(base64(sign(parts[2])).getBytes(StandardCharsets.UTF_8),
                        parts[1].getBytes(StandardCharsets.UTF_8))) {
            return null;
        }
        try {
            Map<?, ?> p = (Map<?, ?>) Json.parse(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8));
            Object deadline = p.get("deadline");
            return deadline instanceof Number && ((Number) deadline).longValue() >= System.currentTimeMillis() / 1000 ? p : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static byte[] sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA1"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(byte[] b) {
        return Base64.getUrlEncoder().encodeToString(b);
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

    private static void answer(HttpExchange ex, int code, Map<String, Object> body) throws IOException {
        byte[] bytes = Json.write(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        if (code != 200) System.out.println("POST / (upload) -> " + code + " " + body.get("error"));
    }

    /** One field of a multipart form. */
    static final class Part {
        String contentType;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** The fields of a multipart/form-data body by name. */
    static Map<String, Part> multipart(String contentType, byte[] body) {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) throw new IllegalArgumentException("not a multipart form");
        String boundary = contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new LinkedHashMap<>();
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0 || next < 0) throw new IllegalArgumentException("broken multipart form");
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            String name = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    int n = line.indexOf("name=\"");
                    if (n >= 0) name = line.substring(n + 6, line.indexOf('"', n + 6));
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(13).trim();
                }
            }
            part.data = java.util.Arrays.copyOfRange(body, headersEnd + 4, next);
            if (name != null) parts.put(name, part);
            pos = next + 2;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
