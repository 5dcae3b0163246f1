// Stand-in for the app's backend server, which can't be had: the store area's endpoints.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

/**
 * Keys of the rows kept here (replies use the same keys):
 * - stores (seed): the app.model.StoreDetail keys plus country_id. store_type "offline" stores take
 *   uploads (redirect_url offline_store_bill or boarding_pass); the others' redirect_url is their
 *   shop link. Image paths are made absolute on the CDN base in replies.
 * - store_clicks: the app.model.ClickTracking keys (user_id, store_id, source, community_id,
 *   click_id, redirect_url, store_name, logo_url, created_on); see TransactionEndpoints for reads.
 * - store_bills: user_id, store_id, store_name, type, file_id, file_path, status, message, created_on;
 *   replied with the app.model.Invoice / TravelBooking keys.
 */
final class StoreEndpoints {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    static void register(Backend b) {
        // Request: created_by, session_id, country_id, optional name (part of the store's name).
        b.post("/api/store/online_store", r -> {
            r.user();
            String country = r.need("country_id"), name = r.str("name");
            JsonArray list = new JsonArray();
            for (JsonObject s : Backend.state().table("stores")) {
                if (!country.equals(State.text(s, "country_id"))) continue;
                if (name != null && !State.text(s, "name").toLowerCase().contains(name.toLowerCase())) continue;
                list.add(store(r, s));
            }
            return list;
        });
        // Request: created_by, session_id, auto_id (the store id). Reply: {"store_detail": store}.
        b.post("/api/store/fetch_online_store_detail", r -> {
            r.user();
            JsonObject data = new JsonObject();
            data.add("store_detail", store(r, find(r.need("auto_id"))));
            return data;
        });
        // Request: created_by, session_id, store_id, source, community_id. Reply: {id, redirect_url}
        // with the click's id added to the shop link, so the store can report orders against it.
        b.post("/api/store/submit_store_click", r -> {
            JsonObject user = r.user(), store = find(r.need("store_id"));
            String link = State.text(store, "redirect_url");
            if ("offline".equalsIgnoreCase(State.text(store, "store_type")) || link == null) throw new ApiError(400, "Store_has_no_link");
            JsonObject click = new JsonObject();
            click.addProperty("user_id", State.text(user, "id"));
            click.addProperty("user_name", State.text(user, "full_name"));
            click.addProperty("store_id", State.text(store, "id"));
            click.addProperty("store_name", State.text(store, "title"));
            click.addProperty("logo_url", r.cdn(State.text(store, "logo_url")));
            click.addProperty("source", r.str("source"));
            click.addProperty("community_id", r.str("community_id"));
            click.addProperty("click_id", "GC" + Backend.state().randomDigits(10));
            click.addProperty("redirect_url", link + (link.contains("?") ? "&" : "?") + "click_id=" + State.text(click, "click_id"));
            click.addProperty("created_on", now());
            Backend.state().insert("store_clicks", click);
            r.message = "Redirecting to " + State.text(store, "title");
            JsonObject data = new JsonObject();
            data.add("id", click.get("id"));
            data.add("redirect_url", click.get("redirect_url"));
            return data;
        });
        b.post("/api/user/fetch_offline_store_transaction", r -> bills(r, "offline_store_bill"));
        b.post("/api/user/fetch_offline_travel_transaction", r -> bills(r, "boarding_pass"));
        // Request: created_by, session_id, type (offline_store_bill or boarding_pass), file_id (an
        // upload of this user's for an offline store of that type).
        b.post("/api/tw/submit_store_bill", r -> {
            JsonObject user = r.user();
            String type = r.need("type");
            if (!type.equals("offline_store_bill") && !type.equals("boarding_pass")) throw new ApiError(400, "Invalid_type");
            JsonObject file = Backend.state().find("files", "id", r.need("file_id"));
            if (file == null || !State.text(user, "id").equals(State.text(file, "created_by"))) throw new ApiError(404, "File_not_found");
            JsonObject store = find(State.text(file, "type_id"));
            if (!type.equalsIgnoreCase(State.text(store, "redirect_url"))) throw new ApiError(400, "Invalid_type");
            if (Backend.state().find("store_bills", "file_id", State.text(file, "id")) != null) throw new ApiError(409, "Already_submitted");
            JsonObject bill = new JsonObject();
            bill.addProperty("user_id", State.text(user, "id"));
            bill.addProperty("store_id", State.text(store, "id"));
            bill.addProperty("store_name", State.text(store, "title"));
            bill.addProperty("type", type);
            bill.add("file_id", file.get("id"));
            bill.add("file_path", file.get("file_path"));
            bill.addProperty("status", "under_process");
            bill.addProperty("message", (type.equals("boarding_pass") ? "Boarding pass for " : "Bill for ") + State.text(store, "title"));
            bill.addProperty("created_on", now());
            r.message = "Thank you! We will check your upload and credit your Garlara.";
            return Backend.state().insert("store_bills", bill).deepCopy();
        });
    }

    /** The user's bills of a type, newest first. Request: created_by, session_id. */
    private static JsonArray bills(Backend.Request r, String type) {
        String userId = State.text(r.user(), "id");
        JsonArray list = new JsonArray();
        for (JsonObject bill : Backend.state().table("store_bills")) {
            if (userId.equals(State.text(bill, "user_id")) && type.equals(State.text(bill, "type"))) list.add(bill.deepCopy());
        }
        return reversed(list);
    }

    static JsonObject find(String storeId) {
        JsonObject store = Backend.state().find("stores", "id", storeId);
        if (store == null) throw new ApiError(404, "Store_not_found");
        return store;
    }

    private static JsonObject store(Backend.Request r, JsonObject s) {
        JsonObject store = s.deepCopy();
        for (String k : new String[] {"icon", "icon_url", "logo_url", "banner_path"}) store.addProperty(k, r.cdn(State.text(s, k)));
        return store;
    }

    static String now() {
        return LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(TIME);
    }

    static JsonArray reversed(JsonArray list) {
        JsonArray out = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) out.add(list.get(i));
        return out;
    }
}
