/*
 * Backs a classic ViewPager with banner pages. instantiateItem inflates one page per position,
 * loads that ActionItem's file path as the image and adds the page to the container. destroyItem
 * removes that same view, and isViewFromObject matches them because the page view itself is the
 * key object.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.garlara.app.R;

import java.util.List;

import app.model.ActionItem;
import app.util.AppUtils;
import app.util.IntPairListener;

/**
 * One banner image per page. A tap reports (position, DEFAULT_ACTION) to the listener.
 */
public class BannerPagerAdapter extends PagerAdapter {
    /**
     * The only action code this adapter sends; it is always the second value of a tap.
     */
    public static final int DEFAULT_ACTION = 1;
    private final Context context;
    private final List<ActionItem> items;
    private IntPairListener listener;

    public BannerPagerAdapter(Context context, List<ActionItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(IntPairListener listener) {
        this.listener = listener;
    }

    public ActionItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.view_row_zoomable_landscape, container, false);
        ImageView image = page.findViewById(R.id.zoomable_image);
        AppUtils.loadImage(items.get(position).getFilePath(), image);
        // Captures the position passed in here. A null listener makes the tap do nothing, and a
        // listener set after the page was built still gets taps because the field is read at click
        // time.
        page.setOnClickListener(v -> {
            if (listener != null) listener.onValuesChanged(position, DEFAULT_ACTION);
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes exactly the view instantiateItem returned, since that view is the object the
        // pager hands back.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
