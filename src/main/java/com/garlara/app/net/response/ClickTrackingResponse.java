package com.garlara.app.net.response;

import java.util.List;

import app.model.ClickTracking;

/** The user's tracked store clicks. */
public class ClickTrackingResponse extends BaseResponse<List<ClickTracking>> {
}
