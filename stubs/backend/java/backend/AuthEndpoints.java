// Stand-in for the app's backend server, which can't be had: the start and sign-in endpoints.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Keys of the rows kept here (replies use the same keys):
 * - countries (seed): id, name, subtitle, mobile_code ("+91"), image_url (made absolute on the CDN
 *   base), time_zone (a zone id, "Asia/Kolkata"), is_default (boolean).
 * - users: the app.model.UserProfile keys (id, full_name, mobile_number, email_id, username,
 *   file_path, notification_status, whatsapp_status, email_status, country_id, flag_image_url) plus
 *   mobile_code, registration_source, registration_source_id, referral_code, referral, and the
 *   session_id and token made at login or registration.
 * - otps: id (the otp_id), otp, mobile_code, mobile_number. access_logs: the request plus id, created_at.
 */
final class AuthEndpoints {

    static void register(Backend b) {
        b.post("/api/user/user_login_social", AuthEndpoints::socialLogin);
        b.post("/api/tw/send_otp", AuthEndpoints::sendOtp);
        b.post("/api/tw/verify_otp", AuthEndpoints::verifyOtp);
        b.post("/api/user/user_registration", AuthEndpoints::registration);
        b.post("/api/user/check_username", r -> {
            JsonObject user = r.user();
            String name = r.str("username") == null ? "" : r.str("username");
            boolean available = available(name, user);
            r.message = available ? "Username_available" : "Username_not_available";
            JsonObject data = new JsonObject();
            data.addProperty("username", name);
            data.addProperty("status", available);
            return data;
        });
        b.post("/api/user/update_username", r -> {
            JsonObject user = r.user();
            String name = r.need("username");
            if (!available(name, user)) throw new ApiError(409, "Username_not_available");
            user.addProperty("username", name);
            r.message = "Username updated";
            return user.deepCopy();
        });
        b.post("/api/tw/fetch_country", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : Backend.state().table("countries")) {
                JsonObject country = c.deepCopy();
                country.addProperty("image_url", r.cdn(State.text(c, "image_url")));
                list.add(country);
            }
            return list;
        });
        b.post("/api/tw/submit_access_log", r -> {
            JsonObject user = Backend.state().user(r.body, false);
            JsonObject row = r.body.deepCopy();
            row.addProperty("module_name", r.need("module_name"));
            if (user != null) row.addProperty("user_id", State.text(user, "id"));
            row.remove("token");
            return Backend.state().insert("access_logs", row).deepCopy();
        });
        b.post("/api/user/user_logout", r -> {
            String sessionId = r.need("session_id");
            r.user();
            Backend.state().logout(sessionId);
            r.message = "Logged out";
            return new JsonObject();
        });
    }

    /** Request: email_id, token (the app's key), registration_source, registration_source_id. */
    private static JsonObject socialLogin(Backend.Request r) {
        JsonObject user = Backend.state().find("users", "email_id", r.need("email_id"));
        if (user == null) throw new ApiError(404, "Email_not_found");
        r.message = "Login successful";
        return Backend.state().login(user);
    }

    /**
     * Request: mobile_number, mobile_code, device_id, user_type, auth_screen. The OTP goes to
     * stderr, as an SMS gateway's log would show it. Reply: {"otp_id"}.
     */
    private static JsonObject sendOtp(Backend.Request r) {
        JsonObject otp = new JsonObject();
        otp.addProperty("otp", Backend.state().randomDigits(6));
        otp.addProperty("mobile_code", r.need("mobile_code"));
        otp.addProperty("mobile_number", r.need("mobile_number"));
        Backend.state().insert("otps", otp);
        System.err.println("backend SMS to " + r.str("mobile_code") + " " + r.str("mobile_number") + ": your OTP is " + otp.get("otp").getAsString());
        r.message = "OTP sent";
        JsonObject data = new JsonObject();
        data.add("otp_id", otp.get("id"));
        return data;
    }

    /**
     * Request: otp_id, otp. A wrong code fails with 400 "Invalid_OTP" (the OTP stays usable); the
     * right one is used up. Reply, status 200 either way:
     * - mobile registered: the user's profile with a fresh session_id and token, as login gives,
     *   plus "user_id" and "is_new_registration": false;
     * - else {"is_new_registration": true}: go on to registration.
     * So data reads as app.model.RegistrationResult (user_id, is_new_registration) and, for a known
     * user, as app.model.UserProfile too.
     */
    private static JsonObject verifyOtp(Backend.Request r) {
        State state = Backend.state();
        JsonObject otp = state.find("otps", "id", r.need("otp_id"));
        if (otp == null) throw new ApiError(404, "OTP_not_found");
        if (!r.need("otp").equals(State.text(otp, "otp"))) throw new ApiError(400, "Invalid_OTP");
        state.table("otps").remove(otp);
        String code = State.text(otp, "mobile_code"), mobile = State.text(otp, "mobile_number");
        for (JsonObject user : state.table("users")) {
            if (mobile.equals(State.text(user, "mobile_number")) && code.equals(State.text(user, "mobile_code"))) {
                JsonObject data = state.login(user);
                data.addProperty("user_id", State.text(user, "id"));
                data.addProperty("is_new_registration", false);
                r.message = "Login successful";
                return data;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("is_new_registration", true);
        r.message = "OTP verified";
        return data;
    }

    /**
     * Request: first_name, email_id and/or mobile_number with mobile_code, country_id,
     * referral_code, registration_type, registration_source, registration_source_id, referral
     * (utm_*). Reply: the new user's profile with session_id and token.
     */
    private static JsonObject registration(Backend.Request r) {
        State state = Backend.state();
        String email = r.str("email_id"), mobile = r.str("mobile_number"), code = r.str("mobile_code");
        String name = r.need("first_name");
        if (email == null && mobile == null) throw new ApiError(400, "email_id_or_mobile_number_required");
        if (email != null && state.find("users", "email_id", email) != null) throw new ApiError(409, "Email_already_registered");
        for (JsonObject user : state.table("users")) {
            if (mobile != null && mobile.equals(State.text(user, "mobile_number")) && String.valueOf(code).equals(State.text(user, "mobile_code"))) {
                throw new ApiError(409, "Mobile_already_registered");
            }
        }
        JsonObject country = state.find("countries", "id", r.str("country_id"));
        if (country == null) country = state.find("countries", "mobile_code", code);
        JsonObject user = new JsonObject();
        user.addProperty("full_name", name);
        user.addProperty("email_id", email);
        user.addProperty("mobile_number", mobile);
        user.addProperty("mobile_code", code);
        user.addProperty("country_id", country == null ? r.str("country_id") : State.text(country, "id"));
        user.addProperty("flag_image_url", country == null ? null : r.cdn(State.text(country, "image_url")));
        user.addProperty("notification_status", 1);
        user.addProperty("whatsapp_status", 1);
        user.addProperty("email_status", 1);
        for (String key : new String[] {"registration_type", "registration_source", "registration_source_id", "referral_code"}) {
            user.addProperty(key, r.str(key));
        }
        if (r.body.has("referral")) user.add("referral", r.body.get("referral"));
        state.insert("users", user);
        r.message = "Registration successful";
        return state.login(user);
    }

    /** More than 2 characters, and no other user has it (in any case). */
    private static boolean available(String name, JsonObject user) {
        JsonObject owner = Backend.state().find("users", "username", name);
        return name.length() > 2 && (owner == null || owner == user);
    }
}
