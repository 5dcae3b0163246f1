package com.garlara.app.net.response;

/** One store's detail, under "store_detail". */
public class StoreDetailResponse extends BaseResponse<app.model.StoreDetailResponse> {
}
