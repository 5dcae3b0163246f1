/*
 * Use it in this order: construct it with the flag, set a callback, then call load. The reply
 * comes back through the ResponseHandler methods. onSuccess stores the raw JSON only when its
 * status reports success, but passes the text to the callback in every case. Error and status
 * replies both reach onFailure, and the request code is never looked at.
 */
package config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.api.ApiClient;
import app.api.ResponseHandler;
import app.util.GsonHolder;
import com.garlara.app.application.AppController;
import response.CountriesResponse;

/**
 * Loads the country list (fetchCountries, sent with the caller's flag) and keeps the reply in the
 * settings (setCountries), where the sign-in screens read their default country. The callback gets
 * the reply's JSON text, or the error message.
 */
public class ConfigLoader implements ResponseHandler {

    public interface RequestCallback {
        void onSuccess(Object response);

        void onFailure(String errorMessage);
    }

    private final Context context;
    private final boolean showLoading;
    private final String flag;
    /**
     * Optional: while it is null, replies still update the settings but no caller is told.
     */
    private RequestCallback callback;

    public ConfigLoader(Context context, boolean showLoading, String flag) {
        this.context = context;
        this.showLoading = showLoading;
        this.flag = flag;
    }

    public void setCallback(RequestCallback callback) {
        this.callback = callback;
    }

    public void load() {
        Map<String, String> request = new HashMap<>();
        request.put("flag", flag);
        new ApiClient(context, this).fetchCountries(request, showLoading);
    }

    @Override
    public void onSuccess(Object response, int callbackId) {
        CountriesResponse countries = new GsonHolder().getGson().fromJson((String) response, CountriesResponse.class);
        if (countries.getStatus().isSuccess()) {
            // Saved as the raw JSON text, the same string the callback receives.
            AppController.getInstance().getPrefs().setCountries((String) response);
        }
        // This is reached even when the status reports failure, so the callback must check the
        // status itself.
        if (callback != null) callback.onSuccess(response);
    }

    @Override
    public void onError(String errorMessage, int callbackId) {
        if (callback != null) callback.onFailure(errorMessage);
    }

    @Override
    public void onStatus(String message, int callbackId) {
        if (callback != null) callback.onFailure(message);
    }
}
