/*
 * Reply whose data field Gson reads as a list of StoryItem.
 */
package response;

import com.garlara.app.net.response.BaseResponse;

import java.util.List;

import app.model.StoryItem;

public class StoryResponse extends BaseResponse<List<StoryItem>> {
}
