// Stand-in for the app's backend server, which can't be had: the missing-transaction endpoints.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the store clicks that StoreEndpoints records, and keeps the user's claims for orders the
 * stores did not report: missing_transactions rows hold user_id, store_id, store_name,
 * click_auto_id (the click's click_id), order_id, order_amount, order_date (yyyy-MM-dd), file_id,
 * file_path, description, status and created_on (the app.model.Order keys among them).
 * A click stays "Pending" and reportable (allow_missing_transaction 1) until a claim names it.
 */
final class TransactionEndpoints {

    static void register(Backend b) {
        // Request: created_by, session_id. Reply: the user's clicks, newest first (ClickTracking keys).
        b.post("/api/store/fetch_store_click", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject click : Backend.state().where("store_clicks", "user_id", State.text(r.user(), "id"))) {
                JsonObject row = click.deepCopy();
                JsonObject claim = Backend.state().find("missing_transactions", "click_auto_id", State.text(click, "click_id"));
                row.addProperty("cashback_status", claim == null ? "Pending" : "Reported");
                row.addProperty("allow_missing_transaction", claim == null ? 1 : 0);
                row.addProperty("tracking_message", claim == null
                        ? "Your visit to " + State.text(click, "store_name") + " was tracked. Garlara are credited once the store confirms your order."
                        : "You reported order " + State.text(claim, "order_id") + " as missing. We are checking it with the store.");
                list.add(row);
            }
            return StoreEndpoints.reversed(list);
        });
        // Request: created_by, session_id. Reply: one ClickHistory per store the user clicked, the
        // most recent first, with its click dates (newest first) and, as "label", its last click_id.
        b.post("/api/store/fetch_clicked_store", r -> {
            Map<String, JsonObject> byStore = new LinkedHashMap<>();
            for (JsonObject click : Backend.state().where("store_clicks", "user_id", State.text(r.user(), "id"))) {
                String storeId = State.text(click, "store_id");
                JsonObject store = byStore.remove(storeId);
                if (store == null) {
                    store = new JsonObject();
                    store.addProperty("id", storeId);
                    store.add("store_name", click.get("store_name"));
                    store.add("icon_url", click.get("logo_url"));
                    store.addProperty("message", "You have shopped on '" + State.text(click, "store_name") + "'");
                    store.add("click_dates", new JsonArray());
                }
                JsonObject date = new JsonObject();
                date.add("created_on", click.get("created_on"));
                store.getAsJsonArray("click_dates").add(date);
                store.add("last_click", click.get("created_on"));
                store.add("label", click.get("click_id"));
                byStore.put(storeId, store);
            }
            JsonArray list = new JsonArray();
            for (JsonObject store : byStore.values()) {
                store.add("click_dates", StoreEndpoints.reversed(store.getAsJsonArray("click_dates")));
                list.add(store);
            }
            return StoreEndpoints.reversed(list);
        });
        // Request: the OrderRecord keys: created_by, session_id, store_id, order_id, order_amount,
        // order_date (yyyy/MM/dd), file_id (an upload's id or file_path), click_auto_id (a click_id).
        b.post("/api/store/submit_missing_transaction", r -> {
            JsonObject user = r.user();
            String userId = State.text(user, "id"), orderId = r.need("order_id"), amount = r.need("order_amount");
            String date = r.need("order_date"), fileId = r.need("file_id");
            JsonObject click = Backend.state().find("store_clicks", "click_id", r.need("click_auto_id"));
            if (click == null || !userId.equals(State.text(click, "user_id")) || !r.need("store_id").equals(State.text(click, "store_id"))) {
                throw new ApiError(404, "Click_not_found");
            }
            if (!amount.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(amount) <= 0) throw new ApiError(400, "Invalid_order_amount");
            if (!date.matches("\\d{4}/\\d{2}/\\d{2}")) throw new ApiError(400, "Invalid_order_date");
            JsonObject file = Backend.state().find("files", "id", fileId);
            if (file == null) file = Backend.state().find("files", "file_path", fileId);
            if (file == null || !userId.equals(State.text(file, "created_by"))) throw new ApiError(404, "File_not_found");
            for (JsonObject claim : Backend.state().table("missing_transactions")) {
                if (State.text(click, "click_id").equals(State.text(claim, "click_auto_id")) || (userId.equals(State.text(claim, "user_id"))
                        && State.text(click, "store_id").equals(State.text(claim, "store_id")) && orderId.equalsIgnoreCase(State.text(claim, "order_id")))) {
                    throw new ApiError(409, "Already_reported");
                }
            }
            JsonObject claim = new JsonObject();
            claim.addProperty("user_id", userId);
            claim.add("store_id", click.get("store_id"));
            claim.add("store_name", click.get("store_name"));
            claim.add("click_auto_id", click.get("click_id"));
            claim.addProperty("order_id", orderId);
            claim.addProperty("order_amount", amount);
            claim.addProperty("order_date", date.replace('/', '-'));
            claim.add("file_id", file.get("id"));
            claim.add("file_path", file.get("file_path"));
            claim.addProperty("status", "Pending");
            claim.addProperty("description", "Missing transaction reported, under review");
            claim.addProperty("created_on", StoreEndpoints.now());
            r.message = "Your claim has been submitted. We will check it with the store.";
            return Backend.state().insert("missing_transactions", claim).deepCopy();
        });
        // Request: created_by, session_id, flag my_reported. Reply: the user's claims, newest first.
        b.post("/api/store/fetch_missing_transaction", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject claim : Backend.state().where("missing_transactions", "user_id", State.text(r.user(), "id"))) list.add(claim.deepCopy());
            return StoreEndpoints.reversed(list);
        });
    }
}
