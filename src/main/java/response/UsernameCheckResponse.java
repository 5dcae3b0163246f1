package response;

import com.garlara.app.net.response.BaseResponse;

import app.model.UserStatus;

/** Whether a username is free (status). */
public class UsernameCheckResponse extends BaseResponse<UserStatus> {
}
