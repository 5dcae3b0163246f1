package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.security.GeneralSecurityException;

import r0.c_2;

public class EncryptedPrefs {
    private SharedPreferences prefs;

    public EncryptedPrefs(Context context) {
        try {
            // The master key has to exist before the preferences are opened, because it is passed
            // into that call.
            c_2 masterKey =
                    new c_2.a_2(context)
                            .b(c_2.b_2.AES256_GCM)
                            .a();

            prefs = r0.a_2.a(
                    context,
                    "shared_prefs_15122021",
                    masterKey,
                    r0.a_2.c_2.AES256_SIV,
                    r0.a_2.d_2.AES256_GCM
            );

        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after returns the new value.
        editor.apply();
    }

    public void putBool(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * A missing key gives null here and false in getBool.
     */
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public boolean getBool(String key) {
        return prefs.getBoolean(key, false);
    }

    /**
     * Removes every key in this preference store, whichever setter wrote it.
     */
    public void clearAll() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
    }
}
