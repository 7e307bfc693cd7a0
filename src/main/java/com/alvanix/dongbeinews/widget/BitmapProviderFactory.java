/*
 * Builds the bitmap provider for the like animation from four fixed mipmap drawables, creating a
 * new Provider from the given context on each call.
 */
package com.alvanix.dongbeinews.widget;

import android.content.Context;

import com.alvanix.dongbeinews.R;
import com.sum.slike.BitmapProvider;

/**
 * 点赞动画的图片
 */
public class BitmapProviderFactory {

    public static BitmapProvider.Provider getHDProvider(Context context) {
        return new BitmapProvider.Builder(context)
                .setDrawableArray(new int[]{R.mipmap.news_zan1, R.mipmap.news_love_tabbar1,
                        R.mipmap.news_zan, R.mipmap.news_love_tabbar})
                .build();
    }
}
