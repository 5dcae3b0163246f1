/*
 * Reply whose data is a list of drives.
 */
package response;

import com.garlara.app.net.response.BaseResponse;

import java.util.List;

import app.model.Drive;

/** A community's plantation drives: data is the list. */
public class DriveListResponse extends BaseResponse<List<Drive>> {

    /**
     * Returns getData() unchanged, under a drive-specific name.
     */
    public List<Drive> getDrives() {
        return getData();
    }
}
