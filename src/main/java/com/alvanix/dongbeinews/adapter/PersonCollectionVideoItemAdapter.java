/*
 * Shows collected videos from a VideoBean in a RecyclerView, using one layout for every row with a
 * title, a short date and a picture that Glide loads from URL.root plus the row's picture path.
 * The adapter and its ViewHolder share mDatas: binding reads the row at its index, and a click
 * reads the row at the holder's current position and passes it to the registered listener.
 * UpdateData appends rows and AddData swaps in a new bean, and both refresh the whole list.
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

public class PersonCollectionVideoItemAdapter extends RecyclerView.Adapter<PersonCollectionVideoItemAdapter.ViewHolder> {
    private VideoBean mDatas;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnClickListener mClickListener;
    private String TAG = "PersonCollectionVideoItemAdapter";
    private int numCol;
    private boolean isclick = false;

    public PersonCollectionVideoItemAdapter(VideoBean datas, Context context, int numCol) {
        mDatas = datas;
        mContext = context;
        this.numCol = numCol;
    }

    public void setOnClickListener(OnClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Appends to the held list with no guard. Null rows in the argument or in the held bean throw
     * out of this method before notifyDataSetChanged runs.
     */
    public void UpdateData(VideoBean datas) {
        for (int i = 0; i < datas.getRows().size(); i++) {
            mDatas.getRows().add(datas.getRows().get(i));
        }
        notifyDataSetChanged();
    }

    public void AddData(VideoBean mDatas) {
        this.mDatas = null;
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.getRows() != null ? mDatas.getRows().size() : 0;
    }

    @Override
    public PersonCollectionVideoItemAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        mInflater = LayoutInflater.from(viewGroup.getContext());
        // Both branches inflate fragment_video_item, so numCol does not change which layout is
        // used.
        return numCol != 0 ? new PersonCollectionVideoItemAdapter.ViewHolder(mInflater.inflate(R.layout.fragment_video_item, viewGroup, false)) :
                new PersonCollectionVideoItemAdapter.ViewHolder(mInflater.inflate(R.layout.fragment_video_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(PersonCollectionVideoItemAdapter.ViewHolder holder, int i) {
        // There is no try block here, so an exception while binding propagates out of this method.
        VideoBean.RowsBean data = mDatas.getRows().get(i);

        holder.tv_title.setText(data.getTV_LIST_NAME());
        holder.tv_time.setText(data.getTV_LIST_DATE_SHORT());
        Glide.with(mContext).load(URL.root + data.getTV_LIST_PICTURE()).into(holder.iv_img);


    }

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
            item_click.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Only clicks on item_click are forwarded, and only when a listener is set and
            // ButtonUtils.isFastDoubleClick does not report a repeat for that id.
            VideoBean.RowsBean bean = mDatas.getRows().get(getLayoutPosition());
            if (view.getId() == R.id.item_click && mClickListener != null && !ButtonUtils.isFastDoubleClick(R.id.item_click)) {
                mClickListener.onClick(view, bean);
            }
        }
    }

    public interface OnClickListener {
        void onClick(View view, VideoBean.RowsBean bean);
    }
}
