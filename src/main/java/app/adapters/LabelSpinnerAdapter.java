/*
 * Backs a Spinner of ClickDate entries, rendering each one as its creation date formatted by
 * DateUtils.formatDateOnly. getView builds the collapsed spinner text in black on a transparent
 * background, while getDropDownView builds list rows on black with the first entry grey and the
 * rest white. Both read entries through getItem, which indexes the same list passed to the
 * superclass.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import app.model.ClickDate;
import app.util.DateUtils;

public class LabelSpinnerAdapter extends ArrayAdapter<ClickDate> {
    /**
     * Same list reference handed to ArrayAdapter; getItem and getCount read it directly.
     */
    private final List<ClickDate> labels;
    private final Context context;

    public LabelSpinnerAdapter(Context context, int textViewResourceId,
                               List<ClickDate> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.labels = objects;
    }

    @Override
    public ClickDate getItem(int position) {
        return labels.get(position);
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        TextView mTextView = new TextView(context);
        // Padding values are pixels and the text size is in sp, the units these setters use by
        // default.
        mTextView.setPadding(10, 5, 10, 5);
        mTextView.setTextSize(16);
        mTextView.setText(DateUtils.formatDateOnly(getItem(position).getCreatedOn())); //set text for each item in dropDown view
        mTextView.setBackgroundColor(Color.BLACK);
        if (position == 0) {// first entry is shown greyed out
            mTextView.setTextColor(Color.GRAY);

        } else {
            mTextView.setTextColor(Color.WHITE);

        }
        return mTextView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextView mTextView = new TextView(context);
        mTextView.setTextColor(Color.BLACK);
        mTextView.setPadding(10, 5, 10, 5);
        mTextView.setTextSize(16);
        mTextView.setBackgroundColor(Color.TRANSPARENT);
        mTextView.setText(DateUtils.formatDateOnly(getItem(position).getCreatedOn())); //show selected item here

        return mTextView; // here I am returning the View which will be shown when selected item from spinner.

    }

}
