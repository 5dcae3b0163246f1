/*
 * Adds two filter keys to the inherited BaseRecord body. Either may stay null, and Gson then
 * leaves that key out, for example when a category is chosen with no chip filter.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

/** A community list query: the chip filter and the picked category. */
public class NearbyQuery extends BaseRecord {
    @SerializedName("filter_by")
    private String filterBy;
    @SerializedName("category_id")
    private String categoryId;

    public void setFilterBy(String filterBy) {
        this.filterBy = filterBy;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
