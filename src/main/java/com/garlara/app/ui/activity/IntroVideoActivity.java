/*
 * Plays the bundled intro video and reports the view to the server as the Introduction_Video
 * module. The skip button opens LoginActivity and finishes this screen. onPause saves the playback
 * position and onResume seeks back to it, so playback continues after the app returns to the
 * foreground.
 */
package com.garlara.app.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.garlara.app.R;
import com.garlara.app.ui.base.BaseActivity;

import app.api.ResponseHandler;
import app.api.ApiClient;
import app.net.model.ModuleRequest;
import app.util.ToastUtils;

import com.garlara.app.net.response.BaseResponse;

public class IntroVideoActivity extends BaseActivity implements ResponseHandler {
    VideoView videoView;
    Button skipButton;
    /**
     * Milliseconds from VideoView.getCurrentPosition. The value is kept only in memory, so a
     * recreated activity starts from 0.
     */
    private int playbackPosition = 0;

    private void reportIntroView() {
        ModuleRequest request = new ModuleRequest();
        request.setUserId(getPrefs().getUserId());
        request.setToken(getPrefs().getToken());
        // The platform, user type and module name are fixed strings. The reply arrives in
        // onSuccess under code 38.
        request.setPlatform("Android");
        request.setUserType("User");
        request.setModuleName("Introduction_Video");

        ApiClient api = new ApiClient(this, this);
        api.submitAccessLog(request);
    }

    private void playIntroVideo() {
        // An android.resource URI built from the package name and the raw resource id plays the
        // video from the app itself.
        String videopath = "android.resource://" + getPackageName() + "/" + R.raw.first_month_animation;
        videoView.setVideoURI(Uri.parse(videopath));
        videoView.start();
    }

    private void init() {
        videoView = findViewById(R.id.videoView);
        skipButton = findViewById(R.id.nextButton);

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IntroVideoActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onError(String serverMessage, int requestCode) {
        ToastUtils.showMessage(serverMessage);
    }

    @Override
    public void onStatus(String serverMessage, int requestCode) {
        ToastUtils.showMessage(serverMessage);
    }

    @Override
    public void onSuccess(Object response, int requestCode) {
        // 38: access log submitted; the result is not acted on
        if (requestCode == 38) {
            Gson gson = new Gson();
            BaseResponse baseResponse = gson.fromJson((String) response, BaseResponse.class);
            baseResponse.getStatus().isSuccess();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_video);

        init();
        // onResume runs after onCreate, seeks to the saved position (0 at first) and starts
        // playback again.
        playIntroVideo();
        reportIntroView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.stopPlayback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is read before pausing so that onResume can seek back to it.
        playbackPosition = videoView.getCurrentPosition();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.seekTo(playbackPosition);
        videoView.start();
    }
}
