// Stand-in for the app's backend server, which can't be had: the drive area's endpoints.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Keys of the rows kept here (replies use the app.model.Drive keys):
 * - drives: title, description, date ("yyyy-MM-dd", sent as "yyyy/MM/dd"), start_time and end_time
 *   ("HH:mm:ss", sent as from_time and to_time "HH:mm"), latitude, longitude, address, source
 *   (tbl_community), source_id (the community), created_by, id, created_at. Only the community's
 *   admin starts a drive; only its owner changes, deletes it or scans volunteers.
 * - drive_members: drive_id, user_id (who joined).
 * A volunteer's QR code holds their username; scanning it on a drive they joined names the
 * community and the volunteer, for whom the owner then plants.
 */
final class DriveEndpoints {

    static void register(Backend b) {
        b.post("/api/community/insert_plantation_drive", r -> {
            JsonObject user = CommunityEndpoints.user(r);
            if (!CommunityEndpoints.TABLE.equals(r.need("source"))) throw new ApiError(400, "Unknown source");
            JsonObject community = Backend.state().find("communities", "id", r.need("source_id"));
            if (community == null) throw new ApiError(404, "Community not found");
            if (!CommunityEndpoints.isAdmin(community, user)) throw new ApiError(403, "Only the community admin can start a drive");
            JsonObject row = fill(new JsonObject(), r);
            row.addProperty("source", CommunityEndpoints.TABLE);
            row.addProperty("source_id", State.text(community, "id"));
            row.addProperty("created_by", State.text(user, "id"));
            Backend.state().insert("drives", row);
            r.message = "Drive created";
            return reply(row, user);
        });
        b.post("/api/community/update_plantation_drive", r -> {
            JsonObject user = CommunityEndpoints.user(r), row = owned(r, user);
            fill(row, r);
            r.message = "Drive updated";
            return reply(row, user);
        });
        b.post("/api/community/delete_plantation_drive", r -> {
            JsonObject user = CommunityEndpoints.user(r), row = owned(r, user);
            Backend.state().table("drives").remove(row);
            Backend.state().table("drive_members").removeIf(m -> State.text(row, "id").equals(State.text(m, "drive_id")));
            r.message = "Drive deleted";
            return new JsonObject();
        });
        b.post("/api/community/fetch_plantation_drive", r -> {
            JsonObject user = CommunityEndpoints.user(r);
            if (!"community".equals(r.need("flag"))) throw new ApiError(400, "Unknown flag " + r.str("flag"));
            String community = r.need("community_id");
            JsonArray list = new JsonArray();
            for (JsonObject d : Backend.state().table("drives")) {
                if (community.equals(State.text(d, "source_id"))) list.add(reply(d, user));
            }
            return list;
        });
        b.post("/api/community/fetch_plantation_drive_detail", r -> {
            JsonObject user = CommunityEndpoints.user(r);
            JsonObject data = new JsonObject();
            data.add("drive", reply(drive(r), user));
            return data;
        });
        b.post("/api/community/join_drive", r -> {
            JsonObject user = CommunityEndpoints.user(r), row = drive(r);
            if (joined(row, State.text(user, "id"))) throw new ApiError(409, "You have already joined this drive");
            JsonObject m = new JsonObject();
            m.addProperty("drive_id", State.text(row, "id"));
            m.addProperty("user_id", State.text(user, "id"));
            Backend.state().insert("drive_members", m);
            r.message = "You have joined " + State.text(row, "title") + ". See you on " + State.text(row, "date") + "!";
            return reply(row, user);
        });
        b.post("/api/volunteer/fetch_volunteer_qr_detail", r -> {
            JsonObject user = CommunityEndpoints.user(r), row = owned(r, user);
            JsonObject volunteer = Backend.state().find("users", "username", r.need("qr_value"));
            if (volunteer == null) throw new ApiError(404, "No volunteer found for this code");
            if (!joined(row, State.text(volunteer, "id"))) {
                throw new ApiError(400, State.text(volunteer, "full_name") + " has not joined this drive");
            }
            r.message = "Plant a tree for " + State.text(volunteer, "full_name");
            JsonObject data = new JsonObject();
            data.add("source", row.get("source"));
            data.add("source_id", row.get("source_id"));
            data.add("to_user_id", volunteer.get("id"));
            return data;
        });
    }

    private static JsonObject drive(Backend.Request r) {
        JsonObject row = Backend.state().find("drives", "id", r.need("auto_id"));
        if (row == null) throw new ApiError(404, "Drive not found");
        return row;
    }

    private static JsonObject owned(Backend.Request r, JsonObject user) {
        JsonObject row = drive(r);
        if (!State.text(user, "id").equals(State.text(row, "created_by"))) throw new ApiError(403, "Only the drive's owner can do that");
        return row;
    }

    private static boolean joined(JsonObject drive, String userId) {
        for (JsonObject m : Backend.state().table("drive_members")) {
            if (State.text(drive, "id").equals(State.text(m, "drive_id")) && userId.equals(State.text(m, "user_id"))) return true;
        }
        return false;
    }

    private static JsonObject fill(JsonObject row, Backend.Request r) {
        row.addProperty("title", r.need("title"));
        row.addProperty("description", r.str("description"));
        String date = r.need("date"), from = r.need("from_time"), to = r.need("to_time");
        if (!date.matches("\\d{4}/\\d{2}/\\d{2}") || !from.matches("\\d{2}:\\d{2}") || !to.matches("\\d{2}:\\d{2}")) {
            throw new ApiError(400, "Invalid date or time");
        }
        row.addProperty("date", date.replace('/', '-'));
        row.addProperty("start_time", from + ":00");
        row.addProperty("end_time", to + ":00");
        row.addProperty("latitude", Double.parseDouble(r.need("latitude")));
        row.addProperty("longitude", Double.parseDouble(r.need("longitude")));
        row.addProperty("address", r.need("address"));
        return row;
    }

    private static JsonObject reply(JsonObject row, JsonObject user) {
        JsonObject out = row.deepCopy();
        JsonObject owner = Backend.state().find("users", "id", State.text(row, "created_by"));
        int volunteers = Backend.state().where("drive_members", "drive_id", State.text(row, "id")).size();
        out.addProperty("location", State.text(row, "address"));
        out.addProperty("owner_name", owner == null ? null : State.text(owner, "full_name"));
        out.addProperty("share_url", State.text(row, "id"));
        out.addProperty("info", volunteers + " volunteers joined");
        out.addProperty("is_member", joined(row, State.text(user, "id")));
        out.addProperty("is_owner", State.text(user, "id").equals(State.text(row, "created_by")));
        return out;
    }
}
