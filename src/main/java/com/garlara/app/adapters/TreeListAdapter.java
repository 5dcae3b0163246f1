/*
 * Feeds a RecyclerView one text row per Plan, showing getName in the tree_name view of
 * row_tree_list_item. Callers append with addItems or empty the list with clear, and both redraw
 * the whole list. getItem reads back the Plan at a given position, such as a tapped row.
 */
package com.garlara.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.garlara.app.R;
import app.model.Plan;

/**
 * One row per tree species (Plan), showing its name.
 */
public class TreeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter's own list: addItems copies the given elements in, so later changes to the
     * caller's list are not seen here.
     */
    private List<Plan> items = new ArrayList<>();
    private Context context;

    public TreeListAdapter(Context context) {
        this.context = context;
    }

    public void addItems(List<Plan> itemList) {
        // A null list is ignored with no redraw, while an empty list still triggers
        // notifyDataSetChanged.
        if (itemList != null) {
            items.addAll(itemList);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * Throws IndexOutOfBoundsException for any position outside 0 to getItemCount minus one.
     */
    public Plan getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Every holder comes from onCreateViewHolder, so the cast to PlanHolder always holds.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((PlanHolder) holder).name.setText(items.get(position).getName());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tree_list_item, parent, false);
        return new PlanHolder(v);
    }

    static class PlanHolder extends RecyclerView.ViewHolder {
        TextView name;

        PlanHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tree_name);
        }
    }
}
