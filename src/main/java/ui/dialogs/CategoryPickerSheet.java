/*
 * Shows a bottom sheet of categories fetched from the server and reports the user's pick or cancel
 * to an optional CategoryListener. The caller sets the listener and the preselected category, then
 * shows the sheet. onCreateView builds the adapter with that selection, and onActivityCreated,
 * which runs afterwards, starts the request. ApiClient returns the reply through onSuccess, which
 * refills the adapter. A row tap reports the item's id and name, while the cancel button, back or
 * an outside tap report onCancel.
 */
package ui.dialogs;

import app.util.RecyclerTapListener;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.garlara.app.R;
import com.garlara.app.application.AppController;

import app.adapters.CategoryAdapter;
import app.api.ApiClient;
import app.api.ResponseHandler;
import app.model.NamedItem;
import app.net.model.BaseRecord;
import app.net.model.FeedbackRequest;

import app.net.response.ApiResponse;

public class CategoryPickerSheet extends BottomSheetDialogFragment implements ResponseHandler {

    CategoryAdapter adapter;
    Button cancelButton;
    RecyclerView categoryList;
    CategoryListener listener;
    /**
     * This is read only once, in onCreateView, so it must be set before the view is created to
     * reach the adapter.
     */
    private String selection;
    /**
     * Requests the category list for the current user and session; the reply is handled in
     * onSuccess.
     */
    private void loadCategories() {
        BaseRecord request = new FeedbackRequest();
        request.setCreatedBy(AppController.getInstance().getPrefs().getUserId());
        request.setSessionId(AppController.getInstance().getPrefs().getSessionId());
        request.setFlag("community_category");
        // This fragment is the ResponseHandler, and onSuccess acts only on replies with task id
        // 39.
        new ApiClient(getContext(), this).fetchMaster(request);
    }

    public static CategoryPickerSheet newInstance() {
        Bundle args = new Bundle();
        CategoryPickerSheet fragment = new CategoryPickerSheet();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(CategoryListener listener) {
        this.listener = listener;
    }

    public void setSelection(String selection) {
        this.selection = selection;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });

        // Loading starts here, after onCreateView has created the adapter that onSuccess fills.
        loadCategories();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so the transparent theme
        // applies to it.
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.migrated_view_category_picker_sheet, container, false);

        categoryList = view.findViewById(R.id.categoryList);
        cancelButton = view.findViewById(R.id.cancelButton);

        adapter = new CategoryAdapter(getContext());
        adapter.setSelection(selection);
        categoryList.setAdapter(adapter);
        categoryList.addOnItemTouchListener(new RecyclerTapListener(getActivity(), new RecyclerTapListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the adapter's current items, and the listener gets that
                // item's id and name before the sheet closes.
                NamedItem item = adapter.getItem(position);
                if (listener != null) {
                    listener.onCategoryPicked(item.getId(), item.getName());
                }
                dismiss();
            }
        }));

        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // This runs when the sheet is cancelled by back or a tap outside, not after a pick.
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * Errors and status updates are ignored, so the list stays as it was.
     */
    @Override
    public void onError(String error, int taskId) {

    }

    @Override
    public void onStatus(String status, int taskId) {

    }

    @Override
    public void onSuccess(Object success, int taskId) {
        switch (taskId) {
            case 39:
                // The reply object is turned to text and parsed as JSON into ApiResponse.
                ApiResponse response = new Gson().fromJson(success.toString(), ApiResponse.class);
                // Both a failed status and null data clear the list. For example, a successful
                // status with null data still leaves the list empty.
                if (response.getStatus().isSuccess() && response.getData() != null) {
                    adapter.clear();
                    adapter.addItems(response.getData());
                } else {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * The caller implements this. onCancel comes both from the cancel button and from a back press
     * or outside-tap cancel, but never after a pick.
     */
    public interface CategoryListener {
        void onCategoryPicked(String id, String name);
        void onCancel();
    }
}
