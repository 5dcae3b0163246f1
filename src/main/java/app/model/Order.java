/*
 * Read-only record filled by Gson. store_name maps to name, file_path maps to imagePath, and
 * order_date becomes a Date, so that text must match the Gson date format. The amount stays a
 * String as sent, and any missing key reads as null.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/** A missing-transaction claim as the user filed it. */
public class Order {
    @SerializedName("store_name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("order_date")
    private Date date;
    @SerializedName("order_id")
    private String orderId;
    @SerializedName("order_amount")
    private String amount;
    @SerializedName("file_path")
    private String imagePath;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Date getDate() {
        return date;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getAmount() {
        return amount;
    }

    public String getImagePath() {
        return imagePath;
    }
}
