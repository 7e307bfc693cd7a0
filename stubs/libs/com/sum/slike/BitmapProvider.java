// Stand-in for the SuperLike library (com.sum.slike): supplies the bitmaps a SuperLikeLayout burst is made
// of. Build one with new BitmapProvider.Builder(context).setDrawableArray(int[]).build().
package com.sum.slike;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.Random;

public class BitmapProvider {

    /**
     * This stub's Provider has only getRandomBitmap, while the library's also supplies the number
     * and level bitmaps of its combo count, set through setNumberDrawableArray and
     * setLevelDrawableArray.
     */
    public interface Provider {

        /** One of the provider's bitmaps, picked at random. */
        Bitmap getRandomBitmap();
    }

    public static class Builder {

        private final Context mContext;
        private int[] mDrawableArray = new int[0];

        public Builder(Context context) {
            mContext = context;
        }

        /** The drawable resources (bitmaps or any other drawable) of the burst. */
        public Builder setDrawableArray(int[] drawableArray) {
            mDrawableArray = drawableArray;
            return this;
        }

        public Provider build() {
            final Bitmap[] bitmaps = new Bitmap[mDrawableArray.length];
            for (int i = 0; i < mDrawableArray.length; i++) {
                bitmaps[i] = toBitmap(mContext.getResources().getDrawable(mDrawableArray[i], mContext.getTheme()));
            }
            final Random random = new Random();
            return new Provider() {
                @Override
                public Bitmap getRandomBitmap() {
                    return bitmaps.length == 0 ? null : bitmaps[random.nextInt(bitmaps.length)];
                }
            };
        }

        private static Bitmap toBitmap(Drawable drawable) {
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 64;
            int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 64;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return bitmap;
        }
    }
}
