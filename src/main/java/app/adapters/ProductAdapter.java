/*
 * Shows StoreDetail entries as row_product_item rows with a title and an image. It keeps allItems
 * and visibleItems, updated together by addItems and clear, and RecyclerView positions index
 * visibleItems. An active entry shows the fixed drawable active, and any other entry loads its
 * icon through AppUtils.loadImageDefault.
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

import java.util.ArrayList;
import java.util.List;

import com.garlara.app.R;
import app.model.StoreDetail;
import app.util.AppUtils;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<StoreDetail> allItems = new ArrayList<>();
    private List<StoreDetail> visibleItems = new ArrayList<>();
    private Context context;

    public static final Integer DEFAULT_ACTION =2;

    public ProductAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends to both lists and redraws; a null list changes nothing.
     */
    public void addItems(List<StoreDetail> itemList) {
        if (itemList != null) {
            allItems.addAll(itemList);
            visibleItems.addAll(itemList);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        if (visibleItems != null) {
            visibleItems.clear();
            allItems.clear();
        }
    }
    /**
     * Reads visibleItems, so a position matches the row RecyclerView shows.
     */
    public StoreDetail getItem(int position) {
        return visibleItems.get(position);
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final StoreDetail item = getItem(position);
        final ProductHolder productHolder = (ProductHolder) holder;
        productHolder.title.setText(item.getTitle());

        // Both branches write the image view, so rebinding a recycled holder replaces what it
        // showed before.
        if (item.isActive()) {
            productHolder.image.setImageResource(R.drawable.active);
        } else {
            AppUtils.loadImageDefault(item.getIcon(),productHolder.image);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View v = inflater.inflate(R.layout.row_product_item, parent, false);
        return new ProductHolder(v);
    }

    /**
     * Holds the image and title views of one row, found once when the row is inflated.
     */
    static class ProductHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;

        ProductHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.productImage);
            title = itemView.findViewById(R.id.productTitle);
        }
    }
}
