/*
 * Carries the redirect_url from a reply; getRedirectUrl returns null if that key was absent.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class RedirectResponse {
    @SerializedName("id")
    private String id;

    @SerializedName("redirect_url")
    private String redirectUrl;

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
