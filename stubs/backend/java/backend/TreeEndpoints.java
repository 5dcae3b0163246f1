// Stand-in for the app's backend server, which can't be had: the tree area's endpoints.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Keys of the rows kept here (replies use the app.model keys):
 * - tree_species (seed): the app.model.Plan keys (id, name, banner_path, description, life_in_yr,
 *   benefits, about, yearly_co2_offset) plus garlara, the points a planted tree of it earns.
 * - trees: one planted tree, with the app.model.TreePlantation keys (id, internal_id, user_id,
 *   tree_type_id, tree_type_name, latitude, longitude, project_name, location_name, sponsor_name,
 *   created_on, created_by, created_by_name, yearly_co2_offset) plus type and type_id (where it was
 *   planted from: tbl_user or tbl_community, and that id), selfie_photo_id, life_in_yr, garlara.
 */
final class TreeEndpoints {
    static void register(Backend b) {
        b.post("/api/user/fetch_allocated_trees", r -> {
            JsonObject user = r.user();
            String flag = r.need("flag");
            if ("user_tree".equals(flag)) {
                return r.page(trees(t -> State.text(user, "id").equals(State.text(t, "user_id"))));
            }
            if (!"tree_for_map".equals(flag)) throw new ApiError(400, "Unknown flag " + flag);
            String id = r.need("record_id"), type = r.need("record_type");
            if ("User".equalsIgnoreCase(type)) return trees(t -> id.equals(State.text(t, "user_id")));
            if ("Community".equalsIgnoreCase(type)) {
                return trees(t -> "tbl_community".equals(State.text(t, "type")) && id.equals(State.text(t, "type_id")));
            }
            throw new ApiError(400, "Unknown record_type " + type);
        });
        b.post("/api/tw/fetch_master_tree", r -> {
            r.user();
            JsonArray list = new JsonArray();
            for (JsonObject s : Backend.state().table("tree_species")) {
                JsonObject species = s.deepCopy();
                species.addProperty("banner_path", r.cdn(State.text(s, "banner_path")));
                list.add(species);
            }
            return r.page(list);
        });
        b.post("/api/user/submit_self_planted_tree", TreeEndpoints::submit);
        b.post("/api/user/fetch_my_forest_count", r -> forest(r.user()));
        b.post("/api/ngo/fetch_planted_tree_detail", r -> {
            r.user();
            JsonObject tree = Backend.state().find("trees", "id", r.need("auto_id"));
            if (tree == null) throw new ApiError(404, "Tree not found");
            return tree.deepCopy();
        });
    }

    /**
     * Request: created_by, session_id, user_id (whose forest gets the tree), tree_type_id, type,
     * type_id, latitude, longitude, selfie_photo_id (an uploaded file).
     */
    private static JsonObject submit(Backend.Request r) {
        JsonObject creator = r.user();
        State state = Backend.state();
        JsonObject owner = state.find("users", "id", r.need("user_id"));
        if (owner == null) throw new ApiError(404, "User not found");
        JsonObject species = state.find("tree_species", "id", r.need("tree_type_id"));
        if (species == null) throw new ApiError(404, "Tree species not found");
        if (state.upload(r.need("selfie_photo_id")) == null) throw new ApiError(400, "Selfie photo not uploaded");
        double lat = Double.parseDouble(r.need("latitude")), lng = Double.parseDouble(r.need("longitude"));
        if (lat == 0 || lng == 0 || Math.abs(lat) > 90 || Math.abs(lng) > 180) throw new ApiError(400, "Invalid location");
        JsonObject tree = new JsonObject();
        tree.addProperty("user_id", State.text(owner, "id"));
        tree.addProperty("tree_type_id", State.text(species, "id"));
        tree.addProperty("tree_type_name", State.text(species, "name"));
        tree.addProperty("yearly_co2_offset", State.text(species, "yearly_co2_offset"));
        tree.addProperty("life_in_yr", State.text(species, "life_in_yr"));
        tree.addProperty("garlara", species.get("garlara").getAsInt());
        tree.addProperty("type", r.str("type") == null ? "tbl_user" : r.str("type"));
        tree.addProperty("type_id", r.str("type_id"));
        tree.addProperty("latitude", lat);
        tree.addProperty("longitude", lng);
        tree.addProperty("location_name", String.format("%.4f, %.4f", lat, lng));
        tree.addProperty("project_name", "Self plantation");
        tree.addProperty("sponsor_name", State.text(creator, "full_name"));
        tree.addProperty("selfie_photo_id", r.str("selfie_photo_id"));
        tree.addProperty("created_by", State.text(creator, "id"));
        tree.addProperty("created_by_name", State.text(creator, "full_name"));
        tree.addProperty("created_on", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        state.insert("trees", tree);
        tree.addProperty("internal_id", "GT" + String.format("%06d", Long.parseLong(State.text(tree, "id"))));
        r.message = "Your tree has been recorded. Thank you for planting!";
        return tree.deepCopy();
    }

    /** The user's forest, computed from the trees planted into it. */
    private static JsonObject forest(JsonObject user) {
        String id = State.text(user, "id");
        int count = 0, garlara = 0;
        double yearly = 0, lifetime = 0;
        Set<String> warriors = new HashSet<>();
        for (JsonObject t : Backend.state().table("trees")) {
            if (!id.equals(State.text(t, "user_id"))) continue;
            count++;
            garlara += t.get("garlara").getAsInt();
            double co2 = Double.parseDouble(State.text(t, "yearly_co2_offset"));
            yearly += co2;
            lifetime += co2 * Double.parseDouble(State.text(t, "life_in_yr"));
            if (!id.equals(State.text(t, "created_by"))) warriors.add(State.text(t, "created_by"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("bio", State.text(user, "forest_bio"));
        data.addProperty("trees_planted", String.valueOf(count));
        data.addProperty("garlara", String.valueOf(garlara));
        data.addProperty("eco_warriors", String.valueOf(warriors.size()));
        data.addProperty("co2", String.format("%.0f", yearly));
        data.addProperty("lifespan", String.format("%.0f", lifetime));
        data.addProperty("co2_unit", "kg");
        return data;
    }

    /** The planted trees that match, newest first. */
    private static JsonArray trees(Predicate<JsonObject> match) {
        JsonArray list = new JsonArray();
        List<JsonObject> all = Backend.state().table("trees");
        for (int i = all.size() - 1; i >= 0; i--) if (match.test(all.get(i))) list.add(all.get(i).deepCopy());
        return list;
    }
}
