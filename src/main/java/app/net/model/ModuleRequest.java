/*
 * A Gson request that records a module being opened, with the user's id, token, platform and user
 * type in the same body. Setters fill it, and null fields are left out.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

/** Request of submitAccessLog: the module the user opened. */
public class ModuleRequest {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("token")
    private String token;
    @SerializedName("platform")
    private String platform;
    @SerializedName("user_type")
    private String userType;
    /**
     * A free string; nothing here restricts it to a known set of modules.
     */
    @SerializedName("module_name")
    private String moduleName;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }
}
