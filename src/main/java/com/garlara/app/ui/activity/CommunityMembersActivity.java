/*
 * Shows the members of one community in a paged list with pull-to-refresh, for the community id
 * passed in the intent. loadMembers sends one page request through ApiClient, and the reply comes
 * back to this activity's ResponseHandler callbacks. onSuccess appends each page to the adapter,
 * or replaces the list when a page-0 load is pending. The refreshingFirstPage flag links the
 * request to its reply: loadMembers(0) sets it, and a handled reply clears it. Every callback ends
 * in showMessage, which stops the spinner and shows the message only while the list is empty.
 */
package com.garlara.app.ui.activity;

import app.adapters.UserListAdapter;
import app.api.ApiClient;
import app.api.ResponseHandler;
import app.model.CommunityMember;
import app.net.model.BaseRecord;
import responses.MembersResponse;
import com.garlara.app.R;
import com.garlara.app.ui.base.BaseActivity;
import app.util.ContentOpener;
import app.util.EndlessScrollListener;
import app.util.GsonHolder;
import app.util.IntPairListener;
import app.util.ToastUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

public class CommunityMembersActivity extends BaseActivity implements ResponseHandler {
    /**
     * Intent extra key read in onCreate; callers must put a non-empty community id under it, or
     * the screen closes at once.
     */
    public static String COMMUNITY_ID_EXTRA = "CommunityId";
    UserListAdapter membersAdapter;
    String communityId;          // community id
    /**
     * Calls loadMembers with the next page number as the user scrolls; loadMembers(0) resets it so
     * paging starts again after a refresh.
     */
    EndlessScrollListener scrollListener;
    SwipeRefreshLayout refreshLayout;
    private boolean refreshingFirstPage = false; // flag used for refreshing list for first time load, swipe or retry etc
    private TextView messageView;  // View to display error message or not found message etc

    /**
     * Turns the spinner on, and for page 0 restarts paging and marks the next reply as a
     * replacement. It then builds a BaseRecord from the saved user and session ids, the community
     * id as autoId, the page number and the flag "list".
     */
    private void loadMembers(int page) {
        refreshLayout.setRefreshing(true);
        if (page == 0) {
            scrollListener.reset();
            refreshingFirstPage = true;
        }
        // prepare the request data
        BaseRecord record = new BaseRecord();
        record.setCreatedBy(getPrefs().getUserId());
        record.setSessionId(getPrefs().getSessionId());
        record.setAutoId(communityId);
        record.setPageNumber(page);
        record.setFlag("list");
        // send request to fetch the community members
        ApiClient api = new ApiClient(this, this);
        api.fetchCommunityMembers(record);
    }

    /**
     * Always stops the spinner. The text shows only when the adapter is empty, so a status message
     * after a later page is hidden while earlier rows are still listed.
     */
    private void showMessage(String message) {
        refreshLayout.setRefreshing(false);
        if (membersAdapter.hasNoItems()) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    private void init() {
        ImageView leftIcon = findViewById(R.id.toolbar_left_action);
        TextView header = findViewById(R.id.header);
        ImageView rightIcon = findViewById(R.id.toolbar_right_action);
        header.setText("Members");
        rightIcon.setVisibility(View.GONE);
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        messageView = findViewById(R.id.message);
        messageView.setVisibility(View.GONE);

        refreshLayout = findViewById(R.id.item_refresh_view);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Existing rows stay on screen until the refreshed first page arrives, because the
                // clear happens in onSuccess, not here.
                loadMembers(0);
            }
        });
        RecyclerView listView = findViewById(R.id.item_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        membersAdapter = new UserListAdapter(this);
        listView.setAdapter(membersAdapter);
        membersAdapter.setListener(new IntPairListener() {
            @Override
            public void onValuesChanged(int position, int action) {
                // Only the adapter's default action opens the member's photo from its file path;
                // any other action value is ignored.
                CommunityMember member = membersAdapter.getItem(position);
                if (action == UserListAdapter.defaultAction) {
                    ContentOpener opener = new ContentOpener(CommunityMembersActivity.this);
                    opener.openContent(null, member.getFilePath(), "Member Photo");
                }
            }
        });
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadMembers(page);
            }
        };
        listView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onError(String errorResponse, int reqCode) {
        showMessage(errorResponse);
    }

    @Override
    public void onStatus(String message, int reqCode) {
        showMessage(message);
    }

    @Override
    public void onSuccess(Object response, int reqCode) {
        // Only replies with request code 66 are handled as the member list. The first-page flag is
        // cleared only in this method, so after a failed first-page request through onError it
        // stays set and the next successful page still replaces the list.
        if (reqCode == 66) {
            Gson gson = new GsonHolder().getGson();
            MembersResponse membersResponse = gson.fromJson((String) response, MembersResponse.class);
            // A successful status with non-null data appends the page, after clearing first if a
            // page-0 load was pending. Otherwise a pending first page empties the list so stale
            // rows do not remain, and a failed later page keeps what is already shown.
            if (membersResponse.getStatus().isSuccess() && membersResponse.getData() != null) {
                if (refreshingFirstPage) {
                    membersAdapter.clearItems();
                    refreshingFirstPage = false;
                }
                membersAdapter.addItems(membersResponse.getData());
            } else {
                if (refreshingFirstPage) {
                    membersAdapter.clearItems();
                    membersAdapter.notifyDataSetChanged();
                    refreshingFirstPage = false;
                }
            }
            // Called on both branches; the message is visible only if the list ended up empty.
            showMessage(membersResponse.getStatus().getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_members);
        communityId = getIntent().getStringExtra(COMMUNITY_ID_EXTRA);
        // The return stops init and the first load from running on an activity that is already
        // finishing.
        if (TextUtils.isEmpty(communityId)) {
            ToastUtils.showMessageRes(R.string.message_absent_communityid);
            finish();
            return;
        }
        init();
        loadMembers(0);
    }
}
