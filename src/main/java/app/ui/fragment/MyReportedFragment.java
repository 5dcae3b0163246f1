/*
 * Shows the user's reported missing transactions in a pull-to-refresh list backed by OrderAdapter.
 * A request flagged "my_reported" is sent when the view is created and on each pull. onSuccess
 * handles request id 55 by replacing the rows, and showReportsState stops the spinner and shows
 * the empty panel with the given message when no rows remain. Error and status callbacks go
 * through the same method and leave existing rows in place.
 */
package app.ui.fragment;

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

import com.garlara.app.R;

import app.adapters.OrderAdapter;
import app.api.ResponseHandler;
import app.api.ApiClient;
import com.garlara.app.ui.base.BaseFragment;
import app.net.model.BaseRecord;
import response.MyReportResponse;
import app.util.GsonHolder;
import app.util.RecyclerTapListener;

public class MyReportedFragment extends BaseFragment implements ResponseHandler {
    RecyclerView reportList;
    SwipeRefreshLayout refreshLayout;
    RelativeLayout emptyContainer;
    ImageView emptyImage;
    TextView emptyText;

    OrderAdapter adapter;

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
        adapter = new OrderAdapter(getContext());
        reportList.setAdapter(adapter);
        reportList.addOnItemTouchListener(new RecyclerTapListener(getActivity(), new RecyclerTapListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        }));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMyReports();
            }
        });
        loadMyReports();
    }

    public static MyReportedFragment newInstance() {
        return new MyReportedFragment();
    }

    private void loadMyReports() {
        refreshLayout.setRefreshing(true);
        // This is a plain BaseRecord carrying the "my_reported" flag, sent through
        // fetchMissingTransactions.
        BaseRecord request = new BaseRecord();
        request.setCreatedBy(getPrefs().getUserId());
        request.setSessionId(getPrefs().getSessionId());
        request.setFlag("my_reported");
        ApiClient api = new ApiClient(getContext(), this);
        api.fetchMissingTransactions(request);
    }

    @Override
    public void onSuccess(Object result, int requestId) {
        // Replies that arrive after the fragment is detached are ignored.
        if (isAdded() && getContext() != null) {
            if (requestId == 55) {
                MyReportResponse response = new GsonHolder().getGson().fromJson((String) result, MyReportResponse.class);
                // A rejected reply clears the list, so the empty panel can show the server message
                // below.
                if (response.getStatus().isSuccess()) {
                    adapter.clear();
                    adapter.addItems(response.getData());
                } else {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
                showReportsState(response.getStatus().getMessage());
            }
        }
    }

    private void showReportsState(String message) {
        // The spinner stops for every outcome, since all three callbacks end here.
        refreshLayout.setRefreshing(false);
        if (adapter.isEmpty()) {
            emptyContainer.setVisibility(View.VISIBLE);
            emptyText.setText(message);
        } else {
            emptyContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String error, int requestId) {
        // There is no request-id check, so any error or status text reaches the empty panel, which
        // is shown only if the list is empty.
        showReportsState(error);
    }

    @Override
    public void onStatus(String status, int requestId) {
        showReportsState(status);
    }
}
