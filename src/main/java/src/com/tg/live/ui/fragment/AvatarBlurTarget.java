package com.tg.live.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.e.a.g;
import com.bumptech.glide.e.b.b_2;

/**
 * 头像高斯模糊
 */

class AvatarBlurTarget extends g<Bitmap> {

    ImageView imageView;

    Context context;

    MeFragment fragment;

    @Override
    public void a(@NonNull Bitmap bitmap, @Nullable b_2<? super Bitmap> transition) {
        imageView.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
        fragment.blurAvatar(imageView, bitmap, context);
    }
}
