/*
 * Shows NamedItem entries as rows, each with a check mark that is visible only on the entry whose
 * id matches the selected id. addItems appends and refreshes, and onCreateViewHolder inflates
 * view_row_category. onBindViewHolder sets the name and decides the mark from selectedId at bind
 * time.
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
import app.model.NamedItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Category list with the selected entry marked by a check mark.
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<NamedItem> items = new ArrayList<>();
    private Context context;
    /**
     * Compared with each item's id, ignoring case; null means no row is marked.
     */
    private String selectedId;

    public CategoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the id. Rows already on screen keep their old mark until they are bound again,
     * for example after addItems calls notifyDataSetChanged.
     */
    public void setSelection(String selectedId) {
        this.selectedId = selectedId;
    }

    public void addItems(List<NamedItem> navItems) {
        if (navItems != null) {
            this.items.addAll(navItems);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        this.items.clear();
    }

    public NamedItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        NamedItem item = items.get(pos);
        // The cast holds because onCreateViewHolder only creates CategoryViewHolder instances.
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        viewHolder.nameText.setText(item.getName());
        // Example: selectedId "abc" marks an item whose id is "ABC". An item with a null id never
        // matches, because equalsIgnoreCase returns false for null.
        if (selectedId != null && selectedId.equalsIgnoreCase(item.getId())) {
            viewHolder.checkMark.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the mark's space, so names line up whether or not a
            // row is selected. Setting it on every bind also clears the mark on recycled holders.
            viewHolder.checkMark.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_row_category, parent, false);
        return new CategoryViewHolder(view);
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        ImageView checkMark;
        TextView nameText;

        CategoryViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name_text);
            checkMark = itemView.findViewById(R.id.check_mark);
        }
    }
}
