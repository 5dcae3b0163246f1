// Stand-in for the app's backend server, which can't be had: the file upload endpoint.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;

/**
 * /api/file/upload_file (multipart): part "data" = the FileMetadata keys (created_by, session_id,
 * type_id, type, file_name, ...), file parts File0, File1, ... Each file's bytes are kept and
 * served at /cdn/files/<id>/<name>; its row goes to "files" (the data keys plus id, file_name,
 * file_path, created_at). Reply: the rows as app.model.FileAttachment reads them (id, file_name,
 * file_path, type). Fails with 400 "File_required" when no file part came.
 */
final class MiscEndpoints {

    static void register(Backend b) {
        b.post("/api/file/upload_file", r -> {
            JsonObject user = r.user();
            if (r.files.isEmpty()) throw new ApiError(400, "File_required");
            JsonArray list = new JsonArray();
            for (Backend.Upload f : r.files) {
                JsonObject row = r.body.deepCopy();
                row.remove("session_id");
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
    }
}
