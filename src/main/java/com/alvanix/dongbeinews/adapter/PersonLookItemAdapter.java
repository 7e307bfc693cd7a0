/*
 * Lists news rows from a NewsBean in a RecyclerView with one item layout, showing a title, content
 * text, source, short date and one image, and hiding the label on every row. Binding reads the row
 * at its index. A click on the ll_click container reads the row at the holder's current position
 * and hands it to the registered OnClickListener. UpdateData appends the given rows to the current
 * list, while AddData replaces the bean, and both refresh the whole list.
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

public class PersonLookItemAdapter extends RecyclerView.Adapter<PersonLookItemAdapter.ViewHolder> {

    private NewsBean mDatas;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnClickListener mClickListener;
    private String TAG = "PersonLookItemAdapter";
    private int numCol;
    private boolean isclick=false;

    public PersonLookItemAdapter(NewsBean datas, Context context, int numCol) {
        mDatas = datas;
        mContext = context;
        this.numCol=numCol;
    }

    public void setOnClickListener(OnClickListener listener) {
        mClickListener = listener;
    }
    /**
     * There is no guard, so null rows in either bean throw here and the refresh is skipped.
     */
    public void UpdateData(NewsBean datas){
        for (int i = 0;i<datas.getRows().size();i++){
            mDatas.getRows().add(datas.getRows().get(i));
        }
        notifyDataSetChanged();
    }
    public void AddData(NewsBean  mDatas) {
        this.mDatas = null;
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return mDatas.getRows()!=null?mDatas.getRows().size():0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        mInflater = LayoutInflater.from(viewGroup.getContext());
        // Both branches use the same layout, so numCol has no effect on it.
        return numCol!=0?new ViewHolder(mInflater.inflate(R.layout.child_list_item, viewGroup, false)):
                new ViewHolder(mInflater.inflate(R.layout.child_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(PersonLookItemAdapter.ViewHolder holder, int i) {
        // A failure while binding is logged with the error_str resource text plus the exception
        // message, leaving the reused views partly filled.
        try{
            NewsBean.RowsBean data = mDatas.getRows().get(i);
            holder.tv_title.setText(data.getNEWS_TITLE());
            // The content view is filled from NEWS_CONTENT, not the summary.
            holder.tv_content.setText(data.getNEWS_CONTENT());
            // The label is hidden on each bind, and this adapter never makes it visible.
            holder.tv_lable.setVisibility(View.GONE);
            holder.tv_from.setText(data.getNEWS_SOURCE());
            holder.tv_time.setText(data.getNEWS_FB_DATE_SHORT());
            Glide.with(mContext).load(URL.root + data.getNEWS_IMG()).into(holder.iv_img);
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

        public ViewHolder(View view) {
            super(view);
            tv_title=view.findViewById(R.id.tv_title);
            tv_content=view.findViewById(R.id.tv_content);
            tv_lable=view.findViewById(R.id.tv_lable);
            tv_from=view.findViewById(R.id.tv_from);
            tv_time=view.findViewById(R.id.tv_time);
            iv_img=view.findViewById(R.id.iv_img);
            ll_click=view.findViewById(R.id.ll_click);
            ll_click.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Fires only for ll_click, and only when a listener is set and ButtonUtils reports no
            // fast repeat for that id.
            NewsBean.RowsBean bean = mDatas.getRows().get(getLayoutPosition());
            if (view.getId() == R.id.ll_click && mClickListener != null&&!ButtonUtils.isFastDoubleClick(R.id.ll_click)) {
                mClickListener.onClick(view, bean);
            }
        }
    }

    public interface OnClickListener {
        void onClick(View view, NewsBean.RowsBean bean);
    }
}
