package com.alvanix.dongbeinews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvanix.dongbeinews.R;
import com.alvanix.dongbeinews.modle.NewsSearchRecordBean;
import com.alvanix.dongbeinews.utils.MyLog;
import com.alvanix.dongbeinews.widget.ButtonUtils;

/**
 * 新闻搜索-搜索记录
 */

public class NewsSearchRecordAdapter extends RecyclerView.Adapter<NewsSearchRecordAdapter.ViewHolder> {

    /**
     * Log tag used when binding a row fails.
     */
    private String TAG = "ChildItemAdapter";

    private LayoutInflater mInflater;
    private NewsSearchRecordBean mDatas;
    private Context mContext;
    private int numCol;
    private OnClickListener mClickListener;

    /**
     * data is kept by reference. UpdateData and RemovedData change its row list in place.
     */
    public NewsSearchRecordAdapter(NewsSearchRecordBean data, Context context, int numCol) {
        mDatas = data;
        mContext = context;
        this.numCol = numCol;
    }

    /*Item使用了OnClick*/
    public interface OnClickListener {
        void onClick(View view, NewsSearchRecordBean.RowsBean data, int position);
    }

    /*设置Item点击监听*/
    public void setOnClickListener(OnClickListener listener) {
        this.mClickListener = listener;
    }

    private boolean isclick = false;

    /**
     * 更新数据
     */
    public void UpdateData(final NewsSearchRecordBean data) {

        // Appends the new rows. data and its rows must not be null.
        for (int i = 0; i < data.getRows().size(); i++) {
            this.mDatas.getRows().add(data.getRows().get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    public void AddData(final NewsSearchRecordBean data) {
        // Replaces the list. data must not be null, because getItemCount dereferences mDatas.
        this.mDatas = null;
        this.mDatas = data;


        notifyDataSetChanged();
    }

    /**
     * 移除数据
     */
    public void RemovedData(int position) {


        // position must be in 0 to size-1, otherwise remove throws IndexOutOfBoundsException. Rows
        // after it shift down by one. notifyItemRemoved animates only this row and does not rebind
        // the rows after it. Their clicks still resolve correctly because onClick reads
        // getBindingAdapterPosition when tapped.
        mDatas.getRows().remove(position);

        notifyItemRemoved(position);

    }


    @Override
    public int getItemCount() {
        return (null != mDatas.getRows() ? mDatas.getRows().size() : 0);
    }

    @Override
    public NewsSearchRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(parent.getContext());
        // Both branches inflate the same item layout, so numCol has no effect on the result.
        if (numCol != 0) {
            return new NewsSearchRecordAdapter.ViewHolder(mInflater.inflate(R.layout.adapter_search_record_item, parent, false));
        } else {
            return new NewsSearchRecordAdapter.ViewHolder(mInflater.inflate(R.layout.adapter_search_record_item, parent, false));
        }

    }

    // 为每个子项绑定数据
    @Override
    public void onBindViewHolder(final NewsSearchRecordAdapter.ViewHolder holder, final int position) {
        // Any failure while binding a row is logged with the error_str prefix and the row is left
        // as it was.
        try {
            //设置数据
            NewsSearchRecordBean.RowsBean mData = mDatas.getRows().get(position);

            holder.tv_title.setText(mData.getSEARCH_WORD());

        } catch (Exception e) {
            MyLog.e(TAG, mContext.getResources().getString(R.string.error_str) + e.getMessage());
        }
    }

    // 内部类
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_title;
        ImageView iv_del;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_del = itemView.findViewById(R.id.iv_del);

            tv_title.setOnClickListener(this);
            // The title and the delete icon share one handler. The listener tells them apart by
            // view id.
            iv_del.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The row is looked up by its adapter position at click time, which already counts a
            // removal that the list has not laid out yet. A removed row has none and takes no tap.
            int position = getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            NewsSearchRecordBean.RowsBean data = mDatas.getRows().get(position);

            switch (v.getId()) {
                case R.id.iv_del:  //删除
                    if (mClickListener != null && !ButtonUtils.isFastDoubleClick(R.id.iv_del)) { //防止两次点击
                        // The position is passed along so the caller can hand it to RemovedData
                        // for this row.
                        mClickListener.onClick(v, data, position);
                    }
                    break;
                case R.id.tv_title:  //搜索词
                    if (mClickListener != null && !ButtonUtils.isFastDoubleClick(R.id.tv_title)) { //防止两次点击
                        mClickListener.onClick(v, data, position);
                    }
                    break;
            }
        }
    }

}
