/*
 * Shows one community, picked by the id in the launching intent, as a list. The first item carries
 * the community itself and any later items are feed entries. onCreate builds the views and asks
 * for the detail. A successful detail reply either starts a page-0 feed load or fills the list
 * with the community item alone, depending on getAllowFeeds. Feed pages come back through the same
 * response handler, and refreshPending ties each page-0 request to the reply that must clear and
 * rebuild the list. Taps in the list open other screens or send join, leave and delete requests.
 */
package com.garlara.app.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.garlara.app.R;
import com.garlara.app.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.adapters.ActivityFeedAdapter;
import app.api.ResponseHandler;
import app.api.ApiClient;
import app.model.Community;
import app.model.PointHistory;
import app.net.model.BaseRecord;
import com.garlara.app.net.response.BaseResponse;
import response.CommunityDetailResponse;
import response.CommunityFeedResponse;
import app.util.AppConstants;
import app.util.ContentOpener;
import app.util.EndlessScrollListener;
import app.util.GsonHolder;
import app.util.IntPairListener;
import app.util.ShareHelper;
import app.util.ToastUtils;

public class CommunityDetailActivity extends BaseActivity implements ResponseHandler {
    /**
     * Intent key for the community id. onCreate closes the screen at once when this extra is
     * missing or empty.
     */
    public static String EXTRA_COMMUNITY_ID = "CommunityId";
    /**
     * Intent key for a flag read with false as default and copied into the community's enrolled
     * state on each detail reply. CommunityListMyActivity sets it to true, and
     * CommunityListAllActivity leaves it out.
     */
    public static String EXTRA_BUTTON_VISIBILITY = "ButtonVisibility";

    RecyclerView recyclerView;

    TextView emptyText;

    SwipeRefreshLayout swipeRefresh;

    ActivityFeedAdapter adapter;
    EndlessScrollListener scrollListener;

    ImageView headerImage;

    /**
     * Sent as the auto id of every request built here, and passed on to the member, tree, drive
     * and map screens opened from the list.
     */
    String communityId;
    /**
     * Null until the first successful detail reply. Feed replies are used only once it is set,
     * because the first list item is built from it.
     */
    Community community;
    boolean showButtons;
    /**
     * True from a page-0 feed request until its reply or error is handled. That reply then clears
     * the list and puts the community item back on top, while later pages only append.
     */
    boolean refreshPending = false;

    /**
     * Page 0 is a fresh load, from pull-to-refresh or from a detail reply. Higher pages come from
     * the endless scroll listener. The spinner started here is stopped in the code-67 branches of
     * the reply handlers.
     */
    private void loadItems(int pageToLoad) {
        swipeRefresh.setRefreshing(true);
        if (pageToLoad == 0) {
            // Resets the listener's page count, so scrolling after a refresh asks for page 1 again
            // instead of going on from the old count.
            scrollListener.reset();
            refreshPending = true;
        }
        BaseRecord request = new BaseRecord();
        request.setCreatedBy(getPrefs().getUserId());
        request.setSessionId(getPrefs().getSessionId());
        request.setAutoId(communityId);
        request.setPageNumber(pageToLoad);
        // The "list" flag together with the page number asks for one page of this community's
        // feed.
        request.setFlag("list");
        new ApiClient(this, this).fetchCommunityFeed(request);
    }

    /**
     * Called both when the screen opens and when it is destroyed, so stored pending data does not
     * outlive this screen.
     */
    private void clearPending() {
        getPrefs().setPendingData(null);
    }

    private void deleteCommunity() {
        BaseRecord request = new BaseRecord();
        request.setCreatedBy(getPrefs().getUserId());
        request.setSessionId(getPrefs().getSessionId());
        request.setAutoId(communityId);
        new ApiClient(this, this).deleteCommunity(request);
    }

    private void joinCommunity() {
        BaseRecord request = new BaseRecord();
        request.setCreatedBy(getPrefs().getUserId());
        request.setSessionId(getPrefs().getSessionId());
        request.setAutoId(communityId);
        new ApiClient(this, this).addCommunityMember(request);
    }

    private void leaveCommunity() {
        BaseRecord request = new BaseRecord();
        request.setCreatedBy(getPrefs().getUserId());
        request.setSessionId(getPrefs().getSessionId());
        request.setAutoId(communityId);
        new ApiClient(this, this).leaveCommunity(request);
    }

    /**
     * Wires the header, pull-to-refresh, the list with its scroll listener, and the item click
     * handler. It must run before refreshDetail, because the reply handlers use swipeRefresh,
     * headerImage and adapter.
     */
    private void init() {
        ImageView backButton = findViewById(R.id.backButton);
        TextView pageTitle = findViewById(R.id.pageTitle);
        headerImage = findViewById(R.id.headerImage);

        headerImage.setImageResource(R.drawable.placeholder_rect);
        pageTitle.setText("Community Detail");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        emptyText = findViewById(R.id.emptyText);
        swipeRefresh = findViewById(R.id.swipeRefresh);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadItems(0);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ActivityFeedAdapter(this);
        recyclerView.setAdapter(adapter);
        // Each time the list nears its end, the listener passes its next page number to loadItems,
        // which sends it unchanged in the request.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadItems(page);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        adapter.setListener(new IntPairListener() {
            @Override
            public void onValuesChanged(int groupPos, int viewClicked) {
                // viewClicked names the tapped part of the item at groupPos, from 1 to 11. Any
                // other value does nothing. Most branches read the item's community object.
                PointHistory history = adapter.getItem(groupPos);
                if (viewClicked == 1) {
                    //Tree Image
                    if (history.getTreePhoto() != null && !history.getTreePhoto().isEmpty()) {
                        Intent intent = new Intent(CommunityDetailActivity.this, ZoomImageActivity.class);
                        intent.putExtra("FilePath", history.getTreePhoto());
                        intent.putExtra("Title", "Tree Photo");
                        startActivity(intent);
                    }
                } else if (viewClicked == 2) {
                    //User Image
                    new ContentOpener(CommunityDetailActivity.this).openContent(null, history.getUserPhoto(), "User Photo");
                } else if (viewClicked == 3) {
                    // The member list opens only when the community allows members. Otherwise the
                    // tap is ignored.
                    if (history.getCommunity().getAllowMember() == 1) {
                        //Members
                        Intent intent = new Intent(CommunityDetailActivity.this, CommunityMembersActivity.class);
                        intent.putExtra(CommunityMembersActivity.COMMUNITY_ID_EXTRA, communityId);
                        startActivity(intent);
                    }
                } else if (viewClicked == 4) {
                    //Plantation Selector
                    if (history.getCommunity().getAllowMultipleStpOption() == 1) {
                        Intent intent = new Intent(CommunityDetailActivity.this, SelfTreePlantationWayDeciderActivity.class);
                        intent.putExtra("Source", AppConstants.TableNames.communityTable);
                        intent.putExtra("SourceId", communityId);
                        startActivityForResult(intent, 5);
                    } else {
                        Intent intent = new Intent(CommunityDetailActivity.this, TreeListActivity.class);
                        intent.putExtra("Source", AppConstants.TableNames.communityTable);
                        intent.putExtra("SourceId", communityId);
                        startActivity(intent);
                    }
                } else if (viewClicked == 5) {
                    //Drives
                    Intent intent = new Intent(CommunityDetailActivity.this, DriveListActivity.class);
                    intent.putExtra("CommunityId", communityId);
                    // The drive list gets create rights from the community's admin flag.
                    intent.putExtra("CanCreate", history.getCommunity().isAdmin());
                    startActivity(intent);
                } else if (viewClicked == 6) {
                    //Community Image
                    new ContentOpener(CommunityDetailActivity.this).openContent(null, history.getCommunity().getProfilePath(), "Community Photo");
                } else if (viewClicked == 7) {
                    //Community Edit
                    Intent intent = new Intent(CommunityDetailActivity.this, CommunityCreateActivity.class);
                    // The edit screen receives the community as JSON and returns under code 6. A
                    // RESULT_OK from it makes onActivityResult fetch the detail again.
                    String editJson = new Gson().toJson(history.getCommunity());
                    intent.putExtra("EditJson", editJson);
                    startActivityForResult(intent, 6);
                } else if (viewClicked == 8) {
                    //Community Delete
                    new AlertDialog.Builder(CommunityDetailActivity.this)
                            .setTitle("Delete Community")
                            .setMessage("Are you sure you want to Delete?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Sent only after Yes. setCancelable(false) keeps the dialog
                                    // open until a button is chosen.
                                    deleteCommunity();
                                }
                            })
                            .setNegativeButton("No", null)
                            .show();
                } else if (viewClicked == 9) {
                    //Community Join
                    joinCommunity();
                } else if (viewClicked == 10) {
                    //Community Leave
                    new AlertDialog.Builder(CommunityDetailActivity.this)
                            .setTitle("Leave Community")
                            .setMessage("Are you sure you want to leave?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Leaving also needs confirmation through a dialog that cannot
                                    // be dismissed any other way.
                                    leaveCommunity();
                                }
                            })
                            .setNegativeButton("No", null)
                            .show();
                } else if (viewClicked == 11) {
                    //Community Map
                    if (history.getCommunity().getTreePlanted() > 0) {
                        // The map opens only when at least one tree is planted. With a count of 0
                        // the tap does nothing.
                        Intent intent = new Intent(CommunityDetailActivity.this, TreeMapActivity.class);
                        intent.putExtra("RecordType", "Community");
                        intent.putExtra("RecordId", communityId);
                        startActivity(intent);
                    }
                }
            }
        });
        emptyText.setVisibility(View.GONE);
    }

    /**
     * Fetches the detail for communityId. It runs at start, after a successful code-44 reply, and
     * after the edit screen returns RESULT_OK.
     */
    public void refreshDetail() {
        BaseRecord request = new BaseRecord();
        request.setCreatedBy(getPrefs().getUserId());
        request.setSessionId(getPrefs().getSessionId());
        request.setAutoId(communityId);
        new ApiClient(this, this).fetchCommunityDetail(request);
    }

    @Override
    public void onError(String errorMessage, int requestCode) {
        // Code 42 is parsed as the detail reply in onSuccess, and without a detail there is
        // nothing to show, so the screen closes. For code 67, the feed, an error only stops the
        // spinner and drops refreshPending, so a later page reply will not clear the list. Any
        // other code just shows the message.
        if (requestCode == 42) {
            ToastUtils.showMessage(errorMessage);
            finish();
        } else if (requestCode == 67) {
            swipeRefresh.setRefreshing(false);
            refreshPending = false;
        } else
            ToastUtils.showMessage(errorMessage);
    }

    /**
     * Status-only replies get the same handling as onError, code by code.
     */
    @Override
    public void onStatus(String statusMessage, int requestCode) {
        if (requestCode == 42) {
            ToastUtils.showMessage(statusMessage);
            finish();
        } else if (requestCode == 67) {
            swipeRefresh.setRefreshing(false);
            refreshPending = false;
        } else
            ToastUtils.showMessage(statusMessage);
    }

    @Override
    public void onSuccess(Object response, int requestCode) {
        if (requestCode == 42) {
            // Unlike the other branches, this one reads the reply with toString instead of a
            // String cast.
            CommunityDetailResponse detailResponse = new GsonHolder().getGson().fromJson(response.toString(), CommunityDetailResponse.class);
            if (detailResponse.getStatus().isSuccess()) {
                community = detailResponse.getData().getCommunityDetail();
                // The flag from the intent replaces whatever enrolled state the server sent.
                community.setEnrolled(showButtons);
                // Tapping the header shares a join invitation built from the community's name and
                // username. The listener is replaced on each detail reply and reads the field, so
                // it always uses the latest community.
                headerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ShareHelper(CommunityDetailActivity.this).shareJoin(community.getName(), community.getUsername());
                    }
                });
                if (community.getAllowFeeds() == 1) {
                    // With feeds on, the community item is added later by the page-0 feed reply
                    // through refreshPending, not here.
                    loadItems(0);
                } else {
                    // Without feeds the list holds only the community item
                    List<PointHistory> items = new ArrayList<>();
                    PointHistory history = new PointHistory();
                    history.setCommunity(community);
                    items.add(history);
                    adapter.clearItems();
                    adapter.addItems(items);
                }
            } else {
                ToastUtils.showMessage(detailResponse.getStatus().getMessage());
                finish();
            }
        }

        // A successful code-44 reply fetches the detail again. A failed one only shows the message
        // and leaves the list as it was.
        if (requestCode == 44) {
            BaseResponse communityResponse = new GsonHolder().getGson().fromJson((String) response, BaseResponse.class);
            if (communityResponse.getStatus().isSuccess()) {
                refreshDetail();
            } else {
                ToastUtils.showMessage(communityResponse.getStatus().getMessage());
            }
        }

        // Codes 45 and 46 close the screen with RESULT_OK on success, so the caller can react. On
        // failure the screen stays open with the message shown.
        if (requestCode == 45) {
            BaseResponse communityResponse = new GsonHolder().getGson().fromJson((String) response, BaseResponse.class);
            if (communityResponse.getStatus().isSuccess()) {
                ToastUtils.showMessage(communityResponse.getStatus().getMessage());
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtils.showMessage(communityResponse.getStatus().getMessage());
            }
        }

        if (requestCode == 46) {
            BaseResponse communityResponse = new GsonHolder().getGson().fromJson((String) response, BaseResponse.class);
            if (communityResponse.getStatus().isSuccess()) {
                ToastUtils.showMessage(communityResponse.getStatus().getMessage());
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtils.showMessage(communityResponse.getStatus().getMessage());
            }
        }

        if (requestCode == 67) {
            // The spinner stops for every feed reply. For example, a page-0 reply with 10 entries
            // gives 11 items: the community plus 10. A page-1 reply with 10 more then gives 21.
            swipeRefresh.setRefreshing(false);
            CommunityFeedResponse feedResponse = new GsonHolder().getGson().fromJson((String) response, CommunityFeedResponse.class);
            if (feedResponse.getStatus().isSuccess() && feedResponse.getData() != null && community != null) {
                if (refreshPending) {
                    adapter.clearItems();
                    refreshPending = false;
                    List<PointHistory> items = new ArrayList<>();
                    PointHistory history = new PointHistory();
                    history.setCommunity(community);
                    items.add(history);
                    adapter.addItems(items);
                }
                // Feed entries are appended only when feeds are allowed. After a refresh with
                // feeds off, the list holds just the community item.
                if (community.getAllowFeeds() == 1)
                    adapter.addItems(feedResponse.getData());
            } else {
                // A failed or data-less page-0 reply, or one that comes before the detail, empties
                // the list, header included. A failed later page leaves the list unchanged.
                if (refreshPending) {
                    adapter.clearItems();
                    adapter.notifyDataSetChanged();
                    refreshPending = false;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 5 comes from the planting chooser and code 6 from the edit screen. Only RESULT_OK
        // is acted on, and other results are ignored.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            Intent intent = new Intent(CommunityDetailActivity.this, StoresActivity.class);
            startActivity(intent);
        }
        if (requestCode == 6 && resultCode == RESULT_OK) {
            refreshDetail();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_detail);
        communityId = getIntent().getStringExtra(EXTRA_COMMUNITY_ID);
        showButtons = getIntent().getBooleanExtra(EXTRA_BUTTON_VISIBILITY, false);
        // The return skips init and refreshDetail, so no views are wired and no request is sent
        // for a missing id.
        if (TextUtils.isEmpty(communityId)) {
            ToastUtils.showMessageRes(R.string.community_not_found);
            finish();
            return;
        }
        init();
        // The first detail request goes out only after init, because its reply fills views that
        // init looks up.
        refreshDetail();
        clearPending();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearPending();
    }
}
