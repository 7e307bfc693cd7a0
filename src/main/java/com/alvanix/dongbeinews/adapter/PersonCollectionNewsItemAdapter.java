/*
 * Feeds a RecyclerView with collected news rows from a NewsBean and picks one of five item layouts
 * for each row from its NEWS_FROM code. getItemViewType maps the code to a type constant,
 * onCreateViewHolder inflates the matching layout, the ViewHolder finds only the views that layout
 * has, and onBindViewHolder fills those same views for the row. The adapter and its holders share
 * mDatas, so a click reads the row at the holder's current position and passes it to the
 * registered OnClickListener. UpdateData appends rows to the current list, while AddData swaps in
 * a new bean, and both refresh the whole list.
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

public class PersonCollectionNewsItemAdapter extends RecyclerView.Adapter<PersonCollectionNewsItemAdapter.ViewHolder> {

    /**
     * Holds the rows on show. getItemCount treats null rows as an empty list, but the bean itself
     * must be non-null before any count or bind.
     */
    private NewsBean mDatas;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnClickListener mClickListener;
    private String TAG = "PersonCollectionNewsItemAdapter";
    private int numCol;

    /**
     * These view type constants are returned by getItemViewType and switched on in
     * onCreateViewHolder, onBindViewHolder and initView. The three must stay in step, because a
     * holder only finds the views of its own type.
     */
    public static final int TYPE_ITEM_PuTong = 0;
    public static final int TYPE_ITEM_HengTu = 1;
    public static final int TYPE_ITEM_DuoTu = 2;
    public static final int TYPE_ITEM_WenBen = 3;
    public static final int TYPE_ITEM_ZhuanTi = 4;

    public PersonCollectionNewsItemAdapter(NewsBean datas, Context context, int numCol) {
        mDatas = datas;
        mContext = context;
        this.numCol = numCol;
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one. Passing null turns item
     * clicks off, because onClick checks for null.
     */
    public void setOnClickListener(OnClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Appends the given rows to the list already held, changing that same list object. If datas or
     * its rows are null, the exception is caught and dropped, any rows added before it stay in the
     * list, and the refresh still runs.
     */
    public void UpdateData(NewsBean datas) {
        try {
            for (int i = 0; i < datas.getRows().size(); i++) {
                mDatas.getRows().add(datas.getRows().get(i));
            }
        } catch (Exception e) {
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole bean instead of appending. The parameter shadows the field, hence the
     * this prefix.
     */
    public void AddData(NewsBean mDatas) {
        this.mDatas = null;
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.getRows() != null ? mDatas.getRows().size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // NEWS_FROM values 1 to 5 map to types 0 to 4 in order. For example, a row with NEWS_FROM
        // 3 becomes TYPE_ITEM_DuoTu and gets the three-image layout, and any other value falls
        // back to the plain type.
        if (mDatas.getRows().get(position).getNEWS_FROM() == 1) {
            return TYPE_ITEM_PuTong;
        } else if (mDatas.getRows().get(position).getNEWS_FROM() == 2) {
            return TYPE_ITEM_HengTu;
        } else if (mDatas.getRows().get(position).getNEWS_FROM() == 3) {
            return TYPE_ITEM_DuoTu;
        } else if (mDatas.getRows().get(position).getNEWS_FROM() == 4) {
            return TYPE_ITEM_WenBen;
        } else if (mDatas.getRows().get(position).getNEWS_FROM() == 5) {
            return TYPE_ITEM_ZhuanTi;
        } else {
            return TYPE_ITEM_PuTong;
        }
    }

    @Override
    public PersonCollectionNewsItemAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int Type) {
        // The inflater comes from the parent's context on every call, so the field only holds the
        // one from the last holder created.
        mInflater = LayoutInflater.from(viewGroup.getContext());
        // Each type inflates its own layout with attachToRoot false, since RecyclerView attaches
        // the view itself. An unknown type gets the plain layout, but its holder finds no views,
        // because initView matches none of the five constants.
        switch (Type) {
            case TYPE_ITEM_PuTong:
                return new PersonCollectionNewsItemAdapter.ViewHolder(
                        mInflater.inflate(R.layout.fragment_home_news_putong_item, viewGroup, false),
                        Type);
            case TYPE_ITEM_HengTu:
                return new PersonCollectionNewsItemAdapter.ViewHolder(
                        mInflater.inflate(R.layout.fragment_home_news_hengtu_item, viewGroup, false),
                        Type);
            case TYPE_ITEM_DuoTu:
                return new PersonCollectionNewsItemAdapter.ViewHolder(
                        mInflater.inflate(R.layout.fragment_home_news_duotu_item, viewGroup, false),
                        Type);
            case TYPE_ITEM_WenBen:
                return new PersonCollectionNewsItemAdapter.ViewHolder(
                        mInflater.inflate(R.layout.fragment_home_news_wenben_item, viewGroup, false),
                        Type);
            case TYPE_ITEM_ZhuanTi:
                return new PersonCollectionNewsItemAdapter.ViewHolder(
                        mInflater.inflate(R.layout.fragment_home_news_zhuanti_item, viewGroup, false),
                        Type);
            default:
                return new PersonCollectionNewsItemAdapter.ViewHolder(
                        mInflater.inflate(R.layout.fragment_home_news_putong_item, viewGroup, false),
                        Type);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int p) {
        // Any exception during binding, such as a null image string reaching the split below, is
        // logged. The reused views then keep whatever the earlier row left in them.
        try {
            int type = getItemViewType(p);
            NewsBean.RowsBean data = mDatas.getRows().get(p);
            switch (type) {
                case TYPE_ITEM_PuTong:
                    viewHolder.tv_title.setText(data.getNEWS_TITLE());
                    // The label is hidden first on every bind because holders are reused. Without
                    // this, a row could keep a label that was made visible for an earlier row.
                    viewHolder.tv_lable.setVisibility(View.GONE);
                    viewHolder.tv_from.setText(data.getNEWS_SOURCE());
                    viewHolder.tv_time.setText(data.getNEWS_FB_DATE_SHORT());
                    Glide.with(mContext).load(URL.root + data.getNEWS_IMG()).into(viewHolder.iv_img1);
                    break;
                case TYPE_ITEM_HengTu:
                    viewHolder.tv_title.setText(data.getNEWS_TITLE());
                    viewHolder.tv_lable.setVisibility(View.GONE);
                    // The label shows only when the type name equals this exact literal. The null
                    // check comes first, so a missing name just keeps the label hidden.
                    if (data.getNEWS_TYPE_NAME() != null && data.getNEWS_TYPE_NAME().equals("广告")) {
                        viewHolder.tv_lable.setVisibility(View.VISIBLE);
                        viewHolder.tv_lable.setText(data.getNEWS_TYPE_NAME());
                    }
                    viewHolder.tv_from.setText(data.getNEWS_SOURCE());
                    viewHolder.tv_time.setText(data.getNEWS_FB_DATE_SHORT());
                    Glide.with(mContext).load(URL.root + data.getNEWS_IMG()).into(viewHolder.iv_img1);
                    break;
                case TYPE_ITEM_DuoTu:
                    viewHolder.tv_title.setText(data.getNEWS_TITLE());
                    viewHolder.tv_lable.setVisibility(View.GONE);
                    viewHolder.tv_from.setText(data.getNEWS_SOURCE());
                    viewHolder.tv_time.setText(data.getNEWS_FB_DATE_SHORT());
                    // Here NEWS_IMG holds comma-separated paths. Images load only when there are
                    // exactly three: "a.jpg,b.jpg" splits into two, nothing is loaded and the views
                    // are cleared. split drops trailing empty entries, so "a,b,c," still counts as
                    // three.
                    String[] urls = data.getNEWS_IMG().split(",");
                    if (urls.length == 3) {
                        Glide.with(mContext).load(URL.root + urls[0]).into(viewHolder.iv_img1);
                        Glide.with(mContext).load(URL.root + urls[1]).into(viewHolder.iv_img2);
                        Glide.with(mContext).load(URL.root + urls[2]).into(viewHolder.iv_img3);
                    } else {
                        // Clearing matters for reused holders: without it, the three views would
                        // still show the images of the row they last displayed.
                        Glide.with(mContext).clear(viewHolder.iv_img1);
                        Glide.with(mContext).clear(viewHolder.iv_img2);
                        Glide.with(mContext).clear(viewHolder.iv_img3);
                    }
                    break;
                case TYPE_ITEM_WenBen:
                    viewHolder.tv_title.setText(data.getNEWS_TITLE());
                    // Only the text type fills tv_content, and it uses the summary. No image is
                    // loaded, since this holder has no image view.
                    viewHolder.tv_content.setText(data.getNEWS_SUMMARY());
                    viewHolder.tv_lable.setVisibility(View.GONE);
                    viewHolder.tv_from.setText(data.getNEWS_SOURCE());
                    viewHolder.tv_time.setText(data.getNEWS_FB_DATE_SHORT());
                    break;
                case TYPE_ITEM_ZhuanTi:
                    // The topic type binds only the title and one image, which are the only views
                    // initView finds for it.
                    viewHolder.tv_title.setText(data.getNEWS_TITLE());
                    Glide.with(mContext).load(URL.root + data.getNEWS_IMG()).into(viewHolder.iv_img1);
                    break;
            }
        } catch (Exception e) {
            MyLog.e("HomeNewsItemAdapter", "加载异常=" + e.getMessage());
        }
    }

    /**
     * An inner, non-static class, so onClick can read mDatas and mClickListener from the adapter.
     * Any view fields the layout lacks stay null.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_title;
        TextView tv_content;
        TextView tv_lable;
        TextView tv_from;
        TextView tv_time;
        ImageView iv_img1;
        ImageView iv_img2;
        ImageView iv_img3;
        RelativeLayout item_rel_click;
        LinearLayout item_ll_click;
        FrameLayout item_fr_click;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public ViewHolder(View view, int Type) {
            super(view);
            initView(view, Type);
        }

        /**
         * R.id.item_click is cast to a different class per layout: RelativeLayout for plain and
         * text, LinearLayout for wide-image and multi-image, and FrameLayout for topic. Changing a
         * layout's root widget therefore means changing the field used here, or the cast fails at
         * runtime.
         */
        private void initView(View view, int Type) {

            if (Type == TYPE_ITEM_PuTong) {
                iv_img1 = view.findViewById(R.id.iv_img1);
                tv_title = view.findViewById(R.id.tv_title);
                tv_lable = view.findViewById(R.id.tv_lable);
                tv_from = view.findViewById(R.id.tv_from);
                tv_time = view.findViewById(R.id.tv_time);
                item_rel_click = view.findViewById(R.id.item_click);
                item_rel_click.setOnClickListener(this);
            }
            if (Type == TYPE_ITEM_HengTu) {
                iv_img1 = view.findViewById(R.id.iv_img1);
                tv_title = view.findViewById(R.id.tv_title);
                tv_lable = view.findViewById(R.id.tv_lable);
                tv_from = view.findViewById(R.id.tv_from);
                tv_time = view.findViewById(R.id.tv_time);
                item_ll_click = view.findViewById(R.id.item_click);
                item_ll_click.setOnClickListener(this);
            }
            if (Type == TYPE_ITEM_DuoTu) {
                iv_img1 = view.findViewById(R.id.iv_img1);
                iv_img2 = view.findViewById(R.id.iv_img2);
                iv_img3 = view.findViewById(R.id.iv_img3);
                tv_title = view.findViewById(R.id.tv_title);
                tv_lable = view.findViewById(R.id.tv_lable);
                tv_from = view.findViewById(R.id.tv_from);
                tv_time = view.findViewById(R.id.tv_time);
                item_ll_click = view.findViewById(R.id.item_click);
                item_ll_click.setOnClickListener(this);
            }
            if (Type == TYPE_ITEM_WenBen) {
                tv_title = view.findViewById(R.id.tv_title);
                tv_content = view.findViewById(R.id.tv_content);
                tv_lable = view.findViewById(R.id.tv_lable);
                tv_from = view.findViewById(R.id.tv_from);
                tv_time = view.findViewById(R.id.tv_time);
                item_rel_click = view.findViewById(R.id.item_click);
                item_rel_click.setOnClickListener(this);
            }
            if (Type == TYPE_ITEM_ZhuanTi) {
                iv_img1 = view.findViewById(R.id.iv_img1);
                tv_title = view.findViewById(R.id.tv_title);
                item_fr_click = view.findViewById(R.id.item_click);
                item_fr_click.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            // The row is read at the holder's current layout position before the checks. The
            // listener is called only when the clicked view is item_click, a listener is set, and
            // ButtonUtils.isFastDoubleClick does not report a repeat for that id.
            NewsBean.RowsBean bean = mDatas.getRows().get(getLayoutPosition());
            if (view.getId() == R.id.item_click && mClickListener != null && !ButtonUtils.isFastDoubleClick(R.id.item_click)) {
                mClickListener.onClick(view, bean);
            }
        }
    }

    /**
     * Receives the clicked view and the row bound at that position.
     */
    public interface OnClickListener {
        void onClick(View view, NewsBean.RowsBean bean);
    }
}
