/*
 * Title bar built from R.layout.layout_toolbar, with setters for the left click, the right icon's
 * visibility and the centre title.
 */
package com.alvanix.dongbeinews.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvanix.dongbeinews.R;

/**
 * 网页界面标题栏：左侧返回图标，中间标题，右侧图标 (R.layout.layout_toolbar)
 */
public class ToolBar extends RelativeLayout {
    private ImageView iv_left;
    private TextView tv_center;
    private ImageView iv_right;

    public ToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true the layout's views become this bar's children, so the lookups
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_toolbar, this, true);
        iv_left = findViewById(R.id.iv_left);
        tv_center = findViewById(R.id.tv_center);
        iv_right = findViewById(R.id.iv_right);
    }

    /**
     * 左侧图标点击
     */
    public void setLeftImageOnClickListener(View.OnClickListener listener) {
        // Clicks are handed straight to the caller; nothing happens on the left icon until a
        // listener is set.
        iv_left.setOnClickListener(listener);
    }

    /**
     * 右侧图标显示/隐藏
     */
    public void setRightImageVisibility(int visibility) {
        // Takes View.VISIBLE, INVISIBLE or GONE; GONE also frees the space.
        iv_right.setVisibility(visibility);
    }

    /**
     * 中间标题
     */
    public void setCenterText(String text) {
        tv_center.setText(text);
    }
}
