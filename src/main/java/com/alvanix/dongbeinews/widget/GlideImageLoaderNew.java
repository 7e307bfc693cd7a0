package com.alvanix.dongbeinews.widget;

import android.content.Context;
import android.widget.ImageView;

import com.alvanix.dongbeinews.modle.LocalUser;
import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图图片加载(圆角)
 */
public class GlideImageLoaderNew extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Sized to the image view; before it is laid out (0x0) Glide waits for its size.
        Glide.with(context)
                .load(path)
                .apply(LocalUser.newCorners(10, imageView.getWidth(), imageView.getHeight()))
                .into(imageView);
    }
}
