/*
 * Shows a thumbnail and a login button. Tapping the thumbnail plays the intro in
 * IntroVideoActivity, and the button goes straight to LoginActivity. Neither tap finishes this
 * screen, so pressing back returns here.
 */
package com.garlara.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.garlara.app.R;
import com.garlara.app.ui.base.BaseActivity;

public class IntroVideoPreActivity extends BaseActivity {
    ImageView thumbnailView;
    Button loginButton;

    private void init() {
        thumbnailView = findViewById(R.id.thumbnailView);
        loginButton = findViewById(R.id.nextButton);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IntroVideoPreActivity.this, LoginActivity.class);
                // Unlike the skip button in IntroVideoActivity, this leaves the current screen on
                // the back stack.
                startActivity(intent);
            }
        });

        thumbnailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IntroVideoPreActivity.this, IntroVideoActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_video_pre);

        init();
    }
}
