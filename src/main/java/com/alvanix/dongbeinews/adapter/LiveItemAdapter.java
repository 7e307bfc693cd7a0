/*
 * RecyclerView adapter that lists the rows of a LiveBean, each showing its name, short date and a
 * Glide image loaded from URL.root plus the picture path. UpdateData appends further rows and
 * AddData replaces the held bean, each followed by a full refresh, and taps on a row's item_click
 * area go to the registered OnClickListener with the row at that position.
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

public class LiveItemAdapter extends RecyclerView.Adapter<LiveItemAdapter.ViewHolder> {
    private String TAG="LiveItemAdapter";
    private Context mContext;
    private OnClickListener mClickListener;
    private LiveBean mDatas;
    private LayoutInflater mInflater;
    private int numCol;
    private boolean isclick=false;

    /**
     * datas must not be null since getItemCount calls getRows on it; numCol only picks between two
     * branches that inflate the same layout.
     */
    public LiveItemAdapter(LiveBean datas, Context context, int numCol) {
        mDatas = datas;
        mContext = context;
        this.numCol = numCol;
    }

    public void setOnClickListener(OnClickListener listener) {
        mClickListener = listener;
    }


    /**
     * Appends rows in order with no exception guard, so a null row list on either bean throws to
     * the caller.
     */
    public void UpdateData(LiveBean liveBean) {
        for (int i = 0; i < liveBean.getRows().size(); i++) {
            mDatas.getRows().add(liveBean.getRows().get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the held bean outright instead of merging.
     */
    public void AddData(LiveBean liveBean) {
        mDatas = null;
        mDatas = liveBean;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (mDatas.getRows() != null) {
            return mDatas.getRows().size();
        }
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        mInflater = LayoutInflater.from(parent.getContext());

        if (numCol != 0) {
            return new ViewHolder(mInflater.inflate(R.layout.fragment_video_item, parent, false));
        } else {
            return new ViewHolder(mInflater.inflate(R.layout.fragment_video_item, parent, false));
        }

    }

    /**
     * No exception is caught here, so anything thrown while binding propagates to the
     * RecyclerView.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        LiveBean.RowsBean rowsBean = mDatas.getRows().get(position);
        holder.tv_title.setText(rowsBean.getDIRECT_NAME());
        holder.tv_time.setText(rowsBean.getDIRECT_DATE_SHORT());
        Glide.with(mContext).load(URL.root + rowsBean.getDIRECT_PICTURE()).into(holder.iv_img);

    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_title;
        ImageView iv_img;
        TextView tv_time;
        LinearLayout item_click;

        /**
         * Views are looked up once per holder, and the tap area gets the holder itself as its
         * listener.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_img = itemView.findViewById(R.id.iv_img);
            item_click = itemView.findViewById(R.id.item_click);
            item_click.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            LiveBean.RowsBean rowBean = mDatas.getRows().get(getLayoutPosition());
            if (view.getId() == R.id.item_click) {
                if (mClickListener != null) {
                    // The guard gets the same item_click id for every row, so all rows share one
                    // key.
                    if(!ButtonUtils.isFastDoubleClick(R.id.item_click)) {
                        mClickListener.onClick(view, rowBean);
                    }
                }
            }
        }

    }


    public interface OnClickListener {
        /**
         * 对RecyclerView中的item进行点击事件的接口
         */
        void onClick(View view, LiveBean.RowsBean rowbean);
    }
}
