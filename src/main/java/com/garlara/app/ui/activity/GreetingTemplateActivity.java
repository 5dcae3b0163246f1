/*
 * Lists the greeting templates for one greetingId in a two-column grid. onCreate reads the id,
 * init wires the adapter and pull-to-refresh, and loadTemplates sends the request. onSuccess,
 * under code 30, replaces the adapter's items. Every reply, whether success, error or status, ends
 * in updateEmptyView, which stops the spinner. Each item reports an action: 1 opens the image in
 * the zoom screen, and 2 starts GreetingGenerateActivity with the item's greeting and image ids.
 */
package com.garlara.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.ImageListAdapter;
import app.api.ResponseHandler;
import app.api.ApiClient;
import app.model.ImageItem;
import app.net.model.GreetingRequest;
import app.util.GsonHolder;
import app.util.IntPairListener;

import com.google.gson.Gson;
import com.garlara.app.R;
import com.garlara.app.ui.base.BaseActivity;

import response.TemplateResponse;

public class GreetingTemplateActivity extends BaseActivity implements ResponseHandler {
    /**
     * onActivityResult reloads the templates when a result with this code returns RESULT_OK.
     */
    public final int requestCode = 1;
    private ImageListAdapter templateAdapter;
    String greetingId;
    private TextView emptyView;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Always fetches from offset 0, and onSuccess replaces the whole list. The spinner is stopped
     * in updateEmptyView.
     */
    private void loadTemplates() {
        swipeRefreshLayout.setRefreshing(true);

        GreetingRequest request = new GreetingRequest();
        request.setUserId(getPrefs().getUserId());
        request.setToken(getPrefs().getToken());
        request.setGreetingId(greetingId);
        request.setOffset(0);

        new ApiClient(this, this).fetchGreetingTemplate(request);
    }

    /**
     * The message is shown only when the adapter is empty. For example, an error while templates
     * are listed leaves the list in place and the message hidden.
     */
    private void updateEmptyView(String message) {
        swipeRefreshLayout.setRefreshing(false);

        if (templateAdapter.hasNoItems()) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(message);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void init() {
        ImageView imgLeft = findViewById(R.id.imgLeft);
        TextView txtPageTitle = findViewById(R.id.txtPageTitle);
        ImageView imgMessage = findViewById(R.id.imgMessage);
        imgMessage.setVisibility(View.GONE);

        txtPageTitle.setText("Templates");
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        emptyView = findViewById(R.id.empty_view);
        emptyView.setVisibility(View.GONE);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        templateAdapter = new ImageListAdapter(this);
        recyclerView.setAdapter(templateAdapter);
        templateAdapter.setListener(new IntPairListener() {
            @Override
            public void onValuesChanged(int pos, int data) {
                ImageItem item = templateAdapter.getItem(pos);
                // 1: view the image, 2: generate a greeting from it
                if (data == 1) {
                    Intent intent = new Intent(GreetingTemplateActivity.this, ZoomImageActivity.class);
                    intent.putExtra("FilePath", item.getImageUrl());
                    intent.putExtra("Title", "Template");
                    startActivity(intent);
                } else if (data == 2) {
                    Intent intent = new Intent(GreetingTemplateActivity.this, GreetingGenerateActivity.class);
                    // No toUserName extra is sent, so GreetingGenerateActivity's toUserName stays
                    // null, and messageId is fixed at "0".
                    intent.putExtra("greetingId", item.getGreetingId());
                    intent.putExtra("imageId", item.getImageId());
                    intent.putExtra("messageId", "0");
                    startActivity(intent);
                }
            }
        });

        swipeRefreshLayout = findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTemplates();
            }
        });
    }

    @Override
    public void onError(String serverMessage, int requestCode) {
        // Errors and status replies show the server's text, but only when the list is empty.
        updateEmptyView(serverMessage);
    }

    @Override
    public void onStatus(String serverMessage, int requestCode) {
        updateEmptyView(serverMessage);
    }

    @Override
    public void onSuccess(Object response, int requestCode) {
        // 30: fetch templates
        if (requestCode == 30) {
            Gson gson = new GsonHolder().getGson();
            TemplateResponse templateResponse = gson.fromJson((String) response, TemplateResponse.class);
            if (templateResponse.getStatus().isSuccess()) {
                templateAdapter.clearItems();
                templateAdapter.addItems(templateResponse.getData());
            } else {
                // A failed status also clears the list, so the empty view then shows "No templates
                // available."
                templateAdapter.clearItems();
            }
            updateEmptyView("No templates available.");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            loadTemplates();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greeting_template);
        greetingId = getIntent().getStringExtra("greetingId");
        // init must come first, because loadTemplates uses swipeRefreshLayout, which init assigns.
        init();
        loadTemplates();
    }
}
