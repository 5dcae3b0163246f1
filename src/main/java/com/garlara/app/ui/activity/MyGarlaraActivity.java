/*
 * Lists the user's reward transactions in a pull-to-refresh list, with an empty view for no data
 * or errors. onCreate calls init to wire the views and then loadTransactions. The reply arrives in
 * onSuccess under request code 5. Every reply path ends in updateEmptyState, which stops the
 * refresh spinner.
 */
package com.garlara.app.ui.activity;

import app.util.GsonHolder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garlara.app.R;
import com.garlara.app.ui.base.BaseActivity;

import app.adapters.RewardAdapter;

import app.net.model.BaseRecord;

import app.api.ResponseHandler;
import app.api.ApiClient;

import response.RewardsResponse;

public class MyGarlaraActivity extends BaseActivity implements ResponseHandler {

    /**
     * A child screen returning RESULT_OK under this code triggers a reload in onActivityResult.
     */
    public final int refreshRequestCode = 1;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RewardAdapter transactionsAdapter;
    private TextView emptyTextView;


    /**
     * Always asks for page 0 with the user_garlara flag, so each load fetches only the first page
     * and the reply replaces the list.
     */
    private void loadTransactions() {
        swipeRefreshLayout.setRefreshing(true);
        BaseRecord requestParams = new BaseRecord();
        requestParams.setCreatedBy(getPrefs().getUserId());
        requestParams.setSessionId(getPrefs().getSessionId());
        requestParams.setPageNumber(0);
        requestParams.setFlag("user_garlara");
        new ApiClient(this, this).fetchIssuedRewards(requestParams);
    }

    /**
     * Stops the spinner and shows errMsg only when the adapter holds no items; when items are
     * present the message is dropped.
     */
    private void updateEmptyState(String errMsg) {
        swipeRefreshLayout.setRefreshing(false);
        if (transactionsAdapter.isEmpty()) {
            emptyTextView.setVisibility(View.VISIBLE);
            emptyTextView.setText(errMsg);
        } else {
            emptyTextView.setVisibility(View.GONE);
        }
    }

    private void init() {
        ImageView backButton = findViewById(R.id.ic_back);
        TextView screenTitle = findViewById(R.id.txtTitle);
        ImageView mapButton = findViewById(R.id.ic_notification);

        mapButton.setVisibility(View.GONE);
        screenTitle.setText("Greenpoints Transaction");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        emptyTextView = findViewById(R.id.empty_view);
        emptyTextView.setVisibility(View.GONE);

        RecyclerView myTransactions = findViewById(R.id.list);
        transactionsAdapter = new RewardAdapter(this);
        myTransactions.setAdapter(transactionsAdapter);

        // refresh
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTransactions();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_transactions);
        // init must run first, because loadTransactions and updateEmptyState use the views it
        // looks up.
        init();
        loadTransactions();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == refreshRequestCode && resultCode == Activity.RESULT_OK) {
            loadTransactions();
            return;
        }
    }

    @Override
    public void onSuccess(Object response, int requestCode) {
        if (requestCode == 5) {
            RewardsResponse rewardsResponse = new GsonHolder().getGson().fromJson((String) response, RewardsResponse.class);
            if (rewardsResponse.getStatus().isSuccess()) {
                // Clearing before adding keeps a refresh from duplicating rows. A failed status
                // clears the list too, so the server message shows in the empty view.
                transactionsAdapter.clear();
                transactionsAdapter.addItems(rewardsResponse.getData());
            } else {
                transactionsAdapter.clear();
            }
            updateEmptyState(rewardsResponse.getStatus().getMessage());
        }
    }

    @Override
    public void onError(String message, int requestCode) {
        // Errors keep the previous items, and the message appears only if the list was already
        // empty.
        updateEmptyState(message);
    }

    @Override
    public void onStatus(String message, int requestCode) {
        updateEmptyState(message);
    }
}
