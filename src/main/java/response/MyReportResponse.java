package response;

import com.garlara.app.net.response.BaseResponse;

import java.util.List;

import app.model.Order;

/** The user's missing-transaction claims. */
public class MyReportResponse extends BaseResponse<List<Order>> {
}
