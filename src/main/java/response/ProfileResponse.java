package response;

import com.garlara.app.net.response.BaseResponse;

import app.model.VersionInfo;

/** The reply to check_update: the app version the server expects. */
public class ProfileResponse extends BaseResponse<VersionInfo> {
}
