/*
 * Glide load target that shows a loaded bitmap in an ImageView, then passes it to the fragment's
 * blurAvatar.
 */
package com.tg.live.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 头像高斯模糊
 */

class AvatarBlurTarget extends SimpleTarget<Bitmap> {

    /**
     * All three fields must be assigned before Glide delivers the bitmap, since onResourceReady
     * dereferences each one.
     */
    ImageView imageView;

    Context context;

    MeFragment fragment;

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        // The unblurred bitmap is displayed first, using the context's resources for density.
        imageView.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
        fragment.blurAvatar(imageView, bitmap, context);
    }
}
