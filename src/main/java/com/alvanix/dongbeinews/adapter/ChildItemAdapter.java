/*
 * RecyclerView adapter that shows the rows of a NewsBean as news cards with title, content,
 * source, short date and a Glide-loaded image. UpdateData appends a further page of rows to the
 * held NewsBean while AddData replaces it, both then refreshing the whole list. Taps on a card's
 * ll_click area resolve the row at the holder's layout position and reach the registered
 * OnClickListener, with rapid repeat taps checked through ButtonUtils.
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
import com.alvanix.dongbeinews.modle.NewsBean;
import com.alvanix.dongbeinews.utils.MyLog;
import com.alvanix.dongbeinews.widget.ButtonUtils;

public class ChildItemAdapter extends RecyclerView.Adapter<ChildItemAdapter.ViewHolder> {
    private String TAG="ChildItemAdapter";
    private Context mContext;
    private OnClickListener mClickListener;
    private NewsBean mDatas;
    private LayoutInflater mInflater;
    private int numCol;
    private boolean isclick=false;

    /**
     * datas must not be null, since getItemCount calls getRows on it; numCol is stored but both
     * layout branches inflate the same item.
     */
    public ChildItemAdapter(NewsBean datas, Context context, int numCol) {
        mDatas = datas;
        mContext = context;
        this.numCol = numCol;
    }

    public void setOnClickListener(OnClickListener listener) {
        mClickListener = listener;
    }


    /**
     * Adds each incoming row to the end of the held row list in order, e.g. 10 held rows plus 5
     * new gives a count of 15 with the new rows at positions 10 to 14; a null row list on either
     * bean throws.
     */
    public void UpdateData(NewsBean newsBean) {
        for (int i = 0; i < newsBean.getRows().size(); i++) {
            mDatas.getRows().add(newsBean.getRows().get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Swaps in the new bean wholesale instead of merging, so the list restarts from its rows.
     */
    public void AddData(NewsBean newsBean) {
        mDatas = null;
        mDatas = newsBean;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A bean whose rows are null counts as empty rather than throwing.
        if (mDatas.getRows() != null) {
            return mDatas.getRows().size();
        }
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        mInflater = LayoutInflater.from(parent.getContext());

        if (numCol != 0) {
            return new ViewHolder(mInflater.inflate(R.layout.child_list_item, parent, false));
        } else {
            return new ViewHolder(mInflater.inflate(R.layout.child_list_item, parent, false));
        }

    }

    /**
     * Any exception while binding is caught and logged with the error_str prefix, leaving whatever
     * the recycled holder showed before.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        try {

            NewsBean.RowsBean rowBean = mDatas.getRows().get(position);
            holder.tv_title.setText(rowBean.getNEWS_TITLE());
            holder.tv_content.setText(rowBean.getNEWS_CONTENT());
            // The label is always hidden here, so its text is set but never shown.
            holder.tv_lable.setVisibility(View.GONE);
            holder.tv_lable.setText(rowBean.getNEWS_TYPE_NAME());
            holder.tv_from.setText(rowBean.getNEWS_SOURCE());
            holder.tv_time.setText(rowBean.getNEWS_FB_DATE_SHORT());

            // The image address is URL.root with NEWS_IMG appended as-is, with no separator added
            // between them.
            Glide.with(mContext).load(URL.root + rowBean.getNEWS_IMG()).into(holder.iv_img);

        }catch (Exception e){
            MyLog.e(TAG,mContext.getResources().getString(R.string.error_str)+e.getMessage());
        }


    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_title;
        TextView tv_content;
        TextView tv_lable;
        TextView tv_from;
        TextView tv_time;
        ImageView iv_img;
        LinearLayout ll_click;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_lable = itemView.findViewById(R.id.tv_lable);
            tv_from = itemView.findViewById(R.id.tv_from);
            tv_time = itemView.findViewById(R.id.tv_time);

            iv_img = itemView.findViewById(R.id.iv_img);

            ll_click = itemView.findViewById(R.id.ll_click);
            ll_click.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            NewsBean.RowsBean rowBean = mDatas.getRows().get(getLayoutPosition());
            if (view.getId() == R.id.ll_click) {
                if (mClickListener != null) {
                    // The double-click guard gets the same ll_click id for every row, so all rows
                    // of this adapter share one guard key.
                    if(!ButtonUtils.isFastDoubleClick(R.id.ll_click)) {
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
        void onClick(View view, NewsBean.RowsBean rowbean);
    }
}
