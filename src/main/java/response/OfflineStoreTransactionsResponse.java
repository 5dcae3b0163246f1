package response;

import com.garlara.app.net.response.BaseResponse;

import java.util.List;

import app.model.Invoice;

/** The user's uploaded offline store bills. */
public class OfflineStoreTransactionsResponse extends BaseResponse<List<Invoice>> {
}
