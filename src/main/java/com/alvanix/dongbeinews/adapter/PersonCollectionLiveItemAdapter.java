/*
 * Backs a RecyclerView of the user's collected live broadcasts from a LiveBean, and every row is
 * inflated from fragment_video_item. onBindViewHolder fills in the title and short date, and it
 * loads the picture by prefixing DIRECT_PICTURE with URL.root. A tap on the row's item_click
 * container passes the row at the tapped position to the listener from setOnClickListener. AddData
 * replaces the bean and UpdateData appends rows, and both redraw the whole list.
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
import com.alvanix.dongbeinews.modle.LiveBean;
import com.alvanix.dongbeinews.widget.ButtonUtils;

/**
 * 我的收藏直播
 */

public class PersonCollectionLiveItemAdapter extends RecyclerView.Adapter<PersonCollectionLiveItemAdapter.ViewHolder> {

    private String TAG = "PersonCollectionLiveItemAdapter";

    private LayoutInflater mInflater;
    private LiveBean mDatas;
    private Context mContext;
    private int numCol;
    private OnClickListener mClickListener;

    public PersonCollectionLiveItemAdapter(LiveBean data, Context context, int numCol) {
        mDatas = data;
        mContext = context;
        this.numCol = numCol;
    }

    /*Item使用了OnClick*/
    public interface OnClickListener {
        void onClick(View view, LiveBean.RowsBean data);
    }

    /*设置Item点击监听*/
    public void setOnClickListener(OnClickListener listener) {
        this.mClickListener = listener;
    }

    private boolean isclick = false;

    /**
     * 更新数据
     */
    public void UpdateData(final LiveBean data) {

        // Appends in order onto the current rows list. There is no try here, so a null bean or
        // rows list throws and nothing is redrawn.
        for (int i = 0; i < data.getRows().size(); i++) {
            this.mDatas.getRows().add(data.getRows().get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    public void AddData(final LiveBean data) {
        this.mDatas = null;
        // The adapter keeps the passed bean itself, so rows appended later by UpdateData go into
        // this same object.
        this.mDatas = data;


        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // A null rows list gives an empty list, but mDatas must not be null.
        return (null != mDatas.getRows() ? mDatas.getRows().size() : 0);
    }

    @Override
    public PersonCollectionLiveItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(parent.getContext());
        // Both branches inflate the same layout, so numCol has no effect on the row.
        if (numCol != 0) {
            return new PersonCollectionLiveItemAdapter.ViewHolder(mInflater.inflate(R.layout.fragment_video_item, parent, false));
        } else {
            return new PersonCollectionLiveItemAdapter.ViewHolder(mInflater.inflate(R.layout.fragment_video_item, parent, false));
        }

    }

    // 为每个子项绑定数据
    @Override
    public void onBindViewHolder(final PersonCollectionLiveItemAdapter.ViewHolder holder, final int position) {
        //设置数据
        LiveBean.RowsBean data = mDatas.getRows().get(position);

        // No exception handling wraps this binding, so an error from the bean or from Glide
        // propagates to the RecyclerView.
        holder.tv_title.setText(data.getDIRECT_NAME());  //标题
        holder.tv_time.setText(data.getDIRECT_DATE_SHORT());  //时间

        //加载图片
        Glide.with(mContext).load(URL.root + data.getDIRECT_PICTURE()).into(holder.iv_img);

    }

    // 内部类
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_title;  //标题
        TextView tv_time;  //时间
        ImageView iv_img;  //图片

        LinearLayout item_click;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_img = itemView.findViewById(R.id.iv_img);

            // item_click must be a LinearLayout in fragment_video_item, or the cast on assignment
            // fails with ClassCastException.
            item_click = itemView.findViewById(R.id.item_click);
            item_click.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            LiveBean.RowsBean data = mDatas.getRows().get(getLayoutPosition());

            // The double-click guard receives the same id for every row, so it is shared across
            // all rows rather than kept per row.
            if (v.getId() == R.id.item_click && mClickListener != null && !ButtonUtils.isFastDoubleClick(R.id.item_click)) { //防止两次点击
                mClickListener.onClick(v, data);
            }
        }
    }

}
