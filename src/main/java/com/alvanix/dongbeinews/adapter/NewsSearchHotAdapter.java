/*
 * Backs a RecyclerView of hot search words from a NewsSearchHotBean, with one text row per word.
 * onBindViewHolder shows each row's SEARCH_REC_MESSAGE in tv_title, and a tap on that title passes
 * the row at the tapped position to the listener from setOnClickListener. AddData replaces the
 * bean and UpdateData appends its rows, and both are followed by a full redraw.
 */
package com.alvanix.dongbeinews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvanix.dongbeinews.R;
import com.alvanix.dongbeinews.modle.NewsSearchHotBean;
import com.alvanix.dongbeinews.utils.MyLog;
import com.alvanix.dongbeinews.widget.ButtonUtils;

/**
 * 新闻搜索-热词搜索
 */

public class NewsSearchHotAdapter extends RecyclerView.Adapter<NewsSearchHotAdapter.ViewHolder> {

    private String TAG = "ChildItemAdapter";

    private LayoutInflater mInflater;
    private NewsSearchHotBean mDatas;
    private Context mContext;
    private int numCol;
    private OnClickListener mClickListener;

    public NewsSearchHotAdapter(NewsSearchHotBean data, Context context, int numCol) {
        mDatas = data;
        mContext = context;
        this.numCol = numCol;
    }

    /*Item使用了OnClick*/
    public interface OnClickListener {
        void onClick(View view, NewsSearchHotBean.RowsBean data);
    }

    /*设置Item点击监听*/
    public void setOnClickListener(OnClickListener listener) {
        this.mClickListener = listener;
    }

    private boolean isclick = false;

    /**
     * 更新数据
     */
    public void UpdateData(final NewsSearchHotBean data) {

        // There is no try here, so a null bean or rows list throws from UpdateData and nothing is
        // redrawn.
        for (int i = 0; i < data.getRows().size(); i++) {
            this.mDatas.getRows().add(data.getRows().get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    public void AddData(final NewsSearchHotBean data) {
        this.mDatas = null;
        this.mDatas = data;


        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // A null rows list shows as an empty list, but mDatas itself must not be null.
        return (null != mDatas.getRows() ? mDatas.getRows().size() : 0);
    }

    @Override
    public NewsSearchHotAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(parent.getContext());
        // Both branches inflate the same layout, so numCol does not change the holder.
        if (numCol != 0) {
            return new NewsSearchHotAdapter.ViewHolder(mInflater.inflate(R.layout.adapter_search_hot_item, parent, false));
        } else {
            return new NewsSearchHotAdapter.ViewHolder(mInflater.inflate(R.layout.adapter_search_hot_item, parent, false));
        }
    }

    // 为每个子项绑定数据
    @Override
    public void onBindViewHolder(final NewsSearchHotAdapter.ViewHolder holder, final int position) {
        // Any exception while binding is logged with the error_str text, and the row keeps
        // whatever its recycled view last showed.
        try {
            //设置数据
            NewsSearchHotBean.RowsBean mData = mDatas.getRows().get(position);

            holder.tv_title.setText(mData.getSEARCH_REC_MESSAGE());

        } catch (Exception e) {
            MyLog.e(TAG, mContext.getResources().getString(R.string.error_str) + e.getMessage());
        }
    }

    // 内部类
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_title;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);

            // Only the title text takes taps, not the whole row.
            tv_title.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            NewsSearchHotBean.RowsBean data = mDatas.getRows().get(getLayoutPosition());

            // The id check always passes here, since tv_title is the only view given this
            // listener. The double-click guard receives the same id for every row.
            if (v.getId() == R.id.tv_title && mClickListener != null && !ButtonUtils.isFastDoubleClick(R.id.tv_title)) { //防止两次点击
                mClickListener.onClick(v, data);
            }
        }
    }

}
