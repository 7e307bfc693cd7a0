// Stand-in for the TitleBar library (com.hjq.bar): a bar with a left (back) part, a centred title and a
// right part, each reporting clicks to an OnTitleBarListener. Its texts come from plain (unnamespaced)
// layout attributes: title="…", rightTitle="…" and leftTitle="…" (default "‹ 返回"; an empty leftTitle
// hides the left part). Values may be literals or "@string/…" references.
package com.hjq.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout {

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private OnTitleBarListener mListener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());

        mLeftView = newPart(Gravity.START | Gravity.CENTER_VERTICAL, 15, padding);
        mTitleView = newPart(Gravity.CENTER, 18, padding);
        mRightView = newPart(Gravity.END | Gravity.CENTER_VERTICAL, 15, padding);

        String left = readText(attrs, "leftTitle");
        mLeftView.setText(left != null ? left : "‹ 返回");
        mTitleView.setText(readText(attrs, "title"));
        mRightView.setText(readText(attrs, "rightTitle"));
        mLeftView.setVisibility(mLeftView.getText().length() == 0 ? GONE : VISIBLE);
        mRightView.setVisibility(mRightView.getText().length() == 0 ? GONE : VISIBLE);

        mLeftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onLeftClick(v);
                }
            }
        });
        mTitleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onTitleClick(v);
                }
            }
        });
        mRightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRightClick(v);
                }
            }
        });
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
    }

    private TextView newPart(int gravity, int textSizeSp, int padding) {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setPadding(padding, 0, padding, 0);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    /** An unnamespaced attribute: a "@string/…" reference is resolved, anything else is taken as it is. */
    private String readText(AttributeSet attrs, String name) {
        if (attrs == null) {
            return null;
        }
        int resId = attrs.getAttributeResourceValue(null, name, 0);
        if (resId != 0) {
            return getResources().getString(resId);
        }
        return attrs.getAttributeValue(null, name);
    }
}
