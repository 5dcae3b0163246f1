/*
 * Holds one scanned QR value that Gson writes as qr_value next to the inherited BaseRecord fields.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

/** A scanned volunteer QR value, sent with the drive's id as auto_id. */
public class DeviceInfo extends BaseRecord {
    @SerializedName("qr_value")
    private String qrValue;

    public void setQrValue(String qrValue) {
        this.qrValue = qrValue;
    }
}
