package responses;

import com.garlara.app.net.response.BaseResponse;

import java.util.List;

import app.model.ClickHistory;

/** The stores the user clicked, each with its click dates. */
public class ClickedStoreResponse extends BaseResponse<List<ClickHistory>> {
}
