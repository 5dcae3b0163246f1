// Stand-in for the app's backend server, which can't be had: the profile area's endpoints.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * - /api/tw/get_user_profile: created_by, session_id. Reply: the user's profile (the
 *   app.model.UserProfile keys, forest_bio too), without session_id and token.
 * - /api/user/update_user_profile: created_by, session_id, flag and its value: user_first_name
 *   (first_name, kept as full_name), profile_picture (file_id, an upload of this user: its
 *   file_path becomes the user's), forest_bio (forest_bio, kept on the user). Reply: the profile.
 * - /api/feedback/manage_feedback: created_by, session_id, flag "add", platform, application_name,
 *   feedback; kept in "feedbacks". Reply: the kept row.
 * - /api/greeting/fetch_greeting_template: user_id, token, greeting_id, offset. Reply: that
 *   greeting's templates (seed "greeting_templates": id, greeting_id, image_url, message, reward)
 *   from offset on, as app.model.ImageItem reads them (image_id, greeting_id, image_url).
 * - /api/Certificate/generateGreetingCard (on the CDN base): user_id, token, greeting_id, image_id
 *   ("0": the greeting's first template), message_id, to_user_name. No card is drawn: the reply is
 *   the chosen template's image_url, message and reward; kept in "greeting_cards".
 */
final class ProfileEndpoints {

    static void register(Backend b) {
        b.post("/api/tw/get_user_profile", r -> profile(r.user()));
        b.post("/api/user/update_user_profile", r -> {
            JsonObject user = r.user();
            String flag = r.need("flag");
            if (flag.equals("user_first_name")) {
                user.addProperty("full_name", r.need("first_name"));
            } else if (flag.equals("profile_picture")) {
                JsonObject file = Backend.state().find("files", "id", r.need("file_id"));
                if (file == null || !State.text(user, "id").equals(State.text(file, "created_by"))) {
                    throw new ApiError(404, "File_not_found");
                }
                user.add("file_path", file.get("file_path"));
            } else if (flag.equals("forest_bio")) {
                user.addProperty("forest_bio", r.need("forest_bio"));
            } else {
                throw new ApiError(400, "Invalid_flag");
            }
            r.message = "Profile updated";
            return profile(user);
        });
        b.post("/api/feedback/manage_feedback", r -> {
            JsonObject user = r.user();
            if (!"add".equals(r.str("flag"))) throw new ApiError(400, "Invalid_flag");
            JsonObject row = new JsonObject();
            row.addProperty("created_by", State.text(user, "id"));
            for (String k : new String[] {"platform", "application_name"}) row.addProperty(k, r.str(k));
            row.addProperty("feedback", r.need("feedback"));
            r.message = "Thank you for your feedback";
            return Backend.state().insert("feedbacks", row).deepCopy();
        });
        b.post("/api/greeting/fetch_greeting_template", r -> {
            tokenUser(r);
            String greetingId = r.need("greeting_id");
            int offset = r.str("offset") == null ? 0 : Integer.parseInt(r.str("offset"));
            JsonArray list = new JsonArray();
            for (JsonObject t : Backend.state().table("greeting_templates")) {
                if (greetingId.equals(State.text(t, "greeting_id")) && offset-- <= 0) {
                    JsonObject item = new JsonObject();
                    item.add("image_id", t.get("id"));
                    item.add("greeting_id", t.get("greeting_id"));
                    item.addProperty("image_url", r.cdn(State.text(t, "image_url")));
                    list.add(item);
                }
            }
            return list;
        });
        b.post("/api/Certificate/generateGreetingCard", r -> {
            JsonObject user = tokenUser(r);
            String greetingId = r.need("greeting_id"), imageId = r.str("image_id");
            JsonObject template = null;
            for (JsonObject t : Backend.state().table("greeting_templates")) {
                if (greetingId.equals(State.text(t, "greeting_id"))
                        && (imageId == null || imageId.equals("0") || imageId.equals(State.text(t, "id")))) {
                    template = t;
                    break;
                }
            }
            if (template == null) throw new ApiError(404, "Template_not_found");
            JsonObject card = new JsonObject();
            card.addProperty("image_url", r.cdn(State.text(template, "image_url")));
            card.add("message", template.get("message"));
            card.add("reward", template.get("reward"));
            JsonObject row = card.deepCopy();
            row.addProperty("user_id", State.text(user, "id"));
            row.addProperty("to_user_name", r.str("to_user_name"));
            Backend.state().insert("greeting_cards", row);
            r.message = "Greeting generated";
            return card;
        });
    }

    /** The user named by user_id, whose token must be the one given. */
    private static JsonObject tokenUser(Backend.Request r) {
        JsonObject user = r.user();
        if (!r.need("token").equals(State.text(user, "token"))) throw new ApiError(401, "logout");
        return user;
    }

    private static JsonObject profile(JsonObject user) {
        JsonObject p = user.deepCopy();
        p.remove("session_id");
        p.remove("token");
        return p;
    }
}
