/*
 * Picasso transformation that centre-crops a bitmap to a square and redraws it with rounded
 * corners through a BitmapShader.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class RoundedCornersTransform implements Transformation {
    /**
     * Transform given bitmap into desired shape.
     *
     * @param bitmap bitmap to be transformed
     * @return transformed bitmap
     */
    @Override
    public Bitmap transform(Bitmap bitmap) {
        // The square side is the shorter edge and the crop is centred, e.g. 400x300 gives size 300
        // taken from x 50, y 0.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        final Bitmap output=Bitmap.createBitmap(bitmap,(bitmap.getWidth()-size)/2,
                (bitmap.getHeight() - size) / 2, size, size);
        // createBitmap can return the same object when no crop is needed; the source is recycled
        // only when a new bitmap was made, as Picasso expects when a transformation returns a
        // different bitmap.
        if(output!=bitmap){
            bitmap.recycle();
        }
        final Bitmap roundedCorner = Bitmap.createBitmap(size, size, output.getConfig());
        final Canvas canvas = new Canvas(roundedCorner);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(output, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0.0f, 0.0f, size, size);
        // The corner radius is an eighth of the side, e.g. 37.5 px for a 300 px square.
        canvas.drawRoundRect(rectF, size / 8.0f, size / 8.0f, paint);

        // The cropped copy is no longer needed once its pixels are drawn into roundedCorner.
        output.recycle();
        return roundedCorner;
    }

    /**
     * @return Unique key of this transformation represented by a string
     */
    @Override
    public String key() {
        // Picasso builds its cache key from this string, so it must differ from the keys of other
        // transformations.
        return "rounded_corners";
    }
}
