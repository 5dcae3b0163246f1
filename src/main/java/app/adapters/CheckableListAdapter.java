/*
 * Lists countries with an image, name and subtitle, and shows a check mark on the one whose id
 * matches the id given at construction. The selection is fixed for the adapter's lifetime because
 * no method changes it, and rows are not clickable from here.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlara.app.R;
import app.model.Country;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckableListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Country> items = new ArrayList<>();
    private Context context;
    /**
     * Id of the preselected country; it may be null, in which case no row is checked.
     */
    private String selectedId;

    public CheckableListAdapter(Context context, String selectedItem) {
        this.context = context;
        this.selectedId = selectedItem;
    }

    public void addItems(List<Country> navItems) {
        if (navItems != null) {
            this.items.addAll(navItems);
            notifyDataSetChanged();
        }
    }

    /**
     * Sends no change notification, so the caller must follow with addItems or a notify call for
     * the emptied list to show.
     */
    public void clearItems() {
        if (this.items != null) {
            this.items.clear();
        }
    }

    public Country getItem(int position) {
        return items.get(position);
    }

    public boolean hasNoItems() {
        return items.isEmpty();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        Country item = items.get(pos);
        CheckViewHolder viewHolder = (CheckViewHolder) holder;

        viewHolder.titleText.setText(item.getName());
        viewHolder.subtitleText.setText(item.getSubtitle());

        AppUtils.loadImageCropped(item.getImageUrl(), viewHolder.avatar);

        // The id match ignores case, so "in" and "IN" both check the row; a null selection is
        // tested first so equalsIgnoreCase is never called on null.
        if (selectedId != null && selectedId.equalsIgnoreCase(item.getId())) {
            viewHolder.checkMark.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the check mark's space, so names line up whether or not a row is
            // checked.
            viewHolder.checkMark.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_row_checkable, parent, false);
        return new CheckViewHolder(view);
    }

    static class CheckViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar, checkMark;
        TextView titleText, subtitleText;

        CheckViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.image);
            checkMark = itemView.findViewById(R.id.check_mark);
            titleText = itemView.findViewById(R.id.name_text);
            subtitleText = itemView.findViewById(R.id.detail_text);
        }
    }
}
