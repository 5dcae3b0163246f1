package response;

import com.garlara.app.net.response.BaseResponse;

import app.model.UserProfile;

/** A signed-in user's profile, with the session_id and token that the server made. */
public class RegistrationResponse extends BaseResponse<UserProfile> {
}
