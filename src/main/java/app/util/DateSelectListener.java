/*
 * Receives a picked date as text, epoch millis and pattern.
 */
package app.util;

public interface DateSelectListener {
    void onDateSelected(String formattedDate, long timeInMillis, String format);
}
