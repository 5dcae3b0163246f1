/*
 * Renders ItemGroup entries as rows with a name, an image and a CircularStatusView ring split into
 * one portion per Toggle in the group. StatusHolder.bind paints the portions from the group's and
 * each toggle's seen flags and installs a click handler. Clicks go to the OnPortionClickListener
 * set through setListener, passing the ring view and the row's adapter position. StatusHolder is
 * an inner, non-static class, which lets it read that listener field.
 */
package app.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.devlomi.circularstatusview.CircularStatusView;

import java.util.ArrayList;
import java.util.List;

import com.garlara.app.R;
import app.net.model.ItemGroup;
import app.net.model.Toggle;
import app.util.AppUtils;

public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.StatusHolder> {
    /**
     * Read by StatusHolder at click time, not at bind time, so a listener set after rows are bound
     * still receives clicks.
     */
    OnPortionClickListener listener;
    private List<ItemGroup> items = new ArrayList<>();

    public void addItems(List<ItemGroup> itemList) {
        if (itemList != null) {
            items.addAll(itemList);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list without notifying observers; the displayed rows change at the next notify.
     */
    public void clear() {
        if (items != null)
            items.clear();
    }

    public ItemGroup getItem(int position) {
        return items.get(position);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * All drawing for a row is delegated to the holder's bind.
     */
    @Override
    public void onBindViewHolder(StatusHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public StatusHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View v = inflater.inflate(R.layout.row_item_status, parent, false);
        return new StatusHolder(v);
    }

    public void setListener(OnPortionClickListener listener) {
        this.listener = listener;
    }


    /**
     * Gets the tapped row's ring view along with its adapter position.
     */
    public interface OnPortionClickListener {
        void onPortionClick(CircularStatusView portionsView, int position);
    }

    class StatusHolder extends RecyclerView.ViewHolder {
        private CircularStatusView portionView;
        private TextView title;
        private ImageView image;

        public StatusHolder(View itemView) {
            super(itemView);
            portionView = itemView.findViewById(R.id.portionsView);
            title = itemView.findViewById(R.id.statusTitle);
            image= itemView.findViewById(R.id.statusImage);
        }

        public void bind(ItemGroup group) {
            title.setText(group.getName());
            // Loads the group's image, with item_no_image as the placeholder.
            AppUtils.loadImageWithPlaceholder(group.getImagePath(),image, R.drawable.item_no_image);
            final List<Toggle> items = group.getItems();
            // The portion count equals the toggle count, which keeps each index the loop passes in
            // range; a null toggle list throws here.
            portionView.setPortionsCount(items.size());
            // Resolved once per bind and used for toggles that are not seen.
            final int res = itemView.getContext().getResources().getColor(R.color.md_grey_700);
            // A seen group paints every portion grey. Otherwise the loop passes each toggle's
            // index with grey for seen toggles and md_grey_700 for the rest.
            if (group.isSeen()) {
                portionView.setPortionsColor(Color.GRAY);
            } else {
                // colour each portion by its own state
                for (int i = 0; i < items.size(); i++) {
                    // Example: three toggles with only the second seen give md_grey_700, grey,
                    // md_grey_700.
                    portionView.setPortionColorForIndex(i, items.get(i).isSeen() ? Color.GRAY : res);
                }
            }

            // Replaced on every bind so a recycled row reports its current adapter position when
            // clicked.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onPortionClick(portionView, getAdapterPosition());
                }
            });
        }

    }
}
