/*
 * Shows a user's forest summary as a bio text plus four stat tiles in a list. A load sends the
 * stored user and session ids through ApiClient with this fragment as the callback handler;
 * onSuccess parses the JSON reply for request code 26 and fills the bio and tiles, while errors,
 * status messages and unsuccessful replies fall back to placeholder tiles. Loads start when the
 * activity is created, on swipe-to-refresh, and when the bio editor returns RESULT_OK for request
 * 1. Every load and callback uses the views and adapter bound in onViewCreated, so those must
 * exist first.
 */
package app.ui.fragment;

import com.garlara.app.R;
import app.adapters.CategoryTileAdapter;
import app.api.ResponseHandler;
import app.api.ApiClient;
import app.model.Category;
import com.garlara.app.model.ForestDetail;
import app.net.model.BaseRecord;
import com.garlara.app.net.response.ForestDetailResponse;
import com.garlara.app.ui.activity.UpdateForestBioActivity;
import com.garlara.app.ui.base.BaseFragment;
import app.util.AppConstants;
import app.util.GsonHolder;
import app.util.RecyclerTapListener;
import app.util.ShareHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ForestBioFragment extends BaseFragment implements ResponseHandler {

    SwipeRefreshLayout refreshLayout;
    TextView emptyText, bioText;
    RecyclerView recyclerView;
    CategoryTileAdapter adapter;
    ImageView editButton;
    LinearLayout shareLayout;
    private final int mode = 1;

    /**
     * The spinner starts here and stops only when a later callback reaches showDefaults or a
     * successful code-26 reply.
     */
    private void loadForest(){
        refreshLayout.setRefreshing(true);
        BaseRecord baseRecord = new BaseRecord();
        baseRecord.setCreatedBy(getPrefs().getUserId());
        baseRecord.setSessionId(getPrefs().getSessionId());
        ApiClient service = new ApiClient(getContext(), this);
        service.fetchForestCount(baseRecord);
    }

    /**
     * Builds the four rows in a fixed order: trees, garlara, eco warriors, CO2. The CO2 title
     * joins lifespan and unit, so "120" and "kg" give "120 kg CO2".
     */
    private List<Category> buildItems(String tree, String treeward, String warrior, String lifespan, String co2, String co2Unit){
        List<Category> items = new ArrayList<>();
        Category item = new Category();
        item.setTitle(tree + " Tree Planted");
        item.setSubtitle("in your forest");
        item.setIcon(R.drawable.three_tree);
        item.setTag(AppConstants.CampaignTags.treePlanted);
        items.add(item);

        item = new Category();
        item.setTitle(treeward + " Garlara");
        item.setSubtitle("earned");
        item.setIcon(R.drawable.three_badge);
        item.setTag(AppConstants.CampaignTags.reforesting);
        items.add(item);

        item = new Category();
        item.setTitle(warrior + " Eco Warriors");
        item.setSubtitle("contributing tree in your forest");
        item.setIcon(R.drawable.three_family);
        item.setTag(AppConstants.CampaignTags.echoWarriors);
        items.add(item);

        item = new Category();
        item.setTitle(lifespan + " " + co2Unit + " CO2");
        item.setSubtitle("absorbed (tree's lifespan)");
        item.setIcon(R.drawable.three_trees);
        item.setTag(AppConstants.CampaignTags.co2);
        items.add(item);
        return items;
    }

    public static ForestBioFragment newInstance(){
        return new ForestBioFragment();
    }

    /**
     * Used as the fallback for every failure path and as the initial state. It clears the bio and
     * swaps in placeholder tiles: the first three titles read "* Tree Planted" and so on, and the
     * CO2 title becomes "* - CO2".
     */
    private void showDefaults(){
        refreshLayout.setRefreshing(false);
        bioText.setText("");
        adapter.clear();
        adapter.addItems(buildItems("*", "*", "*", "*", "-", "-"));
    }

    /**
     * Any error, whatever its code, shows placeholders instead of the error text.
     */
    @Override
    public void onError(String exception, int code) {
        showDefaults();
    }

    /**
     * A status message is not shown either; the screen just resets to placeholders.
     */
    @Override
    public void onStatus(String Msg, int code) {
        showDefaults();
    }

    @Override
    public void onSuccess(Object object, int code) {
        // Returns when the fragment is no longer added or has no context.
        if (!(isAdded() && getContext() != null)) {
            return;
        }
        // Only request code 26 is handled here; any other code returns without touching the
        // spinner or the tiles.
        if(code == 26){
            // The reply arrives as a raw JSON string and is parsed into a ForestDetailResponse.
            ForestDetailResponse response = new GsonHolder().getGson().fromJson((String)object, ForestDetailResponse.class);
            if(response.getStatus().isSuccess()){
                refreshLayout.setRefreshing(false);
                ForestDetail detail = response.getData();
                bioText.setText(detail.getBio());

                // Clearing first makes a refresh replace the four tiles instead of appending a
                // second set.
                adapter.clear();
                adapter.addItems(buildItems(detail.getTreesPlanted(), detail.getGarlara(), detail.getEcoWarriors(), detail.getLifespan(), detail.getCo2(), detail.getCo2Unit()));
            }else{
                showDefaults();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_base_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first fetch starts once the host activity exists, after onViewCreated has bound the
        // views it uses.
        loadForest();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one used to launch the bio editor. Only an OK result reloads,
        // so a cancelled edit keeps the data already on screen.
        if(requestCode == 1 && resultCode == Activity.RESULT_OK){
            loadForest();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        emptyText = view.findViewById(R.id.empty_text);
        recyclerView = view.findViewById(R.id.recycler_view);
        bioText = view.findViewById(R.id.bio_text);
        editButton = view.findViewById(R.id.edit_button);
        shareLayout = view.findViewById(R.id.share_layout);
        // The empty-state text is hidden because the list is always filled with tiles, either
        // placeholders or real values.
        emptyText.setVisibility(View.GONE);

        adapter = new CategoryTileAdapter(getContext());
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadForest();
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerTapListener(getActivity(), new RecyclerTapListener.ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                adapter.getItem(pos);
            }
        }));

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareHelper shareHelper = new ShareHelper(getContext());
                // The share is built from the stored username, not from the displayed stats.
                shareHelper.shareForest(getPrefs().getUsername());
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), UpdateForestBioActivity.class);
                // The current bio is passed under "Bio" so the editor can start from it. While
                // placeholders are showing, this is an empty string.
                intent.putExtra("Bio", bioText.getText().toString());
                startActivityForResult(intent, 1);
            }
        });

        // Placeholder tiles fill the list until the first reply arrives.
        showDefaults();
    }
}
