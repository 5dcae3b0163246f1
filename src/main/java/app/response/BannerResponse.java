/*
 * getBanners only renames getData: it returns exactly what getData holds, with no copy or
 * filtering.
 */
package app.response;

import com.garlara.app.net.response.BaseResponse;

import java.util.List;

import app.model.ActionItem;

/** The reply to fetch_banner: the banners of a screen. */
public class BannerResponse extends BaseResponse<List<ActionItem>> {

    public List<ActionItem> getBanners() {
        return getData();
    }
}
