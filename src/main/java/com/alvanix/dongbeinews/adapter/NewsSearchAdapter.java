/*
 * Backs a RecyclerView of news search results held in one NewsBean, with a choice of five row
 * layouts for each item. getItemViewType maps each row's NEWS_FROM to a view type, and
 * onCreateViewHolder inflates the matching layout and passes that type to ViewHolder. The holder's
 * initView then looks up only the views that layout has, and onBindViewHolder recomputes the type
 * to fill those same views. AddData swaps in a new bean, UpdateData appends rows to the current
 * one, and both redraw the whole list. A tap on a row's item_click view reaches the listener from
 * setOnClickListener, together with the row at the tapped position.
 */
package com.alvanix.dongbeinews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alvanix.dongbeinews.R;
import com.alvanix.dongbeinews.http.URL;
import com.alvanix.dongbeinews.modle.NewsBean;
import com.alvanix.dongbeinews.utils.MyLog;
import com.alvanix.dongbeinews.widget.ButtonUtils;

/**
 * 新闻搜索-新闻列表
 */

public class NewsSearchAdapter extends RecyclerView.Adapter<NewsSearchAdapter.ViewHolder> {

    /**
     * Log tag passed to MyLog.i when image URLs are logged during binding.
     */
    private String TAG = "NewsSearchAdapter";

    /**
     * 普通1
     */
    public static final int TYPE_ITEM_PuTong = 0;
    /**
     * 横图2
     */
    public static final int TYPE_ITEM_HengTu = 1;
    /**
     * 多图3
     */
    public static final int TYPE_ITEM_DuoTu = 2;
    /**
     * 文本4
     */
    public static final int TYPE_ITEM_WenBen = 3;
    /**
     * 专题5
     */
    public static final int TYPE_ITEM_ZhuanTi = 4;

    /**
     * Rebuilt from the parent's context on every onCreateViewHolder call, so it is only set once
     * the first holder has been created.
     */
    private LayoutInflater mInflater;
    /**
     * Holds the caller's bean itself, not a copy. Its rows list must be non-null whenever
     * getItemViewType, onBindViewHolder or onClick run, because they index it directly.
     */
    private NewsBean mDatas;
    private Context mContext;
    private int numCol;
    /**
     * Null until setOnClickListener is called, and taps are dropped while it is null.
     */
    private NewsSearchAdapter.OnClickListener mClickListener;

    /**
     * The context given here is the one every Glide load is tied to, while inflation uses the
     * parent's context instead.
     */
    public NewsSearchAdapter(NewsBean data, Context context, int numCol) {
        mDatas = data;
        mContext = context;
        this.numCol = numCol;
    }

    /*Item使用了OnClick*/
    public interface OnClickListener {
        void onClick(View view, NewsBean.RowsBean data);
    }

    /*设置Item点击监听*/
    public void setOnClickListener(NewsSearchAdapter.OnClickListener listener) {
        this.mClickListener = listener;
    }


    /**
     * 更新数据
     */
    public void UpdateData(final NewsBean data) {
        // Rows are appended one by one onto the existing list. Any exception, such as a null bean
        // or null rows list, is caught without logging, so rows copied before it stay and the list
        // is still redrawn.
        try {
            for (int i = 0; i < data.getRows().size(); i++) {
                this.mDatas.getRows().add(data.getRows().get(i));
            }
        } catch (Exception e) {
        }

        // A full redraw, so every visible row rebinds after each append, not only the new ones.
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    public void AddData(final NewsBean data) {
        this.mDatas = null;
        // The new bean replaces the old one outright, so earlier rows, including any appended by
        // UpdateData, are no longer shown.
        this.mDatas = data;


        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // A null rows list shows as an empty list, but mDatas itself must not be null or this
        // throws.
        return (null != mDatas.getRows() ? mDatas.getRows().size() : 0);
    }

    @Override
    public int getItemViewType(int position) {

        // NEWS_FROM 1 to 5 maps to view types 0 to 4, e.g. NEWS_FROM 3 gives TYPE_ITEM_DuoTu (2).
        // Any other value falls back to the ordinary layout.
        if (mDatas.getRows().get(position).getNEWS_FROM() == 1) { //普通
            return TYPE_ITEM_PuTong;
        } else if (mDatas.getRows().get(position).getNEWS_FROM() == 2) {    //横图
            return TYPE_ITEM_HengTu;
        } else if (mDatas.getRows().get(position).getNEWS_FROM() == 3) {    //多图
            return TYPE_ITEM_DuoTu;
        } else if (mDatas.getRows().get(position).getNEWS_FROM() == 4) {    //文本
            return TYPE_ITEM_WenBen;
        } else if (mDatas.getRows().get(position).getNEWS_FROM() == 5) {    //专题
            return TYPE_ITEM_ZhuanTi;
        } else {
            return TYPE_ITEM_PuTong;
        }

    }

    @Override
    public NewsSearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(parent.getContext());

        // The type comes from getItemViewType and is handed on to ViewHolder, so initView binds
        // the views of exactly this layout.
        switch (viewType) {
            case TYPE_ITEM_PuTong:
                //普通
                return new ViewHolder(mInflater.inflate(R.layout.fragment_home_news_putong_item, parent, false), viewType);
            case TYPE_ITEM_HengTu:
                //横图
                return new ViewHolder(mInflater.inflate(R.layout.fragment_home_news_hengtu_item, parent, false), viewType);
            case TYPE_ITEM_DuoTu:
                //多图
                return new ViewHolder(mInflater.inflate(R.layout.fragment_home_news_duotu_item, parent, false), viewType);
            case TYPE_ITEM_WenBen:
                //文本
                return new ViewHolder(mInflater.inflate(R.layout.fragment_home_news_wenben_item, parent, false), viewType);
            case TYPE_ITEM_ZhuanTi:
                //专题
                return new ViewHolder(mInflater.inflate(R.layout.fragment_home_news_zhuanti_item, parent, false), viewType);
            // Reached only for types outside 0 to 4, which getItemViewType does not return. It
            // falls back to the ordinary layout.
            default:
                //普通
                return new ViewHolder(mInflater.inflate(R.layout.fragment_home_news_putong_item, parent, false), viewType);
        }

    }

    // 为每个子项绑定数据
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Recomputed from the same row so the branch matches the layout the holder was created
        // with. A holder has non-null fields only for its own type, so binding another type's
        // fields would throw NullPointerException.
        final int viewType = getItemViewType(position);

        //每个子项赋值
        final NewsBean.RowsBean mData = mDatas.getRows().get(position);

        switch (viewType) {
            case TYPE_ITEM_PuTong:
                //普通

                holder.tv_title.setText(mData.getNEWS_TITLE());  //标题
                holder.tv_lable.setText(mData.getNEWS_TYPE_NAME());  //标签
                holder.tv_from.setText(mData.getNEWS_SOURCE());  //来源
                holder.tv_time.setText(mData.getNEWS_FB_DATE_SHORT()); //时间
                //加载图片
                MyLog.i(TAG, "普通加载图片:" + URL.root + mData.getNEWS_IMG());
                // NEWS_IMG is concatenated directly after URL.root with no separator added, so the
                // stored path must supply its own leading slash if the root lacks a trailing one.
                Glide.with(mContext).load(URL.root + mData.getNEWS_IMG()).into(holder.iv_img1);

                break;
            case TYPE_ITEM_HengTu:
                //横图

                holder.tv_title.setText(mData.getNEWS_TITLE());  //标题
                holder.tv_lable.setText(mData.getNEWS_TYPE_NAME());  //标签
                holder.tv_from.setText(mData.getNEWS_SOURCE());  //来源
                holder.tv_time.setText(mData.getNEWS_FB_DATE_SHORT()); //时间
                //加载图片
                MyLog.i(TAG, "横图加载图片:" + URL.root + mData.getNEWS_IMG());
                Glide.with(mContext).load(URL.root + mData.getNEWS_IMG()).into(holder.iv_img1);

                break;
            case TYPE_ITEM_DuoTu:
                //多图

                holder.tv_title.setText(mData.getNEWS_TITLE());  //标题
                holder.tv_lable.setText(mData.getNEWS_TYPE_NAME());  //标签
                holder.tv_from.setText(mData.getNEWS_SOURCE());  //来源
                holder.tv_time.setText(mData.getNEWS_FB_DATE_SHORT()); //时间
                //加载图片
                MyLog.i(TAG, "多图加载图片:" + mData.getNEWS_IMG());
                // NEWS_IMG is a comma-separated list, and each part gets URL.root prefixed.
                // "a.jpg,b.jpg,c.jpg" loads three images. String.split drops trailing empty parts,
                // so "a.jpg,b.jpg," yields only 2. Any count other than 3 loads nothing and clears
                // the three ImageViews, so a recycled holder's images go.
                String[] imgs = mData.getNEWS_IMG().split(",");
                if (imgs.length == 3) {
                    Glide.with(mContext).load(URL.root + imgs[0]).into(holder.iv_img1);
                    Glide.with(mContext).load(URL.root + imgs[1]).into(holder.iv_img2);
                    Glide.with(mContext).load(URL.root + imgs[2]).into(holder.iv_img3);
                } else {
                    Glide.with(mContext).clear(holder.iv_img1);
                    Glide.with(mContext).clear(holder.iv_img2);
                    Glide.with(mContext).clear(holder.iv_img3);
                }

                break;
            case TYPE_ITEM_WenBen:
                //文本

                holder.tv_title.setText(mData.getNEWS_TITLE());  //标题
                // Only the text layout has tv_content, and this type loads no image.
                holder.tv_content.setText(mData.getNEWS_SUMMARY());  //内容
                holder.tv_lable.setText(mData.getNEWS_TYPE_NAME());  //标签
                holder.tv_from.setText(mData.getNEWS_SOURCE());  //来源
                holder.tv_time.setText(mData.getNEWS_FB_DATE_SHORT()); //时间


                break;
            case TYPE_ITEM_ZhuanTi:
                //专题
                //加载图片
                MyLog.i(TAG, "专题加载图片:" + URL.root + mData.getNEWS_IMG());
                // The topic layout has only a title and one image, so label, source and time are
                // not set for it.
                holder.tv_title.setText(mData.getNEWS_TITLE());  //标题
                Glide.with(mContext).load(URL.root + mData.getNEWS_IMG()).into(holder.iv_img1);

                break;
        }


    }

    // 内部类
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Filled by initView according to the view type, and fields the layout lacks stay null for
         * the life of the holder.
         */
        ImageView iv_img1;  //图片1
        ImageView iv_img2;  //图片2
        ImageView iv_img3;  //图片3
        TextView tv_title;  //标题
        TextView tv_content;  //内容
        TextView tv_lable;  //标签
        TextView tv_from;  //来源
        TextView tv_time;  //时间

        /**
         * Three typed fields hold the same item_click view because its container class differs by
         * layout: RelativeLayout for ordinary and text, LinearLayout for wide-image and
         * multi-image, FrameLayout for topic. The assignment casts to the field's type, so a
         * layout whose item_click is another class fails with ClassCastException.
         */
        RelativeLayout item_rel_click;
        LinearLayout item_ll_click;
        FrameLayout item_fr_click;

        /**
         * Looks up no views and sets no click listener. onCreateViewHolder always uses the
         * two-argument constructor.
         */
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public ViewHolder(View itemView, int viewtype) {
            super(itemView);

            // Runs once per holder, so the findViewById lookups are reused on every later rebind
            // of a recycled holder.
            initView(itemView, viewtype);

        }


        // 根据不同类型获取不同的View，并设置监听
        private void initView(final View view, int viewType) {

            //普通
            if (viewType == TYPE_ITEM_PuTong) {

                iv_img1 = view.findViewById(R.id.iv_img1);  //图片1
                tv_title = view.findViewById(R.id.tv_title);  //标题
                tv_lable = view.findViewById(R.id.tv_lable);  //标签
                tv_from = view.findViewById(R.id.tv_from);  //来源
                tv_time = view.findViewById(R.id.tv_time);  //时间

                item_rel_click = view.findViewById(R.id.item_click);  //点击
                // The holder itself is the listener, so one onClick serves whatever row the holder
                // currently shows.
                item_rel_click.setOnClickListener(this);

            }

            //横图
            if (viewType == TYPE_ITEM_HengTu) {

                iv_img1 = view.findViewById(R.id.iv_img1);  //图片1
                tv_title = view.findViewById(R.id.tv_title);  //标题
                tv_lable = view.findViewById(R.id.tv_lable);  //标签
                tv_from = view.findViewById(R.id.tv_from);  //来源
                tv_time = view.findViewById(R.id.tv_time);  //时间

                item_ll_click = view.findViewById(R.id.item_click);  //点击
                item_ll_click.setOnClickListener(this);

            }

            //多图
            if (viewType == TYPE_ITEM_DuoTu) {

                iv_img1 = view.findViewById(R.id.iv_img1);  //图片1
                iv_img2 = view.findViewById(R.id.iv_img2);  //图片2
                iv_img3 = view.findViewById(R.id.iv_img3);  //图片3
                tv_title = view.findViewById(R.id.tv_title);  //标题
                tv_lable = view.findViewById(R.id.tv_lable);  //标签
                tv_from = view.findViewById(R.id.tv_from);  //来源
                tv_time = view.findViewById(R.id.tv_time);  //时间

                item_ll_click = view.findViewById(R.id.item_click);  //点击
                item_ll_click.setOnClickListener(this);

            }

            //文本
            if (viewType == TYPE_ITEM_WenBen) {

                tv_title = view.findViewById(R.id.tv_title);  //标题
                tv_content = view.findViewById(R.id.tv_content);  //内容
                tv_lable = view.findViewById(R.id.tv_lable);  //标签
                tv_from = view.findViewById(R.id.tv_from);  //来源
                tv_time = view.findViewById(R.id.tv_time);  //时间

                item_rel_click = view.findViewById(R.id.item_click);  //点击
                item_rel_click.setOnClickListener(this);

            }

            //专题
            if (viewType == TYPE_ITEM_ZhuanTi) {

                iv_img1 = view.findViewById(R.id.iv_img1);  //图片1
                tv_title = view.findViewById(R.id.tv_title);  //标题

                item_fr_click = view.findViewById(R.id.item_click);  //点击
                item_fr_click.setOnClickListener(this);

            }


        }

        @Override
        public void onClick(View v) {

            // The row is read at the holder's layout position before any check. getLayoutPosition
            // reflects the last completed layout, so it can trail the data right after UpdateData
            // or AddData.
            NewsBean.RowsBean newsBean = mDatas.getRows().get(getLayoutPosition());

            // The same id is passed to the double-click guard for every row, so the guard is
            // shared by all rows rather than kept per row.
            if (v.getId() == R.id.item_click && mClickListener != null && !ButtonUtils.isFastDoubleClick(R.id.item_click)) { //防止两次点击
                mClickListener.onClick(v, newsBean);
            }
        }
    }

}
