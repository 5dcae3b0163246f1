package com.garlara.app.ui.activity;

import com.garlara.app.R;
import com.garlara.app.ui.base.BaseActivity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceRequest;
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
 * WebViewActivity hosts an embedded browser session for the URL passed in the
 * "webLink" extra. Page start and finish callbacks update the loading state,
 * and back navigation moves through the WebView history before finishing.
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;
    ProgressBar progressBar;
    private String url;


    /**
     * loadPage installs page-tracking callbacks and feeds the given URL into the
     * WebView; if the load call throws synchronously, the error is logged and the
     * progress bar hidden.
     *
     * @param url the destination URL to load
     */
    private void loadPage(String url) {
        progressBar.setVisibility(View.VISIBLE);
        // The client is installed before loadUrl so the first page's start and finish callbacks
        // reach it.
        webView.setWebViewClient(new PageTrackingClient());
        try {
            webView.loadUrl(url);
        } catch (Exception e) {
            ErrorLogger.log(e);
            // No finish callback follows a synchronous failure, so the progress bar is hidden
            // here.
            progressBar.setVisibility(View.GONE);
        }

        // Wide viewport plus an initial scale of 1 percent, clamped to the smallest allowed zoom,
        // opens the page zoomed out to its full width.
        webView.scrollTo(100, 100);
        WebSettings webSettings = webView.getSettings();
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

    /**
     * Returning false lets the WebView load every link itself instead of handing it to another
     * app.
     */
    public class UrlLoadingClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            request.getUrl();
            return false;
        }
    }

    class PageTrackingClient extends UrlLoadingClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            AppLogger.debug("Page_Started", url);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d("Page_Finished", url);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and only leaves the activity at the first page.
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
        // A missing link finishes before init, so the WebView is never touched.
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
            // The home button goes through onBackPressed, so it also walks page history first.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
