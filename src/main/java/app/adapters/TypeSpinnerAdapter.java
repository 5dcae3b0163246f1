/*
 * Backs a Spinner of NamedItem entries, showing each entry's name. getView builds the collapsed
 * selection text in black on a transparent background; getDropDownView builds each list row on
 * black, with the first entry grey and the rest white. Both look entries up through getItem on the
 * same list that is given to ArrayAdapter.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import app.model.NamedItem;

public class TypeSpinnerAdapter extends ArrayAdapter<NamedItem> {
    /**
     * Same list reference passed to the superclass; getItem and getCount read it directly.
     */
    private final List<NamedItem> types;
    private final Context context;

    public TypeSpinnerAdapter(Context context, int textViewResourceId,
                              List<NamedItem> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.types = objects;
    }

    @Override
    public NamedItem getItem(int position) {
        return types.get(position);
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        TextView mTextView = new TextView(context);
        // Padding is in pixels and the text size in sp, the default units of these setters.
        mTextView.setPadding(10, 5, 10, 5);
        mTextView.setTextSize(16);
        mTextView.setText(getItem(position).getName()); //set text for each item in dropDown view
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
        // Black text here, unlike the white or grey text the drop-down rows draw on their black
        // background.
        mTextView.setTextColor(Color.BLACK);
        mTextView.setPadding(10, 5, 10, 5);
        mTextView.setTextSize(16);
        mTextView.setBackgroundColor(Color.TRANSPARENT);
        mTextView.setText(getItem(position).getName()); //show selected item here

        return mTextView; // here I am returning the View which will be shown when selected item from spinner.

    }

}
