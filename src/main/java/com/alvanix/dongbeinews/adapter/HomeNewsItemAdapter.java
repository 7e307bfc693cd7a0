/*
 * RecyclerView adapter for the home news feed that picks one of five item layouts per row from its
 * NEWS_FROM code. getItemViewType maps the code to a type constant, onCreateViewHolder inflates
 * the matching layout and passes the type to the ViewHolder so it looks up only that layout's
 * views, and onBindViewHolder recomputes the type to fill those views from the row. UpdateData
 * appends a further page of rows while AddData replaces the held NewsBean, and taps on a row's
 * item_click container reach the registered OnClickListener after a fast double-click check.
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

public class HomeNewsItemAdapter extends RecyclerView.Adapter<HomeNewsItemAdapter.ViewHolder> {
    private String TAG = "HomeNewsItemAdapter";
    private Context mContext;
    private OnClickListener mClickListener;
    private NewsBean mDatas;

    private LayoutInflater mInflater;

    private int numCol;

    /**
     * View type values returned by getItemViewType; they run 0 to 4 and are one less than the
     * NEWS_FROM codes 1 to 5 they stand for.
     */
    public final static int TYPE_ITEM_PuTong = 0;
    public final static int TYPE_ITEM_HengTu = 1;//横图和广告
    public final static int TYPE_ITEM_DuoTu = 2;
    public final static int TYPE_ITEM_WenBen = 3;
    public final static int TYPE_ITEM_ZhuanTi = 4;


    /**
     * datas must not be null because getItemCount and getItemViewType dereference it; numCol is
     * stored but no method here reads it.
     */
    public HomeNewsItemAdapter(NewsBean datas, Context context, int numCol) {
        mDatas = datas;
        mContext = context;
        this.numCol = numCol;
    }

    public void setOnClickListener(OnClickListener listener) {
        mClickListener = listener;
    }


    /**
     * Appends incoming rows in order; any exception, such as a null row list, is swallowed, so
     * rows added before it stay and the list is refreshed anyway.
     */
    public void UpdateData(NewsBean newsBean) {
        try {
            for (int i = 0; i < newsBean.getRows().size(); i++) {
                mDatas.getRows().add(newsBean.getRows().get(i));
            }
        } catch (Exception e) {
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the held bean outright, so earlier rows are dropped rather than merged.
     */
    public void AddData(NewsBean newsBean) {
        mDatas = null;
        mDatas = newsBean;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (mDatas.getRows() != null) {
            return mDatas.getRows().size();
        }
        return 0;
    }

    /**
     * Each branch reads the row again; NEWS_FROM 3 gives TYPE_ITEM_DuoTu (2), and a code outside 1
     * to 5, such as 0, falls back to TYPE_ITEM_PuTong.
     */
    @Override
    public int getItemViewType(int position) {
        if (mDatas.getRows().get(position).getNEWS_FROM() == 1) {
            return TYPE_ITEM_PuTong;//普通
        } else if (mDatas.getRows().get(position).getNEWS_FROM() == 2) {
            return TYPE_ITEM_HengTu;//横图
        } else if (mDatas.getRows().get(position).getNEWS_FROM() == 3) {
            return TYPE_ITEM_DuoTu;//多图
        } else if (mDatas.getRows().get(position).getNEWS_FROM() == 4) {
            return TYPE_ITEM_WenBen;//纯文本
        }else if (mDatas.getRows().get(position).getNEWS_FROM() == 5) {
            return TYPE_ITEM_ZhuanTi;//专题
        }
        return TYPE_ITEM_PuTong;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        mInflater = LayoutInflater.from(parent.getContext());
        // The type is passed on because initView looks up a different set of views per layout; the
        // final return is reached only for a value outside 0 to 4, which getItemViewType never
        // returns.
        switch (viewType) {
            case TYPE_ITEM_PuTong:
                return new ViewHolder(mInflater.inflate(R.layout.fragment_home_news_putong_item, parent, false), viewType);

            case TYPE_ITEM_HengTu:
                return new ViewHolder(mInflater.inflate(R.layout.fragment_home_news_hengtu_item, parent, false), viewType);

            case TYPE_ITEM_DuoTu:
                return new ViewHolder(mInflater.inflate(R.layout.fragment_home_news_duotu_item, parent, false), viewType);
            case TYPE_ITEM_WenBen:
                return new ViewHolder(mInflater.inflate(R.layout.fragment_home_news_wenben_item, parent, false), viewType);
            case TYPE_ITEM_ZhuanTi:
                return new ViewHolder(mInflater.inflate(R.layout.fragment_home_news_zhuanti_item, parent, false), viewType);
        }

        return new ViewHolder(mInflater.inflate(R.layout.fragment_home_news_putong_item, parent, false), viewType);


    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        try {


            // The type is recomputed from the row rather than read from the holder, so it matches
            // the holder's layout only while the row's NEWS_FROM is unchanged since the holder was
            // created.
            int type = getItemViewType(position);

            NewsBean.RowsBean rowBean = mDatas.getRows().get(position);

            switch (type) {
                case TYPE_ITEM_PuTong:
                    holder.tv_title.setText(rowBean.getNEWS_TITLE());
                    holder.tv_lable.setVisibility(View.GONE);
                    holder.tv_from.setText(rowBean.getNEWS_SOURCE());
                    holder.tv_time.setText(rowBean.getNEWS_FB_DATE_SHORT());
                    Glide.with(mContext).load(URL.root + rowBean.getNEWS_IMG()).into(holder.iv_img1);
                    break;

                case TYPE_ITEM_HengTu:
                    holder.tv_title.setText(rowBean.getNEWS_TITLE());
                    // The label is hidden first and shown only for the literal type name below, so
                    // a recycled HengTu holder that showed the label for one row does not keep it
                    // for the next.
                    holder.tv_lable.setVisibility(View.GONE);
                        // The null check comes first so a missing type name leaves the label
                        // hidden instead of throwing.
                        if (rowBean.getNEWS_TYPE_NAME() != null&&rowBean.getNEWS_TYPE_NAME().equals("广告")) {
                            holder.tv_lable.setVisibility(View.VISIBLE);
                            holder.tv_lable.setText(rowBean.getNEWS_TYPE_NAME());
                        }
                    holder.tv_from.setText(rowBean.getNEWS_SOURCE());
                    holder.tv_time.setText(rowBean.getNEWS_FB_DATE_SHORT());
                    Glide.with(mContext).load(URL.root + rowBean.getNEWS_IMG()).into(holder.iv_img1);

                    break;

                case TYPE_ITEM_DuoTu:
                    holder.tv_title.setText(rowBean.getNEWS_TITLE());
                    holder.tv_lable.setVisibility(View.GONE);
                    holder.tv_from.setText(rowBean.getNEWS_SOURCE());
                    holder.tv_time.setText(rowBean.getNEWS_FB_DATE_SHORT());

                    // NEWS_IMG holds comma-separated paths; "a,b,c" splits into three images. Any
                    // other count loads nothing and clears the views, so a recycled row's images
                    // go. A null NEWS_IMG throws and is caught below.
                    String[] img = rowBean.getNEWS_IMG().split(",");

                    if (img.length == 3) {
                        Glide.with(mContext).load(URL.root + img[0]).into(holder.iv_img1);
                        Glide.with(mContext).load(URL.root + img[1]).into(holder.iv_img2);
                        Glide.with(mContext).load(URL.root + img[2]).into(holder.iv_img3);
                    } else {
                        Glide.with(mContext).clear(holder.iv_img1);
                        Glide.with(mContext).clear(holder.iv_img2);
                        Glide.with(mContext).clear(holder.iv_img3);
                    }
                    break;

                case TYPE_ITEM_WenBen:
                    holder.tv_title.setText(rowBean.getNEWS_TITLE());
                    // Only this type fills tv_content, with NEWS_SUMMARY rather than the content,
                    // and it loads no image.
                    holder.tv_content.setText(rowBean.getNEWS_SUMMARY());
                    holder.tv_lable.setVisibility(View.GONE);
                    holder.tv_from.setText(rowBean.getNEWS_SOURCE());
                    holder.tv_time.setText(rowBean.getNEWS_FB_DATE_SHORT());
                    break;
                // ZhuanTi holders look up no label, source or time views, so only the title and
                // image are set.
                case TYPE_ITEM_ZhuanTi:
                    holder.tv_title.setText(rowBean.getNEWS_TITLE());
                    Glide.with(mContext).load(URL.root + rowBean.getNEWS_IMG()).into(holder.iv_img1);
                    break;
            }

        }catch (Exception e){
            MyLog.e(TAG,"加载异常="+e.getMessage());
        }

    }


    /**
     * Holds view fields for every layout type, but only those looked up for its own type are set;
     * the rest stay null.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_title,tv_content;
        TextView tv_from;
        TextView tv_time;
        ImageView iv_img1,iv_img2,iv_img3;
        TextView tv_lable;

        RelativeLayout item_rel_click;
        LinearLayout item_ll_click;
        FrameLayout item_fr_click;

        /**
         * This constructor looks up no views, so binding such a holder throws and lands in
         * onBindViewHolder's catch.
         */
        public ViewHolder(View itemView) {
            super(itemView);

        }

        public ViewHolder(View itemView, int type) {
            super(itemView);
            initView(itemView,type);
        }


        /**
         * All five layouts use the id item_click for their tap area but as different container
         * classes, so it goes into the matching field: RelativeLayout for PuTong and WenBen,
         * LinearLayout for HengTu and DuoTu, FrameLayout for ZhuanTi.
         */
        private void initView(View itemView, int type) {
            if (type == TYPE_ITEM_PuTong) {
                iv_img1 = itemView.findViewById(R.id.iv_img1);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_lable = itemView.findViewById(R.id.tv_lable);
                tv_from = itemView.findViewById(R.id.tv_from);
                tv_time = itemView.findViewById(R.id.tv_time);
                item_rel_click = itemView.findViewById(R.id.item_click);
                item_rel_click.setOnClickListener(this);
            }
            if (type == TYPE_ITEM_HengTu) {
                iv_img1 = itemView.findViewById(R.id.iv_img1);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_lable = itemView.findViewById(R.id.tv_lable);
                tv_from = itemView.findViewById(R.id.tv_from);
                tv_time = itemView.findViewById(R.id.tv_time);
                item_ll_click = itemView.findViewById(R.id.item_click);
                item_ll_click.setOnClickListener(this);
            }
            if (type == TYPE_ITEM_DuoTu) {
                iv_img1 = itemView.findViewById(R.id.iv_img1);
                iv_img2 = itemView.findViewById(R.id.iv_img2);
                iv_img3 = itemView.findViewById(R.id.iv_img3);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_lable = itemView.findViewById(R.id.tv_lable);
                tv_from = itemView.findViewById(R.id.tv_from);
                tv_time = itemView.findViewById(R.id.tv_time);
                item_ll_click = itemView.findViewById(R.id.item_click);
                item_ll_click.setOnClickListener(this);
            }
            if (type == TYPE_ITEM_WenBen) {
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_content = itemView.findViewById(R.id.tv_content);
                tv_lable = itemView.findViewById(R.id.tv_lable);
                tv_from = itemView.findViewById(R.id.tv_from);
                tv_time = itemView.findViewById(R.id.tv_time);
                item_rel_click = itemView.findViewById(R.id.item_click);
                item_rel_click.setOnClickListener(this);
            }
            if (type==TYPE_ITEM_ZhuanTi) {
                iv_img1 = itemView.findViewById(R.id.iv_img1);
                tv_title = itemView.findViewById(R.id.tv_title);
                item_fr_click = itemView.findViewById(R.id.item_click);
                item_fr_click.setOnClickListener(this);
            }

        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition gives the row as currently drawn, so the listener receives the row
            // the user saw.
            NewsBean.RowsBean rowBean = mDatas.getRows().get(getLayoutPosition());
            if (view.getId() == R.id.item_click) {
                if (mClickListener != null) {
                    // The double-click guard gets the same item_click id for every row and type,
                    // so all rows share one guard key.
                    if(!ButtonUtils.isFastDoubleClick(R.id.item_click)) {
                        mClickListener.onClick(view, rowBean);
                    }
                }
            }
        }
    }


    /**
     * Callback for taps on a row; it receives the tapped view and that row's bean.
     */
    public   interface OnClickListener {
        /**
         * 对RecyclerView中的item进行点击事件的接口
         */
        void onClick(View view, NewsBean.RowsBean rowbean);
    }
}
