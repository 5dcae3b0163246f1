/*
 * Wraps the store_detail object of a reply; null when that key is missing.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class StoreDetailResponse {
    @SerializedName("store_detail")
    private StoreDetail storeDetail;

    public StoreDetail getStoreDetail() {
        return storeDetail;
    }
}
