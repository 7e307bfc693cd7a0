/*
 * Touch handling picks a drag mode in startDragIfNeeded and turns finger travel into mPullDistance
 * or mPushDistance. applyOffsets turns those distances into translationY on the bars and, when
 * enabled, on the content, so layout positions never change during a drag. finishDrag on release
 * either locks a bar open and calls its listener, or resets the distance to zero. While
 * mRefreshing or mLoadMore is true, canDrag refuses all touches, so the caller must end the state
 * with setRefreshing(false) or setLoadMore(false). The bar height, the larger of 50dp and the
 * bar's measured height, is both how far a bar shows and the trigger threshold.
 */
package com.alvanix.dongbeinews.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 下拉刷新、上拉加载更多的布局。Holds one content view from XML (the target) plus a header
 * above it and a footer below it. Pulling down while the target is at its top slides the header
 * in; releasing once it is fully shown starts a refresh. Pushing up while the target is at its
 * end does the same with the footer and load more. setRefreshing(false) / setLoadMore(false)
 * hide them again.
 */
public class SuperSwipeRefreshLayout extends ViewGroup {
    private static final String TAG = "SuperSwipeRefreshLayout";
    // finger travel → header/footer travel
    private static final float DRAG_RATE = 0.5f;
    // minimum header/footer height
    private static final int DEFAULT_BAR_HEIGHT_DP = 50;

    /**
     * At most one mode is active per gesture: set once by startDragIfNeeded and cleared on down,
     * up and cancel.
     */
    private static final int DRAG_NONE = 0;
    private static final int DRAG_PULL = 1;
    private static final int DRAG_PUSH = 2;

    /**
     * The first child that is neither bar, found lazily by ensureTarget and cached from then on.
     */
    private View mTarget;
    private FrameLayout mHeadViewContainer;
    private FrameLayout mFooterViewContainer;
    private OnPullRefreshListener mOnPullRefreshListener;
    private OnPushLoadMoreListener mOnPushLoadMoreListener;

    /**
     * Defaults to true, so the content follows the bars.
     */
    private boolean targetScrollWithLayout = true;
    /**
     * While either flag is true its bar stays shown and new gestures are blocked.
     */
    private boolean mRefreshing = false;
    private boolean mLoadMore = false;

    private int mTouchSlop;
    /**
     * 50dp in pixels, e.g. 150 px at density 3.
     */
    private int mDefaultBarHeight;
    private int mDragMode = DRAG_NONE;
    /**
     * Shifted by the touch slop when a drag starts, so travel is measured from where the drag was
     * detected.
     */
    private float mInitialDownY;
    // how far the header / footer is shown, in px
    private int mPullDistance = 0;
    private int mPushDistance = 0;

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultBarHeight = (int) (DEFAULT_BAR_HEIGHT_DP * getResources().getDisplayMetrics().density);
        mHeadViewContainer = new FrameLayout(context);
        mFooterViewContainer = new FrameLayout(context);
        // The bars are added before XML children are inflated, so they come first until
        // onFinishInflate moves them.
        addView(mHeadViewContainer);
        addView(mFooterViewContainer);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content child from XML comes after the bars; draw the bars over it.
        bringChildToFront(mHeadViewContainer);
        bringChildToFront(mFooterViewContainer);
    }

    /**
     * With no content child mTarget stays null; measuring and laying out the content are then
     * skipped, and canDrag refuses all drags.
     */
    private void ensureTarget() {
        if (mTarget != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeadViewContainer && child != mFooterViewContainer) {
                mTarget = child;
                break;
            }
        }
    }

    /**
     * 下拉刷新的头部视图
     */
    public void setHeaderView(View child) {
        if (child == null) {
            return;
        }
        // The container holds a single header; the old one is removed first.
        mHeadViewContainer.removeAllViews();
        mHeadViewContainer.addView(child, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * 上拉加载更多的底部视图
     */
    public void setFooterView(View child) {
        if (child == null) {
            return;
        }
        mFooterViewContainer.removeAllViews();
        mFooterViewContainer.addView(child, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setHeaderViewBackgroundColor(int color) {
        mHeadViewContainer.setBackgroundColor(color);
    }

    public void setFooterViewBackgroundColor(int color) {
        mFooterViewContainer.setBackgroundColor(color);
    }

    /**
     * true: the content moves with the header/footer; false: they slide over the content.
     */
    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        this.targetScrollWithLayout = targetScrollWithLayout;
        // Applied at once, so changing the setting during a refresh moves the content immediately.
        applyOffsets();
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mOnPullRefreshListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        mOnPushLoadMoreListener = listener;
    }

    /**
     * true keeps the header shown (without calling onRefresh); false hides it.
     */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        // Shows exactly one bar height, so a longer pull snaps back to it.
        mPullDistance = refreshing ? barHeight(mHeadViewContainer) : 0;
        applyOffsets();
    }

    /**
     * true keeps the footer shown (without calling onLoadMore); false hides it.
     */
    public void setLoadMore(boolean loadMore) {
        mLoadMore = loadMore;
        mPushDistance = loadMore ? barHeight(mFooterViewContainer) : 0;
        applyOffsets();
    }

    /**
     * Example at density 3: a header measuring 120 px gives 150, one measuring 180 px gives 180.
     */
    private int barHeight(View bar) {
        return Math.max(mDefaultBarHeight, bar.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super sets this view's own size from the specs; the children are then measured by hand.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ensureTarget();
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (mTarget != null) {
            // The content exactly fills the area inside the padding; Math.max keeps the size from
            // going negative when padding exceeds it.
            mTarget.measure(
                    MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
        }
        measureBar(mHeadViewContainer, width);
        measureBar(mFooterViewContainer, width);
    }

    private void measureBar(View bar, int width) {
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // The first pass finds the bar's natural height; the second fixes it at barHeight, so a
        // bar is never shorter than 50dp.
        bar.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        bar.measure(widthSpec, MeasureSpec.makeMeasureSpec(barHeight(bar), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureTarget();
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (mTarget != null) {
            mTarget.layout(getPaddingLeft(), getPaddingTop(),
                    width - getPaddingRight(), height - getPaddingBottom());
        }
        // The header rests just above the top edge, the footer just below the bottom edge;
        // translations bring them in.
        int headHeight = mHeadViewContainer.getMeasuredHeight();
        mHeadViewContainer.layout(0, -headHeight, width, 0);
        int footHeight = mFooterViewContainer.getMeasuredHeight();
        mFooterViewContainer.layout(0, height, width, height + footHeight);
        // Reapplied after each layout so the current distances survive a relayout.
        applyOffsets();
    }

    private void applyOffsets() {
        // Example: a pull of 90 moves the header down 90 from its rest at minus its height, and
        // the content down 90 if it scrolls with the layout.
        mHeadViewContainer.setTranslationY(mPullDistance);
        mFooterViewContainer.setTranslationY(-mPushDistance);
        if (mTarget != null) {
            // Pull and push are netted, so the content moves by their difference.
            mTarget.setTranslationY(targetScrollWithLayout ? mPullDistance - mPushDistance : 0);
        }
    }

    private boolean canDrag() {
        ensureTarget();
        // Gestures are refused while disabled, without content, or while a refresh or load is
        // showing.
        return isEnabled() && mTarget != null && !mRefreshing && !mLoadMore;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canDrag()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialDownY = ev.getY();
                mDragMode = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragMode = DRAG_NONE;
                break;
        }
        // Once a mode is chosen, returning true takes the rest of the gesture from the content.
        return mDragMode != DRAG_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canDrag()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The target did not take the touch; follow the gesture here.
                mInitialDownY = ev.getY();
                mDragMode = DRAG_NONE;
                // The down must be claimed here or the following moves never arrive.
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev.getY());
                if (mDragMode == DRAG_PULL) {
                    // Example: 200 px of finger travel past the shifted start gives a distance of
                    // 100; moving back past the start clamps to 0 instead of going negative.
                    updatePull((int) Math.max(0, (ev.getY() - mInitialDownY) * DRAG_RATE));
                } else if (mDragMode == DRAG_PUSH) {
                    updatePush((int) Math.max(0, (mInitialDownY - ev.getY()) * DRAG_RATE));
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Release may trigger; cancel only resets.
                finishDrag(true);
                return false;
            case MotionEvent.ACTION_CANCEL:
                finishDrag(false);
                return false;
        }
        return true;
    }

    /**
     * Down past the touch slop with the target at its top → pull; up past it with the target at
     * its end → push.
     */
    private void startDragIfNeeded(float y) {
        if (mDragMode != DRAG_NONE) {
            return;
        }
        float dy = y - mInitialDownY;
        // canScrollVertically(-1) false means the content is already at its top; (1) false at the
        // next check means at its end.
        if (dy > mTouchSlop && !mTarget.canScrollVertically(-1)) {
            // Moving the start by the slop makes the bar begin at 0 instead of jumping by slop
            // times DRAG_RATE.
            mInitialDownY = mInitialDownY + mTouchSlop;
            mDragMode = DRAG_PULL;
        } else if (dy < -mTouchSlop && !mTarget.canScrollVertically(1)) {
            mInitialDownY = mInitialDownY - mTouchSlop;
            mDragMode = DRAG_PUSH;
        }
    }

    private void updatePull(int distance) {
        mPullDistance = distance;
        applyOffsets();
        if (mOnPullRefreshListener != null) {
            mOnPullRefreshListener.onPullDistance(distance);
            // Sent on every move, not only on change, so a header can switch between "pull" and
            // "release" hints.
            mOnPullRefreshListener.onPullEnable(distance >= barHeight(mHeadViewContainer));
        }
    }

    private void updatePush(int distance) {
        mPushDistance = distance;
        applyOffsets();
        if (mOnPushLoadMoreListener != null) {
            mOnPushLoadMoreListener.onPushDistance(distance);
            mOnPushLoadMoreListener.onPushEnable(distance >= barHeight(mFooterViewContainer));
        }
    }

    /**
     * On release past the bar height the header/footer stays shown and the listener is told;
     * otherwise it slides back.
     */
    private void finishDrag(boolean released) {
        // The mode is read and cleared first, so the next gesture starts fresh even if a listener
        // call below throws.
        int mode = mDragMode;
        mDragMode = DRAG_NONE;
        if (mode == DRAG_PULL) {
            int headHeight = barHeight(mHeadViewContainer);
            if (released && mPullDistance >= headHeight) {
                // This snaps the distance to exactly the bar height, e.g. a 230 px pull settles at
                // 150, before onRefresh runs.
                setRefreshing(true);
                if (mOnPullRefreshListener != null) {
                    mOnPullRefreshListener.onRefresh();
                }
            } else {
                // Too short, or cancelled: the header hides and no callback runs.
                setRefreshing(false);
            }
        } else if (mode == DRAG_PUSH) {
            int footHeight = barHeight(mFooterViewContainer);
            if (released && mPushDistance >= footHeight) {
                setLoadMore(true);
                if (mOnPushLoadMoreListener != null) {
                    mOnPushLoadMoreListener.onLoadMore();
                }
            } else {
                setLoadMore(false);
            }
        }
    }

    /**
     * 下拉刷新回调
     */
    public interface OnPullRefreshListener {
        /**
         * Called once per qualifying release, after the header is locked open.
         */
        void onRefresh();

        /**
         * The current header offset in pixels, after DRAG_RATE.
         */
        void onPullDistance(int distance);

        /**
         * Whether releasing now would trigger onRefresh.
         */
        void onPullEnable(boolean enable);
    }

    /**
     * 上拉加载更多回调
     */
    public interface OnPushLoadMoreListener {
        /**
         * Called once per qualifying release, after the footer is locked open.
         */
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }
}
