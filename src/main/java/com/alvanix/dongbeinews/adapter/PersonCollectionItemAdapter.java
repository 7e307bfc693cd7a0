/*
 * Shows the rows of a NewsBean as RecyclerView items with title, content, type name, mark, short
 * date and an image that Glide loads from URL.root joined with the row's image path. UpdateData
 * adds rows to the held bean and AddData swaps in a new one; both redraw the whole list. The
 * adapter and each ViewHolder read the same mDatas. A tap on an item's ll_click view hands that
 * view and its row to the listener given to setOnClickListener.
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

//个人中心 的 收藏列表的 适配器
public class PersonCollectionItemAdapter extends RecyclerView.Adapter<PersonCollectionItemAdapter.ViewHolder>

{
    private String TAG = "PersonLookItemAdapter";
    private NewsBean mDatas;
    private int numCol;
    private LayoutInflater mInflater;
    private boolean isclick = false;
    private OnClickListener mClickListener;
    private Context mContext;
    public void setOnClickListener(OnClickListener itemClickListener) {
        mClickListener = itemClickListener;
    }

    public PersonCollectionItemAdapter(NewsBean newsBean, Context mContext, int numCol) {
        this.mDatas = newsBean;
        this.mContext = mContext;
        this.numCol = numCol;
    }

    /**
     * Appends each incoming row, in order, to the held bean's row list, so that list must not be
     * null; rows already present are not filtered out. Ten held rows plus five new ones give
     * fifteen items.
     */
    public void UpdateData(NewsBean newsbean) {
        for (int i=0 ; i < newsbean.getRows().size(); i++) {
            mDatas.getRows().add(newsbean.getRows().get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the held bean outright, so earlier rows are dropped rather than kept.
     */
    public void AddData(NewsBean addDatas) {
        mDatas = null;
        mDatas = addDatas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A bean whose rows are null shows zero items.
        return mDatas.getRows() != null ? mDatas.getRows().size() : 0;
    }

    @Override
    public PersonCollectionItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(parent.getContext());
        if (numCol == 0) {
            return new PersonCollectionItemAdapter.ViewHolder(mInflater.inflate(R.layout.child_list_item, parent, false));
        }else {
            return new PersonCollectionItemAdapter.ViewHolder(mInflater.inflate(R.layout.child_list_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(PersonCollectionItemAdapter.ViewHolder holder, final int position) {
         // If any step fails, the error is logged with the error_str text, and views not yet set
         // keep the values from the holder's previous binding.
         try {
             NewsBean.RowsBean rowsBean = mDatas.getRows().get(position);
             holder.tv_title.setText(rowsBean.getNEWS_TITLE());
             holder.tv_content.setText(rowsBean.getNEWS_CONTENT());
             holder.tv_lable.setText(rowsBean.getNEWS_TYPE_NAME());
             holder.tv_from.setText(rowsBean.getNEWS_MARK());
             holder.tv_time.setText(rowsBean.getNEWS_FB_DATE_SHORT());
             // No separator is inserted, so the stored image path has to follow on directly from
             // URL.root.
             Glide.with(mContext).load(URL.root+rowsBean.getNEWS_IMG()).into(holder.iv_img);
         }catch (Exception e){
            MyLog.e(TAG,mContext.getResources().getString(R.string.error_str)+e.getMessage());
         }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tv_title,tv_content,tv_lable,tv_from,tv_time;
        ImageView iv_img;
        LinearLayout ll_click;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content =  itemView.findViewById(R.id.tv_content);
            tv_lable =  itemView.findViewById(R.id.tv_lable);
            tv_from =  itemView.findViewById(R.id.tv_from);
            tv_time =  itemView.findViewById(R.id.tv_time);
            iv_img =  itemView.findViewById(R.id.iv_img);
            ll_click = itemView.findViewById(R.id.ll_click);
            // Only the ll_click area responds to taps, not the whole item view.
            ll_click.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition gives the row currently drawn at this holder, so the listener
            // receives the row the user saw.
            NewsBean.RowsBean rowsBean = mDatas.getRows().get(getLayoutPosition());
            switch (view.getId()){
                case R.id.ll_click:
                    // With no listener set, or a tap that ButtonUtils treats as a fast double
                    // click, nothing happens.
                    if(mClickListener != null && !ButtonUtils.isFastDoubleClick(R.id.ll_click)) {
                        mClickListener.onClick(view , rowsBean);
                    }
                    break;
            }
        }
    }

    /**
     * Receives the tapped view together with its row.
     */
    public interface OnClickListener {
        void onClick(View view , NewsBean.RowsBean rowsBean);
    }
}
