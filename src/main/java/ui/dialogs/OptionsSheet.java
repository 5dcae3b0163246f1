/*
 * Shows a bottom sheet with comment and reply options, passes the chosen option as an integer code
 * to an optional OptionListener, then closes itself. The cancel view only dismisses the sheet, so
 * the listener hears nothing when the user backs out. A listener set after showing still works,
 * because the click handlers read the field when tapped.
 */
package ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.garlara.app.R;

public class OptionsSheet extends BottomSheetDialogFragment {

    private OptionListener listener;

    /**
     * The arguments Bundle is empty, so nothing is passed in.
     */
    public static OptionsSheet newInstance() {
        Bundle args = new Bundle();
        OptionsSheet fragment = new OptionsSheet();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OptionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so the transparent theme applies when the dialog is built.
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.migrated_view_options_sheet, container, false);
        view.findViewById(R.id.optionsCancelView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the two option rows, cancel makes no listener call.
                dismiss();
            }
        });

        view.findViewById(R.id.replyLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional; dismiss() is called whether or not one is set.
                if (listener != null) {
                    listener.onOptionSelected(2);
                }
                dismiss();
            }
        });

        // Each row reports at most once per sheet, because dismiss() follows straight after the
        // callback.
        view.findViewById(R.id.commentLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onOptionSelected(1);
                }
                dismiss();
            }
        });

        return view;
    }

    public interface OptionListener {
        void onOptionSelected(int type); // 1 for comment and 2 for reply
    }
}
