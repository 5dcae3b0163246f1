/*
 * Lists the user's clicked-store history in a pull-to-refresh list and opens
 * MissingTransactionReportActivity for a tapped entry. onViewCreated wires the list and the
 * refresh gesture, then loads at once. The reply for request id 53 replaces the adapter contents,
 * and showReportsState then stops the spinner and shows the empty panel with the server message
 * when no rows are left. Error and status callbacks reuse showReportsState without touching the
 * rows.
 */
package app.ui.fragment;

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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garlara.app.R;
import com.garlara.app.ui.activity.MissingTransactionReportActivity;

import adapters.ClickHistoryAdapter;
import app.api.ResponseHandler;
import app.api.ApiClient;
import com.garlara.app.ui.base.BaseFragment;
import app.model.ClickHistory;
import app.net.model.BaseRecord;
import app.net.model.CountryRequest;
import responses.ClickedStoreResponse;
import app.util.GsonHolder;
import app.util.RecyclerTapListener;

public class MissingTransactionReportFragment extends BaseFragment implements ResponseHandler {
    RecyclerView reportList;
    SwipeRefreshLayout refreshLayout;
    RelativeLayout emptyContainer;
    ImageView emptyImage;
    TextView emptyText;

    ClickHistoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_report, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        emptyContainer = view.findViewById(R.id.empty_container);
        emptyImage = view.findViewById(R.id.empty_image);
        emptyText = view.findViewById(R.id.empty_text);
        reportList = view.findViewById(R.id.reports_list);
        emptyContainer.setVisibility(View.GONE);
        adapter = new ClickHistoryAdapter(getContext());
        reportList.setAdapter(adapter);
        reportList.addOnItemTouchListener(new RecyclerTapListener(getActivity(), new RecyclerTapListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ClickHistory clickHistory = adapter.getItem(position);
                // The whole tapped entry is passed as JSON under "JsonData", with dates written as
                // yyyy-MM-dd, so the receiving screen has to parse them with the same pattern.
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
                Intent intent = new Intent(getContext(), MissingTransactionReportActivity.class);
                intent.putExtra("JsonData", gson.toJson(clickHistory));
                startActivity(intent);
            }
        }));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadReports();
            }
        });
        loadReports();
    }

    public static MissingTransactionReportFragment newInstance() {
        return new MissingTransactionReportFragment();
    }

    private void loadReports() {
        refreshLayout.setRefreshing(true);
        // Only the user id and session id are set on this request.
        BaseRecord request = new CountryRequest();
        request.setCreatedBy(getPrefs().getUserId());
        request.setSessionId(getPrefs().getSessionId());
        ApiClient api = new ApiClient(getContext(), this);
        api.fetchClickedStores(request, false);
    }

    @Override
    public void onSuccess(Object result, int requestId) {
        // Replies that arrive after the fragment is detached are ignored.
        if (isAdded() && getContext() != null) {
            if (requestId == 53) {
                ClickedStoreResponse response = new GsonHolder().getGson().fromJson((String) result, ClickedStoreResponse.class);
                if (response.getStatus().isSuccess()) {
                    adapter.clear();
                    adapter.addItems(response.getData());
                } else {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
                // The server message becomes the empty-panel text, so it is only seen when the
                // reply left the list empty.
                showReportsState(response.getStatus().getMessage());
            }
        }
    }

    private void showReportsState(String message) {
        refreshLayout.setRefreshing(false);
        // When rows are present the message is discarded and the panel hidden; when there are
        // none, the panel shows whatever message the caller passed.
        if (adapter.isEmpty()) {
            emptyContainer.setVisibility(View.VISIBLE);
            emptyText.setText(message);
        } else {
            emptyContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String error, int requestId) {
        showReportsState(error);
    }

    @Override
    public void onStatus(String status, int requestId) {
        showReportsState(status);
    }
}
