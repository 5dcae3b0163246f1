/*
 * Gson reads the reply's data object into Card by the snake_case keys in the annotations, and the
 * getters return the parsed values as they are. Each one is null when its key is missing from the
 * reply.
 */
package response;

import com.garlara.app.net.response.BaseResponse;
import com.google.gson.annotations.SerializedName;

/** The generateGreetingCard reply: the card's image, its message and the reward it offers. */
public class GreetingResponse extends BaseResponse<GreetingResponse.Card> {

    public static class Card {
        @SerializedName("image_url")
        private String imageUrl;
        @SerializedName("message")
        private String message;
        /**
         * Held as the string the server sends; it is not parsed.
         */
        @SerializedName("reward")
        private String reward;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getMessage() {
            return message;
        }

        public String getReward() {
            return reward;
        }
    }
}
