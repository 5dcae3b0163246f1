/*
 * Static helpers that convert between date and time text formats and render Date values for
 * display. All of them use US-locale formatters, so month names and AM/PM markers stay English on
 * any device. The string converters parse with one pattern and reformat with another. On failure,
 * the converters and formatTimeMillis return null, the two Date formatters return an empty string,
 * and timeAgo throws for bad input.
 */
package app.util;

import com.garlara.app.logging.ErrorLogger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {


    public static long now() {
        return System.currentTimeMillis();
    }


    public static String toSlashDate(String date) {
        // Parse the input date string
        SimpleDateFormat inputDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        SimpleDateFormat outputDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        try {
            // Text in dd MMM yyyy form becomes yyyy/MM/dd; text that does not match yields null.
            return outputDateFormat.format(inputDateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static String toTime24(String time) {
        SimpleDateFormat parser = new SimpleDateFormat("hh:mm a", Locale.US);
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.US);
        try {
            // For example, 07:05 PM becomes 19:05.
            return formatter.format(parser.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String timeAgo(Object dataObject) {
        if (dataObject == null) {
            throw new IllegalArgumentException("dataObject cannot be null");
        }
        if (!(dataObject instanceof Date)) {
            throw new IllegalArgumentException("dataObject must be of type Date");
        }
        Date date = (Date) dataObject;
        long presen = System.currentTimeMillis();
        // Counts whole seconds elapsed, truncated; a future date gives a negative count, which
        // falls into the seconds branch.
        long ago = (presen - date.getTime()) / 1000;

        if (ago < 60) { // less than a minute
            return String.format("%d seconds ago", ago);
        } else if (ago < 60 * 60) { // less than an hour
            return String.format("%d minutes ago", ago / 60);
        } else if (ago < 24 * 60 * 60) { // less than a day
            // Integer division floors each unit, so 7200 seconds reads 2 hour ago and 7199 reads 1
            // hour ago.
            return String.format("%d hour ago", ago / (60 * 60));
        } else if (ago < 7 * 24 * 60 * 60) { // less than a week
            return String.format("%d days ago", ago / (24 * 60 * 60));
        } else {
            // For older dates, use a standard date format
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yy, hh:mm a", Locale.US);
            return sdf.format(date);
        }
    }

    public static String formatDateOnly(Date date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            // Any exception while formatting, such as one from a null date, is printed and
            // replaced by an empty string.
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    public static String formatDateTime(Date date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String toTime12(String time24) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
        SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.US);
        try {
            // The input needs seconds: 19:05:00 becomes 07:05 PM, but 19:05 fails to parse and
            // yields null after logging.
            return outputFormat.format(inputFormat.parse(time24));
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    public static String formatTimeMillis(Long milliSeconds) {
        DateFormat df = new SimpleDateFormat("hh:mm a", Locale.US);
        try {
            // Shows only the time of day, in the default zone. A null argument throws while
            // unboxing inside the try, so it also yields null.
            return df.format(new Date(milliSeconds));
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
    }

}
