package com.garlara.app.net.response;

import java.util.List;

import app.model.TreePlantation;

/** The reply of fetch_allocated_trees: the planted trees. */
public class TreePlantationListResponse extends BaseResponse<List<TreePlantation>> {
}
