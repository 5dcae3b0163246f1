package com.garlara.app.net.response;

import com.garlara.app.model.ForestDetail;

/** The reply of fetch_my_forest_count. */
public class ForestDetailResponse extends BaseResponse<ForestDetail> {
}
