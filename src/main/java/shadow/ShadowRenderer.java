/*
 * Paints soft shadow pieces from one shadow colour at three alpha levels. drawEdge fills a
 * rectangle with a vertical linear gradient, and drawCorner fills a pie slice with a radial
 * gradient. Callers pass a matrix that maps each piece into place, and the bounds they pass are
 * changed in place. The static colour and position arrays are shared by every instance and
 * overwritten on each draw call.
 */
package shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

public class ShadowRenderer {
  private static final int[] edgeColors = new int[3];
  private static final float[] edgePositions = {0.0F, 0.5F, 1.0F};
  private static final int[] cornerColors = new int[4];
  /**
   * Entries 1 and 2 are rewritten on every drawCorner call to match the current radius.
   */
  private static final float[] cornerPositions = {0.0F, 0.0F, 0.5F, 1.0F};
  private final Path shadowPath;
  private final Paint clearPaint;
  private final Paint mainPaint;
  private final Paint cornerPaint;
  private final Paint edgePaint;
  /**
   * Alphas 68, 20 and 0, set by setShadowColor; the draw methods read them on each call, so a
   * colour change applies to the next draw.
   */
  private int colorStart;
  private int colorMid;
  private int colorEnd;

  public ShadowRenderer() {
    this(Color.BLACK);
  }

  public ShadowRenderer(int color) {
    this.shadowPath = new Path();
    this.clearPaint = new Paint();
    this.mainPaint = new Paint();
    // mainPaint must already exist, because setShadowColor sets its colour.
    this.setShadowColor(color);
    // Colour 0 is fully transparent.
    this.clearPaint.setColor(0);
    // Dithering reduces banding in the gradients.
    this.cornerPaint = new Paint(Paint.DITHER_FLAG);
    this.cornerPaint.setStyle(Paint.Style.FILL);
    // Copies the dither flag and fill style of cornerPaint.
    this.edgePaint = new Paint(this.cornerPaint);
  }

  public void drawCorner(Canvas canvas, Matrix transform, RectF bounds, int radius, float startAngle, float sweepAngle) {
    // A negative sweep reverses the colour order, and it skips both the wedge clip and the
    // enlarging of the bounds.
    boolean transparentSide = sweepAngle < 0.0F;
    Path shadowPath = this.shadowPath;
    int[] colors;
    if (transparentSide) {
      colors = cornerColors;
      colors[0] = 0;
      colors[1] = this.colorEnd;
      colors[2] = this.colorMid;
      colors[3] = this.colorStart;
    } else {
      // Builds a pie wedge from the centre along the arc; it is clipped out later so the shadow
      // stays outside the shape.
      shadowPath.rewind();
      shadowPath.moveTo(bounds.centerX(), bounds.centerY());
      shadowPath.arcTo(bounds, startAngle, sweepAngle);
      shadowPath.close();
      float inset = -radius;
      // The negative inset grows the bounds by radius on every side, so a 20x20 box with radius 10
      // becomes 40x40.
      bounds.inset(inset, inset);
      colors = cornerColors;
      colors[0] = 0;
      colors[1] = this.colorStart;
      colors[2] = this.colorMid;
      colors[3] = this.colorEnd;
    }

    float shadowRadius = bounds.width() / 2.0F;
    if (shadowRadius > 0.0F) {
      // Gradient starts where the shadow band begins and has its midpoint halfway through the band.
      float startRatio = 1.0F - radius / shadowRadius;
      float[] positions = cornerPositions;
      positions[1] = startRatio;
      positions[2] = (1.0F - startRatio) / 2.0F + startRatio;
      RadialGradient radialGradient = new RadialGradient(bounds.centerX(), bounds.centerY(), shadowRadius, cornerColors, cornerPositions, Shader.TileMode.CLAMP);
      this.cornerPaint.setShader(radialGradient);
      canvas.save();
      canvas.concat(transform);
      // Scales y by height over width, so the circular gradient becomes an ellipse for bounds that
      // are not square.
      canvas.scale(1.0F, bounds.height() / bounds.width());
      if (!transparentSide) {
        // DIFFERENCE keeps drawing out of the wedge built above.
        canvas.clipPath(shadowPath, Region.Op.DIFFERENCE);
        canvas.drawPath(shadowPath, this.clearPaint);
      }

      // useCenter true draws a pie slice, so the gradient covers the sector from the centre out to
      // the arc.
      canvas.drawArc(bounds, startAngle, sweepAngle, true, this.cornerPaint);
      canvas.restore();
    }
  }

  public void drawEdge(Canvas canvas, Matrix transform, RectF bounds, int radius) {
    // Together with the offset below, this moves the top edge up by radius and leaves the bottom
    // where it was. For example, top 100 and bottom 110 with radius 10 become 90 and 110.
    bounds.bottom += radius;
    bounds.offset(0.0F, -radius);
    int[] colors = edgeColors;
    // The top is fully transparent and the bottom has the strongest alpha, so the shadow fades
    // upward.
    colors[0] = this.colorEnd;
    colors[1] = this.colorMid;
    colors[2] = this.colorStart;
    float startX = bounds.left;
    float startY = bounds.top;
    float endX = bounds.left;
    float endY = bounds.bottom;
    // startX equals endX, so the gradient runs only vertically across the band.
    LinearGradient edgeGradient = new LinearGradient(startX, startY, endX, endY, edgeColors, edgePositions, Shader.TileMode.CLAMP);
    this.edgePaint.setShader(edgeGradient);
    canvas.save();
    canvas.concat(transform);
    canvas.drawRect(bounds, this.edgePaint);
    canvas.restore();
  }

  /**
   * Returns the paint in colorStart, the shadow colour at alpha 68.
   */
  public Paint getPaint() {
    return this.mainPaint;
  }

  public void setShadowColor(int shadowColor) {
    // For black this gives 0x44000000, 0x14000000 and 0x00000000.
    this.colorStart = ColorUtils.setAlphaComponent(shadowColor, 68);
    this.colorMid = ColorUtils.setAlphaComponent(shadowColor, 20);
    this.colorEnd = ColorUtils.setAlphaComponent(shadowColor, 0);
    this.mainPaint.setColor(this.colorStart);
  }
}
