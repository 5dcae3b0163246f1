/*
 * Collects free-text feedback and submits it after a confirmation dialog. The name and email
 * fields are refilled from stored preferences on every resume. submitFeedback sends only the
 * feedback text, plus the user id, session id and a fixed flag, platform and application name. The
 * reply comes to onSuccess, which closes the screen on success. Errors and plain statuses only
 * show a toast.
 */
package com.garlara.app.ui.activity;

import app.util.GsonHolder;
import app.util.ToastUtils;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garlara.app.R;
import com.garlara.app.ui.base.BaseActivity;

import app.api.ResponseHandler;
import app.api.ApiClient;
import app.net.model.FeedbackRequest;

import com.garlara.app.net.response.BaseResponse;

public class FeedbackSubmitActivity extends BaseActivity implements ResponseHandler
{
    RelativeLayout headerLayout;
    EditText nameInput;
    EditText emailInput;
    EditText feedbackInput;
    Button submitButton;

    /**
     * Apart from the typed text, every field is fixed or comes from preferences: flag "add",
     * platform "Android", application name "User".
     */
    private void submitFeedback()
    {
        FeedbackRequest request = new FeedbackRequest();
        request.setCreatedBy(getPrefs().getUserId());
        request.setSessionId(getPrefs().getSessionId());
        request.setFlag("add");
        request.setPlatform("Android");
        request.setApplicationName("User");
        request.setFeedback(feedbackInput.getText().toString());

        ApiClient api = new ApiClient(this, this);
        api.manageFeedback(request);
    }

    private void confirmSubmit()
    {
        // Blocks an empty feedback with a toast before any dialog, so no request goes out.
        if(TextUtils.isEmpty(feedbackInput.getText().toString()))
        {
            ToastUtils.showMessage("Enter feedback");
            return;
        }

        // Only the dialog's Yes button submits. No just dismisses and keeps the typed text.
        new AlertDialog.Builder(this)
                .setTitle("Confirmation")
                .setMessage("Are you sure you want to submit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        submitFeedback();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    private void init()
    {
        ImageView backButton = findViewById(R.id.back_button);
        TextView titleText = findViewById(R.id.title_view);
        titleText.setText("Give Feedback");

        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        headerLayout = findViewById(R.id.header_layout);
        nameInput = findViewById(R.id.name_input);
        emailInput = findViewById(R.id.email_input);
        feedbackInput = findViewById(R.id.feedback_input);
        submitButton = findViewById(R.id.submit_button);

        submitButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                confirmSubmit();
            }
        });
    }

    @Override
    public void onError(String errorMsg, int webServiceCode)
    {
        ToastUtils.showMessage(errorMsg);
    }

    @Override
    public void onStatus(String status, int webServiceCode)
    {
        ToastUtils.showMessage(status);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_submit);

        init();
    }

    @Override
    public void onSuccess(Object data, int webServiceCode)
    {
        // Only a success status on code 34 closes the screen. A non-success status shows the
        // server's message and leaves the form open.
        if(webServiceCode == 34)
        {
            BaseResponse baseResponse = new GsonHolder().getGson().fromJson(data.toString(), BaseResponse.class);
            if(baseResponse.getStatus().isSuccess())
            {
                ToastUtils.showMessage(baseResponse.getStatus().getMessage());
                finish();
            }
            else
            {
                ToastUtils.showMessage(baseResponse.getStatus().getMessage());
            }
        }
    }

    @Override
    protected void onResume()
    {
        // Runs after onCreate each time the screen returns to the front, so it overwrites any
        // edits to name or email with the stored values. Neither field is sent with the request.
        super.onResume();
        nameInput.setText(getPrefs().getFirstName());
        emailInput.setText(getPrefs().getEmail());
    }
}
