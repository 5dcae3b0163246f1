// Stand-in for the app's backend server, which can't be had: the home area's endpoints.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Keys of the rows kept here (replies use the same keys, those of app.model):
 * - banners (seed): ActionItem keys (id, name, file_path, action, action_url, action_required,
 *   store_id) plus place: second_banner, banner or promotion on the home page, else the
 *   screen_name of fetch_banner (Store_Tracking).
 * - stories (seed): StoryItem keys; seen_status is computed per user from story_clicks.
 * - story_clicks: user_id, story_item_id. devices: user_id, device_data, app_name, platform.
 * - rewards: user_id, title, created_on, count, points (written by whatever issues a reward).
 * The home page's store strip and communities come from the stores and communities tables.
 */
final class HomeEndpoints {

    /** Garlara a tree takes; the home page shows how many are left until the next one. */
    static final int GARLARA_PER_TREE = 1000;

    static void register(Backend b) {
        b.post("/api/tw/fetch_mobile_home", HomeEndpoints::home);
        b.post("/api/tw/fetch_banner", r -> {
            String screen = r.need("screen_name");
            if (Backend.state().find("users", "username", r.need("created_by")) == null) throw new ApiError(401, "logout");
            return place(r, screen);
        });
        b.post("/api/tw/fetch_story", r -> {
            String userId = State.text(r.user(), "id");
            JsonArray list = new JsonArray();
            for (JsonObject s : Backend.state().table("stories")) {
                JsonObject story = s.deepCopy();
                story.addProperty("file_path", r.cdn(State.text(s, "file_path")));
                story.addProperty("category_file_path", r.cdn(State.text(s, "category_file_path")));
                story.addProperty("seen_status", seen(userId, State.text(s, "story_item_id")));
                list.add(story);
            }
            return list;
        });
        b.post("/api/tw/submit_story_click", r -> {
            String userId = State.text(r.user(), "id"), storyId = r.need("auto_id");
            if (Backend.state().find("stories", "story_item_id", storyId) == null) throw new ApiError(404, "Story_not_found");
            JsonObject click = new JsonObject();
            click.addProperty("user_id", userId);
            click.addProperty("story_item_id", storyId);
            return Backend.state().insert("story_clicks", click).deepCopy();
        });
        b.post("/api/user/fetch_issued_treewars", r -> {
            String userId = State.text(r.user(), "id");
            JsonArray list = r.page(StoreEndpoints.reversed(rewards(userId)));
            if (list.size() == 0) r.message = "No Garlara issued yet";
            return list;
        });
        b.post("/api/setting/check_update", r -> {
            JsonObject user = r.user();
            JsonObject device = new JsonObject();
            device.addProperty("user_id", State.text(user, "id"));
            device.add("device_data", r.body.get("device_data"));
            device.addProperty("app_name", r.str("app_name"));
            device.addProperty("platform", r.str("platform"));
            Backend.state().insert("devices", device);
            for (JsonObject v : Backend.state().table("app_version")) {
                if (String.valueOf(r.str("platform")).equalsIgnoreCase(State.text(v, "platform"))
                        && String.valueOf(r.str("app_name")).equalsIgnoreCase(State.text(v, "app_name"))) {
                    return v.deepCopy();
                }
            }
            throw new ApiError(404, "Version_not_found");
        });
        b.post("/api/tw/fetch_deeplink_details", HomeEndpoints::deepLink);
    }

    /** Request: created_by, session_id, country_id. */
    private static JsonObject home(Backend.Request r) {
        State state = Backend.state();
        JsonObject user = r.user();
        String userId = State.text(user, "id"), country = r.str("country_id");
        JsonObject data = new JsonObject();
        data.add("second_banners", place(r, "second_banner"));
        data.add("banners", place(r, "banner"));
        data.add("promotions", place(r, "promotion"));
        JsonArray stores = new JsonArray();
        for (JsonObject s : state.table("stores")) {
            String storeCountry = State.text(s, "country_id");
            if (storeCountry != null && country != null && !storeCountry.equals(country)) continue;
            JsonObject store = s.deepCopy();
            store.addProperty("icon", r.cdn(State.text(s, "icon")));
            stores.add(store);
        }
        data.add("stores", stores);
        JsonArray communities = new JsonArray();
        // The newest few, as the community area replies them.
        List<JsonObject> rows = state.table("communities");
        for (int i = rows.size() - 1; i >= 0 && communities.size() < 6; i--) communities.add(CommunityEndpoints.reply(rows.get(i), user, r));
        data.add("communities", communities);
        // Trees I planted (for anyone), trees in my forest, and the garlara of those others gave me.
        int earned = 0, planted = 0, mine = 0, gifted = 0;
        for (JsonElement e : rewards(userId)) earned += intOf(e.getAsJsonObject(), "points");
        for (JsonObject t : state.table("trees")) {
            boolean byMe = userId.equals(State.text(t, "created_by")), forMe = userId.equals(State.text(t, "user_id"));
            if (byMe) planted++;
            if (forMe) mine++;
            if (forMe && !byMe) gifted += intOf(t, "garlara");
        }
        JsonObject stats = new JsonObject();
        stats.addProperty("total_tree_planted", planted);
        stats.addProperty("total_garlara_earned_by_me", earned);
        stats.addProperty("total_tree_planted_in_my_forest", mine);
        stats.addProperty("total_garlara_earned_via_gifting", gifted);
        stats.addProperty("garlara_for_next_tree", GARLARA_PER_TREE - earned % GARLARA_PER_TREE);
        data.add("tree_stats", stats);
        return data;
    }

    /**
     * Request: url, url_param (the path), last_path_segment. Links are the ones the app shares:
     * /greenstore/<store username or id>, /greenstore (the store tab), /drive/<id>, /<community code>.
     */
    private static JsonObject deepLink(Backend.Request r) {
        State state = Backend.state();
        String path = r.need("url_param").replaceAll("^/+|/+$", ""), last = r.str("last_path_segment");
        String[] parts = path.split("/");
        String type = null, id = null;
        if (parts[0].equalsIgnoreCase("greenstore") && parts.length == 1) {
            type = "store_menu";
        } else if (parts[0].equalsIgnoreCase("greenstore")) {
            JsonObject store = state.find("stores", "store_username", last);
            if (store == null) store = state.find("stores", "id", last);
            if (store != null) { type = "store_detail"; id = State.text(store, "id"); }
        } else if (parts[0].equalsIgnoreCase("drive") && parts.length == 2) {
            JsonObject drive = state.find("drives", "id", last);
            if (drive != null) { type = "tree_plantation_drive_detail"; id = State.text(drive, "id"); }
        } else if (parts.length == 1) {
            JsonObject community = state.find("communities", "sponsor_code", last);
            if (community == null) community = state.find("communities", "username", last);
            if (community != null) { type = "community_detail"; id = State.text(community, "id"); }
        }
        if (type == null) throw new ApiError(404, "Link_not_found");
        JsonObject data = new JsonObject();
        data.addProperty("type", type);
        data.addProperty("id", id);
        return data;
    }

    private static JsonArray place(Backend.Request r, String place) {
        JsonArray list = new JsonArray();
        for (JsonObject b : Backend.state().table("banners")) {
            if (!place.equalsIgnoreCase(State.text(b, "place"))) continue;
            JsonObject banner = b.deepCopy();
            banner.addProperty("file_path", r.cdn(State.text(b, "file_path")));
            list.add(banner);
        }
        return list;
    }

    private static boolean seen(String userId, String storyId) {
        for (JsonObject c : Backend.state().table("story_clicks")) {
            if (userId.equals(State.text(c, "user_id")) && storyId.equals(State.text(c, "story_item_id"))) return true;
        }
        return false;
    }

    private static JsonArray rewards(String userId) {
        JsonArray list = new JsonArray();
        for (JsonObject w : Backend.state().where("rewards", "user_id", userId)) list.add(w.deepCopy());
        return list;
    }

    private static int intOf(JsonObject o, String key) {
        String v = State.text(o, key);
        return v == null || !v.matches("-?\\d+") ? 0 : Integer.parseInt(v);
    }
}
