// Stand-in for the app's backend server, which can't be had: a small HTTP server on this machine
// that answers the app's API paths from an in-memory State (see State and the *Endpoints classes).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Replies are always HTTP 200 with the envelope {"status":{"code","message"},"data"}; a failure is
 * a status code other than 200, which is how the app tells it apart.
 */
public final class Backend {

    /** Computes the reply's data from the request; throws ApiError for a failure. */
    public interface Handler {
        JsonElement handle(Request r);
    }

    /** A file part of a multipart upload. */
    public static final class Upload {
        public final String field, name;
        public final byte[] bytes;

        Upload(String field, String name, byte[] bytes) {
            this.field = field;
            this.name = name;
            this.bytes = bytes;
        }
    }

    public static final class Request {
        public final String path;
        /** The JSON body, or for multipart the parsed "data" part. */
        public final JsonObject body;
        public final List<Upload> files;
        private final String host;
        /** The status message of a successful reply; a handler may change it. */
        public String message = "Success";

        Request(String path, JsonObject body, List<Upload> files, String host) {
            this.path = path;
            this.body = body;
            this.files = files;
            this.host = host;
        }

        /** The value of a key as trimmed text, or null when absent, null or blank. */
        public String str(String key) {
            return State.text(body, key);
        }

        /** The value of a key, failing with "<key>_required" when absent or blank. */
        public String need(String key) {
            String v = str(key);
            if (v == null) throw new ApiError(400, key + "_required");
            return v;
        }

        /** The user named by created_by or user_id, checked against session_id (see State.user). */
        public JsonObject user() {
            return state().user(body, true);
        }

        /** The page named by page_number (from 0) of the list, 20 items a page. */
        public JsonArray page(JsonArray list) {
            int page = str("page_number") == null ? 0 : Integer.parseInt(str("page_number"));
            JsonArray out = new JsonArray();
            for (int i = page * 20; i < Math.min(list.size(), (page + 1) * 20); i++) out.add(list.get(i));
            return out;
        }

        /** An absolute address for a path under the CDN base, on the host the app called. */
        public String cdn(String relative) {
            return relative == null || relative.startsWith("http") ? relative : "http://" + host + "/cdn/" + relative;
        }
    }

    private static Backend instance;
    private static final Gson GSON = new Gson();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final State state = new State();
    private HttpServer server;

    /** The port that api_base_url and cdn_base_url in src/main/res/values/config.xml name. */
    private static final int PORT = 8089;

    /** Starts the server once per JVM on PORT; fails when another program holds that port. */
    public static synchronized Backend start() {
        if (instance != null) return instance;
        Backend b = new Backend();
        AuthEndpoints.register(b);
        HomeEndpoints.register(b);
        StoreEndpoints.register(b);
        TransactionEndpoints.register(b);
        CommunityEndpoints.register(b);
        DriveEndpoints.register(b);
        TreeEndpoints.register(b);
        ProfileEndpoints.register(b);
        MiscEndpoints.register(b);
        try {
            b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (BindException e) {
            throw new IllegalStateException("backend: port " + PORT + " is taken (another run holds it?), and the app's"
                    + " src/main/res/values/config.xml points there: stop that run first", e);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        b.server.createContext("/", b::serve);
        b.server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        // The server's dispatcher thread inherits daemon status from the thread that starts it.
        Thread starter = new Thread(b.server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        System.err.println("backend: listening on " + b.baseUrl());
        return instance = b;
    }

    public static State state() {
        return start().state;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void post(String path, Handler h) {
        routes.put(path, h);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        boolean cdn = path.startsWith("/cdn/");
        if (cdn) path = path.substring(4);
        String host = ex.getRequestHeaders().getFirst("Host");
        try {
            if ("GET".equals(ex.getRequestMethod())) {
                if (cdn || path.startsWith("/files/")) {
                    serveFile(ex, path);
                } else {
                    System.err.println("backend: GET " + path + " -> 404");
                    ex.sendResponseHeaders(404, -1);
                }
                return;
            }
            byte[] raw = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            List<Upload> files = new ArrayList<>();
            String json = new String(raw, StandardCharsets.UTF_8);
            if (type != null && type.startsWith("multipart/")) json = parseMultipart(raw, type, files);
            JsonObject reply = new JsonObject(), status = new JsonObject();
            reply.add("status", status);
            Handler h = routes.get(path);
            try {
                if (h == null) throw new ApiError(404, "Not found: " + path);
                JsonElement body = new JsonObject();
                try {
                    if (json != null && !json.trim().isEmpty()) body = JsonParser.parseString(json);
                } catch (JsonParseException e) {
                    body = null;
                }
                if (body == null || !body.isJsonObject()) throw new ApiError(400, "Bad request");
                Request r = new Request(path, body.getAsJsonObject(), files, host == null ? "127.0.0.1" : host);
                JsonElement data;
                synchronized (state) {
                    data = h.handle(r);
                }
                if (data instanceof JsonArray && ((JsonArray) data).size() == 0 && "Success".equals(r.message)) r.message = "No record found";
                status.addProperty("code", 200);
                status.addProperty("message", r.message);
                reply.add("data", data);
            } catch (ApiError e) {
                status.addProperty("code", e.code);
                status.addProperty("message", e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                status.addProperty("code", 500);
                status.addProperty("message", String.valueOf(e.getMessage()));
            }
            System.err.println("backend: POST " + path + " -> " + status.get("code") + " " + status.get("message"));
            send(ex, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Serves an uploaded file under /files/<id>/<name>, else a solid-colour placeholder PNG. */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        String[] parts = path.split("/");
        byte[] bytes = parts.length >= 3 && "files".equals(parts[1]) ? state.upload(parts[2]) : null;
        String type = bytes == null ? "image/png" : URLConnection.guessContentTypeFromName(path);
        if (bytes == null) {
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
            for (int y = 0; y < 48; y++) for (int x = 0; x < 48; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            bytes = out.toByteArray();
        }
        System.err.println("backend: GET " + path + " -> 200");
        send(ex, type == null ? "application/octet-stream" : type, bytes);
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Collects the file parts into files and returns the text of the "data" part. */
    private static String parseMultipart(byte[] raw, String type, List<Upload> files) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!m.find()) return null;
        byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        String data = null;
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0 && pos + delim.length + 2 <= raw.length && raw[pos + delim.length] != '-') {
            int start = pos + delim.length + 2;
            int next = indexOf(raw, delim, start);
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0) break;
            String head = new String(raw, start, headEnd - start, StandardCharsets.ISO_8859_1);
            byte[] content = Arrays.copyOfRange(raw, headEnd + 4, next - 2);
            String name = attr(head, "name"), fileName = attr(head, "filename");
            if (fileName != null) files.add(new Upload(name, fileName, content));
            else if ("data".equals(name)) data = new String(content, StandardCharsets.UTF_8);
            pos = next;
        }
        return data;
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
