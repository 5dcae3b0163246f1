/*
 * Lists the communities tied to the current user, using the same layout and flow as the
 * all-communities list but with the "my_communities" flag. The checked filter chip, or a category
 * picked for the custom chip, decides the request. Pull-to-refresh and onResume reload the list.
 * Search only filters the loaded items in the adapter. Every reply, error or status message ends
 * in showResult, which stops the spinner and shows the message only when the list is empty. Items
 * open the detail screen with its buttons enabled.
 */
package com.garlara.app.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.garlara.app.R;
import com.garlara.app.ui.base.BaseActivity;

import app.adapters.CommunityAdapter;
import app.api.ResponseHandler;
import app.api.ApiClient;
import ui.dialogs.CategoryPickerSheet;
import app.model.Community;
import app.net.model.NearbyQuery;
import response.CommunityListResponse;
import app.util.ContentOpener;
import app.util.GsonHolder;
import app.util.IntPairListener;

public class CommunityListMyActivity extends BaseActivity implements ResponseHandler {
    RecyclerView recyclerView;

    TextView emptyText;

    SwipeRefreshLayout swipeRefresh;

    CommunityAdapter adapter;

    ChipGroup filterGroup;

    Chip defaultChip;

    Chip nearbyChip;

    Chip customChip;

    Chip locationChip;

    Chip otherChip;

    /**
     * Set together when a category is picked. categoryId goes into every later request, and the
     * name is shown on locationChip.
     */
    String categoryId, categoryName;

    /**
     * Holds the latest filter task, which is posted to a handler on the main thread's looper.
     */
    Runnable pendingSearch;
    Handler searchHandler = new Handler();

    /**
     * Filters the adapter's items and puts the query into the empty text when none match. It runs
     * 300 ms after a submit, and with an empty query when the search closes.
     */
    private void applySearch(String query) {
        adapter.filter(query);

        if (adapter.hasNoItems()) {
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("Sorry.. no community found with name " + query);
        } else
            emptyText.setVisibility(View.GONE);
    }

    /**
     * The checked chip's tag becomes filterBy, or an empty string if none is checked. categoryId
     * is null until a pick and is sent with every filter afterwards.
     */
    private void loadCommunities() {
        swipeRefresh.setRefreshing(true);
        Chip searchChip = filterGroup.findViewById(filterGroup.getCheckedChipId());
        String filterBy = searchChip == null ? "" : searchChip.getTag().toString();
        NearbyQuery request = new NearbyQuery();
        request.setCreatedBy(getPrefs().getUserId());
        request.setSessionId(getPrefs().getSessionId());
        request.setFilterBy(filterBy);
        request.setCategoryId(categoryId);
        // The "my_communities" flag is what sets this list apart from the all-communities list.
        request.setFlag("my_communities");
        new ApiClient(this, this).fetchCommunities(request, false);
    }

    /**
     * A pick stores the category, checks the custom chip and reloads. Cancel falls back to the
     * default chip, which reloads only if that changes its check state.
     */
    private void showCategoryPicker() {
        CategoryPickerSheet picker = CategoryPickerSheet.newInstance();
        picker.setSelection(categoryId);
        picker.setListener(new CategoryPickerSheet.CategoryListener() {
            @Override
            public void onCategoryPicked(String uid, String name) {
                categoryId = uid;
                categoryName = name;
                locationChip.setText(name);
                customChip.setChecked(true);
                loadCommunities();
            }

            @Override
            public void onCancel() {
                defaultChip.setChecked(true);
            }
        });
        picker.show(getSupportFragmentManager(), CategoryPickerSheet.class.getName());
    }

    /**
     * Stops the spinner and shows resultMessage only when no items are listed. An error that
     * arrives while items are shown leaves them in place with no text.
     */
    private void showResult(String resultMessage) {
        swipeRefresh.setRefreshing(false);

        if (adapter.hasNoItems()) {
            emptyText.setText(resultMessage);
            emptyText.setVisibility(View.VISIBLE);
        } else
            emptyText.setVisibility(View.GONE);
    }

    private void init() {
        ImageView backButton = findViewById(R.id.backButton);
        TextView pageTitle = findViewById(R.id.pageTitle);

        pageTitle.setText("Communities");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        swipeRefresh = findViewById(R.id.swipeRefresh);
        emptyText = findViewById(R.id.emptyText);
        recyclerView = findViewById(R.id.recyclerView);
        // swipeRefresh is assigned twice, and this later view is the one the listener and spinner
        // calls use.
        swipeRefresh = findViewById(R.id.swipeRefreshList);

        filterGroup = findViewById(R.id.filterGroup);
        defaultChip = findViewById(R.id.defaultChip);
        nearbyChip = findViewById(R.id.nearbyChip);

        customChip = findViewById(R.id.customChip);
        locationChip = findViewById(R.id.locationChip);
        otherChip = findViewById(R.id.otherChip);

        SearchView searchView = findViewById(R.id.searchView);
        // The inner search field of the appcompat SearchView, looked up by id so its text, hint
        // colours and hint can be set.
        EditText searchTextView = searchView.findViewById(R.id.search_src_text);
        searchTextView.setTextColor(Color.BLACK);
        searchTextView.setHintTextColor(Color.GRAY);
        searchTextView.setHint("Search...");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(final String newText) {
                pendingSearch = new Runnable() {
                    @Override
                    public void run() {
                        applySearch(newText);
                    }
                };
                // Filtering waits 300 ms after a submit. Text changes are consumed without
                // filtering.
                searchHandler.postDelayed(pendingSearch, 300);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return true;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Shows the title again and clears the filter. Returning false keeps SearchView's
                // default close handling.
                pageTitle.setVisibility(View.VISIBLE);
                applySearch("");
                return false;
            }
        });
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageTitle.setVisibility(View.INVISIBLE);
            }
        });

        emptyText.setVisibility(View.GONE);

        adapter = new CommunityAdapter(this);
        recyclerView.setAdapter(adapter);

        adapter.setListener(new IntPairListener() {
            @Override
            public void onValuesChanged(int groupPos, int viewClicked) {
                Community community = adapter.getItem(groupPos);
                if (viewClicked == 1) {
                    Intent intent = new Intent(CommunityListMyActivity.this, CommunityDetailActivity.class);
                    intent.putExtra(CommunityDetailActivity.EXTRA_COMMUNITY_ID, community.getId());
                    // This list sets the button-visibility extra to true, and the detail screen
                    // copies it into the community's enrolled state.
                    intent.putExtra(CommunityDetailActivity.EXTRA_BUTTON_VISIBILITY, true);
                    startActivity(intent);
                } else if (viewClicked == 2) {
                    new ContentOpener(CommunityListMyActivity.this).openContent(null, community.getProfilePath(), "Community Photo");
                }
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCommunities();
            }
        });

        // The default chip is checked before the listener is attached, so no load fires here. The
        // first load comes from onResume.
        defaultChip.setChecked(true);
        filterGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId) {
                Chip searchChip = filterGroup.findViewById(filterGroup.getCheckedChipId());
                // Each chip needs a tag, because toString on a missing tag would throw. The
                // customLocation tag opens the picker instead of reloading.
                String searchTag = searchChip == null ? "" : searchChip.getTag().toString();
                if (searchTag.equalsIgnoreCase(getString(R.string.customLocation))) {
                    showCategoryPicker();
                } else
                    loadCommunities();
            }
        });
    }

    @Override
    public void onError(String errorMessage, int requestCode) {
        showResult(errorMessage);
    }

    @Override
    public void onStatus(String statusMessage, int requestCode) {
        showResult(statusMessage);
    }

    @Override
    public void onSuccess(Object response, int requestCode) {
        if (requestCode == 41) {
            CommunityListResponse communityResponse = new GsonHolder().getGson().fromJson((String) response, CommunityListResponse.class);
            // A failed or data-less reply clears the list too, so the server message then shows in
            // the empty text.
            if (communityResponse.getStatus().isSuccess() && communityResponse.getData() != null) {
                adapter.clearItems();
                adapter.addItems(communityResponse.getData());
            } else {
                adapter.clearItems();
                adapter.notifyDataSetChanged();
            }
            showResult(communityResponse.getStatus().getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as the all-communities list, so the view ids looked up in init
        // match both screens.
        setContentView(R.layout.activity_community_list_all);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including the first start, so the list reflects
        // joins or leaves made on the detail screen.
        loadCommunities();
    }
}
