package com.garlara.app.net.response;

import app.model.RedirectResponse;

/** A recorded store click: the link to open. */
public class StoreClickResponse extends BaseResponse<RedirectResponse> {
}
