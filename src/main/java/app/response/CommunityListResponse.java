package app.response;

import com.garlara.app.net.response.BaseResponse;

/** The my_and_new_communities list reply: data holds my_community and new_community. */
public class CommunityListResponse extends BaseResponse<app.model.CommunityListResponse> {
}
