/*
 * Lists communities for the current user and reloads the list whenever the checked filter chip
 * changes or the list is pulled down. A chip whose tag matches the customLocation string opens a
 * category picker instead, and only a picked category reloads. The first load happens in init,
 * when the default chip is checked after the chip listener is attached. The search box only
 * filters the loaded items in the adapter. Every reply, error or status message ends in
 * showResult, which stops the spinner and shows the message only when the list is empty.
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

/**
 * Lists communities with the "new_communities" flag, filtered by the checked chip's tag and, for a
 * custom category, the picked category id. List replies arrive under request code 41.
 */
public class CommunityListAllActivity extends BaseActivity implements ResponseHandler {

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
     * A picked category sets both values. Only categoryId is sent, while the name is stored and
     * shown on locationChip.
     */
    String categoryId, categoryName;

    /**
     * Holds the most recent filter task. The handler is created with the activity, so it runs the
     * task on the main thread's looper.
     */
    Runnable pendingSearch;
    Handler searchHandler = new Handler();

    /**
     * Filters the adapter's items by the query and puts the query into the empty text when nothing
     * remains. It runs 300 ms after a submit, and with an empty query when the search view closes.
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
     * The checked chip's tag is sent as filterBy, or an empty string when no chip is checked.
     * categoryId stays null until a category is picked. After that it is sent with every filter,
     * not only the custom one.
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
        // The "new_communities" flag, together with filterBy and categoryId, selects which
        // communities the server returns.
        request.setFlag("new_communities");
        new ApiClient(this, this).fetchCommunities(request, false);
    }

    /**
     * Picking a category stores it and reloads. Cancelling checks the default chip, which reloads
     * through the chip listener only if its check state changes.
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
     * The message is shown only when the adapter is empty. An error that arrives while items are
     * still listed therefore just stops the spinner.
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
        // swipeRefresh is assigned twice, and this second view is the one the refresh listener and
        // spinner calls use.
        swipeRefresh = findViewById(R.id.swipeRefreshList);

        filterGroup = findViewById(R.id.filterGroup);
        defaultChip = findViewById(R.id.defaultChip);
        nearbyChip = findViewById(R.id.nearbyChip);

        customChip = findViewById(R.id.customChip);
        locationChip = findViewById(R.id.locationChip);
        otherChip = findViewById(R.id.otherChip);

        SearchView searchView = findViewById(R.id.searchView);
        // This is the search field inside the appcompat SearchView, looked up by its id so its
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
                // Filtering starts 300 ms after a submit. onQueryTextChange returns true without
                // filtering, so typing alone leaves the list unchanged.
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
                // Restores the title hidden when the search opened, and clears the filter.
                // Returning false leaves SearchView's own close handling in place.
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
                    // The detail screen is opened without the button-visibility extra, so it reads
                    // that flag as false. A viewClicked of 2 opens the community photo instead.
                    Intent intent = new Intent(CommunityListAllActivity.this, CommunityDetailActivity.class);
                    intent.putExtra(CommunityDetailActivity.EXTRA_COMMUNITY_ID, community.getId());
                    startActivity(intent);
                } else if (viewClicked == 2) {
                    new ContentOpener(CommunityListAllActivity.this).openContent(null, community.getProfilePath(), "Community Photo");
                }
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCommunities();
            }
        });

        filterGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId) {
                Chip searchChip = filterGroup.findViewById(filterGroup.getCheckedChipId());
                // Every chip in the group needs a tag, because toString on a missing tag would
                // throw. No checked chip gives an empty tag and a plain reload.
                String searchTag = searchChip == null ? "" : searchChip.getTag().toString();
                if (searchTag.equalsIgnoreCase(getString(R.string.customLocation))) {
                    showCategoryPicker();
                } else
                    loadCommunities();
            }
        });
        // Because the listener is already attached, checking the default chip fires it, and that
        // makes the first load.
        defaultChip.setChecked(true);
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
            if (communityResponse.getStatus().isSuccess() && communityResponse.getData() != null) {
                // Both branches clear first, so a failed or data-less reply empties the list. The
                // server message then shows, because nothing remains.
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
        setContentView(R.layout.activity_community_list_all);
        init();
    }
}
