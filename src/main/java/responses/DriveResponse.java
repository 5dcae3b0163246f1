package responses;

import com.garlara.app.net.response.BaseResponse;

import app.model.NamedItem;

/** The reply to a community or drive being saved: data is the saved record (its id). */
public class DriveResponse extends BaseResponse<NamedItem> {
}
