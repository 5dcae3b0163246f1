package settings;

import com.google.android.gms.tasks.Task;

/**
 * Supplies AppSettings either directly or as an asynchronous Play services Task.
 */
public interface SettingsProvider {
    Task<AppSettings> getSettingsTask();
    AppSettings getSettings();
}
