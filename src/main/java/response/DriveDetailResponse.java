/*
 * Gson maps the reply's data object onto Detail, and getDrive returns its single drive, or null
 * when the key is absent.
 */
package response;

import com.garlara.app.net.response.BaseResponse;
import com.google.gson.annotations.SerializedName;

import app.model.Drive;

/** The fetch_plantation_drive_detail reply: data holds the drive. */
public class DriveDetailResponse extends BaseResponse<DriveDetailResponse.Detail> {

    public static class Detail {
        @SerializedName("drive")
        private Drive drive;

        public Drive getDrive() {
            return drive;
        }
    }
}
