/*
 * Sends each remaining ApiClient request to the backend and checks the data the server returns for
 * it. send() builds a client whose handler stores the raw reply, waits for it, requires status
 * code 200 and returns the data element. The test shares one body map, whose keys build up from
 * call to call, so later requests also carry the user id, session id and the keys set before them.
 */
package com.garlara.app.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.garlara.app.testing.AppTestBase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import app.api.ApiClient;
import app.api.ResponseHandler;
import backend.Backend;

/** The ApiClient calls that no screen makes, each sent to the backend stand-in and its reply read. */
public class UnusedApiCallsTest extends AppTestBase {
    /**
     * Reused by every call in the test; a key set for one request stays in it for all later ones.
     */
    private final Map<String, Object> body = new HashMap<>();

    /** Sends one call and returns its reply's data; fails on an error reply or status. */
    private JsonElement send(Consumer<ApiClient> call) {
        // One-slot array so the anonymous handler can store the reply in a local the method then
        // reads.
        String[] reply = new String[1];
        call.accept(new ApiClient(RuntimeEnvironment.getApplication(), new ResponseHandler() {
            public void onSuccess(Object response, int id) { reply[0] = (String) response; }
            // Error and status replies get a word prepended, so they do not parse as a JSON object
            // and the test fails at that point instead of going on.
            public void onError(String message, int id) { reply[0] = "error " + message; }
            public void onStatus(String message, int id) { reply[0] = "status " + message; }
        }));
        waitFor(() -> reply[0] != null);
        JsonObject json = JsonParser.parseString(reply[0]).getAsJsonObject();
        // The raw reply is the assertion message, so a failing code shows the whole response.
        assertEquals(reply[0], 200, json.getAsJsonObject("status").get("code").getAsInt());
        return json.get("data");
    }

    @Test
    public void eachCallIsServedFromTheBackendState() {
        JsonObject user = loggedInUser("Asha Rao");
        body.put("created_by", user.get("id").getAsString());
        body.put("session_id", user.get("session_id").getAsString());

        body.put("platform", "Android");
        // The first device submission for this user gives a count of 1.
        assertEquals(1, send(api -> api.submitDeviceInfo(body)).getAsJsonObject().get("device_count").getAsInt());
        body.put("qr_value", "drive-7");
        send(api -> api.submitQrScanResult(body));
        // The same QR value sent twice counts 2 scans, which shows the server keeps a count for
        // each value.
        assertEquals(2, send(api -> api.submitQrScanResult(body)).getAsJsonObject().get("scan_count").getAsInt());

        JsonObject tree = new JsonObject();
        tree.addProperty("tree_type_name", "Neem");
        // The tree row is inserted directly so its generated id can be passed as auto_id.
        body.put("auto_id", Backend.state().insert("trees", tree).get("id").getAsString());
        assertEquals("Neem", send(api -> api.fetchPlantedTreeDetail(body)).getAsJsonObject().get("tree_type_name").getAsString());

        // One bill of each type is inserted, so each transaction request below must return only
        // the bill of its own type at index 0.
        for (String type : new String[] {"offline_store_bill", "boarding_pass"}) {
            JsonObject bill = new JsonObject();
            bill.addProperty("user_id", body.get("created_by").toString());
            bill.addProperty("type", type);
            Backend.state().insert("store_bills", bill);
        }
        JsonObject bill = send(api -> api.fetchOfflineStoreTransactions(body)).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("offline_store_bill", bill.get("type").getAsString());
        bill = send(api -> api.fetchOfflineTravelTransactions(body)).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("boarding_pass", bill.get("type").getAsString());

        body.put("flag", "whatsapp_status");
        body.put("value", "1");
        // The setting is echoed back as a number under the flag's name, here 1 for "1".
        assertEquals(1, send(api -> api.manageUserSetting(body)).getAsJsonObject().get("whatsapp_status").getAsInt());
        body.put("message", "boom");
        assertEquals("boom", send(api -> api.writeException(body)).getAsJsonObject().get("message").getAsString());

        body.put("mobile_code", "+91");
        body.put("mobile_number", "9876543210");
        String otpId = send(api -> api.sendOtp(body)).getAsJsonObject().get("otp_id").getAsString();
        // The returned otp_id must match a row the server stored in the otps table.
        assertNotNull(Backend.state().find("otps", "id", otpId));

        send(api -> api.logout(body));
        // After the logout call the server no longer holds the session, so a second logout of it
        // returns false.
        assertFalse("the session has ended", Backend.state().logout((String) body.get("session_id")));
    }
}
