package com.garlara.app.ui.activity;

import com.garlara.app.R;
import com.garlara.app.ui.base.BaseActivity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garlara.app.logging.AppLogger;
import com.garlara.app.logging.ErrorLogger;
import app.util.ToastUtils;

/**
 * WebViewStoreActivity displays the store page passed in the "webLink" extra.
 * Page callbacks keep the activity in the loading state until the
 * WebViewClient reports completion, and back navigation either moves through
 * WebView history or finishes the host.
 */
public class WebViewStoreActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;
    private String url;

    /**
     * loadPage installs the store web client, enables JavaScript, DOM storage,
     * zoom and popups, and starts the initial navigation.
     *
     * @param url the store URL to load
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void loadPage(String url) {
        progressBar.setVisibility(View.VISIBLE);
        // This client does not override shouldOverrideUrlLoading, so links still load inside this
        // WebView. Its callbacks keep the progress bar in step with page loads.
        webView.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                AppLogger.debug("Page_Started", url);
                progressBar.setVisibility(View.VISIBLE);
            }

            public void onPageFinished(WebView view, String url) {
                Log.d("Page_Finished", url);
                progressBar.setVisibility(View.GONE);
            }
        });
        // These settings are applied before loadUrl, so the first page already loads with them.
        // Only viewport and scale are set afterwards.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays active while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // This fixed string replaces the WebView's default user agent for every request from this
        // view.
        webSettings.setUserAgentString("Mozilla/5.0 (Linux; Android 10; Pixel 4) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/88.0.4324.181 Mobile Safari/537.36");

        // Additional recommended settings
        webSettings.setSupportMultipleWindows(false); // Popups and new-window links open in this WebView
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true); // Force enable zoom

        try {
            webView.loadUrl(url);
        } catch (Exception e) {
            ErrorLogger.log(e);
            // Hidden here because no finish callback follows a synchronous load failure.
            progressBar.setVisibility(View.GONE);
        }
        webView.scrollTo(100, 100);
        // Wide viewport with initial scale 1, clamped to the minimum zoom, opens the page fully
        // zoomed out.
        webSettings.setUseWideViewPort(true);
        webView.setInitialScale(1);
    }

    private void init() {
        ImageView icon_back = findViewById(R.id.icon_back);
        TextView lbl_top = findViewById(R.id.lbl_top);
        lbl_top.setText(getIntent().getStringExtra("title"));
        icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
    }


    @Override
    public void onBackPressed() {
        // Back steps through store page history before leaving the activity.
        if(webView.canGoBack()) {
            webView.goBack();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        url = getIntent().getStringExtra("webLink");
        // A missing link ends the screen before init, so the WebView is never configured.
        if (url == null) {
            ToastUtils.showMessage("Invalid link");
            finish();
            return;
        }
        init();
        loadPage(url);
    }

    /**
     * onOptionsItemSelected treats the action bar home button as back and leaves
     * other items to the superclass.
     *
     * @param item the action item selected by the user
     * @return true when the home button was handled
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Home is routed through onBackPressed so it also steps back through page history.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
