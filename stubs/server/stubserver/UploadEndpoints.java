package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import stubserver.Main.ApiError;
import stubserver.Main.Req;
import stubserver.Store.User;

/**
 * The stand-in for the picture host's uploads (Qiniu's form upload, which the app reaches through
 * Qiniu's SDK): /v6/photo/qiniu/uptoken/ gives a logged-in user an upload token in Qiniu's token
 * form (access key : signature : url-safe base64 of the put policy with its scope and deadline),
 * and a multipart POST to /qiniu/up (outside /api, answered the way Qiniu answers: plain JSON with
 * the stored file's key and hash) keeps the "file" part under its SHA-1, the key, while the token
 * lives.
 */
final class UploadEndpoints {
    static final String PATH = "/qiniu/up";
    static final long TOKEN_LIFETIME_S = 3600;

    private UploadEndpoints() {
    }

    static void register(Main server) {
        server.route("/v6/photo/qiniu/uptoken/", UploadEndpoints::token);
    }

    /** Type: what the picture is for (invite, photo, avatar...), the token's scope. */
    static Object token(Req req) {
        User u = req.needUser();
        Store s = req.store();
        String type = req.params.getOrDefault("Type", "").trim();
        long deadline = System.currentTimeMillis() / 1000 + TOKEN_LIFETIME_S;
        String policy = "{\"scope\":\"talvivan-" + (type.isEmpty() ? "misc" : type) + "\",\"deadline\":" + deadline + "}";
        String token = "stand-in:" + s.token(10) + ":"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        s.uploadTokens.put(token, deadline);
        System.out.println("upload token for " + u.uuid + " (" + type + ")");
        return Json.obj("UpToken", token);
    }

    /** The form upload: answers status and Qiniu's JSON ({"key", "hash"} or {"error"}). */
    static Object[] upload(Store store, HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        Map<String, byte[]> parts = type == null || !type.contains("boundary=")
                ? new HashMap<>() : parts(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null;
        byte[] file = parts.get("file");
        synchronized (store) {
            Long deadline = token == null ? null : store.uploadTokens.get(token);
            if (deadline == null || deadline < System.currentTimeMillis() / 1000) {
                return new Object[] {401, Json.obj("error", "bad token")};
            }
            if (file == null || file.length == 0) return new Object[] {400, Json.obj("error", "file is empty")};
            String key = sha1(file);
            store.uploads.put(key, file);
            System.out.println("upload " + key + " (" + file.length + " bytes)");
            return new Object[] {200, Json.obj("key", key, "hash", key)};
        }
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> parts(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int headStart = at + delimiter.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, delimiter, headStart);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            int name = head.indexOf("name=\"");
            if (name >= 0) {
                String partName = head.substring(name + 6, head.indexOf('"', name + 6));
                byte[] value = new byte[Math.max(0, next - 2 - (headEnd + 4))];
                System.arraycopy(body, headEnd + 4, value, 0, value.length);
                parts.put(partName, value);
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new ApiError(-1, e.toString());
        }
    }
}
