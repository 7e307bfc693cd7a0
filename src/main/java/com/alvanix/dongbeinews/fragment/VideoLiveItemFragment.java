/*
 * Shows a paged list of live-stream entries fetched over HTTP, with pull-down refresh and push-up
 * load-more from SuperSwipeRefreshLayout. lazyLoad sets up header, footer and both gesture
 * listeners, binds an empty LiveItemAdapter and asks for the current page. httpList builds the
 * request and its callbacks hand each reply to bindList, which chooses between AddData and
 * UpdateData and stops the matching spinner according to STATE. PAGE and STATE are fields shared
 * by the listeners, onResume and the callbacks. Tapping a row opens WebActivity with the row's
 * live address.
 */
package com.alvanix.dongbeinews.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alvanix.dongbeinews.R;
import com.alvanix.dongbeinews.adapter.LiveItemAdapter;
import com.alvanix.dongbeinews.base.FragmentLazyLoad;
import com.alvanix.dongbeinews.http.OkHttpHelper;
import com.alvanix.dongbeinews.http.SpotsCallBack;
import com.alvanix.dongbeinews.http.URL;
import com.alvanix.dongbeinews.modle.LiveBean;
import com.alvanix.dongbeinews.utils.ActivityUtil;
import com.alvanix.dongbeinews.utils.MyLog;
import com.alvanix.dongbeinews.view.WebActivity;
import com.alvanix.dongbeinews.widget.FullyLinearLayoutManager;
import com.alvanix.dongbeinews.widget.MaxRecyclerView;
import com.alvanix.dongbeinews.widget.RecycleViewDivider;
import com.alvanix.dongbeinews.widget.SuperSwipeRefreshLayout;
import com.squareup.okhttp.Response;

/**视频直播TAB被选中显示fragment列表
 * Use the {@link VideoLiveItemFragment#getInstance} factory method to
 * create an instance of this fragment.
 */
public class VideoLiveItemFragment extends FragmentLazyLoad{

    /**
     * Its text is the same as the on-demand list's tag, so logs from both pages carry one tag.
     */
    private String TAG = "VideoItemFragment";

    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private MaxRecyclerView recycler_view;


    private String mTitle;//标题
    private String mPickId;//传过来的栏目的ID
    private Context mContext;
    private Activity mActivity;

    private LiveItemAdapter mLiveItemAdapter;


    /**
     * Rows per page, passed as the rows query parameter.
     */
    private int ROWS = 10;// 一次获取新闻数量
    /**
     * Page last requested, counted from 1; refresh and onResume reset it, load-more increments it,
     * and bindList undoes the increment for an empty page.
     */
    public int PAGE = 1;//页码
    private final int WHAT_DID_LOAD_DATA = 0;// 标识量
    private final int WHAT_DID_REFRESH = 1;
    private final int WHAT_DID_MORE = 2;
    /**
     * Mode of the request in flight; each callback writes back the mode its own request began with
     * before binding.
     */
    public int STATE = WHAT_DID_LOAD_DATA;

    /**
     * Filled in by createHeaderView and createFooterView during lazyLoad; the listeners and
     * bindList assume they are set.
     */
    private ProgressBar progressBar, footerProgressBar;// 上拉下拉圆圈
    private ImageView imageView, footerImageView;// 上拉下拉箭头
    private TextView textView, footerTextView;// 上拉下拉文字


    /**
     * onResume compares mTitle against "全部" to decide whether to reload.
     */
    public static VideoLiveItemFragment getInstance(String pickId, String title) {
        VideoLiveItemFragment fragment = new VideoLiveItemFragment();
        fragment.mTitle = title;
        fragment.mPickId=pickId;
        // Also in the arguments, so a page that the system recreates gets them back in onCreate.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("pickId", pickId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Works only for a page built by getInstance, as both values are read from the Bundle it
        // sets.
        mTitle = getArguments().getString("title");
        mPickId = getArguments().getString("pickId");
    }

    @Override
    protected void lazyLoad() {
        // Must precede the header and footer builders, which use swipeRefreshLayout's context and
        // mContext's resources.
        mActivity = getActivity();
        mContext= getContext();

        swipeRefreshLayout = getContentView().findViewById(R.id.swipe_refresh);
        recycler_view = getContentView().findViewById(R.id.rv_list);
        // Starts in initial-load mode, so the first reply ends the header spinner and leaves the
        // footer alone.
        STATE = WHAT_DID_LOAD_DATA;

        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        swipeRefreshLayout.setHeaderView(createHeaderView());// add headerView
        swipeRefreshLayout.setFooterViewBackgroundColor(Color.GRAY);
        swipeRefreshLayout.setFooterView(createFooterView());
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout
                .setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

                    @Override
                    public void onRefresh() {
                        textView.setText(mContext.getResources().getString(R.string.Refresh));
                        imageView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        STATE = WHAT_DID_REFRESH;
                        // Resetting to 1 first means a refresh always fetches the first page
                        // again.
                        PAGE=1;
                        httpList(ROWS,PAGE);
                    }

                    @Override
                    public void onPullEnable(boolean enable) {
                        // enable true shows the release prompt with the arrow flipped 180 degrees;
                        // false restores the pull prompt and the unrotated arrow.
                        textView.setText(mContext.getResources().getString(enable?R.string.RefreshRelease:R.string.RefreshDown));
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setRotation(enable? 180:0);
                    }

                    @Override
                    public void onPullDistance(int distance) {

                    }
                });
        swipeRefreshLayout
                .setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        footerTextView.setText(mContext.getResources().getString(R.string.LoadMore));
                        footerImageView.setVisibility(View.GONE);
                        footerProgressBar.setVisibility(View.VISIBLE);
                        // Incremented before the request; an empty reply makes bindList decrement
                        // it, so from PAGE 5 an empty page 6 leaves PAGE at 5 and the next push
                        // retries page 6.
                        PAGE++;
                        STATE = WHAT_DID_MORE;
                        httpList(ROWS,PAGE);
                    }

                    @Override
                    public void onPushEnable(boolean enable) {
                        footerTextView.setText(mContext.getResources().getString(enable?R.string.PushRelease: R.string.PushUp));
                        footerImageView.setVisibility(View.VISIBLE);
                        // The footer arrow turns opposite to the header's: 0 degrees when enable
                        // is true, 180 when false.
                        footerImageView.setRotation(enable?0:180);


                    }

                    @Override
                    public void onPushDistance(int distance) {

                    }
                });




        // Binds the adapter before the first request so bindList has somewhere to put the reply.
        bindListLoad();//绑定数据
        httpList(ROWS,PAGE);//获取数据
        MyLog.i(TAG,"当前页:"+mTitle);
    }




    //list数据绑定加载
    private void bindListLoad(){
        mLiveItemAdapter=new LiveItemAdapter(new LiveBean(),mContext,1);
        recycler_view.setAdapter(mLiveItemAdapter);
        recycler_view.addItemDecoration(new RecycleViewDivider(mContext,
                LinearLayoutManager.HORIZONTAL, 2, getResources().getColor(R.color.line_c)));
        recycler_view.setNestedScrollingEnabled(false);
        recycler_view.setLayoutManager(new FullyLinearLayoutManager(mContext));

        //设置点击事件
        mLiveItemAdapter.setOnClickListener(new LiveItemAdapter.OnClickListener() {
            @Override
            public void onClick(View view,LiveBean.RowsBean rowsBean) {
                Bundle b = new Bundle();
                b.putString("url",rowsBean.getDIRECT_ADDRESS_S());
                ActivityUtil.startActivity(mActivity, WebActivity.class, b, false);
            }
        });
    }

    //list获取数据
    private void httpList(int rows, int page){
        // The reply is bound in the mode of its own request, though a pull or push may have set
        // STATE anew before it comes.
        final int state = STATE;
        // Query string built by concatenation: page 1 with rows 10 gives "?page=1&rows=10".
        MyLog.i(TAG, "直播列表="+URL.Api_ZbDirect_AppGetDirect + "?page=" + page + "&rows=" + rows);
        OkHttpHelper.getInstance().get(URL.Api_ZbDirect_AppGetDirect + "?page=" + page + "&rows=" + rows, new SpotsCallBack<LiveBean>(mContext,false)
        {
            @Override
            public void onSuccess(Response response, LiveBean bean) {
                STATE = state;
                // A reply that is not a success is bound as an empty LiveBean, which still ends
                // the current refresh or load-more.
                if(bean.isSuccess()){
                    MyLog.i(TAG,"数据量："+bean.getRows().size());
                    bindList(bean);
                }else {
                    bindList(new LiveBean());
                }


            }

            @Override
            public void onError(Response response, int code, Exception e) {
                STATE = state;
                // A failed request ends the refresh or load-more too. Load-more takes it as
                // an empty page, so PAGE steps back; a refresh keeps the rows shown.
                if (STATE == WHAT_DID_MORE) {
                    bindList(new LiveBean());
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                }
                // The catch keeps a logging failure inside the callback.
                try {
                    MyLog.e(TAG,"body="+response.toString());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }


        });

    }

    //简单数据绑定
    private void bindList(LiveBean bean){
        // Callers set STATE right before this; it decides how the bean is used.
        switch (STATE) {
            // Initial load and refresh share one path: AddData gets the bean, the refresh ends and
            // the header spinner hides.
            case WHAT_DID_LOAD_DATA:
                mLiveItemAdapter.AddData(bean);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                break;
            case WHAT_DID_REFRESH:
                mLiveItemAdapter.AddData(bean);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                break;
            case WHAT_DID_MORE:
                // UpdateData is called only for a page with one or more rows; null or empty rows
                // mean no further page, so PAGE is taken back by one.
                if (bean.getRows()!=null&&bean.getRows().size()>0) {
                    mLiveItemAdapter.UpdateData(bean);
                }else {
                    PAGE--;
                }
                footerImageView.setVisibility(View.VISIBLE);
                footerProgressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setLoadMore(false);
                break;
            default:
                break;
        }
    }


    /**
     * Inflates the footer without a parent and stores its spinner, arrow and text for the push
     * listener and bindList; it starts on the push prompt with the spinner hidden.
     */
    private View createFooterView() {
        View footerView = LayoutInflater.from(swipeRefreshLayout.getContext())
                .inflate(R.layout.layout_footer, null);
        footerProgressBar = (ProgressBar) footerView
                .findViewById(R.id.footer_pb_view);
        footerImageView = (ImageView) footerView
                .findViewById(R.id.footer_image_view);
        footerTextView = (TextView) footerView
                .findViewById(R.id.footer_text_view);

        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        footerImageView.setImageResource(R.mipmap.arrow_down);
        footerTextView.setText(mContext.getResources().getString(R.string.PushMore));
        return footerView;
    }

    /**
     * Inflates the header and keeps its widgets for the pull listener, bindList and onError; it
     * starts on the pull prompt with the down arrow showing.
     */
    private View createHeaderView() {
        View headView = LayoutInflater.from(swipeRefreshLayout.getContext())
                .inflate(R.layout.layout_head, null);
        progressBar = headView.findViewById(R.id.pb_view);
        textView = headView.findViewById(R.id.text_view);
        textView.setText(mContext.getResources().getString(R.string.RefreshDown));
        imageView = headView.findViewById(R.id.image_view);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.mipmap.arrow_down);
        progressBar.setVisibility(View.GONE);
        return headView;
    }





    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Showing an already-resumed page runs onResume, so tab switches trigger the same reload
        // check; hiding it runs onPause.
        if (isVisibleToUser && isResumed()) {
            onResume();
        } else if (!isVisibleToUser) {
            onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the visible page reacts, and only one titled "全部" reloads, in refresh mode from
        // page 1, each time it appears.
        if (getUserVisibleHint()) {
            MyLog.i(TAG,"新闻ITEM可见:"+mTitle);
            if(mTitle.equals("全部")){
                STATE = WHAT_DID_REFRESH;
                PAGE=1;
                httpList(ROWS,1);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_video_list;
    }
}
