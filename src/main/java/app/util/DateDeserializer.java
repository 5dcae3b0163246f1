/*
 * Gson deserializer that turns a JSON string into a Date by trying three patterns, from most to
 * least precise, and returns null when none fits.
 */
package app.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateDeserializer implements JsonDeserializer<Date> {
    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        String date = json.getAsString();

        // No time zone is set, so all three formatters read the text in the device's default zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat formattermillis = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        SimpleDateFormat formatterDateOnly = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Strict, so a fraction of more than three digits falls through instead of counting as
        // thousands of milliseconds.
        formattermillis.setLenient(false);
        try {
            return formattermillis.parse(date);
        } catch (ParseException exp) {
            try {
                // This lenient formatter parses only the leading part of the text. A value ending
                // in a trailing Z after the seconds still succeeds here, after the millisecond
                // pattern has rejected it.
                return formatter.parse(date);
            } catch (ParseException exp1) {
                try {
                    return formatterDateOnly.parse(date);
                } catch (ParseException exp2) {
                    return null;
                }
            }
        }
    }
}
