/*
 * Stand-in for CircularStatusView (com.devlomi.circularstatusview), which no registry here serves:
 * only the calls the app makes. A ring split into equal portions, one per story, each in its own
 * colour, drawn around the view's content.
 */
package com.devlomi.circularstatusview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CircularStatusView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final List<Integer> colors = new ArrayList<>();
    private int defaultColor = Color.GRAY;

    public CircularStatusView(Context context) {
        this(context, null);
    }

    /**
     * The AttributeSet only goes on to View: no portion count, colour, width or spacing is read
     * from layout XML, unlike the library, which takes these from its attributes; here the stroke
     * is always 4dp and the gap 6 degrees.
     */
    public CircularStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setPortionsCount(int count) {
        colors.clear();
        for (int i = 0; i < count; i++) colors.add(defaultColor);
        invalidate();
    }

    /** Paints every portion in one colour. */
    public void setPortionsColor(int color) {
        defaultColor = color;
        for (int i = 0; i < colors.size(); i++) colors.set(i, color);
        invalidate();
    }

    public void setPortionColorForIndex(int index, int color) {
        if (index < 0 || index >= colors.size()) throw new IndexOutOfBoundsException("portion " + index);
        colors.set(index, color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = colors.size();
        if (n == 0) return;
        float half = paint.getStrokeWidth() / 2;
        bounds.set(half, half, getWidth() - half, getHeight() - half);
        // A small gap between portions when there is more than one.
        float gap = n > 1 ? 6 : 0, sweep = 360f / n;
        for (int i = 0; i < n; i++) {
            paint.setColor(colors.get(i));
            canvas.drawArc(bounds, -90 + i * sweep + gap / 2, sweep - gap, false, paint);
        }
    }
}
