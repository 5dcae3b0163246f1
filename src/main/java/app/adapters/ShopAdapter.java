/*
 * Shows searchable StoreDetail entries in row_shop_item rows and reports taps through an
 * IntPairListener. allItems holds everything loaded and visibleItems the current filter result;
 * addItems and clear update both, and filter rebuilds visibleItems from allItems by a
 * case-insensitive name match. Each bound row reports a tap on its container as (adapter position,
 * ACTION_BUY), and that position maps back to data through getItem, which reads visibleItems.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.garlara.app.R;
import app.model.StoreDetail;
import app.util.AppUtils;
import app.util.IntPairListener;

public class ShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<StoreDetail> allItems = new ArrayList<>();
    private List<StoreDetail> visibleItems = new ArrayList<>();
    private Context context;
    /**
     * Receives row taps; it is checked for null before each call.
     */
    private IntPairListener listener;

    public static final Integer ACTION_BUY = 2;

    public ShopAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends to both lists without reapplying any active filter, so new items appear even if they
     * do not match the current query.
     */
    public void addItems(List<StoreDetail> itemList) {
        if (itemList != null) {
            allItems.addAll(itemList);
            visibleItems.addAll(itemList);
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike the other list adapters, this clear notifies, so the rows disappear at once.
     */
    public void clear() {
        if (visibleItems != null) {
            visibleItems.clear();
            allItems.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds visibleItems from scratch on each call, so filters do not compound. Example: names
     * "Cafe" and "Bookstore" with text "CA" give "ca", which keeps only "Cafe"; empty text
     * restores every item. text and each item's name must be non-null or toLowerCase throws.
     */
    public void filter(String text) {
        visibleItems.clear();
        if (text.isEmpty()) {
            visibleItems.addAll(allItems);
        } else {
            // The query is lowered once, outside the loop, and each name is lowered inside it, so
            // the match ignores case under the default locale.
            text = text.toLowerCase();
            for (StoreDetail item : allItems) {
                if (item.getName().toLowerCase().contains(text)) {
                    visibleItems.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    public StoreDetail getItem(int position) {
        return visibleItems.get(position);
    }

    public boolean isEmpty() {
        return visibleItems.isEmpty();
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final StoreDetail item = getItem(position);
        final ShopHolder holder = (ShopHolder) viewHolder;
        holder.title.setText(item.getTitle());
        AppUtils.loadImageDefault(item.getIcon(), holder.image);
        // A new click listener is set on each bind, and it reads getAdapterPosition at click time
        // rather than capturing the bound position.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null)
                    listener.onValuesChanged(holder.getAdapterPosition(),ACTION_BUY);
            }
        });
        // Compared ignoring case, so "Offline" or "OFFLINE" show Upload; null or any other store
        // type shows Shop Now.
        if(item.getStoreType()!=null && item.getStoreType().equalsIgnoreCase("offline")) {
            holder.actionLabel.setText("Upload");
        }
        else  {
            holder.actionLabel.setText("Shop Now");
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View v = inflater.inflate(R.layout.row_shop_item, parent, false);
        return new ShopHolder(v);
    }

    static class ShopHolder extends RecyclerView.ViewHolder {
        ImageView image;
        LinearLayout container;
        TextView actionLabel;
        TextView title;

        ShopHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            image = itemView.findViewById(R.id.image);
            container = itemView.findViewById(R.id.container);
            actionLabel = itemView.findViewById(R.id.action);

        }
    }
}
