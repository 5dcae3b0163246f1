// Stand-in for the app's backend server, which can't be had: calls that no screen makes yet.
package backend;

import com.google.gson.JsonObject;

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
    }

    /** The request as kept: without its session_id. */
    private static JsonObject kept(Backend.Request r) {
        JsonObject row = r.body.deepCopy();
        row.remove("session_id");
        return row;
    }
}
