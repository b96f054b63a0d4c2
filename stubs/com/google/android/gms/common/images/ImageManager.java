package com.google.android.gms.common.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Stand-in for Play services' ImageManager: loads the image at a file or content Uri and hands it
 * on as a BitmapDrawable. No Uri, or an image that cannot be read, hands nothing on.
 */
public final class ImageManager {
    private final Context context;

    /** Hears a loaded image. */
    public interface OnImageLoadedListener {
        void onImageLoaded(Uri uri, Drawable drawable, boolean requested);
    }

    private ImageManager(Context context) {
        this.context = context;
    }

    public static ImageManager create(Context context) {
        return new ImageManager(context);
    }

    public void loadImage(OnImageLoadedListener listener, Uri uri) {
        // Loads synchronously on the caller's thread, unlike Play services, which loads images in
        // the background.
        BitmapDrawable drawable = load(uri);
        if (drawable != null) {
            listener.onImageLoaded(uri, drawable, true);
        }
    }

    public void loadImage(ImageView view, Uri uri) {
        BitmapDrawable drawable = load(uri);
        if (drawable != null) {
            view.setImageDrawable(drawable);
        }
    }

    private BitmapDrawable load(Uri uri) {
        if (uri == null) {
            // A player with no photo.
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
