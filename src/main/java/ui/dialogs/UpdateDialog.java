/*
 * Shows a modal prompt whose message is the server version info from the app settings. It has a
 * continue action that calls AppUtils.openPlayStore and, only when the update argument is true, a
 * cancel action. Back presses and outside taps cannot close it, so when update is false, continue
 * is the only button that dismisses it.
 */
package ui.dialogs;

import app.util.AppUtils;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.garlara.app.R;
import com.garlara.app.application.AppController;

import app.prefs.SettingsStore;

public class UpdateDialog extends DialogFragment {

    public static UpdateDialog newInstance(boolean update) {
        UpdateDialog fragment = new UpdateDialog();
        Bundle args = new Bundle();
        args.putBoolean("update", update);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.migrated_view_update_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getBoolean returns false when the argument is missing, which hides the cancel view.
        boolean update = getArguments().getBoolean("update");
        getDialog().setCanceledOnTouchOutside(false);

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for the back key, on both press and release, consumes it so the
                // dialog stays open. Other keys return false and keep their default handling.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        // INITIALIZE ELEMENTS
        TextView cancelView = view.findViewById(R.id.cancelView);
        TextView continueView = view.findViewById(R.id.continueView);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });

        continueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openPlayStore(getContext());
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });

        // GONE removes the cancel view from the layout entirely rather than leaving an empty gap.
        if (update) {
            cancelView.setVisibility(View.VISIBLE);
        } else {
            cancelView.setVisibility(View.GONE);
        }
        SettingsStore settings = AppController.getInstance().getPrefs();
        TextView messageView = view.findViewById(R.id.messageView);
        messageView.setText(settings.getServerVersionInfo());
    }
}
