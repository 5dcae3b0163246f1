/*
 * Carries the status code and message of a reply parsed by Gson.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {
    public int getCode() {
        return code;
    }

    /**
     * Only exactly 200 counts: a missing code key leaves 0, so that case gives false, as does 201.
     */
    public boolean isSuccess(){
        return getCode()==200;
    }

    @SerializedName("code")
    private int code;

    public String getMessage() {
        return message;
    }

    @SerializedName("message")
    private String message;
}
