/*
 * Draws list or grid dividers in two steps. getItemOffsets reserves mDividerHeight pixels beside
 * each item, and onDraw paints filled rectangles into that reserved space. Any orientation value
 * other than 0 takes the grid path.
 */
package com.alvanix.dongbeinews.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分割线。orientation 0 (LinearLayoutManager.HORIZONTAL): a line under every row of a
 * vertical list; 1: grid cells, a line under and to the right of every item.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    /**
     * An anti-aliased fill paint made once here and reused for every rectangle.
     */
    private Paint mPaint;
    /**
     * Used both as line thickness and as the offset reserved, in pixels.
     */
    private int mDividerHeight;
    private int mOrientation;

    /**
     * @param context       上下文
     * @param orientation   0 行间横线，1 网格(横线+竖线)
     * @param dividerHeight 分割线高度(px)
     * @param dividerColor  分割线颜色
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Space goes below each item, plus to the right for grids, so the painted lines have room
        // to sit in.
        if (mOrientation == 0) {
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, mDividerHeight);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // onDraw runs before the children are drawn, so the lines lie under the items.
        super.onDraw(c, parent, state);
        if (mOrientation == 0) {
            drawHorizontal(c, parent);
        } else {
            // In grid mode each item gets a bottom line and a right line; both loops cover every
            // attached child.
            drawHorizontalGrid(c, parent);
            drawVertical(c, parent);
        }
    }

    //行间横线，横跨列表宽度
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        // The line spans the inner width between the list's left and right padding, not the
        // child's width.
        int right = parent.getWidth() - parent.getPaddingRight();
        int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // It starts just past the child's bottom margin, the same place where getItemOffsets
            // reserved space.
            int top = child.getBottom() + layoutParams.bottomMargin;
            int bottom = top + mDividerHeight;
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
    }

    //网格项下方横线
    private void drawHorizontalGrid(Canvas canvas, RecyclerView parent) {
        int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - layoutParams.leftMargin;
            // Extending right by mDividerHeight covers the corner below the right line. Example:
            // right edge 100 and divider 2 gives a bottom line to 102, meeting the right line
            // drawn from 100 to 102.
            int right = child.getRight() + layoutParams.rightMargin + mDividerHeight;
            int top = child.getBottom() + layoutParams.bottomMargin;
            int bottom = top + mDividerHeight;
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
    }

    //网格项右侧竖线
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The right line covers the item's height including top and bottom margins but not the
            // bottom divider; the bottom line fills that corner.
            int top = child.getTop() - layoutParams.topMargin;
            int bottom = child.getBottom() + layoutParams.bottomMargin;
            int left = child.getRight() + layoutParams.rightMargin;
            int right = left + mDividerHeight;
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
    }
}
