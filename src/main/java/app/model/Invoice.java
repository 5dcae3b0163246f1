/*
 * Holds one invoice record parsed from JSON: ids, file, store, amount, date, points credited,
 * status, message, remark and timestamps. Getters read the creation time, message, points and
 * status, and matching setters let callers change those four values after parsing.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Invoice {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("user_id")
    @Expose
    private int userId;
    @SerializedName("file_path")
    @Expose
    private String filePath;
    @SerializedName("store_name")
    @Expose
    private String storeName;
    /**
     * Amount and invoice date stay strings as received, so invoice_date is not parsed into a Date
     * the way created_on and updated_on are.
     */
    @SerializedName("invoice_amount")
    @Expose
    private String invoiceAmount;
    @SerializedName("invoice_date")
    @Expose
    private String invoiceDate;
    /**
     * Points are a string here, while PointHistory stores point_cr as an int.
     */
    @SerializedName("point_cr")
    @Expose
    private String pointCr;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("remark")
    @Expose
    private String remark;
    @SerializedName("created_on")
    @Expose
    private Date createdOn;
    @SerializedName("updated_on")
    @Expose
    private Date updatedOn;

    public Date getCreatedOn() {
        return createdOn;
    }

    public String getMessage() {
        return message;
    }

    public String getPointCr() {
        return pointCr;
    }

    public String getStatus() {
        return status;
    }

    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPointCr(String pointCr) {
        this.pointCr = pointCr;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
