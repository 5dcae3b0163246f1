package response;

import com.garlara.app.net.response.BaseResponse;

/** The get_community_detail reply: data holds community_detail. */
public class CommunityDetailResponse extends BaseResponse<app.model.CommunityDetailResponse> {
}
