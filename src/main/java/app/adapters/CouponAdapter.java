/*
 * Shows a growing list of Invoice records in a RecyclerView, one row_coupon_item row per invoice.
 * addItems appends to the single backing list and redraws. onBindViewHolder maps each invoice to
 * its row: the message as title, the creation time in the code field, a status badge built by
 * AppUtils.toStatusInfo, and the point credit or a placeholder.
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
import app.model.Invoice;
import app.net.model.StatusReport;
import app.util.AppUtils;
import app.util.DateUtils;

public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list; it starts empty and is never reassigned in this class, so getItemCount and
     * isEmpty need no null check.
     */
    private List<Invoice> items = new ArrayList<>();
    private Context context;

    public CouponAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends rather than replaces, so repeated calls accumulate entries; a null list is ignored
     * and triggers no redraw.
     */
    public void addItems(List<Invoice> itemList) {
        if (itemList != null) {
            items.addAll(itemList);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list without notifying observers; the rows on screen change only at the next
     * notify, such as the one addItems makes.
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
        final Invoice item = items.get(position);
        // The cast holds because onCreateViewHolder only creates CouponHolder instances.
        final CouponHolder couponHolder = (CouponHolder) holder;
        couponHolder.title.setText(item.getMessage());
        couponHolder.code.setText(DateUtils.formatDateTime(item.getCreatedOn()));

        // The badge text and background drawable come from the same StatusReport, so label and
        // colour match the same status.
        final StatusReport statusReport = AppUtils.toStatusInfo(item.getStatus());
        couponHolder.badge.setText(statusReport.getStatus());
        couponHolder.badge.setBackgroundResource(statusReport.getBackground());

        // A null point credit shows "**" instead of the text "null" that String.valueOf would
        // produce for a null object.
        if(item.getPointCr()!=null) {
            couponHolder.discount.setText(String.valueOf(item.getPointCr()));
        }
        else{
            couponHolder.discount.setText("**");
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // so the row's layout params are resolved against it.
        final View v = inflater.inflate(R.layout.row_coupon_item, parent, false);
        return new CouponHolder(v);
    }

    static class CouponHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView code;
        TextView title, discount;
        TextView badge;

        CouponHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iconImage);
            title = itemView.findViewById(R.id.title);
            discount = itemView.findViewById(R.id.count);
            code = itemView.findViewById(R.id.code);
            badge = itemView.findViewById(R.id.badge);
        }
    }
}
