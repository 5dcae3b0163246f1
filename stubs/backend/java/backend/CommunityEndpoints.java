// Stand-in for the app's backend server, which can't be had: the community area's endpoints.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Keys of the rows kept here (replies use the app.model.Community / CommunityMember / PointHistory keys):
 * - community_categories (seed): id, name.
 * - communities: the add_community keys (name, category_id, tree_pledge_count, sponsor_code, about,
 *   latitude, longitude, address, city, state, country, profile_path_id) plus id, created_by,
 *   created_at, username (the join code shared with others), allow_feeds and allow_member (1), and
 *   allow_multiple_stp_option (1 for a sponsored community, whose members may also plant by buying).
 *   Counts, trees, garlara, CO2, pledge progress, is_member and is_admin are computed per reply.
 * - community_members: community_id, user_id, is_creator, id, created_at.
 * Trees come from the tree area's "trees" rows planted with type tbl_community and type_id = the
 * community; drives from the drive area's "drives" rows (source_id = the community).
 * A request names its user by id in created_by; the community tab sends the username there, which
 * is taken as that user.
 */
final class CommunityEndpoints {
    static final String TABLE = "tbl_community";

    static void register(Backend b) {
        b.post("/api/tw/fetch_master", r -> {
            user(r);
            if (!"community_category".equals(r.need("flag"))) throw new ApiError(400, "Unknown flag " + r.str("flag"));
            JsonArray list = new JsonArray();
            for (JsonObject c : Backend.state().table("community_categories")) list.add(c.deepCopy());
            return list;
        });
        b.post("/api/community/fetch_community", CommunityEndpoints::fetch);
        b.post("/api/community/get_community_detail", r -> {
            JsonObject user = user(r);
            JsonObject data = new JsonObject();
            data.add("community_detail", reply(community(r), user, r));
            return data;
        });
        b.post("/api/community/add_community", r -> {
            JsonObject user = user(r);
            JsonObject row = fill(new JsonObject(), r);
            row.addProperty("created_by", State.text(user, "id"));
            row.addProperty("sponsor_code", r.str("sponsor_code"));
            row.addProperty("allow_feeds", 1);
            row.addProperty("allow_member", 1);
            row.addProperty("allow_multiple_stp_option", r.str("sponsor_code") == null ? 0 : 1);
            Backend.state().insert("communities", row);
            row.addProperty("username", State.text(row, "name").toLowerCase().replaceAll("[^a-z0-9]", "") + State.text(row, "id"));
            join(row, user, true);
            r.message = "Community created";
            return reply(row, user, r);
        });
        b.post("/api/community/update_community", r -> {
            JsonObject user = user(r), row = community(r);
            if (!isAdmin(row, user)) throw new ApiError(403, "Only the community admin can change it");
            fill(row, r);
            r.message = "Community updated";
            return reply(row, user, r);
        });
        b.post("/api/community/delete_community", r -> {
            JsonObject user = user(r), row = community(r);
            if (!isAdmin(row, user)) throw new ApiError(403, "Only the community admin can delete it");
            Backend.state().table("communities").remove(row);
            Backend.state().table("community_members").removeIf(m -> id(row).equals(State.text(m, "community_id")));
            r.message = "Community deleted";
            return new JsonObject();
        });
        b.post("/api/community/add_community_member", r -> {
            JsonObject user = user(r), row = community(r);
            if (member(row, user) != null) throw new ApiError(409, "You are already a member of " + State.text(row, "name"));
            join(row, user, false);
            r.message = "You have joined " + State.text(row, "name");
            return reply(row, user, r);
        });
        b.post("/api/community/left_community", r -> {
            JsonObject user = user(r), row = community(r), m = member(row, user);
            if (m == null) throw new ApiError(400, "You are not a member of " + State.text(row, "name"));
            if (isAdmin(row, user)) throw new ApiError(400, "The community admin can't leave it");
            Backend.state().table("community_members").remove(m);
            r.message = "You have left " + State.text(row, "name");
            return new JsonObject();
        });
        b.post("/api/community/fetch_community_member", r -> {
            user(r);
            JsonObject row = community(r);
            JsonArray list = new JsonArray();
            for (JsonObject m : members(row)) {
                JsonObject u = Backend.state().find("users", "id", State.text(m, "user_id"));
                if (u == null) continue;
                JsonObject out = new JsonObject();
                out.add("id", m.get("id"));
                out.add("user_id", m.get("user_id"));
                out.add("user_full_name", u.get("full_name"));
                out.add("username", u.get("username"));
                out.add("file_path", u.get("file_path"));
                out.add("is_creator", m.get("is_creator"));
                int trees = 0, garlara = 0;
                for (JsonObject t : trees(row)) {
                    if (State.text(u, "id").equals(State.text(t, "created_by"))) {
                        trees++;
                        garlara += t.get("garlara").getAsInt();
                    }
                }
                out.addProperty("total_tree_planted", trees);
                out.addProperty("total_garlara", garlara);
                list.add(out);
            }
            return r.page(list);
        });
        b.post("/api/community/fetch_community_feed_ui", r -> {
            user(r);
            return r.page(feed(community(r), r));
        });
    }

    /** The requesting user; a username in created_by stands for that user's id. */
    static JsonObject user(Backend.Request r) {
        String by = r.str("created_by");
        if (by != null && Backend.state().find("users", "id", by) == null) {
            JsonObject named = Backend.state().find("users", "username", by);
            if (named != null) r.body.addProperty("created_by", State.text(named, "id"));
        }
        return r.user();
    }

    /** The community named by auto_id, or 404. */
    static JsonObject community(Backend.Request r) {
        JsonObject row = Backend.state().find("communities", "id", r.need("auto_id"));
        if (row == null) throw new ApiError(404, "Community not found");
        return row;
    }

    static boolean isAdmin(JsonObject community, JsonObject user) {
        return id(user).equals(State.text(community, "created_by"));
    }

    static JsonObject member(JsonObject community, JsonObject user) {
        for (JsonObject m : members(community)) if (id(user).equals(State.text(m, "user_id"))) return m;
        return null;
    }

    private static String id(JsonObject row) {
        return State.text(row, "id");
    }

    private static List<JsonObject> members(JsonObject community) {
        return Backend.state().where("community_members", "community_id", id(community));
    }

    private static List<JsonObject> trees(JsonObject community) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : Backend.state().table("trees")) {
            if (TABLE.equals(State.text(t, "type")) && id(community).equals(State.text(t, "type_id"))) list.add(t);
        }
        return list;
    }

    private static List<JsonObject> drives(JsonObject community) {
        return Backend.state().where("drives", "source_id", id(community));
    }

    private static void join(JsonObject community, JsonObject user, boolean creator) {
        JsonObject m = new JsonObject();
        m.addProperty("community_id", id(community));
        m.addProperty("user_id", id(user));
        m.addProperty("is_creator", creator);
        Backend.state().insert("community_members", m);
    }

    /** Copies the add/update_community keys of the request into the row, checking name and category. */
    private static JsonObject fill(JsonObject row, Backend.Request r) {
        row.addProperty("name", r.need("name"));
        if (Backend.state().find("community_categories", "id", r.need("category_id")) == null) {
            throw new ApiError(400, "Unknown category");
        }
        row.addProperty("category_id", r.str("category_id"));
        String pledge = r.str("pledge_count");
        row.addProperty("tree_pledge_count", pledge == null || !pledge.matches("\\d{1,9}") ? 0 : Integer.parseInt(pledge));
        for (String k : new String[] {"about", "address", "city", "state", "country", "profile_path_id"}) row.addProperty(k, r.str(k));
        row.addProperty("latitude", r.str("latitude") == null ? 0 : Double.parseDouble(r.str("latitude")));
        row.addProperty("longitude", r.str("longitude") == null ? 0 : Double.parseDouble(r.str("longitude")));
        return row;
    }

    /** The community as the app reads it, with what is computed for this user. */
    static JsonObject reply(JsonObject row, JsonObject user, Backend.Request r) {
        JsonObject out = row.deepCopy();
        JsonObject category = Backend.state().find("community_categories", "id", State.text(row, "category_id"));
        out.addProperty("category_name", category == null ? null : State.text(category, "name"));
        JsonObject file = Backend.state().find("files", "id", State.text(row, "profile_path_id"));
        String photo = file == null ? null : r.cdn(State.text(file, "file_path"));
        out.addProperty("profile_path", photo);
        out.addProperty("banner_url", photo);
        List<JsonObject> trees = trees(row);
        int garlara = 0;
        double co2 = 0;
        for (JsonObject t : trees) {
            garlara += t.get("garlara").getAsInt();
            co2 += Double.parseDouble(State.text(t, "yearly_co2_offset"));
        }
        int pledge = row.get("tree_pledge_count").getAsInt();
        out.addProperty("no_of_members", String.valueOf(members(row).size()));
        out.addProperty("no_of_drives", String.valueOf(drives(row).size()));
        out.addProperty("tree_planted", trees.size());
        out.addProperty("garlara", String.valueOf(garlara));
        out.addProperty("co2_offset", String.format("%.0f", co2));
        out.addProperty("tree_pledge_per_achieved", pledge == 0 ? 0f : Math.min(100f, trees.size() * 100f / pledge));
        out.addProperty("tree_pledge_message", trees.size() + " of " + pledge + " pledged trees planted");
        out.addProperty("is_member", member(row, user) != null);
        out.addProperty("is_admin", isAdmin(row, user));
        return out;
    }

    /**
     * Flags: my_and_new_communities ({my_community, new_community}), my_communities or
     * new_communities (a list). filter_by: nearby (in the user's country), popular (most members
     * first), anything else all; category_id, when given, keeps that category only.
     */
    private static JsonElement fetch(Backend.Request r) {
        JsonObject user = user(r);
        String flag = r.need("flag"), filter = r.str("filter_by"), category = r.str("category_id");
        JsonObject country = Backend.state().find("countries", "id", State.text(user, "country_id"));
        List<JsonObject> mine = new ArrayList<>(), others = new ArrayList<>();
        for (JsonObject c : Backend.state().table("communities")) {
            if (category != null && !category.equals(State.text(c, "category_id"))) continue;
            if ("nearby".equals(filter) && (country == null || !State.text(country, "name").equalsIgnoreCase(String.valueOf(State.text(c, "country"))))) continue;
            (member(c, user) != null ? mine : others).add(c);
        }
        if ("popular".equals(filter)) {
            Comparator<JsonObject> byMembers = Comparator.comparingInt(c -> -members(c).size());
            mine.sort(byMembers);
            others.sort(byMembers);
        }
        if ("my_and_new_communities".equals(flag)) {
            JsonObject data = new JsonObject();
            data.add("my_community", replies(mine, user, r));
            data.add("new_community", replies(others, user, r));
            return data;
        }
        if ("my_communities".equals(flag)) return replies(mine, user, r);
        if ("new_communities".equals(flag)) return replies(others, user, r);
        throw new ApiError(400, "Unknown flag " + flag);
    }

    private static JsonArray replies(List<JsonObject> rows, JsonObject user, Backend.Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject c : rows) list.add(reply(c, user, r));
        return list;
    }

    /** What the members did, newest first: joining, planting trees, starting drives. */
    private static JsonArray feed(JsonObject community, Backend.Request r) {
        List<JsonObject> events = new ArrayList<>();
        String name = State.text(community, "name");
        for (JsonObject m : members(community)) {
            JsonObject u = Backend.state().find("users", "id", State.text(m, "user_id"));
            events.add(event(m, "tbl_community_member", u, m.get("is_creator").getAsBoolean() ? "started " + name : "joined " + name, stamp(m)));
        }
        for (JsonObject t : trees(community)) {
            JsonObject u = Backend.state().find("users", "id", State.text(t, "created_by"));
            JsonObject e = event(t, "tbl_tree_plantation", u, "planted a " + State.text(t, "tree_type_name") + " tree", State.text(t, "created_on"));
            e.addProperty("point_cr", t.get("garlara").getAsInt());
            e.addProperty("co2_message", "Offsets about " + State.text(t, "yearly_co2_offset") + " kg of CO2 a year");
            JsonObject selfie = Backend.state().find("files", "id", State.text(t, "selfie_photo_id"));
            if (selfie != null) e.addProperty("tree_photo", r.cdn(State.text(selfie, "file_path")));
            events.add(e);
        }
        for (JsonObject d : drives(community)) {
            JsonObject u = Backend.state().find("users", "id", State.text(d, "created_by"));
            events.add(event(d, "tbl_plantation_drive", u, "set up the plantation drive " + State.text(d, "title") + " on " + State.text(d, "date"), stamp(d)));
        }
        events.sort(Comparator.comparing((JsonObject e) -> State.text(e, "created_on")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject e : events) list.add(e);
        return list;
    }

    private static JsonObject event(JsonObject row, String source, JsonObject user, String description, String when) {
        JsonObject e = new JsonObject();
        e.addProperty("id", source + ":" + id(row));
        e.addProperty("source", source);
        e.addProperty("source_id", id(row));
        e.addProperty("description", description);
        e.addProperty("user_full_name", user == null ? null : State.text(user, "full_name"));
        e.addProperty("user_photo", user == null ? null : State.text(user, "file_path"));
        e.addProperty("created_on", when);
        return e;
    }

    /** A row's created_at as the app parses dates (local time, yyyy-MM-dd'T'HH:mm:ss). */
    static String stamp(JsonObject row) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(Date.from(Instant.parse(State.text(row, "created_at"))));
    }
}
