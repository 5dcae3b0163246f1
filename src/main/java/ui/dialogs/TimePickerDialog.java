/*
 * Lets the user pick a time of day on three wheels (hour 01–12, minutes in steps of ten, AM/PM)
 * and returns it as milliseconds to an optional TimeSetListener. newInstance stores an initial
 * time string in the arguments. onViewCreated finds and configures the pickers, then
 * onActivityCreated, which runs after it, parses that string and turns the wheels to match.
 * Confirm builds a time string from the picker indexes, parses it back to a Date and passes on its
 * millisecond value, while cancel just dismisses.
 */
package ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.garlara.app.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import com.garlara.app.logging.ErrorLogger;

public class TimePickerDialog extends DialogFragment {

    private NumberPicker amPmPicker, hourPicker, minutePicker;
    private TextView cancelView;
    private TextView confirmView;
    private TimeSetListener listener;

    /**
     * The data string is expected in "hh:mm a" form, such as "07:40 PM", as parsed in
     * onActivityCreated.
     */
    public static TimePickerDialog newInstance(String data) {
        TimePickerDialog fragment = new TimePickerDialog();
        Bundle args = new Bundle();
        args.putString("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(TimeSetListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Calendar calendar = Calendar.getInstance();
        try {
            String data = getArguments().getString("data");
            calendar.setTime(new SimpleDateFormat("hh:mm a", Locale.US).parse(data));
        } catch (Exception e) {
          ErrorLogger.log(e);
        }

        // For example, "07:40 PM" gives HOUR 7 and MINUTE 40, so hour index 6 shows "07" and
        // minute index 4 shows "40". A minute such as 45 also lands on index 4 through integer
        // division.
        int hour = calendar.get(Calendar.HOUR);
        int minute = calendar.get(Calendar.MINUTE);
        hourPicker.setValue(hour-1);
        minutePicker.setValue(minute/10);
        // Calendar.AM_PM is 0 for AM, which matches picker index 0, labelled AM.
        if (calendar.get(Calendar.AM_PM) == 0) {
            amPmPicker.setValue(0);
        } else {
            amPmPicker.setValue(1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.migrated_view_time_picker_dialog, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog window exists once it is showing, so this widens it to full width with its
        // height fitted to the content.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tapping outside does not close the dialog; only the cancel and confirm views do.
        getDialog().setCanceledOnTouchOutside(false);

        // initialize elements
        hourPicker = view.findViewById(R.id.hours);
        minutePicker = view.findViewById(R.id.minutes);
        amPmPicker = view.findViewById(R.id.am_pm);
        cancelView = view.findViewById(R.id.timeCancelView);
        confirmView = view.findViewById(R.id.confirmView);

        // Picker values are indexes into the shown labels, so index i shows hour i+1.
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(11);
        hourPicker.setWrapSelectorWheel(true);
        hourPicker.setDisplayedValues(new String[]{"01","02","03","04","05","06","07","08","09","10","11","12"});

        // Minutes come only in multiples of ten, with index i showing i*10.
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(5);
        minutePicker.setWrapSelectorWheel(true);
        minutePicker.setDisplayedValues(new String[]{"00","10","20","30","40","50"});

        amPmPicker.setWrapSelectorWheel(true);
        amPmPicker.setMinValue(0);
        amPmPicker.setMaxValue(1);
        amPmPicker.setDisplayedValues(new String[]{"AM", "PM"});

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });
        // confirm selected time
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, indexes 2, 3 and 1 give "3:30 PM". Minutes are not zero-padded, so
                // index 0 gives "3:0 PM".
                String time = (hourPicker.getValue() + 1) + ":"+
                        (minutePicker.getValue() * 10) +" " +
                        (amPmPicker.getValue() == 0 ? "AM" : "PM");
                try {
                    // compute milliseconds and send back as result
                    Date date = new SimpleDateFormat("hh:mm aa", Locale.US).parse(time);
                    if (listener != null) {
                        listener.onTimeSet(date.getTime());
                    }
                } catch (Exception e) {
                    // If parsing fails, the listener is skipped but the dialog still closes.
                    ErrorLogger.log(e);
                }
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });
    }

    public interface TimeSetListener {
        void onTimeSet(long time);
    }
}
