package com.garlara.app.net.response;

import java.util.List;

import app.model.Plan;

/** The reply of fetch_master_tree: the species one can plant. */
public class TreeListResponse extends BaseResponse<List<Plan>> {
}
