/*
 * Gson maps the reply's data object onto Target, three strings read by their snake_case keys. Each
 * getter returns null when the reply lacks that key.
 */
package response;

import com.garlara.app.net.response.BaseResponse;
import com.google.gson.annotations.SerializedName;

/** The fetch_volunteer_qr_detail reply: whom to plant for, and under which source. */
public class TreeListResponse extends BaseResponse<TreeListResponse.Target> {

    public static class Target {
        @SerializedName("source")
        private String source;
        /**
         * Gson's string reading also takes a numeric JSON id as its text.
         */
        @SerializedName("source_id")
        private String sourceId;
        @SerializedName("to_user_id")
        private String toUserId;

        public String getSource() {
            return source;
        }

        public String getSourceId() {
            return sourceId;
        }

        public String getToUserId() {
            return toUserId;
        }
    }
}
