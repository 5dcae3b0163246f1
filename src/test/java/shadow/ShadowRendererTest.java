/*
 * Checks that ShadowRenderer.drawEdge, under an identity matrix, draws a rectangle that extends
 * the edge rectangle by the radius and fills it with a LinearGradient shader. A Canvas subclass
 * records the rectangle and paint passed to drawRect instead of drawing.
 */
package shadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.garlara.app.testing.AppTestBase;

import org.junit.Test;

public class ShadowRendererTest extends AppTestBase {
    @Test
    public void edgeShadowIsAGradientBandGrownByTheRadius() {
        RectF[] drawn = new RectF[1];
        Paint[] paint = new Paint[1];
        Canvas canvas = new Canvas() {
            @Override
            public void drawRect(RectF rect, Paint p) {
                // The copy keeps the values as they were at draw time, whatever later happens to
                // the passed object.
                drawn[0] = new RectF(rect);
                paint[0] = p;
            }
        };
        new ShadowRenderer(Color.BLUE).drawEdge(canvas, new Matrix(), new RectF(0, 10, 10, 20), 10);
        // The top moves from 10 up by the radius 10 to 0; the other sides stay as given.
        assertEquals(new RectF(0, 0, 10, 20), drawn[0]);
        assertTrue(paint[0].getShader() instanceof LinearGradient);
    }
}
