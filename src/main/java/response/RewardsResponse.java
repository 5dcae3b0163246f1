/*
 * Reply whose data field Gson reads as a list of Reward.
 */
package response;

import com.garlara.app.net.response.BaseResponse;

import java.util.List;

import app.model.Reward;

public class RewardsResponse extends BaseResponse<List<Reward>> {
}
