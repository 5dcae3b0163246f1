/*
 * Groups fixed string values into nested static classes: the base address plus option, type,
 * channel, tag, table and screen names. Callers read them as AppConstants.Group.field.
 */
package app.util;

public class AppConstants {

    public static String getBaseUrl() {
        return "https://portal.example";
    }

    /**
     * Each value joins the two numbers from its field name with an asterisk instead of an x.
     */
    public static class AspectRatios {
        /**
         * These fields are public, static and not final, so an assignment anywhere changes the
         * value for every later reader.
         */
        public static String ratio16x9 = "16*9";
        public static String ratio3x4 = "3*4";
        public static String ratio1x1 = "1*1";
    }

    public static class LoginTypes {
        public static String mobilePhone = "mobile_phone";
        public static String mobileEmail = "mobile_email";
    }

    public static class ContactTypes {
        public static String mobileNumber = "mobile_number";
        public static String google = "google";
    }

    public static class GalleryOptions {
        public static String gallery = "Gallery";
        public static String camera = "Camera";
    }

    public static class NotificationTypes {
        public static String email = "Email";
        public static String notification = "Notification";
    }

    public static class NotificationChannels {
        public static String whatsapp = "Whatsapp";
        public static String notification = "Notification";
        public static String email = "Email";
    }

    public static class CampaignTags {
        public static String treePlanted = "TreePanted";
        public static String reforesting = "Reforesting";
        public static String echoWarriors = "EchoWarriors";
        public static String co2 = "CO2";
    }

    public static class TableNames {
        public static String communityTable = "tbl_community";
        public static String userTable = "tbl_user";
    }

    /**
     * AuthScreen and RegistrationScreen hold the same string, so a comparison against either one
     * matches both.
     */
    public static class AuthScreen {
        public static String loginRegistration = "LoginRegistration";
    }

    public static class RegistrationScreen {
        public static String loginRegistration = "LoginRegistration";
    }
}
