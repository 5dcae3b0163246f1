/*
 * Gson maps the home reply's data object onto Home: three lists of ActionItem (second_banners,
 * banners and promotions), a list of StoreDetail, a list of Community and one TreeStats. The
 * getters return the parsed objects unchanged, so any of them is null when its key is absent, and
 * callers must check before use.
 */
package response;

import com.garlara.app.net.response.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.model.ActionItem;
import app.model.Community;
import app.model.StoreDetail;
import app.model.TreeStats;

/** The home page: two banner strips, promotions, a store strip, communities and the tree stats. */
public class HomeResponse extends BaseResponse<HomeResponse.Home> {

    public static class Home {
        /**
         * The key second_banners fills this list and banners fills the next, so the two strips
         * stay apart.
         */
        @SerializedName("second_banners")
        private List<ActionItem> secondBanners;
        @SerializedName("banners")
        private List<ActionItem> banners;
        @SerializedName("promotions")
        private List<ActionItem> promotions;
        @SerializedName("stores")
        private List<StoreDetail> stores;
        @SerializedName("communities")
        private List<Community> communities;
        @SerializedName("tree_stats")
        private TreeStats treeStats;

        public List<ActionItem> getSecondBanners() {
            return secondBanners;
        }

        public List<ActionItem> getBanners() {
            return banners;
        }

        public List<ActionItem> getPromotions() {
            return promotions;
        }

        public List<StoreDetail> getStores() {
            return stores;
        }

        public List<Community> getCommunities() {
            return communities;
        }

        public TreeStats getTreeStats() {
            return treeStats;
        }
    }
}
