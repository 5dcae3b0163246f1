/*
 * Lists Order records in a RecyclerView of row_orderlist_item rows. It keeps two lists, allOrders
 * and visibleOrders, which addItems and clear update together, while every read (getItem, isEmpty,
 * getItemCount and binding) goes through visibleOrders. Binding writes labelled text for the date,
 * id and amount, and hands the image path to AppUtils.loadImageDefault.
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
import app.model.Order;
import app.util.AppUtils;
import app.util.DateUtils;

public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Full set of loaded orders, kept in step with visibleOrders by addItems and clear.
     */
    private List<Order> allOrders = new ArrayList<>();
    /**
     * The list the adapter displays; positions from RecyclerView index into this one.
     */
    private List<Order> visibleOrders = new ArrayList<>();
    private Context context;

    public OrderAdapter(Context context) {
        this.context = context;
    }

    public void addItems(List<Order> itemList) {
        if (itemList != null) {
            allOrders.addAll(itemList);
            visibleOrders.addAll(itemList);
            notifyDataSetChanged();
        }
    }

    /**
     * Clears both lists so they stay in step; it does not notify, so rows on screen change at the
     * next notify.
     */
    public void clear() {
        if (visibleOrders != null) {
            visibleOrders.clear();
            allOrders.clear();
        }
    }

    public Order getItem(int position) {
        return visibleOrders.get(position);
    }

    public boolean isEmpty() {
        return visibleOrders.isEmpty();
    }

    @Override
    public int getItemCount() {
        return visibleOrders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Order item = getItem(position);
        final OrderHolder orderHolder = (OrderHolder) holder;
        orderHolder.name.setText(item.getName());
        orderHolder.description.setText(item.getDescription());
        // Labels are joined in code, so for example an amount of 250 renders as "Order amount : Rs
        // 250/-".
        orderHolder.date.setText("Order date : " + DateUtils.formatDateOnly(item.getDate()));
        orderHolder.orderId.setText("Order id : " + item.getOrderId());
        orderHolder.amount.setText("Order amount : Rs " + item.getAmount() + "/-");

        // Runs on every bind, so a recycled holder is given the new item's image path.
        AppUtils.loadImageDefault(item.getImagePath(), orderHolder.image);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View v = inflater.inflate(R.layout.row_orderlist_item, parent, false);
        return new OrderHolder(v);
    }

    static class OrderHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView description;
        TextView date;
        TextView orderId;
        TextView amount;

        OrderHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            description = itemView.findViewById(R.id.description);
            date = itemView.findViewById(R.id.date);
            orderId = itemView.findViewById(R.id.orderid);
            amount = itemView.findViewById(R.id.amount);
        }
    }
}
