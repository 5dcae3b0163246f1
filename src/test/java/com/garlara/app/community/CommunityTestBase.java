/*
 * Shared helpers for the community tests. They create communities and drives over HTTP as a given
 * user, switch the logged-in profile, and read, lay out and click RecyclerView rows and dialogs
 * under Robolectric. post is the single route to the server: community and drive build key-value
 * lists and pass them to it, then read the id from the returned data. The view helpers idle the
 * main looper so posted layout and click work has run before views are read.
 */
package com.garlara.app.community;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garlara.app.testing.AppTestBase;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.adapters.CommunityAdapter;
import app.adapters.JoinableGroupAdapter;
import app.model.UserProfile;

/** Sets up communities and drives on the backend stand-in, as other users' phones would. */
abstract class CommunityTestBase extends AppTestBase {

    /** Presses Yes on the confirmation dialog on screen. */
    static void confirm() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Dialogs are scanned from the end, so the most recent AlertDialog that is still showing
        // gets pressed; closed ones are skipped.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) {
                ((AlertDialog) shown.get(i)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                // Idling runs the work the click posted before the test continues.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no confirmation on screen");
    }

    /** Makes the user (one of loggedInUser's) the one logged in on this device again. */
    void logInAs(JsonObject user) {
        // The saved profile decides which user the screens built after this call act as.
        prefs().saveProfile(new Gson().fromJson(user, UserProfile.class));
    }

    /** Posts key, value pairs as the user and returns the reply's data; fails unless it succeeded. */
    JsonObject post(String path, JsonObject user, Object... keysAndValues) {
        JsonObject body = new JsonObject();
        // Every request carries the user's id and session id, so the server acts on that user's
        // behalf.
        body.add("created_by", user.get("id"));
        body.add("session_id", user.get("session_id"));
        // Keys and values are read in pairs, and every value is sent as a string; for example,
        // pledge_count 10 goes out as "10". An array of odd length throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) body.addProperty((String) keysAndValues[i], String.valueOf(keysAndValues[i + 1]));
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // HttpURLConnection's getInputStream throws IOException on an HTTP error status; a 2xx
            // reply is then checked for a JSON status code of 200.
            JsonObject reply = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
            if (reply.getAsJsonObject("status").get("code").getAsInt() != 200) throw new AssertionError(reply.toString());
            JsonElement data = reply.get("data");
            // Data that is not an object, such as an array or JSON null, gives null, so a caller
            // reading "id" would throw NullPointerException.
            return data.isJsonObject() ? data.getAsJsonObject() : null;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A community the owner creates in the category (1..6 of the seed); returns its id. */
    String community(JsonObject owner, String name, String category, Object... more) {
        Object[] keys = {"name", name, "category_id", category, "pledge_count", 10, "latitude", 12.97, "longitude", 77.59, "address", "MG Road"};
        // The defaults come first and the extra pairs are appended after them. Because addProperty
        // replaces, a key repeated in more overrides its default.
        Object[] all = java.util.Arrays.copyOf(keys, keys.length + more.length);
        System.arraycopy(more, 0, all, keys.length, more.length);
        return post("/api/community/add_community", owner, all).get("id").getAsString();
    }

    /** A drive the community's admin starts; returns its id. */
    String drive(JsonObject owner, String community, String title) {
        // The drive is tied to the community by source tbl_community and source_id. The date and
        // times are fixed at 2031/05/04, 09:00 to 11:30, which the drive list test expects to see
        // formatted.
        return post("/api/community/insert_plantation_drive", owner, "title", title, "date", "2031/05/04",
                "from_time", "09:00", "to_time", "11:30", "latitude", 12.9, "longitude", 77.5, "address", "Lal Bagh",
                "source", "tbl_community", "source_id", community).get("id").getAsString();
    }

    /** The names of the communities a list shows. */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        RecyclerView.Adapter<?> a = list.getAdapter();
        for (int i = 0; i < a.getItemCount(); i++) {
            // Only these two adapter types are handled; any other adapter throws
            // ClassCastException.
            names.add(a instanceof CommunityAdapter ? ((CommunityAdapter) a).getItem(i).getName() : ((JoinableGroupAdapter) a).getItem(i).getName());
        }
        return names;
    }

    /** The row at the position, laid out. */
    static View row(RecyclerView list, int position) {
        // The list scrolls to the position and idles, then measures and lays out at a fixed 480 by
        // 800 px, so a holder exists for the position. If none does, itemView throws
        // NullPointerException.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger's tap on the row at the position (for lists that listen to touches). */
    static void tap(RecyclerView list, int position) {
        View child = row(list, position);
        // The tap lands at the row's centre; for example, a row with top 100 and height 60 is
        // tapped at y 130.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down event and then an up event 50 ms later, at the same point, make a short press
        // that reads as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
