/*
 * Lists tree species from the server and opens SelfTreePlantActivity for the one tapped. onCreate
 * keeps the Source, SourceId and ToUserId extras, init sets up the recycler and its tap listener,
 * and loadTrees requests the list. The apiCode 48 reply replaces the adapter's contents, and
 * updateEmptyState shows the status or error text only while the list is empty. When the planting
 * screen returns RESULT_OK, this screen closes as well.
 */
package com.garlara.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlara.app.R;
import com.garlara.app.adapters.TreeListAdapter;
import app.api.ResponseHandler;
import app.api.ApiClient;
import app.model.Plan;
import app.net.model.BaseRecord;
import com.garlara.app.net.response.TreeListResponse;
import com.garlara.app.ui.base.BaseActivity;
import app.util.GsonHolder;
import app.util.RecyclerTapListener;

public class TreeListActivity extends BaseActivity implements ResponseHandler {
    private TreeListAdapter adapter;
    private TextView emptyText;
    /**
     * Passed through unchanged to SelfTreePlantActivity, and may be null when the caller did not
     * supply them.
     */
    String source, sourceId, toUserId;

    /**
     * Requests page 0 with the flag self_plantation; this file asks for no further pages.
     */
    private void loadTrees() {
        BaseRecord record = new BaseRecord();
        record.setCreatedBy(getPrefs().getUserId());
        record.setSessionId(getPrefs().getSessionId());
        record.setPageNumber(0);
        record.setFlag("self_plantation");
        new ApiClient(this, this).fetchMasterTree(record);
    }

    /**
     * The message appears only while nothing is listed, so it never covers rows that are shown.
     */
    private void updateEmptyState(String msg) {
        if (adapter.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(msg);
        } else {
            emptyText.setVisibility(View.GONE);
        }
    }


    @Override
    public void onStatus(String status, int apiCode) {
        updateEmptyState(status);
    }

    private void init() {
        ImageView backButton = findViewById(R.id.img_layout_title_back_button);
        TextView titleText = findViewById(R.id.txt_layout_title_text);
        titleText.setText("Choose a Species");
        backButton.setOnClickListener(v -> TreeListActivity.this.finish());
        emptyText = findViewById(R.id.txt_layout_recycler_empty_text);
        emptyText.setVisibility(View.GONE);
        adapter = new TreeListAdapter(this);
        RecyclerView recyclerView = findViewById(R.id.layout_activity_tree_list_recycler);
        recyclerView.setAdapter(adapter);
        // RecyclerTapListener turns a tap into an adapter position, which selects the plan whose
        // id and name are passed on.
        recyclerView.addOnItemTouchListener(new RecyclerTapListener(this, new RecyclerTapListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Plan plan = adapter.getItem(position);
                Intent intent = new Intent(TreeListActivity.this, SelfTreePlantActivity.class);
                intent.putExtra("TreeId", plan.getId());
                intent.putExtra("TreeName", plan.getName());
                intent.putExtra("Source", source);
                intent.putExtra("SourceId", sourceId);
                intent.putExtra("ToUserId", toUserId);
                // Request code 5 is matched in onActivityResult.
                startActivityForResult(intent, 5);
            }
        }));
    }

    @Override
    public void onError(String error, int apiCode) {
        updateEmptyState(error);
    }

    @Override
    public void onSuccess(Object json, int apiCode) {
        if (apiCode == 48) {
            TreeListResponse response = new GsonHolder().getGson().fromJson((String) json, TreeListResponse.class);
            if (response.getStatus().isSuccess()) {
                // Clearing before adding stops repeated replies from duplicating rows. A failed
                // reply also clears the list, so the empty state shows the server's message.
                adapter.clear();
                adapter.addItems(response.getData());
            } else {
                adapter.clear();
            }
            updateEmptyState(response.getStatus().getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the planting screen closes this list; any other result returns the
        // user to it.
        if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tree_list);
        source = getIntent().getStringExtra("Source");
        sourceId = getIntent().getStringExtra("SourceId");
        toUserId = getIntent().getStringExtra("ToUserId");
        init();
        loadTrees();
    }
}
