/*
 * Displays GalleryItem entries in a RecyclerView using row_gallery_item rows, each showing a
 * drawable resource, a title, an optional subtitle and a quantity. Items accumulate through
 * addItems into one list, and getItem returns the entry at an adapter position from that same
 * list.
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
import app.model.GalleryItem;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GalleryItem> items = new ArrayList<>();
    private Context context;

    public GalleryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends to the existing items and redraws the whole list; a null list is ignored.
     */
    public void addItems(List<GalleryItem> itemList) {
        if (itemList != null) {
            items.addAll(itemList);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        if(items !=null)
            items.clear();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() - 1.
     */
    public GalleryItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final GalleryItem item = items.get(position);
        final ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.image.setImageResource(item.getImageRes());
        itemHolder.title.setText(item.getTitle());
        // Visibility is set on both branches because holders are recycled: a row that hid its
        // subtitle must show it again when rebound to an item that has one. INVISIBLE keeps the
        // subtitle's space, so row height does not change.
        if (item.getSubtitle() == null) {
            itemHolder.subtitle.setVisibility(View.INVISIBLE);
        } else {
            itemHolder.subtitle.setVisibility(View.VISIBLE);
            itemHolder.subtitle.setText(item.getSubtitle());
        }
        // String.valueOf is needed because a number passed directly would select the setText(int)
        // overload, which treats it as a string resource id.
        itemHolder.quantity.setText(String.valueOf(item.getQuantity()));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View v = inflater.inflate(R.layout.row_gallery_item, parent, false);
        return new ItemHolder(v);
    }

    /**
     * Caches the child views once per inflated row so each bind avoids repeating findViewById.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView quantity;
        TextView title, subtitle;

        ItemHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            quantity = itemView.findViewById(R.id.quantity);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
        }
    }
}
