/*
 * Shows a list of images, each with a caption, and reports taps on the picture or the caption to
 * an optional IntPairListener as (position, code). Items are only appended through addItems and
 * removed all at once by clearItems.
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
import app.model.ImageItem;
import app.util.AppUtils;
import app.util.IntPairListener;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ImageItem> items = new ArrayList<>();
    private Context context;
    private IntPairListener listener;

    public ImageListAdapter(Context context) {
        this.context = context;
    }

    public void addItems(List<ImageItem> navItems) {
        if (navItems != null) {
            this.items.addAll(navItems);
            notifyDataSetChanged();
        }
    }

    /**
     * No notify is sent, so the caller must trigger a refresh after clearing.
     */
    public void clearItems() {
        if (this.items != null) {
            this.items.clear();
        }
    }

    public ImageItem getItem(int position) {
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
        ImageItem item = items.get(pos);
        ImageViewHolder viewHolder = (ImageViewHolder) holder;

        // Only the image is bound; captionText is never given text here and shows whatever its
        // layout gives it.
        AppUtils.loadImage(item.getImageUrl(), viewHolder.photo);

        // Code 1 means the picture and 2 the caption. getAdapterPosition can return NO_POSITION
        // (-1) for a row that is being removed, so the listener should check for it.
        viewHolder.photo.setOnClickListener(v -> {
            if(listener!=null) {
                listener.onValuesChanged(viewHolder.getAdapterPosition(), 1);
            }
        });

        viewHolder.captionText.setOnClickListener(v -> {
            if(listener!=null) {
                listener.onValuesChanged(viewHolder.getAdapterPosition(), 2);
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_row_imageview, parent, false);
        return new ImageViewHolder(view);
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;
        TextView captionText;

        ImageViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.picture);
            captionText = itemView.findViewById(R.id.caption_text);
        }
    }
}
