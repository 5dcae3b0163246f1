/*
 * A Picasso transformation that cuts the largest centred square out of a bitmap.
 */
package app.util;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/** Crops the image to its centre square. */
public class CroppedTransformation implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // For a 400x300 image, size is 300 and the crop starts at (50, 0).
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                (source.getHeight() - size) / 2, size, size);
        // Picasso expects the source to be recycled when a new bitmap is returned. createBitmap
        // can return the source itself for an already square image, and that one must stay usable.
        if (cropped != source) {
            source.recycle();
        }
        return cropped;
    }

    @Override
    public String key() {
        // A constant key, so Picasso's cache treats every use of this transformation as the same.
        return "cropped";
    }
}
