/*
 * Adds one feedback string to the inherited BaseRecord body; Gson omits it from the JSON while it
 * is null.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

/** A BaseRecord that can carry the user's feedback text. */
public class FeedbackRequest extends BaseRecord {
    @SerializedName("feedback")
    private String feedback;

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }
}
