/*
 * Collects the recipient's name for a greeting and passes it on to GreetingGenerateActivity. It
 * sends the greetingId it received, with imageId and messageId set to "0". The Next button
 * validates the name, starts the generate screen and finishes this one.
 */
package com.garlara.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.ToastUtils;

import com.garlara.app.R;
import com.garlara.app.ui.base.BaseActivity;

public class GreetingToUserDetailActivity extends BaseActivity {
    EditText nameInput;
    Button nextButton;
    RelativeLayout rootLayout;
    private String greetingId;

    private void goToGenerate() {
        // An empty field, or one of spaces only, is rejected. The name is sent trimmed.
        if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
            ToastUtils.showMessage("Enter user name");
            return;
        }

        Intent intent = new Intent(GreetingToUserDetailActivity.this, GreetingGenerateActivity.class);
        // The trimmed text is sent, so "  Ann " arrives as "Ann".
        intent.putExtra("toUserName", nameInput.getText().toString().trim());
        intent.putExtra("greetingId", greetingId);
        // "0" matches the value GreetingGenerateActivity uses when these ids are missing.
        intent.putExtra("imageId", "0");
        intent.putExtra("messageId", "0");
        startActivity(intent);
        // Finishing here means that pressing back on the generate screen skips past this form.
        finish();
    }

    private void init() {
        ImageView imgLeft = findViewById(R.id.imgLeft);
        TextView txtPageTitle = findViewById(R.id.txtPageTitle);

        txtPageTitle.setText("User detail");
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rootLayout = findViewById(R.id.rootLayout);
        nameInput = findViewById(R.id.nameInput);
        nextButton = findViewById(R.id.nextButton);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToGenerate();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greeting_to_user);

        // Passed on without a check; GreetingGenerateActivity finishes at once when it is empty.
        greetingId = getIntent().getStringExtra("greetingId");
        init();
    }
}
