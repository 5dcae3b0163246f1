/*
 * Shows a list of images loaded from each action item's file path, with no click handling and no
 * selection. Items are appended with addItems and emptied with clearItems.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlara.app.R;
import app.model.ActionItem;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ActionItem> items = new ArrayList<>();
    private Context context;

    public ThumbnailAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list is ignored; otherwise the items are appended and the whole list is redrawn.
     */
    public void addItems(List<ActionItem> actionItems) {
        if (actionItems != null) {
            this.items.addAll(actionItems);
            notifyDataSetChanged();
        }
    }

    /**
     * Clears without notifying, so the old images stay on screen until the caller refreshes the
     * adapter.
     */
    public void clearItems() {
        if (this.items != null) {
            this.items.clear();
        }
    }

    public ActionItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        ActionItem item = items.get(pos);
        ThumbViewHolder viewHolder = (ThumbViewHolder) holder;

        // Loads the file path as it is, with no null or empty check here, so those cases are left
        // to AppUtils.loadImage.
        AppUtils.loadImage(item.getFilePath(), viewHolder.thumbnail);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same zoomable landscape layout, since the view type is ignored.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_row_zoomable_landscape, parent, false);
        return new ThumbViewHolder(view);
    }

    static class ThumbViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        ThumbViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.zoomable_image);
        }
    }

}
