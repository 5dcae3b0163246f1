package response;

import com.garlara.app.net.response.BaseResponse;

import java.util.List;

import app.model.Community;

/** A community list reply (new_communities or my_communities): data is the list. */
public class CommunityListResponse extends BaseResponse<List<Community>> {
}
