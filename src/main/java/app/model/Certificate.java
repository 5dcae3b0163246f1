/*
 * Holds a certificate's path, template id, QR data and message as parsed from JSON. The class has
 * no setters, so once Gson fills the fields nothing here changes them.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Certificate {
        @SerializedName("certificate_path")
        @Expose
        private String certificatePath;
        @SerializedName("template_id")
        @Expose
        private String templateId;
        /**
         * Kept as the raw string from the JSON; this class does not interpret it.
         */
        @SerializedName("qr_data")
        @Expose
        private String qrData;
        @SerializedName("certificate_message")
        @Expose
        private String certificateMessage;

        public String getCertificateMessage() {
            return certificateMessage;
        }

        public String getCertificatePath() {
            return certificatePath;
        }

        public String getQrData() {
            return qrData;
        }
}
