/*
 * Holds one travel booking parsed from JSON: ids, ticket file, PNR, route, distance, carrier
 * number and name, travel mode, message, points credited, remark, status and timestamps. The class
 * has no setters, so its state is whatever deserialization wrote, and callers read created time,
 * message, points and status through getters.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class TravelBooking {
    /**
     * id and userId are ints, so missing keys read as 0, while distance and point_cr are strings
     * and give null.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("user_id")
    @Expose
    private int userId;
    @SerializedName("file_path")
    @Expose
    private String filePath;
    @SerializedName("pnr")
    @Expose
    private String pnr;
    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("destination")
    @Expose
    private String destination;
    @SerializedName("distance")
    @Expose
    private String distance;
    @SerializedName("train_flight_no")
    @Expose
    private String trainFlightNo;
    @SerializedName("travel_via")
    @Expose
    private String travelVia;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("flight_train_name")
    @Expose
    private String flightTrainName;
    @SerializedName("point_cr")
    @Expose
    private String pointCr;
    @SerializedName("remark")
    @Expose
    private String remark;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Created and updated times are Date values parsed with the Gson date settings.
     */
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
}
