/*
 * Stores strings, booleans and ints in SharedPreferences whose keys and values are both encrypted
 * under a master key. Each writer opens an editor, sets one entry and applies it. Readers fall
 * back to null or false when a key is absent.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.security.GeneralSecurityException;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

public class EncryptedPrefs {
    private SharedPreferences prefs;

    public EncryptedPrefs(Context context) {
        try {
            // The master key is created or loaded through the Android Keystore. AES256_SIV on
            // preference names is deterministic, so the same name always maps to the same stored
            // key, while values use AES256_GCM.
            MasterKey masterKey =
                    new MasterKey.Builder(context)
                            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                            .build();

            prefs = EncryptedSharedPreferences.create(
                    context,
                    "shared_prefs_15122021",
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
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
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // read right after the write already sees the new value.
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

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public boolean getBool(String key) {
        return prefs.getBoolean(key, false);
    }

    public void clearAll() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
    }
}
