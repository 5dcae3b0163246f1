/*
 * Plays a list of stories passed in as JSON, one image at a time, with StoriesProgressView setting
 * the timing. onCreate parses the "jsonData" extra and starts at the index equal to the number of
 * seen stories, or at 0 when all are seen. onNext and onPrev move currentIndex and call
 * showCurrentStory, which loads the image, reports the view and shows an action button when the
 * story has an action. The viewed ids gathered in viewedStoryIds go back as a JSON array in the
 * "data" result extra when playback completes or back is pressed.
 */
package com.garlara.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.garlara.app.R;
import app.api.ResponseHandler;
import app.api.ApiClient;
import app.model.StoryItem;
import app.net.model.BaseRecord;
import com.garlara.app.net.response.BaseResponse;
import com.garlara.app.ui.base.BaseActivity;
import app.util.AppUtils;
import com.garlara.app.logging.ErrorLogger;
import app.util.GsonHolder;
import app.util.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import jp.shts.android.storiesprogressview.StoriesProgressView;

public class StoryDetailActivity extends BaseActivity implements StoriesProgressView.StoriesListener, ResponseHandler {
    /**
     * Ids are appended each time a story is shown, so revisiting a story adds it again. Viewing a,
     * b, a gives ["a","b","a"].
     */
    List<String> viewedStoryIds = new ArrayList<>();
    List<StoryItem> stories;
    ImageView storyImage;
    Button actionButton;

    /**
     * Adds the id to the local list first, then posts the view record, whose reply does not change
     * the screen.
     */
    private void markStoryViewed(String itemId) {
        viewedStoryIds.add(itemId);
        BaseRecord record = new BaseRecord();
        record.setCreatedBy(getPrefs().getUserId());
        record.setSessionId(getPrefs().getSessionId());
        record.setAutoId(itemId);
        new ApiClient(this, this).submitStoryClick(record);
    }

    /**
     * Displays stories[currentIndex]. Any exception, such as an index outside the list, is logged
     * and leaves the screen as it was.
     */
    private void showCurrentStory() {
        try {
            currentStory = stories.get(currentIndex);
            AppUtils.loadImage(currentStory.getFilePath(), storyImage);
            markStoryViewed(currentStory.getStoryItemId());
            // With no action the button is hidden; otherwise it shows the story's button name.
            if (TextUtils.isEmpty(currentStory.getAction()) || currentStory.getAction() == null) {
                actionButton.setVisibility(View.GONE);
            } else {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(currentStory.getButtonName());
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Set by showCurrentStory and null before the first story is shown, which is why the button
     * handler checks it.
     */
    StoryItem currentStory;
    private StoriesProgressView storiesProgressView;

    /**
     * currentIndex is a zero-based index into stories, set in onCreate and then moved only by
     * onNext and onPrev.
     */
    private int currentIndex = 0;

    @Override
    public void onNext() {
        currentIndex++;
        showCurrentStory();
    }

    @Override
    public void onPrev() {
        // At the first story, going back is ignored.
        if ((currentIndex - 1) < 0) return;
        --currentIndex;
        showCurrentStory();
    }

    @Override
    public void onComplete() {
        finishWithResult();
    }

    /**
     * Gson turns the id list into a JSON array string for the caller.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("data", new Gson().toJson(viewedStoryIds));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Status and error messages from the view reports are ignored, so playback goes on
     * undisturbed.
     */
    @Override
    public void onStatus(String status, int apiCode) {

    }

    @Override
    public void onError(String error, int apiCode) {

    }

    @Override
    public void onSuccess(Object json, int apiCode) {
        if (apiCode == 36) {
            BaseResponse response = new GsonHolder().getGson().fromJson((String) json, BaseResponse.class);
            response.getStatus().isSuccess();
        }
    }

    /**
     * The result is set before super runs, so the caller also gets the viewed ids when back is
     * pressed.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_detail);
        String storiesJson = getIntent().getStringExtra("jsonData");
        if (storiesJson != null) {
            // The Guava TypeToken supplies the generic List<StoryItem> type that Gson needs.
            TypeToken<List<StoryItem>> token = new TypeToken<List<StoryItem>>() {
            };
            Type type = token.getType();
            stories = new Gson().fromJson(storiesJson, type);
            actionButton = findViewById(R.id.btn_activity_story_item_action);
            storiesProgressView = findViewById(R.id.stories);
            View reverse = findViewById(R.id.reverse);
            storyImage = findViewById(R.id.imgStory);
            View skip = findViewById(R.id.skip);
            actionButton.setVisibility(View.GONE);

            // One progress segment per story, each lasting 3000 ms.
            storiesProgressView.setStoriesCount(stories.size());
            storiesProgressView.setStoryDuration(3000L);
            storiesProgressView.setStoriesListener(this);
            // The start index equals the count of seen stories, so it points at the first unseen
            // story only when the seen ones come first. With 5 stories of which 2 are seen,
            // playback starts at index 2; with all 5 seen it starts at 0.
            int viewedStories = 0;
            for (StoryItem item : stories) {
                if (item.isSeenStatus()) {
                    viewedStories++;
                }
            }

            if (stories.size() == viewedStories) {
                currentIndex = 0;
            } else {
                currentIndex = viewedStories;
            }

            storiesProgressView.startStories(currentIndex);
            // The reverse and skip areas drive the progress view, which calls back into onPrev and
            // onNext.
            reverse.setOnClickListener(view -> storiesProgressView.reverse());
            skip.setOnClickListener(view -> storiesProgressView.skip());
            actionButton.setOnClickListener(v -> {
                // Only stories whose actionRequired is "yes" react. The open_greeting and
                // open_my_forest branches do nothing.
                if (currentStory != null && currentStory.getActionRequired() != null && currentStory.getActionRequired().equalsIgnoreCase("yes")) {
                    if (currentStory.getAction().equalsIgnoreCase("open_greeting")) {

                    } else if (currentStory.getAction().equalsIgnoreCase("open_store")) {
                        //inside app: store detail
                        Intent intent = new Intent(StoryDetailActivity.this, StoreDetailActivity.class);
                        // The key "storeId" matches the one StoreDetailActivity reads.
                        intent.putExtra("storeId", currentStory.getStoreId());
                        startActivity(intent);
                    } else if (currentStory.getAction().equalsIgnoreCase("open_my_forest")) {

                    } else if (currentStory.getAction().equalsIgnoreCase("open_web_link")) {
                        AppUtils.openUrl(StoryDetailActivity.this, currentStory.getActionUrl());
                    }
                }
            });
            // Shows the starting story directly; onNext and onPrev handle only later moves.
            showCurrentStory();
        } else {
            // Without the extra there is nothing to play, so the screen closes.
            ToastUtils.showMessage("No item found.");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Opened without stories, onCreate finished before the progress view was looked up.
        if (storiesProgressView != null) storiesProgressView.destroy();
        super.onDestroy();
    }
}
