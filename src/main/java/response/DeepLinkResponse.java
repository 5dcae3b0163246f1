/*
 * Reply whose data field Gson reads as one DeepLinkData object.
 */
package response;

import com.garlara.app.net.response.BaseResponse;

import model.DeepLinkData;

public class DeepLinkResponse extends BaseResponse<DeepLinkData> {
}
