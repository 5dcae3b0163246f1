/*
 * Stand-in for StoriesProgressView (jp.shts.android.storiesprogressview), which no registry here
 * serves: only the calls the app makes. A row of progress bars, one per story; the current one
 * fills over the story duration, then the listener hears onNext (or onComplete after the last).
 */
package jp.shts.android.storiesprogressview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

public class StoriesProgressView extends LinearLayout {

    public interface StoriesListener {
        void onNext();

        void onPrev();

        void onComplete();
    }

    private static final int MAX = 1000;
    private final List<ProgressBar> bars = new ArrayList<>();
    private long duration = 2000;
    private StoriesListener listener;
    private static final long TICK = 50;
    private int current = -1;
    private long started;
    /**
     * Progress here is polled every TICK ms against the uptime clock and set on a plain
     * ProgressBar scaled to MAX, where the library animates its own bars; for example, 1000 ms
     * into a 2000 ms story a bar shows 500 of 1000.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long elapsed = SystemClock.uptimeMillis() - started;
            if (elapsed >= duration) {
                finish();
            } else {
                bars.get(current).setProgress((int) (elapsed * MAX / duration));
                postDelayed(this, TICK);
            }
        }
    };

    public StoriesProgressView(Context context) {
        this(context, null);
    }

    public StoriesProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setStoriesCount(int count) {
        removeAllViews();
        bars.clear();
        for (int i = 0; i < count; i++) {
            ProgressBar bar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(MAX);
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            lp.setMargins(2, 0, 2, 0);
            bars.add(bar);
            addView(bar, lp);
        }
    }

    public void setStoryDuration(long duration) {
        this.duration = duration;
    }

    public void setStoriesListener(StoriesListener listener) {
        this.listener = listener;
    }

    /** Starts at the given story; the ones before it show as watched. */
    public void startStories(int from) {
        for (int i = 0; i < bars.size(); i++) bars.get(i).setProgress(i < from ? MAX : 0);
        play(from);
    }

    /** Ends the current story at once, as if its time were up. */
    public void skip() {
        if (current >= 0 && current < bars.size()) finish();
    }

    /** Goes back to the previous story, or restarts the first one. */
    public void reverse() {
        if (current < 0 || current >= bars.size()) return;
        bars.get(current).setProgress(0);
        if (current == 0) {
            play(0);
            return;
        }
        bars.get(current - 1).setProgress(0);
        play(current - 1);
        if (listener != null) listener.onPrev();
    }

    public void destroy() {
        removeCallbacks(tick);
    }

    private void play(int index) {
        removeCallbacks(tick);
        current = index;
        started = SystemClock.uptimeMillis();
        if (index >= 0 && index < bars.size()) postDelayed(tick, TICK);
    }

    /** Fills the current bar; the next story starts (or the listener hears of the end). */
    private void finish() {
        removeCallbacks(tick);
        bars.get(current).setProgress(MAX);
        if (current + 1 < bars.size()) {
            play(current + 1);
            if (listener != null) listener.onNext();
        } else {
            current = bars.size();
            if (listener != null) listener.onComplete();
        }
    }
}
