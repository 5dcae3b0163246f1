/*
 * Setters fill this body and Gson writes the snake_case keys. Nothing is read back, so there are
 * no getters.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

/** A missing-transaction claim: the order placed after a store click, with its screenshot. */
public class OrderRecord {
    @SerializedName("created_by")
    private String createdBy;
    @SerializedName("session_id")
    private String sessionId;
    @SerializedName("store_id")
    private String storeId;
    @SerializedName("order_id")
    private String orderId;
    /**
     * Amount and date are strings, so an amount of 499.00 goes out exactly as set, with no numeric
     * rounding or date parsing here.
     */
    @SerializedName("order_amount")
    private String orderAmount;
    @SerializedName("order_date")
    private String orderDate;
    /**
     * Refers to a screenshot by id only; no image data travels in this body.
     */
    @SerializedName("file_id")
    private String fileId;
    /**
     * Ties the claim to one tracked click through that click's auto id, separate from store_id.
     */
    @SerializedName("click_auto_id")
    private String clickAutoId;

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setClickAutoId(String clickAutoId) {
        this.clickAutoId = clickAutoId;
    }
}
