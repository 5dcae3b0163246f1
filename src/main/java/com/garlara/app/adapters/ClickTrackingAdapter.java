/*
 * A RecyclerView adapter over a list it owns. addItems appends a page of ClickTracking rows and
 * refreshes, and clear empties the list. onBindViewHolder fills one row_click_item layout per
 * entry through TrackingHolder, which looks its five views up once. getItem and isEmpty let the
 * screen read the list without exposing it.
 */
package com.garlara.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.garlara.app.R;
import app.model.ClickTracking;
import app.util.AppUtils;
import app.util.DateUtils;

/** Lists the user's tracked store clicks: store, tracking message, click time and cashback status. */
public class ClickTrackingAdapter extends RecyclerView.Adapter<ClickTrackingAdapter.TrackingHolder> {
    /**
     * addAll copies the references into this list, so the caller's list can change afterwards
     * without affecting the rows.
     */
    private final List<ClickTracking> items = new ArrayList<>();
    private final Context context;

    public ClickTrackingAdapter(Context context) {
        this.context = context;
    }

    public void addItems(List<ClickTracking> itemList) {
        // A null list is ignored, while an empty one still triggers a full refresh.
        if (itemList != null) {
            items.addAll(itemList);
            notifyDataSetChanged();
        }
    }

    /**
     * clear does not notify. The visible rows change only at the next notify, such as the one
     * addItems makes.
     */
    public void clear() {
        items.clear();
    }

    public ClickTracking getItem(int position) {
        return items.get(position);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public TrackingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent for its layout params but with attachToRoot false, because
        // RecyclerView attaches the view itself.
        return new TrackingHolder(LayoutInflater.from(context).inflate(R.layout.row_click_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TrackingHolder holder, int position) {
        ClickTracking item = items.get(position);
        holder.name.setText(item.getStoreName());
        holder.message.setText(item.getTrackingMessage());
        // A null creation time shows an empty string instead of being passed to the formatter.
        holder.date.setText(item.getCreatedOn() == null ? "" : DateUtils.formatDateTime(item.getCreatedOn()));
        holder.status.setText(item.getCashbackStatus());
        // Every bind sets all five views, so a recycled holder shows no values left over from an
        // earlier row.
        AppUtils.loadImageDefault(item.getLogoUrl(), holder.icon);
    }

    /**
     * Static, so the holder keeps no reference to the adapter.
     */
    static class TrackingHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name, message, date, status;

        TrackingHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.click_icon);
            name = itemView.findViewById(R.id.click_store_name);
            message = itemView.findViewById(R.id.click_message);
            date = itemView.findViewById(R.id.click_date);
            status = itemView.findViewById(R.id.click_status);
        }
    }
}
