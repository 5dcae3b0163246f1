package response;

import com.garlara.app.net.response.BaseResponse;

import app.model.Country;

/** The country list (fetch_country), also read back from its cached copy. */
public class CountriesResponse extends BaseResponse<java.util.List<Country>> {
}
