/*
 * Image view for a profile picture: when inflated from layout it starts with a circular default
 * picture, and loadPhoto fetches an image from a URI through the Play services ImageManager.
 */
package com.velrazo.wordsearch.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.google.android.gms.common.images.ImageManager;
import com.velrazo.wordsearch.R;
import com.velrazo.wordsearch.WordSearch;

public class ProfilePhotoView extends ImageView {


    public ProfilePhotoView(Context context) {
        super(context);
    }

    public ProfilePhotoView(Context context, AttributeSet attrs) {
        // Only the layout constructor sets the rounded default; the other two leave the view
        // empty.
        super(context, attrs);
        Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.default_profile);
        RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(getResources(), image);
        rounded.setCircular(true);
        this.setImageDrawable(rounded);
    }

    public ProfilePhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void loadPhoto(Uri imageUri, boolean loadToBackground) {
        try {
            // With loadToBackground the activity is passed as the load listener and receives the
            // image; otherwise the image is set straight into this view.
            if(loadToBackground)
                ImageManager.create(WordSearch.instance)
                    .loadImage(WordSearch.instance, imageUri);
            else
                ImageManager.create(WordSearch.instance)
                    .loadImage(this, imageUri);
        } catch (Exception e) {
            // Failures are printed and ignored, so the current picture stays.
            e.printStackTrace();
        }
    }
}
