/*
 * Lists the stores the user has clicked and opens a missing-transaction report for the tapped one.
 * onCreate calls init to wire the views and adapter, then loadStores, which sends the user and
 * session ids through ApiClient. The reply comes back to onSuccess with tag 53 and refills the
 * adapter. The tapped item goes to the report screen as JSON under request code 5, and an OK
 * result from there closes this screen too.
 */
package com.garlara.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garlara.app.R;
import com.garlara.app.ui.base.BaseActivity;

import adapters.ClickHistoryAdapter;
import app.api.ResponseHandler;
import app.api.ApiClient;
import app.model.ClickHistory;
import app.net.model.BaseRecord;
import app.util.GsonHolder;
import app.util.RecyclerTapListener;

import responses.ClickedStoreResponse;

public class ClickedStoreActivity extends BaseActivity implements ResponseHandler {

    private ClickHistoryAdapter adapter;
    private TextView messageView;

    /**
     * The user and session ids come from the stored settings; this activity is both context and
     * response handler for the client.
     */
    private void loadStores() {
        BaseRecord request = new BaseRecord();
        request.setCreatedBy(getPrefs().getUserId());
        request.setSessionId(getPrefs().getSessionId());
        new ApiClient(this, this).fetchClickedStores(request, true);
    }

    private void showMessage(String message) {
        // The message is shown only while the list is empty, so a status text never covers loaded
        // items.
        if (adapter.isEmpty()) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    private void init() {
        ImageView closeIcon = findViewById(R.id.ic_close);
        TextView titleText = findViewById(R.id.text_title);
        titleText.setText("Select store");

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        messageView = findViewById(R.id.status_text);
        messageView.setVisibility(View.GONE);

        adapter = new ClickHistoryAdapter(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerTapListener(this, new RecyclerTapListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ClickHistory selectedItem = adapter.getItem(position);
                // Dates in the item are written as yyyy-MM-dd, so the report screen must read them
                // in that format.
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
                Intent intent = new Intent(ClickedStoreActivity.this, MissingTransactionReportActivity.class);
                intent.putExtra("JsonData", gson.toJson(selectedItem));
                startActivityForResult(intent, 5);
            }
        }));
    }

    @Override
    public void onError(String message, int tag) {
        showMessage(message);
    }

    @Override
    public void onStatus(String status, int tag) {
        showMessage(status);
    }

    @Override
    public void onSuccess(Object response, int tag) {
        // Only tag 53 is handled; its response arrives as a String of JSON.
        if (tag == 53) {
            Gson gson = new GsonHolder().getGson();
            ClickedStoreResponse clickedStoreResponse = gson.fromJson((String) response, ClickedStoreResponse.class);
            // The list is cleared on both outcomes, so a failed reload never leaves stale stores
            // on screen and its message is always visible.
            if (clickedStoreResponse.getStatus().isSuccess()) {
                adapter.clear();
                adapter.addItems(clickedStoreResponse.getData());
            } else {
                adapter.clear();
            }
            showMessage(clickedStoreResponse.getStatus().getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 5 from the report screen closes this list; cancelling
        // returns to it.
        if (RESULT_OK == resultCode && 5 == requestCode) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clicked_store);

        // init must come first, because the response callbacks use the adapter and message view it
        // creates.
        init();
        loadStores();
    }
}
