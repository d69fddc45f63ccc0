// Replacement for the app's backend server: one small HTTP server (JDK com.sun.net.httpserver + Gson)
// serving json/config, the index/v1.* and index/v2.* API of utils/ApiService (Backend), downloads of the
// files it holds (/files/...), the Qiniu upload host (multipart POST / and mkblk/bput/mkfile), a few H5
// pages named in the config, and the IM relay (/im/..., ImHub). Config data: stubs/server/data.json.
// Run: java -cp <classes>:gson-2.8.5.jar server.PhoneLiveServer [port]; tests call start(0) and stop().
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class PhoneLiveServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final int MAX_BODY = 200 * 1024 * 1024;

    private final Backend backend;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, ByteArrayOutputStream> blocks = new ConcurrentHashMap<>();
    private HttpServer http;
    private ExecutorService pool;
    private ScheduledExecutorService ticker;

    private PhoneLiveServer(JsonObject data) {
        backend = new Backend(data);
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("files").entrySet()) {
            files.put(e.getKey(), e.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        PhoneLiveServer s = start(port);
        System.out.println("PhoneLive server on " + s.getBaseUrl() + " (SMS codes are printed here)");
    }

    /** Starts on the port (0 = any free port); data from -Dphonelive.server.data or stubs/server/data.json. */
    public static PhoneLiveServer start(int port) {
        String path = System.getProperty("phonelive.server.data", "stubs/server/data.json");
        try {
            String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
            PhoneLiveServer s = new PhoneLiveServer(new JsonParser().parse(text).getAsJsonObject());
            s.http = HttpServer.create(new InetSocketAddress(port), 50);
            s.pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "phonelive-server");
                t.setDaemon(true);
                return t;
            });
            s.http.setExecutor(s.pool);
            s.http.createContext("/", s::handle);
            s.http.start();
            s.ticker = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "phonelive-ticker");
                t.setDaemon(true);
                return t;
            });
            s.ticker.scheduleAtFixedRate(() -> {
                try {
                    s.backend.tick();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }, 1, 1, TimeUnit.SECONDS);
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port/ - the value for the phonelive.server property. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        ticker.shutdownNow();
        pool.shutdownNow();
    }

    // ---- for tests only: the app never calls these ----

    /** The last SMS code sent to the mobile (also printed on the console). */
    public String lastSmsCode(String mobile) {
        return backend.lastSmsCode(mobile);
    }

    /** The id of the last pay order the user created (Order/createWx, Order/createAli), or null. */
    public String lastOrderId(String userId) {
        return backend.lastOrderId(userId);
    }

    /** Marks an unpaid order paid and credits its coins; false if unknown or already paid. */
    public boolean markOrderPaid(String orderId) {
        return backend.markOrderPaid(orderId);
    }

    /** Ends a session token, so the next call with it answers 9005. */
    public void expireToken(String token) {
        backend.expireToken(token);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String method = ex.getRequestMethod();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + getPort() : host) + "/";
            byte[] body = readBody(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type;
            if ("POST".equals(method) && ("/".equals(path) || "/upload".equals(path)) && type.startsWith("multipart/form-data")) {
                formUpload(ex, body, type);
                return;
            }
            if ("POST".equals(method) && (path.startsWith("/mkblk/") || path.startsWith("/bput/") || path.startsWith("/mkfile/"))) {
                resumableUpload(ex, path, body, base);
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), params);
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), params);
            } else if (type.startsWith("application/json") && body.length > 0) {
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
                }
            }
            if ("/json/config".equals(path)) {
                sendJson(ex, Backend.envelope(0, "", backend.configJson()), base);
            } else if (path.startsWith("/index/") && backend.has(path.substring(1))) {
                sendJson(ex, backend.call(path.substring(1), params, ex.getRequestHeaders().getFirst("Authorization")), base);
            } else if (path.startsWith("/im/")) {
                sendJson(ex, backend.hub.handle(path.substring(4), params), base);
            } else if (path.startsWith("/files/") && ("GET".equals(method) || "HEAD".equals(method))) {
                serveFile(ex, URLDecoder.decode(path.substring(7), "UTF-8"), ex.getRequestURI().getRawQuery());
            } else if (path.startsWith("/h5/")) {
                send(ex, 200, "text/html; charset=utf-8", Pages.render(backend, path, params).replace("{base}", base).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "application/json; charset=utf-8", GSON.toJson(Backend.envelope(404, "接口不存在", null)).getBytes(StandardCharsets.UTF_8));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            send(ex, 503, "text/plain", new byte[0]);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(Backend.envelope(500, "服务器错误", null)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void parseQuery(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            into.put(k, v);
        }
    }

    private static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[64 * 1024];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
            if (out.size() > MAX_BODY) {
                throw new IOException("body too large");
            }
        }
        return out.toByteArray();
    }

    private void sendJson(HttpExchange ex, Object o, String base) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(o).replace("{base}", base).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.flush();
        }
    }

    // ---- files ----

    private void serveFile(HttpExchange ex, String key, String query) throws IOException {
        byte[] data = files.get(key);
        if (query != null && query.startsWith("vframe")) {
            // Qiniu's frame grab of a video: a plain picture in its place
            if (data == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                send(ex, 200, "image/png", png(360, 640, key.hashCode()));
            }
            return;
        }
        if (data == null && key.startsWith("img/") && key.endsWith(".png")) {
            boolean banner = key.startsWith("img/banner");
            data = png(banner ? 750 : 120, banner ? 300 : 120, key.hashCode());
        }
        if (data == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        send(ex, 200, mimeOf(key), data);
    }

    private static String mimeOf(String key) {
        String k = key.toLowerCase();
        if (k.endsWith(".png")) {
            return "image/png";
        } else if (k.endsWith(".jpg") || k.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (k.endsWith(".mp4")) {
            return "video/mp4";
        } else if (k.endsWith(".mp3")) {
            return "audio/mpeg";
        } else if (k.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        return "application/octet-stream";
    }

    /** A solid-colour RGB PNG, the colour taken from the seed. */
    static byte[] png(int w, int h, int seed) {
        try {
            int rgb = (seed * 0x9E3779B1) | 0x404040;
            byte[] row = new byte[1 + w * 3];
            for (int x = 0; x < w; x++) {
                row[1 + x * 3] = (byte) (rgb >> 16);
                row[2 + x * 3] = (byte) (rgb >> 8);
                row[3 + x * 3] = (byte) rgb;
            }
            Deflater d = new Deflater();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int y = 0; y < h; y++) {
                d.setInput(row);
                while (!d.needsInput()) {
                    z.write(buf, 0, d.deflate(buf));
                }
            }
            d.finish();
            while (!d.finished()) {
                z.write(buf, 0, d.deflate(buf));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            writeInt(ihdr, w);
            writeInt(ihdr, h);
            ihdr.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    // ---- the Qiniu upload host ----

    /** Form upload as Qiniu's FormUploader posts it: multipart fields token, key, crc32 and file. */
    private void formUpload(HttpExchange ex, byte[] body, String contentType) throws IOException {
        Map<String, byte[]> parts = new HashMap<>();
        parseMultipart(body, contentType, parts);
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null;
        if (!backend.checkUploadToken(token)) {
            qiniuError(ex, 401, "bad token");
            return;
        }
        byte[] file = parts.get("file");
        if (file == null) {
            qiniuError(ex, 400, "file is empty");
            return;
        }
        if (parts.containsKey("crc32")) {
            CRC32 crc = new CRC32();
            crc.update(file);
            if (!String.valueOf(crc.getValue()).equals(new String(parts.get("crc32"), StandardCharsets.UTF_8).trim())) {
                qiniuError(ex, 406, "crc32 not match");
                return;
            }
        }
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : null;
        store(ex, key, file);
    }

    /** Resumable upload (files above the SDK's put threshold): mkblk, bput, then mkfile. */
    private void resumableUpload(HttpExchange ex, String path, byte[] body, String base) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("UpToken ") || !backend.checkUploadToken(auth.substring(8).trim())) {
            qiniuError(ex, 401, "bad token");
            return;
        }
        String[] seg = path.substring(1).split("/");
        CRC32 crc = new CRC32();
        crc.update(body);
        if ("mkblk".equals(seg[0]) || "bput".equals(seg[0])) {
            String ctx;
            ByteArrayOutputStream block;
            // Qiniu's path for this step is /mkblk/<blockSize>, and it declares the size of the
            // whole block. This stub ignores that segment and starts the block with only this
            // first chunk's bytes. It never checks that later bput calls stop at the declared
            // size.
            if ("mkblk".equals(seg[0])) {
                ctx = Backend.randomHex(12);
                block = new ByteArrayOutputStream();
                blocks.put(ctx, block);
            } else {
                ctx = seg.length > 2 ? seg[1] : "";
                block = blocks.get(ctx);
                if (block == null || !String.valueOf(block.size()).equals(seg[2])) {
                    qiniuError(ex, 701, "block context or offset invalid");
                    return;
                }
            }
            block.write(body);
            Map<String, Object> r = Backend.m("ctx", ctx, "checksum", "", "crc32", crc.getValue(), "offset", block.size(),
                    "host", base.substring(0, base.length() - 1), "expired_at", Backend.now() + 86400);
            sendQiniu(ex, 200, r);
            return;
        }
        // mkfile/<fsize>[/key/<b64>][/mimeType/<b64>][/fname/<b64>][/x:name/<b64>] with body ctx,ctx,...
        long fsize = Long.parseLong(seg[1]);
        String key = null;
        // Only the key segment is read here. Qiniu stores the file under the mimeType given in
        // this path, but this stub drops it. A later download therefore gets the type that mimeOf
        // guesses from the key's extension.
        for (int i = 2; i + 1 < seg.length; i += 2) {
            if ("key".equals(seg[i])) {
                key = new String(Base64.getUrlDecoder().decode(seg[i + 1]), StandardCharsets.UTF_8);
            }
        }
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (String ctx : new String(body, StandardCharsets.UTF_8).split(",")) {
            ByteArrayOutputStream block = blocks.remove(ctx.trim());
            if (block == null) {
                qiniuError(ex, 701, "block context invalid");
                return;
            }
            all.write(block.toByteArray());
        }
        if (all.size() != fsize) {
            qiniuError(ex, 400, "file size not match");
            return;
        }
        store(ex, key, all.toByteArray());
    }

    private void store(HttpExchange ex, String key, byte[] file) throws IOException {
        String hash;
        try {
            // Qiniu gives its etag as the hash. For a file that fits in one 4 MB block, that etag
            // is a 0x16 byte followed by the SHA-1 digest, in URL-safe Base64. This stub sends
            // only the bare SHA-1 digest without that leading byte, so a hash computed the Qiniu
            // way will not equal the one returned here.
            hash = Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-1").digest(file));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (key == null || key.isEmpty()) {
            key = hash;
        }
        if (files.putIfAbsent(key, file) != null) {
            qiniuError(ex, 614, "file exists");
            return;
        }
        sendQiniu(ex, 200, Backend.m("key", key, "hash", hash, "fsize", file.length));
    }

    private static void qiniuError(HttpExchange ex, int status, String error) throws IOException {
        sendQiniu(ex, status, Backend.m("error", error));
    }

    private static void sendQiniu(HttpExchange ex, int status, Object o) throws IOException {
        ex.getResponseHeaders().set("X-Reqid", Backend.randomHex(8));
        send(ex, status, "application/json", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void parseMultipart(byte[] body, String contentType, Map<String, byte[]> parts) {
        String boundary = null;
        for (String s : contentType.split(";")) {
            s = s.trim();
            if (s.startsWith("boundary=")) {
                boundary = s.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int headerEnd = indexOf(body, blank, start);
            if (headerEnd < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int end = indexOf(body, next, dataStart);
            if (end < 0) {
                break;
            }
            String name = headerValue(headers, "name");
            if (name != null) {
                byte[] data = new byte[end - dataStart];
                System.arraycopy(body, dataStart, data, 0, data.length);
                parts.put(name, data);
            }
            pos = end + 2;
        }
    }

    private static String headerValue(String headers, String attr) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) {
                continue;
            }
            for (String piece : line.split(";")) {
                piece = piece.trim();
                if (piece.startsWith(attr + "=")) {
                    return piece.substring(attr.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
