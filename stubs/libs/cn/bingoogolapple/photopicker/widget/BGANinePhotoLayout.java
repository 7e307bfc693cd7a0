// Stand-in for the BGAPhotoPicker library (cn.bingoogolapple.photopicker): up to nine photos in a grid of
// three columns. A tap on a photo goes to the Delegate; with more than nine photos the ninth cell shows
// "+N" and a tap on it calls onClickExpand.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Every photo goes into the same three-column grid of square cells in this stub, a single photo
 * included, unlike the library's layout, which can show a lone photo larger when its layout
 * attributes ask for that.
 */
public class BGANinePhotoLayout extends PhotoGrid {

    private static final int MAX_SHOWN = 9;

    private ArrayList<String> mData = new ArrayList<>();
    private Delegate mDelegate;
    private int mCurrentClickItemPosition;

    public BGANinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ArrayList<String> photos) {
        mData = photos;
        removeAllViews();
        for (int i = 0; i < mData.size() && i < MAX_SHOWN; i++) {
            final int position = i;
            final String model = mData.get(i);
            final boolean expand = i == MAX_SHOWN - 1 && mData.size() > MAX_SHOWN;
            View cell;
            if (expand) {
                FrameLayout frame = new FrameLayout(getContext());
                frame.addView(newPhotoView(model));
                TextView more = new TextView(getContext());
                more.setText("+" + (mData.size() - MAX_SHOWN + 1));
                more.setTextColor(Color.WHITE);
                more.setTextSize(20);
                more.setGravity(Gravity.CENTER);
                more.setBackgroundColor(0x88000000);
                frame.addView(more);
                cell = frame;
            } else {
                cell = newPhotoView(model);
            }
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCurrentClickItemPosition = position;
                    if (mDelegate == null) {
                        return;
                    }
                    if (expand) {
                        mDelegate.onClickExpand(BGANinePhotoLayout.this, view, position, model, mData);
                    } else {
                        mDelegate.onClickNinePhotoItem(BGANinePhotoLayout.this, view, position, model, mData);
                    }
                }
            });
            addView(cell);
        }
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ArrayList<String> getData() {
        return mData;
    }

    public int getItemCount() {
        return mData.size();
    }

    public String getCurrentClickItem() {
        return mData.get(mCurrentClickItemPosition);
    }

    public int getCurrentClickItemPosition() {
        return mCurrentClickItemPosition;
    }

    public interface Delegate {

        void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models);

        void onClickExpand(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models);
    }
}
