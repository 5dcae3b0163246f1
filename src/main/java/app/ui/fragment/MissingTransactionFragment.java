/*
 * Lists the user's tracked store clicks and lets the user report a missing transaction for one of
 * them. loadTransactions sends the user id, session id and a "mobile" flag through
 * fetchStoreClick. onSuccess parses code-33 replies into the ClickTrackingAdapter, and every
 * callback path ends in showMessage, which shows the empty panel only when the adapter has no
 * rows. Tapping an eligible row opens the report screen with a JSON ClickHistory built from that
 * row; any other row shows its tracking message as a toast. The floating button opens the main
 * missing-transaction screen.
 */
package app.ui.fragment;

import com.garlara.app.R;
import com.garlara.app.adapters.ClickTrackingAdapter;
import app.api.ResponseHandler;
import app.api.ApiClient;
import app.model.ClickDate;
import app.model.ClickHistory;
import app.model.ClickTracking;
import app.net.model.BaseRecord;
import com.garlara.app.net.response.ClickTrackingResponse;
import com.garlara.app.ui.activity.MissingTransactionMainActivity;
import com.garlara.app.ui.activity.MissingTransactionReportActivity;
import com.garlara.app.ui.base.BaseFragment;
import app.util.GsonHolder;
import app.util.RecyclerTapListener;
import app.util.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class MissingTransactionFragment extends BaseFragment implements ResponseHandler {

    SwipeRefreshLayout refreshLayout;
    RelativeLayout emptyLayout;
    ImageView emptyIcon;
    TextView emptyText;
    RecyclerView recyclerView;
    FloatingActionButton addButton;
    ClickTrackingAdapter adapter;

    /**
     * The "mobile" flag is the only field that differs from the plain user and session record.
     */
    private void loadTransactions(){
        refreshLayout.setRefreshing(true);
        BaseRecord baseRecord = new BaseRecord();
        baseRecord.setCreatedBy(getPrefs().getUserId());
        baseRecord.setSessionId(getPrefs().getSessionId());
        baseRecord.setFlag("mobile");
        ApiClient service = new ApiClient(getContext(), this);
        service.fetchStoreClick(baseRecord);
    }

    public static MissingTransactionFragment newInstance(){
        return new MissingTransactionFragment();
    }

    /**
     * The message is shown only when the list is empty. For example, if onError arrives while five
     * rows from an earlier load are listed, the rows stay and the panel stays hidden.
     */
    private void showMessage(String msg){
        refreshLayout.setRefreshing(false);
        if(adapter.isEmpty()){
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText(msg);
        }else{
            emptyLayout.setVisibility(View.GONE);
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
        // Only code 33 is parsed, but showMessage below still runs for every code, so any
        // successful callback stops the spinner.
        if(code == 33){
            ClickTrackingResponse response = new GsonHolder().getGson().fromJson((String)object, ClickTrackingResponse.class);
            if(response.getStatus().isSuccess()){
                adapter.clear();
                adapter.addItems(response.getData());
            }else{
                // A failed status empties the list, so showMessage will reveal the panel.
                adapter.clear();
                adapter.notifyDataSetChanged();
            }
        }
        // This fixed text is seen only when the list ended up empty; if rows were added, the panel
        // is hidden instead.
        showMessage("No data found");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadTransactions();
        setupHeader(HeaderFragment.newInstance(), false, getResources().getString(R.string.str_missing_transaction));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_missing_tx, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        emptyIcon = rootView.findViewById(R.id.empty_icon);
        emptyText = rootView.findViewById(R.id.empty_message);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        addButton = rootView.findViewById(R.id.add_button);
        emptyLayout.setVisibility(View.GONE);

        adapter = new ClickTrackingAdapter(getContext());
        recyclerView.setAdapter(adapter);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), MissingTransactionMainActivity.class);
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTransactions();
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerTapListener(getActivity(), new RecyclerTapListener.ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                ClickTracking item = adapter.getItem(pos);
                // A report is allowed only when the allow flag is exactly 1 and the cashback
                // status equals "Pending" in any letter case. The null check comes first so
                // equalsIgnoreCase is never called on a missing status.
                if(item.getAllowMissingTransaction() == 1 && item.getCashbackStatus()!= null && item.getCashbackStatus().equalsIgnoreCase("Pending")) {
                    // Any Date fields in the ClickHistory are written in yyyy-MM-dd form for the
                    // report screen.
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
                    ClickHistory clickHistory = new ClickHistory();
                    // The history carries a single date: the creation time of the tapped click.
                    ClickDate clickDate = new ClickDate();
                    clickDate.setCreatedOn(item.getCreatedOn());
                    List<ClickDate> dateList = new ArrayList<>();
                    dateList.add(clickDate);

                    clickHistory.setClickDates(dateList);
                    // The label carries the click id, while the id field carries the store id.
                    clickHistory.setLabel(item.getClickId());
                    clickHistory.setStoreName(item.getStoreName());
                    // For a store named "Shop" this reads "You have shopped on 'Shop'".
                    clickHistory.setMessage("You have shopped on '"+ item.getStoreName() +"'");
                    clickHistory.setId(item.getStoreId());
                    Intent intent = new Intent(getContext(), MissingTransactionReportActivity.class);
                    // The whole history goes to the report screen as one JSON string under
                    // "JsonData".
                    intent.putExtra("JsonData", gson.toJson(clickHistory));
                    startActivity(intent);
                }else {
                    ToastUtils.showMessage(item.getTrackingMessage());
                }
            }
        }));
    }
}
