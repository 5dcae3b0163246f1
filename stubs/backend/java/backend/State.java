// Stand-in for the app's backend server, which can't be had: its in-memory state, seeded from
// stubs/backend/seed/*.json (or the directory named by the backend.seed system property).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables of JSON rows by name (users, otps, countries, ... and whatever the endpoint classes keep),
 * plus sessions and uploaded files. The server runs one handler at a time while holding this
 * object's lock, so handlers may use the tables freely.
 */
public final class State {
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, Long> lastIds = new HashMap<>();
    /** session_id -> user id. */
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    State() {
        File dir = new File(System.getProperty("backend.seed", "stubs/backend/seed"));
        File[] files = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) {
            System.err.println("backend: no seed data in " + dir.getAbsolutePath());
            return;
        }
        Arrays.sort(files);
        for (File f : files) {
            try {
                JsonObject seed = JsonParser.parseString(Files.readString(f.toPath())).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                    for (JsonElement row : e.getValue().getAsJsonArray()) table(e.getKey()).add(row.getAsJsonObject());
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The next id of a table, above every numeric id already in it, as text. */
    public synchronized String nextId(String table) {
        long last = lastIds.computeIfAbsent(table, t -> table(t).stream()
                .mapToLong(r -> { String id = text(r, "id"); return id != null && id.matches("\\d{1,18}") ? Long.parseLong(id) : 0; })
                .max().orElse(0));
        lastIds.put(table, last + 1);
        return String.valueOf(last + 1);
    }

    /** The first row of the table whose key holds the value (compared as text, ignoring case), or null. */
    public synchronized JsonObject find(String table, String key, String value) {
        List<JsonObject> rows = where(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The rows of the table whose key holds the value (compared as find does). */
    public synchronized List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table)) if (value != null && value.equalsIgnoreCase(text(row, key))) rows.add(row);
        return rows;
    }

    /** Gives the row a new id and a created_at time, adds it to the table and returns it. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        row.addProperty("id", nextId(table));
        row.addProperty("created_at", Instant.now().toString());
        table(table).add(row);
        return row;
    }

    /** Starts a session for the user: a fresh session_id and token, kept on the row. Returns a copy. */
    public synchronized JsonObject login(JsonObject user) {
        String sessionId = randomHex(16);
        user.addProperty("session_id", sessionId);
        user.addProperty("token", randomHex(24));
        sessions.put(sessionId, text(user, "id"));
        return user.deepCopy();
    }

    public synchronized boolean logout(String sessionId) {
        return sessions.remove(sessionId) != null;
    }

    /**
     * The user named by created_by (or user_id) in a request. Fails with 401 "logout" (the message
     * on which the app ends its session) when the user is unknown, when a given session_id is not
     * that user's, or when no user is named and one is required; else null when none is named.
     */
    public synchronized JsonObject user(JsonObject request, boolean required) {
        String id = text(request, "created_by");
        if (id == null) id = text(request, "user_id");
        if (id == null && !required) return null;
        JsonObject user = find("users", "id", id);
        String sessionId = text(request, "session_id");
        if (user == null || (sessionId != null && !id.equals(sessions.get(sessionId)))) {
            throw new ApiError(401, "logout");
        }
        return user;
    }

    /** Keeps an uploaded file; it is served at /files/<id>/<name>. Returns the id. */
    public synchronized String addUpload(byte[] bytes) {
        String id = nextId("uploads");
        uploads.put(id, bytes);
        return id;
    }

    public synchronized byte[] upload(String id) {
        return uploads.get(id);
    }

    public String randomDigits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) s.append(random.nextInt(10));
        return s.toString();
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    /** A value as text, or null when absent, null or blank. */
    public static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        String v = e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        return v == null || v.trim().isEmpty() ? null : v.trim();
    }
}
