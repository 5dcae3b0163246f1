/*
 * Fills category tiles from Category objects. addItems appends and refreshes, and
 * onCreateViewHolder inflates row_category2_item into a CategoryHolder. onBindViewHolder copies
 * the title, name and image resource into that holder. The items list is the single shared state,
 * and positions from RecyclerView index straight into it.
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
import app.model.Category;

/**
 * Category rows with one view type, so every holder is a CategoryHolder.
 */
public class CategoryTileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty and is never reassigned in this class, so getItemCount is 0 until the first
     * addItems.
     */
    private List<Category> items =new ArrayList<>();
    private Context context;

    public CategoryTileAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends to the current list. A null list is ignored and no refresh is sent.
     */
    public void addItems(List<Category> itemList){
        if(itemList!=null) {
            items.addAll(itemList);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes all tiles without sending a refresh. The null check always passes, since the field
     * is initialised when the object is built.
     */
    public void clear(){
        if(items!=null)
            items.clear();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    public Category getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Category item = items.get(position);
        // The cast holds because onCreateViewHolder only creates CategoryHolder instances.
        final CategoryHolder categoryHolder = (CategoryHolder) holder;
        categoryHolder.title.setText(item.getTitle());
        categoryHolder.name.setText(item.getName());
        // Set on every bind so a recycled holder never shows the previous tile's image.
        categoryHolder.image.setImageResource(item.getImageRes());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent's context applies the parent's theme to the tile, and
        // attachToRoot false leaves attaching to RecyclerView.
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View v = inflater.inflate(R.layout.row_category2_item, parent, false);
        return new CategoryHolder(v);
    }

    static class CategoryHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title,name;

        CategoryHolder(View itemView) {
            super(itemView);
            // row_category2_item must contain these three ids. Otherwise the fields stay null and
            // binding throws NullPointerException.
            image = itemView.findViewById(R.id.categoryImage);
            name = itemView.findViewById(R.id.categoryName);
            title = itemView.findViewById(R.id.title);
        }
    }
}
