/*
 * Lists Reward entries in row_reward_item rows showing the title, creation time, a number and an
 * arrow icon. onBindViewHolder picks the number and icon together from getCount: zero shows the
 * reward's points with arrow, any other value shows that count with arrow2. Items accumulate
 * through addItems and are read by position from one list.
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
import app.model.Reward;
import app.util.DateUtils;

public class RewardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Reward> items = new ArrayList<>();
    private Context context;

    public RewardAdapter(Context context) {
        this.context = context;
    }

    public void addItems(List<Reward> itemList) {
        if (itemList != null) {
            items.addAll(itemList);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list without notifying, so visible rows change at the next notify such as the
     * one in addItems.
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
        final Reward item = items.get(position);
        final RewardHolder rewardHolder = (RewardHolder) holder;
        rewardHolder.title.setText(item.getTitle());
        // The view named points holds the formatted creation time; the number goes into the count
        // view below.
        rewardHolder.points.setText(DateUtils.formatDateTime(item.getCreatedOn()));
        // Example: count 0 with points 50 shows "50" and arrow; count 3 shows "3" and arrow2, and
        // the points are not displayed.
        if (item.getCount() == 0) {
            rewardHolder.count.setText(String.valueOf(item.getPoints()));
            rewardHolder.image.setImageResource(R.drawable.arrow);
        } else {
            rewardHolder.count.setText(String.valueOf(item.getCount()));
            rewardHolder.image.setImageResource(R.drawable.arrow2);
        }

        // Set on every bind regardless of which drawable was chosen, so both icons are tilted 45
        // degrees counter-clockwise.
        rewardHolder.image.setRotation(-45);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View v = inflater.inflate(R.layout.row_reward_item, parent, false);
        return new RewardHolder(v);
    }

    static class RewardHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView points;
        TextView title, count;

        RewardHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iconImage);
            title = itemView.findViewById(R.id.title);
            points = itemView.findViewById(R.id.points);
            count = itemView.findViewById(R.id.count);
        }
    }
}
