package response;

import com.garlara.app.net.response.BaseResponse;

import app.model.RegistrationResult;

/** A verified OTP: a known user (read as RegistrationResponse too) or a new registration. */
public class VerifyOtpResponse extends BaseResponse<RegistrationResult> {
}
