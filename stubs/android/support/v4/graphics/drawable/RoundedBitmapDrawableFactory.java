package android.support.v4.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;

/**
 * Stand-in for the support library's factory of rounded bitmap drawables.
 */
public final class RoundedBitmapDrawableFactory {
    private RoundedBitmapDrawableFactory() {
    }

    public static RoundedBitmapDrawable create(Resources res, Bitmap bitmap) {
        // Ignores res, which the support library uses for the drawable's target density.
        return new RoundedBitmapDrawable(bitmap);
    }
}
