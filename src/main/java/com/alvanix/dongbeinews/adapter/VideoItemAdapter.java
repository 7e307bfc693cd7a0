/*
 * Lists videos from a VideoBean, showing each one's name, short date and cover picture, and
 * forwards taps on a row to a listener along with that row's data. The held bean's row list drives
 * both the count and the binding. UpdateData appends the rows of a further page, while AddData
 * replaces the bean outright, and each is followed by a full refresh. Cover paths are relative and
 * are joined to URL.root before Glide loads them into the row.
 */
package com.alvanix.dongbeinews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alvanix.dongbeinews.R;
import com.alvanix.dongbeinews.http.URL;
import com.alvanix.dongbeinews.modle.VideoBean;
import com.alvanix.dongbeinews.widget.ButtonUtils;

public class VideoItemAdapter extends RecyclerView.Adapter<VideoItemAdapter.ViewHolder> {
    private String TAG = "VideoItemAdapter";
    private LayoutInflater mInflater;
    private VideoBean mDatas;
    private Context mContext;
    private int numCol;
    private boolean isclick = false;

    public VideoItemAdapter(VideoBean data, Context context, int columns) {
        mDatas = data;
        mContext = context;
        numCol = columns;
    }

    /**
     * item的点击事件
     */
    public interface OnClickListener {
        void onClick(View view, VideoBean.RowsBean value);
    }

    private VideoItemAdapter.OnClickListener mClickListener;

    public void setOnClickListener(VideoItemAdapter.OnClickListener click) {
        this.mClickListener = click;
    }

    /**
     * Appends mData's rows to the held list, so 10 new rows after 10 shown give 20; both lists
     * must be non-null and the held one mutable.
     */
    public void UpdateData(VideoBean mData) {
        for (int i = 0; i < mData.getRows().size(); i++) {
            mDatas.getRows().add(mData.getRows().get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Swaps in mData as the whole data set, then rebinds every row.
     */
    public void AddData(VideoBean mData) {
        mDatas = null;
        mDatas = mData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null row list counts as zero videos instead of failing.
        return mDatas.getRows() != null ? mDatas.getRows().size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        mInflater = LayoutInflater.from(viewGroup.getContext());
        if (numCol != 0) {
            View view = mInflater.inflate(R.layout.fragment_video_item, viewGroup, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        } else {
            View view = mInflater.inflate(R.layout.fragment_video_item, viewGroup, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        VideoBean.RowsBean data = mDatas.getRows().get(i);
        viewHolder.tv_title.setText(data.getTV_LIST_NAME());
        viewHolder.tv_time.setText(data.getTV_LIST_DATE_SHORT());
        // Glide.with(mContext) ties the load to that context's lifecycle; a cover path "a.jpg" is
        // loaded from URL.root + "a.jpg".
        Glide.with(mContext).load(URL.root + data.getTV_LIST_PICTURE()).into(viewHolder.iv_img);
    }

    //新建ViewHolder类，中间定义一些内容，以及方法，并且绑定布局内的元素
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_title;
        TextView tv_time;
        ImageView iv_img;
        LinearLayout item_click;

        public ViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_time = view.findViewById(R.id.tv_time);
            iv_img = view.findViewById(R.id.iv_img);
            item_click = view.findViewById(R.id.item_click);
            // Only the item_click layout gets this listener, so taps reach onClick only within the
            // area that layout covers.
            item_click.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The row is read by its current layout position, so the data handed on is the data
            // shown at the tapped place.
            VideoBean.RowsBean value = mDatas.getRows().get(getLayoutPosition());

            switch (v.getId()) {
                case R.id.item_click:
                    // The listener gets the tapped row only when one is set and
                    // ButtonUtils.isFastDoubleClick, keyed by R.id.item_click, returns false.
                    if (mClickListener != null && !ButtonUtils.isFastDoubleClick(R.id.item_click)) {
                        mClickListener.onClick(v, value);
                    }
                    break;
            }

        }
    }
}
