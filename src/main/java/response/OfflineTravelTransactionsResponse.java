package response;

import com.garlara.app.net.response.BaseResponse;

import java.util.List;

import app.model.TravelBooking;

/** The user's uploaded boarding passes. */
public class OfflineTravelTransactionsResponse extends BaseResponse<List<TravelBooking>> {
}
