/*
 * Lists online stores for the user's country in a two-column grid and filters them by name after a
 * typing pause. loadStores sends the user, session and country ids with platform "Android" and
 * flag "shopping_menu" through fetchOnlineStore; code-22 replies refill the ShopAdapter and pass
 * the server's status message to showMessage. Each text change cancels the pending filter and
 * schedules a new one 300 ms later on the shared Handler. A receiver registered in
 * onActivityCreated and removed in onDestroy reloads the list when the custom broadcast action
 * arrives. Tapping a store opens the offline-store screen or the store detail screen, depending on
 * its store type.
 */
package app.ui.fragment;

import com.garlara.app.R;
import app.adapters.ShopAdapter;
import app.api.ResponseHandler;
import app.api.ApiClient;
import com.garlara.app.logging.ErrorLogger;
import app.model.StoreDetail;
import app.net.model.CountryRequest;
import com.garlara.app.net.response.StoreListResponse;
import com.garlara.app.ui.activity.OfflineStoreActivity;
import com.garlara.app.ui.activity.StoreDetailActivity;
import com.garlara.app.ui.base.BaseFragment;
import app.util.GsonHolder;
import app.util.RecyclerTapListener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

public class StoreSearchFragment extends BaseFragment implements ResponseHandler {

    SwipeRefreshLayout refreshLayout;
    TextView emptyText;
    RecyclerView recyclerView;
    ShopAdapter adapter;
    ImageView clearButton;
    EditText searchInput;
    /**
     * A no-argument Handler binds to the Looper of the thread that builds the fragment, and the
     * delayed filters run on that thread.
     */
    Handler handler = new Handler();
    /**
     * Holds the most recently scheduled filter so the next text change can cancel it before it
     * runs.
     */
    Runnable pendingSearch;


    /**
     * Filtering acts on the adapter's data without a new request. An empty result names the query,
     * for example "No store found with name xyz".
     */
    private void filterStores(String name){
        adapter.filter(name);
        if(adapter.isEmpty()){
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("No store found with name " + name);
        }else{
            emptyText.setVisibility(View.GONE);
        }
    }

    /**
     * Any broadcast with the registered action triggers a full reload; the intent's contents are
     * not read.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadStores();
        }
    };

    private void loadStores(){
        refreshLayout.setRefreshing(true);
        CountryRequest baseRecord = new CountryRequest();
        baseRecord.setCreatedBy(getPrefs().getUserId());
        baseRecord.setSessionId(getPrefs().getSessionId());
        baseRecord.setCountryId(getPrefs().getCountryId());
        baseRecord.setPlatform("Android");
        baseRecord.setFlag("shopping_menu");
        ApiClient service = new ApiClient(getContext(), this);
        service.fetchOnlineStore(baseRecord);
    }

    public static StoreSearchFragment newInstance(){
        return new StoreSearchFragment();
    }

    /**
     * As in the empty-list rule elsewhere, the server message appears only when no stores are
     * listed; otherwise the text is hidden.
     */
    private void showMessage(String msg){
        refreshLayout.setRefreshing(false);
        if(adapter.isEmpty()){
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(msg);
        }else{
            emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String exception, int code) {
        showMessage(exception);
    }

    @Override
    public void onStatus(String Msg, int code) {
        showMessage(Msg);
    }

    @Override
    public void onSuccess(Object object, int code) {
        // Returns when the fragment is no longer added or has no context.
        if (!(isAdded() && getContext() != null)) {
            return;
        }
        // Only code 22 is handled. Other codes leave the spinner running and the list unchanged.
        if(code == 22){
            StoreListResponse response = new GsonHolder().getGson().fromJson((String)object, StoreListResponse.class);
            if(response.getStatus().isSuccess()){
                adapter.clear();
                adapter.addItems(response.getData());
            }else{
                adapter.clear();
                adapter.notifyDataSetChanged();
            }
            // The server's own status message is passed on, so it is visible only if the list came
            // back empty.
            showMessage(response.getStatus().getMessage());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadStores();
        // Registration here is paired with unregisterReceiver in onDestroy on the same activity.
        IntentFilter filter = new IntentFilter("com.example.ACTION_CUSTOM_BROADCAST");
        // The registration flag depends on the API level: 33 and up registers as exported, 26 to
        // 32 as not exported, and older versions pass no flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13 (Tiramisu) is API 33
            // The receiver works globally across apps and must be explicitly exported.
            getActivity().registerReceiver(refreshReceiver, filter, Context.RECEIVER_EXPORTED);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // Android O is API 26
            getActivity().registerReceiver(refreshReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(refreshReceiver, filter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_store_search, container, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister the receiver
        getActivity().unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        emptyText = rootView.findViewById(R.id.empty_text);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        clearButton = rootView.findViewById(R.id.clear_button);
        searchInput = rootView.findViewById(R.id.edit_text);
        searchInput.setHint("Search for your favourite store..");
        emptyText.setVisibility(View.GONE);
        // The grid uses a fixed two columns.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ShopAdapter(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerTapListener(getActivity(), new RecyclerTapListener.ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // Any exception from reading the item or starting the activity is logged, so a bad
                // tap does not crash the screen.
                try {
                    StoreDetail item = adapter.getItem(pos);
                    Intent intent;
                    // A store type of "offline", in any case, sends the whole item as JSON under
                    // "JsonData". Any other type, including null, sends only the id under
                    // "storeId".
                    if(item.getStoreType()!= null && item.getStoreType().equalsIgnoreCase("offline")){
                        intent = new Intent(getContext(), OfflineStoreActivity.class);
                        Gson gson = new Gson();
                        intent.putExtra("JsonData", gson.toJson(item));
                    }else{
                        intent = new Intent(getContext(), StoreDetailActivity.class);
                        intent.putExtra("storeId", item.getId());
                    }
                    startActivity(intent);
                }catch (Exception ex){
                    ErrorLogger.log(ex);
                }

            }
        }));

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadStores();
            }
        });

        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the watcher, which hides this button and schedules a
                // filter with an empty query.
                searchInput.setText(null);
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change cancels the filter still waiting, so only the last edit within the
                // delay leads to a filter.
                handler.removeCallbacks(pendingSearch);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A new Runnable is built for each change. It reads the field when it runs and
                // trims it, so "  shoe " filters by "shoe".
                pendingSearch = new Runnable() {
                    @Override
                    public void run() {
                        filterStores(searchInput.getText().toString().trim());
                    }
                };
                // Typing "abc" quickly schedules three filters, but each keystroke cancels the
                // previous one, so only one filter runs, 300 ms after the "c".
                handler.postDelayed(pendingSearch, 300);

                // The clear button is visible only while the field holds text.
                if (editable.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                }else{
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
    }
}
