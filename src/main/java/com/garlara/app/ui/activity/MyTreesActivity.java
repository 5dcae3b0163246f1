/*
 * Lists the trees planted for the current user, with a pull-to-refresh list and an empty view.
 * init wires the views and a map button that opens TreeMapActivity for this user. onCreate then
 * calls loadTrees, whose reply arrives under request code 15. Every reply path ends in
 * updateEmptyState, which stops the refresh spinner.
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

import app.adapters.TreeAdapter;

import app.net.model.BaseRecord;

import app.api.ResponseHandler;
import app.api.ApiClient;

import com.garlara.app.net.response.TreePlantationListResponse;

public class MyTreesActivity extends BaseActivity implements ResponseHandler {

    /**
     * A child screen returning RESULT_OK under this code triggers a reload in onActivityResult.
     */
    public final int refreshRequestCode = 1;

    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView emptyTextView;
    private TreeAdapter treesAdapter;

    /**
     * Always asks for page 0 with the user_tree flag, so a refresh fetches only the first page and
     * the reply replaces the list.
     */
    private void loadTrees() {
        swipeRefreshLayout.setRefreshing(true);
        BaseRecord requestParams = new BaseRecord();
        requestParams.setCreatedBy(getPrefs().getUserId());
        requestParams.setSessionId(getPrefs().getSessionId());
        requestParams.setPageNumber(0);
        requestParams.setFlag("user_tree");
        new ApiClient(this, this).fetchAllocatedTrees(requestParams, false);
    }

    /**
     * Stops the spinner and shows errMsg only when the adapter holds no items; when trees are
     * listed the message is dropped.
     */
    private void updateEmptyState(String errMsg) {
        swipeRefreshLayout.setRefreshing(false);
        if (treesAdapter.isEmpty()) {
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

        // The header's notification icon is reused as a map button with its own image.
        mapButton.setVisibility(View.VISIBLE);
        mapButton.setImageResource(R.drawable.ic_map);

        screenTitle.setText("Trees Planted");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MyTreesActivity.this, TreeMapActivity.class);
                // The map screen is told the record type is User and is given the current user id.
                intent.putExtra("RecordType", "User");
                intent.putExtra("RecordId", getPrefs().getUserId());
                startActivity(intent);
            }
        });

        emptyTextView = findViewById(R.id.empty_view);
        emptyTextView.setVisibility(View.GONE);

        RecyclerView treeList = findViewById(R.id.list);
        treesAdapter = new TreeAdapter(this);
        treeList.setAdapter(treesAdapter);

        // refresh
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTrees();
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same activity_my_transactions layout as MyGarlaraActivity, so the view ids
        // looked up in init come from that layout. init must run before loadTrees because
        // loadTrees uses swipeRefreshLayout.
        setContentView(R.layout.activity_my_transactions);
        init();
        loadTrees();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == refreshRequestCode && resultCode == Activity.RESULT_OK) {

            loadTrees();
            return;
        }
    }

    @Override
    public void onSuccess(Object response, int requestCode) {
        if (requestCode == 15) {
            // Successful replies replace the list, and failed ones clear it.
            TreePlantationListResponse listResponse = new GsonHolder().getGson().fromJson((String) response, TreePlantationListResponse.class);
            if (listResponse.getStatus().isSuccess()) {
                treesAdapter.clear();
                treesAdapter.addItems(listResponse.getData());
            } else {
                treesAdapter.clear();
            }
            // The empty text is fixed here rather than taken from the server, so a failed status
            // also reads No trees planted.
            updateEmptyState("No trees planted.");
        }
    }

    @Override
    public void onError(String message, int requestCode) {
        // Errors keep the earlier items, and the message shows only when the list is already
        // empty.
        updateEmptyState(message);
    }

    @Override
    public void onStatus(String message, int requestCode) {
        updateEmptyState(message);
    }
}
