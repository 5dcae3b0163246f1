/*
 * Lists TreePlantation records as row_tree_item rows of labelled text. addItems appends to one
 * backing list and redraws. onBindViewHolder writes the id, species, project, location and sponsor
 * behind fixed label prefixes, the yearly CO2 offset followed by a unit suffix, and the creation
 * date through DateUtils.formatDateOnly.
 */
package app.adapters;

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
import app.model.TreePlantation;
import app.util.DateUtils;

public class TreeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TreePlantation> items = new ArrayList<>();
    private Context context;

    public TreeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends to the list and redraws every row; a null list is ignored.
     */
    public void addItems(List<TreePlantation> itemList) {
        if (itemList != null) {
            items.addAll(itemList);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list without notifying, so rows on screen change at the next notify.
     */
    public void clear() {
        if (items != null)
            items.clear();
    }
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final TreePlantation item = items.get(position);
        final TreeHolder treeHolder = (TreeHolder) holder;
        // String concatenation turns a null getter result into the text "null", for example
        // "Sponsored by : null".
        treeHolder.treeId.setText("Tree id : " + item.getInternalId());
        treeHolder.species.setText("Tree Species : " + item.getTreeTypeName());
        treeHolder.project.setText("Project : " + item.getProjectName());
        treeHolder.location.setText("Location : " + item.getLocationName());
        treeHolder.sponsor.setText("Sponsored by : " + item.getSponsorName());
        // No space is put before the unit, so an offset of 22 renders as "22KG CO2 offset
        // approx.".
        treeHolder.offset.setText(item.getYearlyCo2Offset() + "KG CO2 offset approx.");
        treeHolder.date.setText(DateUtils.formatDateOnly(item.getCreatedOn()));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View v = inflater.inflate(R.layout.row_tree_item, parent, false);
        return new TreeHolder(v);
    }

    /**
     * Holds the seven text views of one row, looked up once when the row is inflated.
     */
    static class TreeHolder extends RecyclerView.ViewHolder {
        TextView species;
        TextView treeId;
        TextView project, location,date;
        TextView sponsor;
        TextView offset;

        TreeHolder(View itemView) {
            super(itemView);
            treeId = itemView.findViewById(R.id.treeid);
            date = itemView.findViewById(R.id.treeDate);
            species = itemView.findViewById(R.id.species);
            project = itemView.findViewById(R.id.project);
            location = itemView.findViewById(R.id.location);
            sponsor = itemView.findViewById(R.id.sponsor);
            offset = itemView.findViewById(R.id.offset);
        }
    }
}
