/*
 * Wraps a platform DatePickerDialog. show() opens it at initialDate or today, applies the
 * configured limits, and on a pick rebuilds the chosen day as a Date, formats it with the stored
 * pattern and passes text, millis and pattern to the DateSelectListener given at construction. The
 * pattern falls back to dd MMM yyyy, which is then stored and reused for later picks.
 */
package app.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DatePickerHelper {
    private Long minDate = null;
    private Long maxDate = null;
    private Long initialDate = null;
    private boolean minToday;
    private final DateSelectListener listener;
    private final Context context;

    private String format;

    public DatePickerHelper(Context context, DateSelectListener listener) {
        this.listener = listener;
        this.context = context;
    }

    public Long getInitialDate() {
        return initialDate;
    }

    public Long getMaxDate() {
        return maxDate;
    }

    public Long getMinDate() {
        return minDate;
    }

    public String getFormat() {
        return format;
    }

    public boolean isMinToday() {
        return minToday;
    }

    public void setMinToday(boolean minToday) {
        this.minToday = minToday;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void show() {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        if (getInitialDate() != null) {
            calendar.setTimeInMillis(getInitialDate());
        }

        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker months start at 0, so one is added before parsing, e.g. day 5 of
                // month 0 becomes 5/1/<year>. The parsed Date is local midnight of that day, and
                // those are the millis passed on.
                String dateString = day + "/" + (month + 1) + "/" + year;
                DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

                try {
                    Date date = dateFormat.parse(dateString);
                    if (getFormat() == null) {
                        setFormat("dd MMM yyyy");
                    }

                    dateFormat = new SimpleDateFormat(getFormat(), Locale.US);
                    String formattedDate = dateFormat.format(date);
                    listener.onDateSelected(formattedDate, date.getTime(), getFormat());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // minToday takes precedence: it sets the minimum to one second before now and ignores both
        // minDate and maxDate.
        if (isMinToday()) {
            dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        } else {
            if (getMinDate() != null) {
                dialog.getDatePicker().setMinDate(getMinDate());
            }
            if (getMaxDate() != null) {
                dialog.getDatePicker().setMaxDate(getMaxDate());
            }
        }

        dialog.show();
    }
}
