/*
 * Keeps two lists: allItems holds every community ever added, and items holds the filtered view
 * that RecyclerView shows. addItems appends to both, and filter rebuilds items from allItems.
 * Binding wires click listeners that report the holder's current position to the IntPairListener.
 * Call order matters: addItems after filter also appends unfiltered entries to the visible list
 * until filter runs again.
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
import app.model.Community;
import app.util.AppUtils;
import app.util.IntPairListener;

import java.util.ArrayList;
import java.util.List;

/**
 * List of communities with a local name filter. A row tap sends code 1 and the photo code 2.
 * Positions, counts and getItem refer to the filtered list.
 */
public class CommunityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The unfiltered source for filter. Because items is always rebuilt from it, entries dropped
     * by one filter come back on a broader one.
     */
    private List<Community> allItems = new ArrayList<>();
    /**
     * What is displayed; each addItems puts the same references into both lists.
     */
    private List<Community> items = new ArrayList<>();
    private Context context;
    private IntPairListener listener;

    public CommunityAdapter(Context context) {
        this.context = context;
    }

    public void addItems(List<Community> navItems) {
        if (navItems != null) {
            this.allItems.addAll(navItems);
            this.items.addAll(navItems);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties both lists but sends no refresh.
     */
    public void clearItems() {
        this.allItems.clear();
        this.items.clear();
    }

    /**
     * Keeps the communities whose name contains the text, ignoring case; an empty text keeps all.
     */
    public void filter(String text) {
        // Rebuilds from scratch each time, so filters do not stack: filter("ab") followed by
        // filter("a") shows every name containing "a".
        items.clear();
        for (Community item : allItems) {
            // Communities with a null name are skipped by every filter, even an empty text.
            // Example: text "GREEN" keeps "Green Earth", since both sides are lowercased.
            if (item.getName() != null && item.getName().toLowerCase().contains(text.toLowerCase())) {
                items.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public Community getItem(int position) {
        return items.get(position);
    }

    public boolean hasNoItems() {
        return items.isEmpty();
    }

    public void setListener(IntPairListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        Community item = items.get(pos);
        CommunityViewHolder viewHolder = (CommunityViewHolder) holder;
        // The name is shown title-cased, while filter matches on the raw name ignoring case.
        viewHolder.nameText.setText(AppUtils.toTitleCase(item.getName()));
        viewHolder.categoryText.setText(item.getCategoryName());
        AppUtils.loadImageCircle(item.getProfilePath(), viewHolder.photo);

        // Listeners are set again on every bind and read the position only when clicked. After
        // rows move, the callback reports the holder's current position, which can be
        // RecyclerView.NO_POSITION if the holder is no longer bound.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onValuesChanged(holder.getAbsoluteAdapterPosition(), 1);
            }
        });
        // The photo's own listener consumes taps on it, so a photo tap sends only code 2 and not
        // the row's code 1 as well.
        viewHolder.photo.setOnClickListener(v -> {
            if (listener != null) {
                listener.onValuesChanged(holder.getAbsoluteAdapterPosition(), 2);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_row_community, parent, false);
        return new CommunityViewHolder(view);
    }

    static class CommunityViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;
        TextView nameText, categoryText;

        CommunityViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.photo);
            nameText = itemView.findViewById(R.id.name_text);
            categoryText = itemView.findViewById(R.id.category_text);
        }
    }
}
