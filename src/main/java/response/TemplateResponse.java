package response;

import com.garlara.app.net.response.BaseResponse;

import java.util.List;

import app.model.ImageItem;

/** The fetch_greeting_template reply: the greeting's templates. */
public class TemplateResponse extends BaseResponse<List<ImageItem>> {
}
