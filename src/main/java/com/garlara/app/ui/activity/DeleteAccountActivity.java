/*
 * Opens the user's email app with a ready-made request to delete the account, addressed to the
 * support address from resources. No deletion happens in the app itself; the user still has to
 * send the email. A failure to open an email app is logged, and the screen stays open with no
 * message to the user.
 */
package com.garlara.app.ui.activity;

import com.garlara.app.logging.ErrorLogger;
import com.garlara.app.R;
import com.garlara.app.ui.base.BaseActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class DeleteAccountActivity extends BaseActivity {
    TextView deleteButton;

    private void sendDeletionEmail() {
        // The request is signed with the first name and contact stored in preferences, so support
        // can identify the account.
        String email = "Dear Arborapp Support Team,\n\n" +
                "I hope this email finds you well. I am writing to request the deletion of my Arborapp account.\n\n" +
                "I understand that this is a permanent action and have ensured that all necessary personal data has been backed up.\n\n" +
                "Thank you for your assistance with this matter.\n\n" +
                "Best regards,\n\n" +
                getPrefs().getFirstName() + "\n(" + getPrefs().getUserContact() + ")";
        String[] to = new String[]{getString(R.string.activity_support_email)};
        // ACTION_SENDTO with a "mailto:" URI targets email apps only; the recipient goes in
        // EXTRA_EMAIL rather than in the URI.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Request for Account Deletion");
        emailIntent.putExtra(Intent.EXTRA_TEXT
                , email);
        // startActivity throws when no app can handle the intent; the catch keeps the screen from
        // crashing.
        try {
            startActivity(emailIntent);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

    }

    private void init() {
        ImageView leftIcon = findViewById(R.id.toolbar_left_action);
        TextView header = findViewById(R.id.header);
        header.setText("Delete Account");
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        deleteButton = findViewById(R.id.button);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDeletionEmail();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_account);
        init();
    }
}
