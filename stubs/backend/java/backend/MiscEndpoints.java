// Stand-in for the app's backend server, which can't be had: calls that no screen makes yet.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.Arrays;
import java.util.List;

/**
 * - /api/info/device_info: the DeviceReport keys (created_by, session_id, app_name, platform,
 *   device_data {...}); kept in "device_infos". Reply: the kept row (id, created_at added) and
 *   "device_count", the number of reports kept for that user.
 * - /api/tw/manage_user_setting: created_by, session_id, flag (notification_status,
 *   whatsapp_status or email_status), value (0 or 1). Reply: the user's profile after the change.
 * - /api/tw/write_exception: any keys (created_by/session_id checked when given); kept in
 *   "exceptions". Reply: the kept row (id, created_at added).
 * - /api/file/upload_file (multipart): part "data" = the FileMetadata keys (created_by, session_id,
 *   type_id, type, file_name, ...), file parts File0, File1, ... Each file's bytes are kept and
 *   served at /cdn/files/<id>/<name>; its row goes to "files" (the data keys plus id, file_name,
 *   file_path, created_at). Reply: the rows as app.model.FileAttachment reads them (id, file_name,
 *   file_path, type). Fails with 400 "File_required" when no file part came.
 * - /api/tw/submit_qr_scan_result: created_by, session_id, qr_value (the scanned text); kept in
 *   "qr_scans". Reply: the kept row (id, created_at added) and "scan_count", how often that user
 *   has sent that value.
 */
final class MiscEndpoints {
    private static final List<String> SETTINGS = Arrays.asList("notification_status", "whatsapp_status", "email_status");

    static void register(Backend b) {
        b.post("/api/info/device_info", r -> {
            JsonObject user = Backend.state().user(r.body, false);
            JsonObject row = Backend.state().insert("device_infos", kept(r)).deepCopy();
            String id = user == null ? null : State.text(user, "id");
            row.addProperty("device_count", Backend.state().table("device_infos").stream()
                    .filter(d -> id != null && id.equals(State.text(d, "created_by"))).count());
            return row;
        });
        b.post("/api/tw/manage_user_setting", r -> {
            JsonObject user = r.user();
            String flag = r.need("flag"), value = r.need("value");
            if (!SETTINGS.contains(flag) || !value.matches("[01]")) throw new ApiError(400, "Invalid_setting");
            user.addProperty(flag, Integer.parseInt(value));
            r.message = "Setting updated";
            return user.deepCopy();
        });
        b.post("/api/tw/write_exception", r -> {
            Backend.state().user(r.body, false);
            return Backend.state().insert("exceptions", kept(r)).deepCopy();
        });
        b.post("/api/file/upload_file", r -> {
            JsonObject user = r.user();
            if (r.files.isEmpty()) throw new ApiError(400, "File_required");
            JsonArray list = new JsonArray();
            for (Backend.Upload f : r.files) {
                JsonObject row = kept(r);
                String id = Backend.state().addUpload(f.bytes);
                row.addProperty("id", id);
                row.addProperty("created_by", State.text(user, "id"));
                row.addProperty("file_name", f.name);
                row.addProperty("file_path", r.cdn("files/" + id + "/" + f.name));
                row.addProperty("created_at", Instant.now().toString());
                Backend.state().table("files").add(row);
                JsonObject file = new JsonObject();
                for (String k : new String[] {"id", "file_name", "file_path", "type"}) file.add(k, row.get(k));
                list.add(file);
            }
            r.message = "File uploaded";
            return list;
        });
        b.post("/api/tw/submit_qr_scan_result", r -> {
            String id = State.text(r.user(), "id"), value = r.need("qr_value");
            JsonObject row = Backend.state().insert("qr_scans", kept(r)).deepCopy();
            row.addProperty("scan_count", Backend.state().table("qr_scans").stream()
                    .filter(q -> id.equals(State.text(q, "created_by")) && value.equals(State.text(q, "qr_value"))).count());
            return row;
        });
    }

    /** The request as kept: without its session_id. */
    private static JsonObject kept(Backend.Request r) {
        JsonObject row = r.body.deepCopy();
        row.remove("session_id");
        return row;
    }
}
