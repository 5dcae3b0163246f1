/*
 * Lists the plantation drives of one community, whose id arrives as CommunityId. The user can
 * filter them by search, refresh by swipe, open a drive's detail screen or, when CanCreate is set,
 * create a new drive. loadDrives shows the refresh spinner and sends a community-flagged request.
 * Each reply path (onSuccess, onError, onStatus) ends in showResult, which stops the spinner and
 * shows a message only when the adapter is empty. The create screen (request 1) and the detail
 * screen (request 2) both trigger a reload when they return RESULT_OK.
 */
package com.garlara.app.ui.activity;

import app.util.GsonHolder;
import app.util.RecyclerTapListener;
import app.util.ToastUtils;

import app.adapters.FilterableListAdapter;
import app.api.ResponseHandler;
import app.api.ApiClient;
import app.model.Drive;
import app.net.model.CommunityRequest;

import android.app.Activity;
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garlara.app.R;
import com.garlara.app.ui.base.BaseActivity;

import response.DriveListResponse;

public class DriveListActivity extends BaseActivity implements ResponseHandler
{
    /**
     * Built during activity construction on the main thread, so the delayed filter runnables run
     * on the UI thread.
     */
    Handler searchHandler = new Handler();
    Runnable searchRunnable;
    FloatingActionButton addButton;
    SwipeRefreshLayout refreshLayout;
    FilterableListAdapter driveAdapter;
    TextView emptyMessageView;
    RecyclerView driveListView;
    String communityId;
    boolean canCreate;

    /**
     * Filters the adapter and, when nothing matches, names the search text in the message. For
     * example, searching "oak" with no match shows "Sorry.. no record found with name oak".
     * Closing the search passes an empty string to undo the filter.
     */
    private void filterDrives(String searchText)
    {
        driveAdapter.applyFilter(searchText);

        if(driveAdapter.hasNoItems())
        {
            emptyMessageView.setVisibility(View.VISIBLE);
            emptyMessageView.setText("Sorry.. no record found with name " + searchText);
        }
        else
        {
            emptyMessageView.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the spinner on first so it also shows on the initial load, not only on swipes.
     * showResult turns it off when any reply arrives.
     */
    private void loadDrives()
    {
        refreshLayout.setRefreshing(true);

        CommunityRequest request = new CommunityRequest();
        request.setCreatedBy(getPrefs().getUserId());
        request.setSessionId(getPrefs().getSessionId());
        request.setPlatform("Android");
        request.setCommunityId(communityId);
        // The "community" flag together with communityId selects which drives come back.
        request.setFlag("community");

        ApiClient api = new ApiClient(this, this);
        api.fetchPlantationDrives(request);
    }

    /**
     * Shared end of every reply path. The message appears only when the list is empty: a success
     * with rows hides it, while an empty success or any error shows the server's text.
     */
    private void showResult(String message)
    {
        refreshLayout.setRefreshing(false);

        if(driveAdapter.hasNoItems())
        {
            emptyMessageView.setText(message);
            emptyMessageView.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyMessageView.setVisibility(View.GONE);
        }
    }

    private void init()
    {
        ImageView backButton = findViewById(R.id.back_button);
        TextView titleText = findViewById(R.id.title_view);
        titleText.setText("Community plantation drives");

        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        refreshLayout = findViewById(R.id.page_refresh_layout);
        emptyMessageView = findViewById(R.id.empty_message_view);
        driveListView = findViewById(R.id.drive_list);
        refreshLayout = findViewById(R.id.main_refresh_layout);
        addButton = findViewById(R.id.add_button);

        SearchView searchView = findViewById(R.id.search_view);
        // Reaches into the SearchView's inner text field by the AppCompat id search_src_text to
        // set its text and hint colours.
        EditText searchInput = searchView.findViewById(R.id.search_src_text);
        searchInput.setTextColor(Color.BLACK);
        searchInput.setHintTextColor(Color.GRAY);
        searchInput.setHint("Search...");

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(final String query)
            {
                // Submit filters 300 ms after it fires. Text changes are ignored, so only submit
                // triggers filtering.
                searchRunnable = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        filterDrives(query);
                    }
                };
                searchHandler.postDelayed(searchRunnable, 300);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText)
            {
                return true;
            }
        });

        // Restores the title hidden on search click and clears the filter. Returning false lets
        // SearchView carry out its default close.
        searchView.setOnCloseListener(new SearchView.OnCloseListener()
        {
            @Override
            public boolean onClose()
            {
                titleText.setVisibility(View.VISIBLE);
                filterDrives("");
                return false;
            }
        });

        searchView.setOnSearchClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // INVISIBLE keeps the title's space in the layout while the search field is open.
                titleText.setVisibility(View.INVISIBLE);
            }
        });

        emptyMessageView.setVisibility(View.GONE);

        driveAdapter = new FilterableListAdapter(this);
        driveListView.setAdapter(driveAdapter);
        // Passes only the tapped drive's id, so the detail screen starts with edit and delete
        // hidden. Request code 2 makes onActivityResult reload when that screen returns RESULT_OK,
        // as it does after a successful delete.
        driveListView.addOnItemTouchListener(new RecyclerTapListener(this, new RecyclerTapListener.ItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                Drive drive = driveAdapter.getItem(position);
                Intent intent = new Intent(DriveListActivity.this,
                        DriveDetailActivity.class);
                intent.putExtra(DriveDetailActivity.driveIdKey, drive.getDriveId());
                startActivityForResult(intent, 2);
            }
        }));

        // A swipe reloads the whole list from the server, and showResult stops the spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                loadDrives();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(DriveListActivity.this,
                        DriveCreateActivity.class);
                intent.putExtra("CommunityId", communityId);
                // The create screen gets the community id. Request code 1 reloads the list on
                // RESULT_OK.
                startActivityForResult(intent, 1);
            }
        });

        // CanCreate defaults to false, so the add button is hidden unless the caller sets the
        // extra.
        if(canCreate)
        {
            addButton.setVisibility(View.VISIBLE);
        }
        else
        {
            addButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String errorMsg, int webServiceCode)
    {
        // Errors and statuses go through showResult, so they only show when the list is empty.
        showResult(errorMsg);
    }

    @Override
    public void onStatus(String status, int webServiceCode)
    {
        showResult(status);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive_list);

        // Only a null community id stops the screen, so an empty string is still sent in the
        // request.
        communityId = getIntent().getStringExtra("CommunityId");
        canCreate = getIntent().getBooleanExtra("CanCreate", false);

        if(communityId == null)
        {
            ToastUtils.showMessageRes(R.string.id_not_found_error);
            finish();
            return;
        }

        init();
        loadDrives();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Create (1) and detail (2) results are handled alike: RESULT_OK reloads, and any other
        // result leaves the list as it is.
        if(requestCode == 1)
        {
            if(resultCode == Activity.RESULT_OK)
            {
                loadDrives();
            }
        }

        if(requestCode == 2)
        {
            if(resultCode == Activity.RESULT_OK)
            {
                loadDrives();
            }
        }
    }

    @Override
    public void onSuccess(Object data, int webServiceCode)
    {
        if(webServiceCode == 60)
        {
            DriveListResponse response = new GsonHolder().getGson().fromJson((String) data, DriveListResponse.class);
            // A non-success status or a null drive list clears the adapter. Either way the old
            // rows are dropped before showResult decides whether to show the message.
            if(response.getStatus().isSuccess() && response.getDrives() != null)
            {
                driveAdapter.clearItems();
                driveAdapter.addItems(response.getDrives());
            }
            else
            {
                driveAdapter.clearItems();
                driveAdapter.notifyDataSetChanged();
            }

            // After a successful, non-empty load, the message stays hidden because the adapter has
            // items.
            showResult(response.getStatus().getMessage());
        }
    }
}
