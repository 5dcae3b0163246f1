/*
 * Lists communities, each with a Join or Open action, and passes taps to an optional
 * IntPairListener as (position, code): 1 for the join container and 2 for the action button.
 * Whether a row shows its name and join area, and which image it loads, depends on the community's
 * approved flag.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlara.app.R;
import app.model.Community;
import app.util.AppUtils;
import app.util.IntPairListener;

import java.util.ArrayList;
import java.util.List;

public class JoinableGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Community> items = new ArrayList<>();
    private Context context;
    private IntPairListener listener;

    public JoinableGroupAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends to the current list, so calling it twice without clearItems shows duplicates.
     */
    public void addItems(List<Community> navItems) {
        if (navItems != null) {
            this.items.addAll(navItems);
            notifyDataSetChanged();
        }
    }

    /**
     * Does not notify; a caller must refresh the RecyclerView itself.
     */
    public void clearItems() {
        if (this.items != null) {
            this.items.clear();
        }
    }

    public Community getItem(int position) {
        return items.get(position);
    }

    public boolean hasNoItems() {
        return items.isEmpty();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void setListener(IntPairListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        Community item = items.get(pos);
        JoinViewHolder viewHolder = (JoinViewHolder) holder;
        viewHolder.nameText.setText(AppUtils.toTitleCase(item.getName()));
        viewHolder.descriptionText.setText(item.getCategoryName());

        // Both listeners read the position at click time, so they stay right after rows move, but
        // they can get NO_POSITION (-1) while a row is being removed.
        viewHolder.actionButton.setOnClickListener(v -> {
            if(listener!=null) {
                listener.onValuesChanged(holder.getAbsoluteAdapterPosition(), 2);
            }
        });

        viewHolder.joinContainer.setOnClickListener(v -> {
            if(listener!=null) {
                listener.onValuesChanged(holder.getAbsoluteAdapterPosition(), 1);
            }
        });

        // The label depends only on membership, and it is set even when the join container holding
        // it is hidden below.
        if (item.isMember()) {
            viewHolder.actionText.setText("Open");
        } else {
            viewHolder.actionText.setText("Join");
        }

        // Approved communities collapse to a fixed icon with no name, category or join area;
        // others show all three plus a circular profile image. Both branches set every visibility
        // because holders are reused between the two states.
        if (item.isApproved()) {
            viewHolder.nameText.setVisibility(View.GONE);
            viewHolder.descriptionText.setVisibility(View.GONE);
            viewHolder.joinContainer.setVisibility(View.GONE);
            viewHolder.photo.setImageResource(R.drawable.community_icon_75x);
        } else {
            viewHolder.nameText.setVisibility(View.VISIBLE);
            viewHolder.descriptionText.setVisibility(View.VISIBLE);
            viewHolder.joinContainer.setVisibility(View.VISIBLE);
            AppUtils.loadImageCircle(item.getProfilePath(), viewHolder.photo);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_row_joinable_group, parent, false);
        return new JoinViewHolder(view);
    }

    /**
     * photo, the two text views and the join container are toggled per item, while actionButton
     * only receives the code 2 listener.
     */
    static class JoinViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;
        TextView nameText, descriptionText, actionText;
        RelativeLayout joinContainer;
        LinearLayout actionButton;

        JoinViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.photo);
            nameText = itemView.findViewById(R.id.name_text);
            descriptionText = itemView.findViewById(R.id.category_text);
            actionText = itemView.findViewById(R.id.action_text);
            joinContainer = itemView.findViewById(R.id.join_container);
            actionButton = itemView.findViewById(R.id.action_button);
        }
    }
}
