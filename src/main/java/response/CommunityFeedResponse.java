package response;

import com.garlara.app.net.response.BaseResponse;

import java.util.List;

import app.model.PointHistory;

/** One page of a community's activity feed. */
public class CommunityFeedResponse extends BaseResponse<List<PointHistory>> {
}
