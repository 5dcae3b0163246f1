/*
 * Shows one online store's details and sends the user on to the store's redirect link. onCreate
 * reads the store id, init wires the views, and loadStoreDetail asks for the detail. The apiCode
 * 37 reply fills the title, HTML description, reward, button label, banner and logo, and sets up
 * the share icon. Tapping the action button posts a click record, and its apiCode 9 reply opens
 * the returned URL in a Custom Tab after 300 ms. A failure in either reply is shown as a toast,
 * and a failed detail reply also closes the screen.
 */
package com.garlara.app.ui.activity;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.garlara.app.R;
import app.api.ResponseHandler;
import app.api.ApiClient;
import app.model.StoreDetail;
import app.net.model.BaseRecord;
import app.net.model.CommunityLink;
import com.garlara.app.net.response.StoreClickResponse;
import com.garlara.app.net.response.StoreDetailResponse;
import com.garlara.app.ui.base.BaseActivity;
import app.util.AppUtils;
import com.garlara.app.logging.ErrorLogger;
import app.util.GsonHolder;
import app.util.ShareHelper;
import app.util.ToastUtils;

/**
 * Each ApiClient created here gets this activity as its handler, so replies to both requests
 * arrive in onSuccess, onError and onStatus and are told apart by apiCode.
 */
public class StoreDetailActivity extends BaseActivity implements ResponseHandler {
    /**
     * Set once in onCreate from the "storeId" extra and read by both requests; it is non-empty by
     * the time init runs.
     */
    String storeId;
    ImageView iconImage;
    /**
     * shareIcon gets its click listener only after a successful detail reply, so before that a tap
     * does nothing.
     */
    ImageView bannerImage, shareIcon;
    TextView uiTitleText;
    TextView descriptionText;
    /**
     * titleText starts as "Store detail" and is replaced with the store's title when the detail
     * loads.
     */
    TextView rewardText, titleText;
    LinearLayout contentLayout;
    Button actionButton;
    RelativeLayout rootLayout;

    /**
     * Fetches the store detail using the user and session from prefs, with the store id sent as
     * autoId. The reply arrives in onSuccess as apiCode 37.
     */
    private void loadStoreDetail() {
        BaseRecord record = new BaseRecord();
        record.setCreatedBy(getPrefs().getUserId());
        record.setSessionId(getPrefs().getSessionId());
        record.setAutoId(storeId);
        record.setPlatform("Android");
        new ApiClient(this, this).fetchOnlineStoreDetail(record);
    }

    /**
     * Records the click with the user, session, store and community ids and the source "Android".
     * The browser is not opened here: it opens only when the apiCode 9 reply in onSuccess reports
     * success and supplies the redirect URL.
     */
    private void onActionClicked() {
        CommunityLink link = new CommunityLink();
        link.setCreatedBy(getPrefs().getUserId());
        link.setSessionId(getPrefs().getSessionId());
        link.setStoreId(storeId);
        link.setSource("Android");
        link.setCommunityId(getPrefs().getCommunityId());
        new ApiClient(this, this).submitStoreClick(link);
    }

    /**
     * Builds a Custom Tab with the toolbar tinted colorPrimary. Any exception thrown while
     * building or launching it is logged instead of ending the activity.
     */
    private void openCustomTab(String title, String url) {
        try {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.launchUrl(this, Uri.parse(url));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onStatus(String status, int apiCode) {
        // Status text is shown as a toast whatever the apiCode.
        ToastUtils.showMessage(status);
    }

    /**
     * Looks up the views after setContentView in onCreate, so the detail reply always finds them
     * assigned.
     */
    private void init() {
        ImageView backButton = findViewById(R.id.img_layout_title_back_button);
        shareIcon=findViewById(R.id.img_layout_title_share_button);
        titleText = findViewById(R.id.txt_layout_title_text);
        titleText.setText("Store detail");
        shareIcon.setImageResource(R.drawable.ic_share);
        backButton.setOnClickListener(v -> finish());
        rootLayout = findViewById(R.id.rootLayout);
        bannerImage = findViewById(R.id.img_activity_sore_detail_banner);
        iconImage = findViewById(R.id.img_activity_sore_detail_icon);
        uiTitleText = findViewById(R.id.UITitleText);
        descriptionText = findViewById(R.id.txt_activity_sore_detail_description);
        rewardText = findViewById(R.id.txt_activity_store_detail_reward);
        contentLayout = findViewById(R.id.layout_activity_store_detail);
        actionButton = findViewById(R.id.btn_activity_store_detail_action);
        actionButton.setOnClickListener(v -> onActionClicked());
    }

    @Override
    public void onError(String error, int apiCode) {
        ToastUtils.showMessage(error);
    }

    @Override
    public void onSuccess(Object json, int apiCode) {
        // apiCode 37 is the detail reply to the request made in loadStoreDetail.
        if (apiCode == 37) {
            // The reply body arrives as a JSON string, which is cast and parsed with the shared
            // Gson instance.
            StoreDetailResponse response = new GsonHolder().getGson().fromJson((String) json, StoreDetailResponse.class);
            // The status must be successful and the data non-null; otherwise there is nothing to
            // display, so the server's message is shown and the screen closes.
            if (response.getStatus().isSuccess() && response.getData() != null) {
                StoreDetail store = response.getData().getStoreDetail();
                titleText.setText(store.getTitle());
                String description = store.getDescription();


                // From API 24 the two-argument fromHtml with compact mode is used. Older versions
                // have only the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    descriptionText.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    descriptionText.setText(Html.fromHtml(description));
                }
                uiTitleText.setText(store.getUiTitle());
                rewardText.setText(store.getRewardInHr());
                actionButton.setText(store.getUiButtonName());
                AppUtils.loadImage(store.getBannerPath(), bannerImage);
                AppUtils.loadImage(store.getLogoUrl(), iconImage);
                // The listener is attached here so that it captures the loaded store, and shares
                // its title and store username.
                shareIcon.setOnClickListener(v -> {
                    new ShareHelper(StoreDetailActivity.this).shareStore(store.getTitle(),store.getStoreUsername());
                });

            } else {
                ToastUtils.showMessage(response.getStatus().getMessage());
                finish();
            }
        }

        // apiCode 9 is the reply to the click posted by onActionClicked.
        if (apiCode == 9) {
            StoreClickResponse response = new GsonHolder().getGson().fromJson((String) json, StoreClickResponse.class);
            if (response.getStatus().isSuccess()) {
                // The no-argument Handler posts to the looper of the thread running onSuccess, and
                // the tab opens after a 300 ms delay.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        openCustomTab(getString(R.string.link_this_forest), response.getData().getRedirectUrl());
                    }
                }, 300);
            } else {
                // On failure only the message is shown. The screen stays open, so the action
                // button can be tapped again.
                ToastUtils.showMessage(response.getStatus().getMessage());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail);
        // This is the same extra key that StoryDetailActivity fills when it opens a store.
        storeId = getIntent().getStringExtra("storeId");
        // A missing or empty id aborts, and the return keeps init and the request from running on
        // a finishing activity.
        if (storeId == null || TextUtils.isEmpty(storeId)) {
            ToastUtils.showMessageRes(R.string.something_went_wrong);
            finish();
            return;
        }
        init();
        loadStoreDetail();
    }
}
