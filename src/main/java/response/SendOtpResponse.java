package response;

import com.garlara.app.net.response.BaseResponse;

import app.model.OtpResponse;

/** The id of the OTP that was sent. */
public class SendOtpResponse extends BaseResponse<OtpResponse> {
}
