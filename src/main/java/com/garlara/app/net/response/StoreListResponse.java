package com.garlara.app.net.response;

import java.util.List;

import app.model.StoreDetail;

/** The online stores of a country. */
public class StoreListResponse extends BaseResponse<List<StoreDetail>> {
}
