/*
 * Shows question-and-answer rows from a QuestionBean in a RecyclerView: each row carries the
 * question's title, asker nickname, time, text, plate label and avatar, the reply's nickname,
 * time, text and avatar, and a grid of the question's pictures. The adapter holds one
 * QuestionBean, and every count and bind reads that bean's row list. UpdateData appends rows to
 * that list, while AddData swaps in a new bean, and both then refresh the whole list. Image paths
 * arrive relative and get URL.root in front before Glide or the picture grid loads them. The
 * picture grid reports taps to the hosting TabHostActivity, so the adapter must be built with that
 * activity as its Context.
 */
package com.alvanix.dongbeinews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.widget.BGAImageView;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.bumptech.glide.Glide;
import com.alvanix.dongbeinews.R;
import com.alvanix.dongbeinews.base.TabHostActivity;
import com.alvanix.dongbeinews.http.URL;
import com.alvanix.dongbeinews.modle.QuestionBean;

import java.util.ArrayList;

public class QuestionItemAdapter extends RecyclerView.Adapter<QuestionItemAdapter.ViewHolder> {
    private String TAG = "QuestionItemAdapter";
    private LayoutInflater mInflater;
    /**
     * The bean whose getRows() list backs counting, binding and appending; it must be non-null
     * from construction on, since getItemCount calls getRows() on it directly.
     */
    private QuestionBean mDatas;
    private Context mContext;
    private int numCol;
    private boolean isclick = false;

    public QuestionItemAdapter(QuestionBean data, Context context, int columns) {
        mDatas = data;
        mContext = context;
        numCol = columns;
    }

    /**
     * item的点击事件
     */
    public interface OnClickListener {
        void onClick(View view, QuestionBean.RowsBean value);
    }

    private OnClickListener mClickListener;

    public void setOnClickListener(OnClickListener click) {
        this.mClickListener = click;
    }

    /**
     * Appends each row of mData to the held row list, which must be non-null and mutable, as must
     * mData's list; for example, 10 new rows added to 20 shown leave 30, and then every row is
     * rebound.
     */
    public void UpdateData(QuestionBean mData) {
        for (int i = 0; i < mData.getRows().size(); i++) {
            mDatas.getRows().add(mData.getRows().get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the held bean instead of merging into it, so the rows shown afterwards are only
     * mData's, and then every row is rebound.
     */
    public void AddData(QuestionBean mData) {
        mDatas = null;
        mDatas = mData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A bean whose row list is null counts as zero rows, so the list shows empty instead of
        // failing.
        return mDatas.getRows() != null ? mDatas.getRows().size() : 0;
    }

    @Override
    public QuestionItemAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with the parent but with attachToRoot false gives the row the RecyclerView's
        // layout params and leaves attaching the row to the RecyclerView.
        mInflater = LayoutInflater.from(viewGroup.getContext());
        if (numCol != 0) {
            View view = mInflater.inflate(R.layout.fragment_question_list_item, viewGroup, false);
            QuestionItemAdapter.ViewHolder holder = new QuestionItemAdapter.ViewHolder(view);
            return holder;
        } else {
            View view = mInflater.inflate(R.layout.fragment_question_list_item, viewGroup, false);
            QuestionItemAdapter.ViewHolder holder = new QuestionItemAdapter.ViewHolder(view);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(QuestionItemAdapter.ViewHolder viewHolder, int i) {
        QuestionBean.RowsBean data = mDatas.getRows().get(i);
        viewHolder.tv_wen_title.setText(data.getRELEASE_TITLE());
        viewHolder.tv_wen_nick.setText(data.getMEMBER_NC());
        viewHolder.tv_wen_time.setText(data.getRELEASE_DATE_SHORT());
        viewHolder.tv_wen_content.setText(data.getRELEASE_NR());
        viewHolder.tv_lable.setText(data.getPLATE_NAME());
        // The avatar path is relative, so a path "a.png" is loaded from URL.root + "a.png"; the
        // reply avatar below follows the same rule.
        Glide.with(mContext).load(URL.root + data.getMEMBER_TX()).into(viewHolder.iv_wen_tx);
        viewHolder.tv_da_nick.setText(data.getRELEASE_REPLY_NC());
        viewHolder.tv_da_time.setText(data.getRELEASE_REPLY_DATE_SHORT());
        viewHolder.tv_da_content.setText(data.getRELEASE_REPLY());
        Glide.with(mContext).load(URL.root + data.getRELEASE_REPLY_TX()).into(viewHolder.iv_da_tx);

        // Each bind sets both the background and the text colour, so a recycled row never keeps
        // the label style of the plate it showed before; plate 81 gets the lime style and any
        // other plate the statusBar colour.
        switch (data.getPLATE_ID()) {
            case 81:
                viewHolder.tv_lable.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_hollow_home_question_lable_lv_r5));
                viewHolder.tv_lable.setTextColor(mContext.getResources().getColor(R.color.lime));
                break;
            default:
                viewHolder.tv_lable.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_hollow_home_question_lable_r5));
                viewHolder.tv_lable.setTextColor(mContext.getResources().getColor(R.color.statusBar));
                break;
        }

        // RELEASE_PICTURE must be non-null; an empty value empties the grid, so a recycled row
        // shows no pictures of the question it showed before. It holds comma-separated relative
        // paths, so "a.jpg,b.jpg" becomes two URLs, each prefixed with URL.root.
        if (!data.getRELEASE_PICTURE().isEmpty()) {
            ArrayList<String> photoUrls = new ArrayList<>();
            String img_str = data.getRELEASE_PICTURE();
            String[] str = img_str.split(",");
            for (int j = 0; j < str.length; j++) {
                photoUrls.add(URL.root + str[j]);
            }
            // The cast throws ClassCastException unless the adapter's Context is a
            // TabHostActivity, which then serves as the grid's delegate for taps on its pictures.
            TabHostActivity tabHostActivity = (TabHostActivity) mContext;
            viewHolder.ninePhotoLayout.setData(photoUrls);
            // 设置点击九宫格图片的代理
            viewHolder.ninePhotoLayout.setDelegate(tabHostActivity);
        } else {
            viewHolder.ninePhotoLayout.setData(new ArrayList<String>());
        }
    }

    //新建ViewHolder类，中间定义一些内容，以及方法，并且绑定布局内的元素
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_wen_title;//问题描述标题
        TextView tv_lable;//问题标签
        BGAImageView iv_wen_tx;//提问用户头像
        TextView tv_wen_nick;//提问用户昵称
        TextView tv_wen_time;//提问用户时间
        TextView tv_wen_content;//提问描述
        BGANinePhotoLayout ninePhotoLayout;//上传内容图片
        BGAImageView iv_da_tx;//答复用户头像
        TextView tv_da_nick;//答复用户昵称
        TextView tv_da_time;//答复用户时间
        TextView tv_da_content;//答复内容

        /**
         * Each view is looked up once per holder, so binding doesn't search the layout again; the
         * ids must exist in fragment_question_list_item, or the fields stay null and binding
         * throws.
         */
        public ViewHolder(View view) {
            super(view);
            tv_wen_title = view.findViewById(R.id.tv_wen_title);
            tv_lable = view.findViewById(R.id.tv_lable);
            iv_wen_tx = view.findViewById(R.id.iv_wen_tx);
            tv_wen_nick = view.findViewById(R.id.tv_wen_nick);
            tv_wen_time = view.findViewById(R.id.tv_wen_time);
            tv_wen_content = view.findViewById(R.id.tv_wen_content);
            ninePhotoLayout = view.findViewById(R.id.npl_item_moment_photos);
            iv_da_tx = view.findViewById(R.id.iv_da_tx);
            tv_da_nick = view.findViewById(R.id.tv_da_nick);
            tv_da_time = view.findViewById(R.id.tv_da_time);
            tv_da_content = view.findViewById(R.id.tv_da_content);
        }

        @Override
        public void onClick(View v) {
        }
    }
}
