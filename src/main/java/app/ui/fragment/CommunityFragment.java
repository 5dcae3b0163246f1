/*
 * Shows the user's communities and a second list of communities they can join, loading both from
 * one server request and reloading after joins, creations and detail screens. onViewCreated binds
 * views and adapters, wires listeners, hides every section and calls loadCommunities, which starts
 * the refresh spinner and sends the request with this fragment as the ResponseHandler. The reply
 * arrives in onSuccess, which refills both adapters and then calls updateVisibility to choose
 * which layouts show; onError and onStatus go straight to updateVisibility. A successful join sets
 * scrollOnRefresh so the next list reply scrolls the page to the bottom.
 */
package app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garlara.app.R;
import com.garlara.app.ui.activity.CommunityCreateActivity;
import com.garlara.app.ui.activity.CommunityDetailActivity;
import com.garlara.app.ui.activity.CommunityListAllActivity;

import com.garlara.app.ui.base.BaseFragment;
import app.adapters.CommunityAdapter;
import app.adapters.JoinableGroupAdapter;
import app.api.ResponseHandler;
import app.api.ApiClient;
import app.model.Community;
import app.net.model.BaseRecord;
import app.util.ContentOpener;
import app.util.GsonHolder;
import app.util.IntPairListener;
import app.util.ToastUtils;
import com.garlara.app.net.response.BaseResponse;
import app.response.CommunityListResponse;

public class CommunityFragment extends BaseFragment implements ResponseHandler{
    CommunityAdapter communityAdapter;
    /**
     * Filled from the response's new-community list; its join action calls requestJoin.
     */
    JoinableGroupAdapter joinedAdapter;

    TextView messageView;
    LinearLayout joinedLayout;
    LinearLayout emptyLayout;
    LinearLayout listLayout;
    LinearLayout browseAllLayout;
    LinearLayout noDataLayout;
    RecyclerView communityList;
    RecyclerView joinedList;
    Button browseAllButton;
    SwipeRefreshLayout refreshLayout;
    FloatingActionButton createFab;
    NestedScrollView scrollView;
    /**
     * Set only after a successful join and cleared by the next list reply, so exactly one reload
     * after a join scrolls to the bottom.
     */
    boolean scrollOnRefresh = false;


    /**
     * The spinner started here is stopped only in updateVisibility, which every reply path ends
     * in.
     */
    private void loadCommunities() {
        refreshLayout.setRefreshing(true);
        BaseRecord request = new BaseRecord();
        request.setCreatedBy(getPrefs().getUsername());
        request.setSessionId(getPrefs().getSessionId());
        // The flag asks for both lists in one reply, which onSuccess splits between the two
        // adapters.
        request.setFlag("my_and_new_communities");
        new ApiClient(getContext(), this).fetchCommunities(request, false);
    }

    public static CommunityFragment newInstance() {
        return new CommunityFragment();
    }

    /**
     * Derives every section's visibility from the adapters' current contents. For example, with no
     * own communities and three joinable ones, emptyLayout and joinedLayout show, listLayout and
     * noDataLayout stay hidden, and the message is not shown.
     */
    private void updateVisibility(String message) {
        refreshLayout.setRefreshing(false);
        if(!communityAdapter.hasNoItems()){
            listLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
        }

        if(joinedAdapter.hasNoItems()){
            joinedLayout.setVisibility(View.GONE);

        } else {
            joinedLayout.setVisibility(View.VISIBLE);
        }

        // The message text is written only when both lists are empty, so an error with items still
        // on screen only stops the spinner.
        if(communityAdapter.hasNoItems() && joinedAdapter.hasNoItems()) {
            noDataLayout.setVisibility(View.VISIBLE);
            messageView.setText(message);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(Object message, int asyncTaskType) {
        // Replies can arrive after the fragment is detached; the views and adapters used below
        // would then be stale, so the reply is dropped.
        if(!isAdded() || getContext() == null) return;
        // 44: add member response
        if(asyncTaskType == 44){
            BaseResponse addResponse = new GsonHolder().getGson().fromJson((String)message, BaseResponse.class);
            if(addResponse.getStatus().isSuccess()) {
                scrollOnRefresh = true;
                loadCommunities();
            }
            // The server's status message is shown whether or not the join succeeded.
            ToastUtils.showMessage(addResponse.getStatus().getMessage());
        }
        // 41: community list response
        if(asyncTaskType == 41){
            CommunityListResponse listResponse = new GsonHolder().getGson().fromJson((String)message, CommunityListResponse.class);
            if(listResponse.getStatus().isSuccess()) {
                communityAdapter.clearItems();
                communityAdapter.addItems(listResponse.getData().getMyCommunity());
                joinedAdapter.clearItems();
                joinedAdapter.addItems(listResponse.getData().getNewCommunity());
            } else {
                // A failed list reply empties both lists so old items are not left on screen and
                // updateVisibility falls through to the empty and no-data layouts.
                communityAdapter.clearItems();
                communityAdapter.notifyDataSetChanged();
                joinedAdapter.clearItems();
                joinedAdapter.notifyDataSetChanged();
            }
            if(scrollOnRefresh) {
                scrollOnRefresh = false;
                // Posting defers the scroll to the view's message queue so it runs after the
                // current layout work, when getBottom reflects the refreshed lists.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0, scrollView.getBottom());
                    }
                });
            }

            updateVisibility("No data found.");

        }
    }

    @Override
    public void onError(String message, int asyncTaskType) {
        // Stops the spinner and shows the error text only if both lists are empty.
        updateVisibility(message);
    }

    @Override
    public void onStatus(String status, int asyncTaskType) {
        updateVisibility(status);
    }

    /**
     * The reply comes to onSuccess, where a successful join triggers a reload.
     */
    private void requestJoin(String id) {
        BaseRecord request = new BaseRecord();
        request.setCreatedBy(getPrefs().getUsername());
        request.setSessionId(getPrefs().getSessionId());
        // The community id goes in autoId; username and session id identify the caller as in
        // loadCommunities.
        request.setAutoId(id);
        new ApiClient(getContext(), this).addCommunityMember(request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 comes from opening a detail screen from the own-community list and 2 from the
        // create button; both reload on RESULT_OK, while a cancelled result leaves the lists as
        // they are. The detail screen opened from the joinable list uses startActivity, so
        // returning from it triggers no reload.
        if(requestCode == 1 && resultCode == Activity.RESULT_OK) {
            loadCommunities();
        } else if(requestCode == 2 && resultCode == Activity.RESULT_OK){
            loadCommunities();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_community, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scrollView = view.findViewById(R.id.scroll_view);
        createFab = view.findViewById(R.id.create_fab);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        listLayout = view.findViewById(R.id.list_layout);
        emptyLayout = view.findViewById(R.id.empty_layout);
        browseAllLayout = view.findViewById(R.id.browse_all_layout);
        communityList = view.findViewById(R.id.community_list);
        joinedLayout = view.findViewById(R.id.joined_layout);
        joinedList = view.findViewById(R.id.joined_list);
        browseAllButton = view.findViewById(R.id.browse_all_button);
        noDataLayout = view.findViewById(R.id.no_data_layout);
        createFab = view.findViewById(R.id.create_fab);
        messageView = view.findViewById(R.id.message_view);
        // Lets the enclosing NestedScrollView do the scrolling instead of the inner list.
        communityList.setNestedScrollingEnabled(false);
        communityAdapter = new CommunityAdapter(getContext());
        communityList.setAdapter(communityAdapter);
        joinedAdapter = new JoinableGroupAdapter(getContext());
        joinedList.setAdapter(joinedAdapter);

        // Nothing shows until the first reply lets updateVisibility decide.
        noDataLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        joinedLayout.setVisibility(View.GONE);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCommunities();
            }
        });

        createFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CommunityCreateActivity.class);
                startActivityForResult(intent, 2);
            }
        });

        // The first value is used as an adapter position for getItem; action 1 opens the detail
        // screen for a result and action 2 opens the community photo.
        communityAdapter.setListener(new IntPairListener() {
            @Override
            public void onValuesChanged(int first, int action) {
                final Community item = communityAdapter.getItem(first);
                if (action == 1) {
                    Intent intent = new Intent(getContext(), CommunityDetailActivity.class);
                    intent.putExtra(CommunityDetailActivity.EXTRA_COMMUNITY_ID, item.getId());
                    startActivityForResult(intent,1);
                } else if (action == 2) {
                    new ContentOpener(getContext()).openContent(null, item.getProfilePath(), "Community Photo");
                }
            }
        });

        joinedAdapter.setListener(new IntPairListener() {
            @Override
            public void onValuesChanged(int first, int action) {
                final Community item = joinedAdapter.getItem(first);
                // 1 = join, 2 = view details
                if(action == 1){
                    requestJoin(item.getId());
                } else if(action == 2) {
                    Intent intent = new Intent(getContext(), CommunityDetailActivity.class);
                    intent.putExtra(CommunityDetailActivity.EXTRA_COMMUNITY_ID, item.getId());
                    startActivity(intent);
                }
            }
        });

        // The layout and the button open the same full-list screen.
        browseAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CommunityListAllActivity.class);
                startActivity(intent);
            }
        });

        browseAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CommunityListAllActivity.class);
                startActivity(intent);
            }
        });

        // Runs after every view and adapter is bound, since the reply path touches all of them.
        loadCommunities();
    }
}
