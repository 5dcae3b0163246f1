package app.net.response;

import com.garlara.app.net.response.BaseResponse;

import java.util.List;

import app.model.NamedItem;

/** The fetch_master reply: data is a list of id and name pairs. */
public class ApiResponse extends BaseResponse<List<NamedItem>> {
}
