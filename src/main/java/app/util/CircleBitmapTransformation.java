/*
 * Crops a Picasso bitmap to its centred square and paints that square through a circular mask.
 * Each intermediate bitmap is recycled, so only the circular result survives.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class CircleBitmapTransformation implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());

        // Centres the crop: a 400 by 300 source gives size 300, x 50 and y 0.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
        // createBitmap can return the same object when the crop covers the whole source, and
        // recycling it then would destroy pixels still needed below.
        if (squaredBitmap != source) source.recycle();

        Bitmap circularBitmap = Bitmap.createBitmap(size, size, squaredBitmap.getConfig());

        BitmapShader shader = new BitmapShader(
                squaredBitmap,
                Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP
        );

        Paint paint = new Paint();
        paint.setShader(shader);
        paint.setAntiAlias(true);

        Canvas canvas = new Canvas(circularBitmap);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        squaredBitmap.recycle();
        return circularBitmap;
    }

    @Override
    public String key() {
        return "circle";
    }
}
