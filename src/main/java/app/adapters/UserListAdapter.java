/*
 * Lists community members with their name, an "@" handle and two formatted counts, and reports
 * avatar taps to an optional IntPairListener. The action code sent is the static defaultAction,
 * not a fixed number, so every instance sends whatever value that field holds at the moment of the
 * tap.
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
import app.model.CommunityMember;
import app.util.AppUtils;
import app.util.IntPairListener;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static and mutable, so one assignment changes the code sent by every UserListAdapter,
     * including ones already bound; it starts at 1.
     */
    public static int defaultAction = 1;
    private List<CommunityMember> items = new ArrayList<>();
    private Context context;
    private IntPairListener listener;

    public UserListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends without removing duplicates; call clearItems first to replace the list.
     */
    public void addItems(List<CommunityMember> navItems) {
        if (navItems != null) {
            this.items.addAll(navItems);
            notifyDataSetChanged();
        }
    }

    /**
     * Does not notify; the caller must refresh the view afterwards.
     */
    public void clearItems() {
        if (this.items != null) {
            this.items.clear();
        }
    }

    public CommunityMember getItem(int position) {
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
        CommunityMember item = items.get(pos);
        UserViewHolder viewHolder = (UserViewHolder) holder;

        viewHolder.nameText.setText(item.getUserFullName());
        // Always prefixes "@", so "jane" shows as "@jane", and a null username shows as "@null"
        // because of how Java joins strings.
        viewHolder.handleText.setText("@" + item.getUsername());

        // postsText shows total garlara and followersText shows total trees planted, whatever
        // the view names suggest.
        viewHolder.postsText.setText(AppUtils.formatCount(item.getTotalGarlara()));
        viewHolder.followersText.setText(AppUtils.formatCount(item.getTotalTreePlanted()));

        AppUtils.loadImageRoundedBorder(item.getFilePath(), viewHolder.avatar);

        // The code is read when the tap happens, not when the row is bound, and the position can
        // be NO_POSITION (-1) for a row that is being removed.
        viewHolder.avatar.setOnClickListener(v -> {
            if(listener!=null) {
                listener.onValuesChanged(holder.getAbsoluteAdapterPosition(), defaultAction);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_row_user, parent, false);
        return new UserViewHolder(view);
    }

    /**
     * followersText and postsText map to the followers_text and posts_text ids, but they are bound
     * to trees planted and garlara as noted above.
     */
    static class UserViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView nameText, handleText, followersText, postsText;

        UserViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.photo);
            nameText = itemView.findViewById(R.id.name_text);
            handleText = itemView.findViewById(R.id.handle_text);
            followersText = itemView.findViewById(R.id.followers_text);
            postsText = itemView.findViewById(R.id.posts_text);
        }
    }
}
