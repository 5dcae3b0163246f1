/*
 * Builds invitation and promotion texts that end in a link made from AppConstants.getBaseUrl() and
 * an id or code. It then starts an ACTION_SEND intent with that text, or with text plus an image
 * URI. Each public method catches and prints any exception, so a failed share shows nothing to the
 * user, and all intents start from the context given at construction.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ShareHelper {

    private Context context;

    public ShareHelper(Context context) {
        this.context = context;
    }

    /**
     * The link is the base URL followed directly by the join code, e.g. <base>/ABC123, with no
     * path segment between them.
     */
    private String buildJoinMessage(String name, String code) {
        String msg = "\uD83C\uDF3F Join the *" + name + "* Community on Leafpoint! \uD83C\uDF3F\n\n";
        msg += "Hello! \uD83C\uDF38 I'm excited to invite you to join our *" + name + "* community on Leafpoint. ";
        msg += "Together, we can make a significant environmental impact by planting trees and fostering a greener future.\n\n";
        msg += "Click here to join: " + AppConstants.getBaseUrl() + "/" + code + "\n\n";
        msg += "Let's grow together! \uD83C\uDF33\uD83D\uDC9A";
        return msg;
    }

    /**
     * Date and location are inserted as given, with no formatting, and the enrol link uses the
     * /drive/ path followed by the event id.
     */
    private String buildEventMessage(String name, String date, String loc, String eventId) {

        return "I’m excited to invite you to a meaningful event organized by our *" + name + "* community. " +
                "Let’s come together to plant trees and make a real difference for our planet!\n\n" +
                "Your presence will not only contribute to a greener future but also help us honor Mother Earth in a significant way. \uD83C\uDF0D\uD83D\uDC9A\n\n" +
                "*Date:* " + date + "\n" +
                "*Location:* " + loc + "\n" +
                "*Click to Enroll:* " + AppConstants.getBaseUrl() + "/drive/" + eventId + "\n\n" +
                "Let’s make this day special by planting trees together. Hope to see you there!";
    }


    /**
     * The store link uses the /greenstore/ path followed by the store id.
     */
    private String buildStoreMessage(String storeName, String storeId) {
        String msg = "Hey, guess what? I just shopped at *" + storeName + "* using Leafpoint and Planted a Free Tree! ";
        msg += "Not only did I get great deals, but I also contributed to planting more trees.\n\n ";
        msg += "You should try it out too " + AppConstants.getBaseUrl() + "/greenstore/" + storeId;
        return msg;
    }

    /**
     * Uses the same link form as the join message: the base URL, then the code.
     */
    private String buildForestMessage(String code) {
        String msg = "Join me in making the world greener!\n\n";
        msg += "I've started \"My Forest\" on Leafpoint, and I invite YOU to be part of this eco-journey.\n\n";
        msg += "Let's unite for a brighter, sustainable future.\n\n";
        msg += "Ready to make a change?\nJoin My Forest on Leafpoint via " + AppConstants.getBaseUrl() + "/" + code;
        return msg;
    }

    /**
     * No chooser is wrapped around the intent, so the system resolves ACTION_SEND for text/plain
     * itself; if starting fails, the exception is caught and only printed.
     */
    private void sendText(String text) {
        try {

            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
            sharingIntent.setType("text/plain");
            context.startActivity(sharingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendImage(String text, Uri imageUri) {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, text);
            sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            sendIntent.setType("image/*");
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(sendIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Delegates to sendImage, which already catches and prints its own exceptions.
     */
    public void shareImage(String text, Uri imageUri) {
        try {

            sendImage(text, imageUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void shareForest(String code) {
        try {
            String msg = buildForestMessage(code);
            sendText(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void shareJoin(String OrgName, String joinCode) {
        try {
            String msg = buildJoinMessage(OrgName, joinCode);
            sendText(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareEvent(String orgName, String eventDate, String location, String eventId) {
        try {
            String msg = buildEventMessage(orgName, eventDate, location, eventId);
            sendText(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void shareStore(String storeName, String storeId) {
        try {
            String msg = buildStoreMessage(storeName, storeId);
            sendText(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
