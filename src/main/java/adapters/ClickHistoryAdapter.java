/*
 * Shows click history records in a RecyclerView. Callers append ClickHistory lists with addItems
 * and RecyclerView reads getItemCount. onCreateViewHolder inflates a row_click_item row, and
 * ClickHolder looks up its views once. onBindViewHolder then fills those views for each position.
 * The items list is the only state all the methods share, and positions index straight into it.
 */
package adapters;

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
import app.model.ClickHistory;
import app.util.AppUtils;
import app.util.DateUtils;

/** Lists the stores the user clicked: name, message, last click date and icon. */
public class ClickHistoryAdapter extends RecyclerView.Adapter<ClickHistoryAdapter.ClickHolder> {
    /**
     * Owned by the adapter: addItems copies the caller's entries in, so later adds or removals on
     * the caller's list do not show here.
     */
    private final List<ClickHistory> items = new ArrayList<>();
    private final Context context;

    public ClickHistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends after the existing rows instead of replacing them, so clear must come first to
     * replace the rows. A null list leaves everything unchanged and sends no refresh.
     */
    public void addItems(List<ClickHistory> itemList) {
        if (itemList != null) {
            items.addAll(itemList);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        items.clear();
    }

    /**
     * Throws IndexOutOfBoundsException for any position outside 0 to getItemCount() - 1.
     */
    public ClickHistory getItem(int position) {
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
    public ClickHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself, while the
        // parent still supplies the layout params.
        return new ClickHolder(LayoutInflater.from(context).inflate(R.layout.row_click_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ClickHolder holder, int position) {
        ClickHistory item = items.get(position);
        holder.name.setText(item.getStoreName());
        holder.message.setText(item.getMessage());
        // A null last-click date writes an empty string, so a recycled holder never keeps the
        // previous row's date.
        holder.date.setText(item.getLastClick() == null ? "" : DateUtils.formatDateOnly(item.getLastClick()));
        AppUtils.loadImageDefault(item.getIconUrl(), holder.icon);
    }

    /**
     * Caches the four row views so binding does no repeated findViewById lookups.
     */
    static class ClickHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name, message, date;

        ClickHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.click_icon);
            name = itemView.findViewById(R.id.click_store_name);
            message = itemView.findViewById(R.id.click_message);
            date = itemView.findViewById(R.id.click_date);
        }
    }
}
