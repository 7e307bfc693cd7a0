/*
 * Shows plate names from a QuestionLableBean as a row of labels and highlights one of them as
 * selected. The selected index lives in thisPosition and starts at 0. Binding paints that index
 * with the question_lable_tv_line background and white text, and all other rows with the white
 * background and line_d text. A tap on a name passes the row and its position to the registered
 * listener but doesn't move the highlight: the caller has to call setThisPosition and refresh the
 * adapter for the new selection to show.
 */
package com.alvanix.dongbeinews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alvanix.dongbeinews.R;
import com.alvanix.dongbeinews.modle.QuestionLableBean;
import com.alvanix.dongbeinews.utils.MyLog;
import com.alvanix.dongbeinews.widget.ButtonUtils;

public class QuestionLableItemAdapter extends RecyclerView.Adapter<QuestionLableItemAdapter.ViewHolder> {
    private String TAG = "QuestionLableItemAdapter";
    private LayoutInflater mInflater;
    private QuestionLableBean mDatas;
    private Context mContext;
    private int numCol;
    private boolean isclick = false;
    /**
     * Index of the highlighted row, compared with each bind position; a value outside 0 to count-1
     * highlights no row.
     */
    private int thisPosition = 0;

    public int getthisPosition() {
        return thisPosition;
    }

    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }

    public QuestionLableItemAdapter(QuestionLableBean data, Context context, int columns) {
        mDatas = data;
        mContext = context;
        numCol = columns;
    }

    /**
     * item的点击事件
     */
    public interface OnClickListener {
        void onClick(View view, QuestionLableBean.RowsBean value, int p);
    }

    private OnClickListener mClickListener;

    public void setOnClickListener(OnClickListener click) {
        this.mClickListener = click;
    }

    /**
     * Appends mData's rows to the held list, which must be non-null and mutable, then rebinds
     * every row, so the highlight is redrawn at thisPosition.
     */
    public void UpdateData(QuestionLableBean mData) {
        for (int i = 0; i < mData.getRows().size(); i++) {
            mDatas.getRows().add(mData.getRows().get(i));
        }
        notifyDataSetChanged();
    }

    public void AddData(QuestionLableBean mData) {
        mDatas = null;
        mDatas = mData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null row list counts as zero labels.
        return mDatas.getRows() != null ? mDatas.getRows().size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        mInflater = LayoutInflater.from(viewGroup.getContext());
        if (numCol != 0) {
            View view = mInflater.inflate(R.layout.fragment_question_lable_item, viewGroup, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        } else {
            View view = mInflater.inflate(R.layout.fragment_question_lable_item, viewGroup, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Any exception while binding, such as a position past the end of the row list, is logged
        // with the error_str text in front, and the row keeps whatever it showed before.
        try {
            QuestionLableBean.RowsBean data = mDatas.getRows().get(i);
            viewHolder.tv_title.setText(data.getPLATE_NAME());

            // Both branches set background and colour, so a recycled view never carries the
            // highlight over to a row that isn't selected.
            if (i == getthisPosition()) {
                viewHolder.tv_title.setBackground(ContextCompat.getDrawable(mContext, R.drawable.question_lable_tv_line));
                viewHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                viewHolder.tv_title.setBackground(ContextCompat.getDrawable(mContext, R.drawable.question_lable_tv_white));
                viewHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.line_d));
            }
        } catch (Exception e) {
            MyLog.e(TAG, mContext.getResources().getString(R.string.error_str) + e.getMessage());
        }
    }

    //新建ViewHolder类，中间定义一些内容，以及方法，并且绑定布局内的元素
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_title;//分类标题

        public ViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            // Only the title view gets this listener, so taps on other parts of the row do
            // nothing.
            tv_title.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The row is read by its current layout position before the id check, so this lookup
            // runs on every click the holder receives.
            QuestionLableBean.RowsBean value = mDatas.getRows().get(getLayoutPosition());

            switch (v.getId()) {
                case R.id.tv_title:
                    // The listener is called only when one is set and
                    // ButtonUtils.isFastDoubleClick, keyed by R.id.ll_click, returns false; the
                    // position passed along is the same layout position used for the lookup.
                    if (mClickListener != null && !ButtonUtils.isFastDoubleClick(R.id.ll_click)) {
                        mClickListener.onClick(v, value, getLayoutPosition());
                    }
                    break;
            }

        }
    }
}
