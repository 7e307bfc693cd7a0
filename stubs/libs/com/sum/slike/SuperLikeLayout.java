// Stand-in for the SuperLike library (com.sum.slike): an overlay that, on launch(x, y), sends a few of its
// provider's bitmaps flying out from that point (in the layout's own coordinates) and fading over 600 ms.
package com.sum.slike;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SuperLikeLayout extends FrameLayout {

    private static final int BITMAPS_PER_BURST = 6;
    private static final long DURATION_MS = 600;

    private BitmapProvider.Provider mProvider;
    private final List<Particle> mParticles = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Random mRandom = new Random();

    public SuperLikeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setProvider(BitmapProvider.Provider provider) {
        mProvider = provider;
    }

    /**
     * Each launch here is a separate burst of bitmaps only, while the library's launch also counts
     * repeated taps and draws that combo count with the provider's number and level bitmaps.
     */
    public void launch(int x, int y) {
        if (mProvider == null) {
            return;
        }
        float distance = 120 * getResources().getDisplayMetrics().density;
        final List<Particle> burst = new ArrayList<>();
        for (int i = 0; i < BITMAPS_PER_BURST; i++) {
            Bitmap bitmap = mProvider.getRandomBitmap();
            if (bitmap == null) {
                continue;
            }
            // upwards, spread over a half circle
            double angle = Math.PI + Math.PI * (i + mRandom.nextFloat()) / BITMAPS_PER_BURST;
            float reach = distance * (0.6f + 0.4f * mRandom.nextFloat());
            burst.add(new Particle(bitmap, x, y, (float) Math.cos(angle) * reach, (float) Math.sin(angle) * reach));
        }
        mParticles.addAll(burst);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                for (Particle particle : burst) {
                    particle.progress = progress;
                }
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mParticles.removeAll(burst);
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Particle particle : mParticles) {
            float left = particle.x + particle.dx * particle.progress - particle.bitmap.getWidth() / 2f;
            float top = particle.y + particle.dy * particle.progress - particle.bitmap.getHeight() / 2f;
            mPaint.setAlpha((int) (255 * (1f - particle.progress)));
            canvas.drawBitmap(particle.bitmap, left, top, mPaint);
        }
    }

    private static class Particle {
        final Bitmap bitmap;
        final float x;
        final float y;
        final float dx;
        final float dy;
        float progress;

        Particle(Bitmap bitmap, float x, float y, float dx, float dy) {
            this.bitmap = bitmap;
            this.x = x;
            this.y = y;
            this.dx = dx;
            this.dy = dy;
        }
    }
}
