/*
 * Shows a list of drives and filters it by title as the user types. allItems keeps everything that
 * addItems has added, while filteredItems is what the RecyclerView actually shows. addItems feeds
 * both lists, and applyFilter rebuilds filteredItems from allItems on each call.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlara.app.R;
import app.model.Drive;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterableListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Master copy; applyFilter reads from it but never changes it.
     */
    private List<Drive> allItems = new ArrayList<>();
    /**
     * View copy; getItemCount, getItem and binding all use this list, so positions refer to the
     * filtered order.
     */
    private List<Drive> filteredItems = new ArrayList<>();
    private Context context;

    public FilterableListAdapter(Context context) {
        this.context = context;
    }

    /**
     * New drives show up straight away even while a filter is active, because they are added to
     * the filtered list without being tested against the keyword; the next applyFilter corrects
     * this.
     */
    public void addItems(List<Drive> driveItems) {
        if (driveItems != null) {
            this.allItems.addAll(driveItems);
            this.filteredItems.addAll(driveItems);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties both lists together so a later filter cannot bring back old drives; there is no
     * notify, so the caller must refresh the view.
     */
    public void clearItems() {
        if (this.filteredItems != null) {
            this.filteredItems.clear();
            this.allItems.clear();
        }
    }

    /**
     * The keyword must be non-null. An empty keyword restores the full list; otherwise, the match
     * is a case-insensitive substring test, so "oak" keeps "Big Oak Drive" but drops "Pine Walk".
     */
    public void applyFilter(String keyword) {
        filteredItems.clear();
        if (keyword.isEmpty()) {
            filteredItems.addAll(allItems);
        } else {
            String lowerCaseKeyword = keyword.toLowerCase();
            for (Drive drive : allItems) {
                // Each drive's title must be non-null, or the filter throws here.
                if (drive.getTitle().toLowerCase().contains(lowerCaseKeyword)) {
                    filteredItems.add(drive);
                }
            }
        }
        notifyDataSetChanged();
    }

    public Drive getItem(int position) {
        return filteredItems.get(position);
    }

    public boolean hasNoItems() {
        return filteredItems.isEmpty();
    }

    @Override
    public int getItemCount() {
        return this.filteredItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        Drive item = getItem(pos);
        FilterViewHolder viewHolder = (FilterViewHolder) holder;

        viewHolder.nameText.setText(item.getTitle());

        // Builds a single line of the form "date, start - end", with both times in 12-hour form
        // through DateUtils.
        String time = DateUtils.formatDateOnly(item.getDate()) + ", " +
                DateUtils.toTime12(item.getStartTime()) + " - " +
                DateUtils.toTime12(item.getEndTime());

        viewHolder.detailText.setText(time);
        viewHolder.infoText.setText(item.getInfo());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_row_filter_item, parent, false);
        return new FilterViewHolder(view);
    }

    static class FilterViewHolder extends RecyclerView.ViewHolder {
        TextView nameText, detailText, infoText;

        FilterViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.drive_name_text);
            detailText = itemView.findViewById(R.id.time_text);
            infoText = itemView.findViewById(R.id.info_text);
        }
    }

}
