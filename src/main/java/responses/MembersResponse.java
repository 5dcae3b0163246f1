package responses;

import com.garlara.app.net.response.BaseResponse;

import java.util.List;

import app.model.CommunityMember;

/** One page of a community's members. */
public class MembersResponse extends BaseResponse<List<CommunityMember>> {
}
