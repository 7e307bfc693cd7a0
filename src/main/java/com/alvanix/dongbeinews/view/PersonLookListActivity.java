/*
 * Loads a member's viewing history from the server page by page, using the member id that
 * ProjectApplication holds, and shows it as a one-column list with pull-to-refresh and
 * push-to-load-more. init sets up the title bar, builds the custom header and footer views,
 * registers the pull and push listeners, binds an empty adapter and asks for page 1. Each listener
 * sets PAGE and STATE before calling httpList, which captures STATE with the request and restores
 * it when the reply comes. bindList then adds rows through AddData for a first load or refresh, or
 * through UpdateData for a further page.
 */
package com.alvanix.dongbeinews.view;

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
import com.alvanix.dongbeinews.adapter.PersonLookItemAdapter;
import com.alvanix.dongbeinews.base.BaseActivity;
import com.alvanix.dongbeinews.base.ProjectApplication;
import com.alvanix.dongbeinews.http.OkHttpHelper;
import com.alvanix.dongbeinews.http.SpotsCallBack;
import com.alvanix.dongbeinews.http.URL;
import com.alvanix.dongbeinews.modle.NewsBean;
import com.alvanix.dongbeinews.utils.ActivityUtil;
import com.alvanix.dongbeinews.utils.AppManager;
import com.alvanix.dongbeinews.utils.MyLog;
import com.alvanix.dongbeinews.widget.FullyGridLayoutManager;
import com.alvanix.dongbeinews.widget.MaxRecyclerView;
import com.alvanix.dongbeinews.widget.RecycleViewDivider;
import com.alvanix.dongbeinews.widget.SuperSwipeRefreshLayout;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.squareup.okhttp.Response;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 类描述：用户点播记录
 * Shows the viewing history list, with pull-down to refresh and push-up to load more.
 */
@ContentView(R.layout.activity_person_look)
public class PersonLookListActivity extends BaseActivity {

    private String TAG = "NewsSearchActivity";
    private Activity mActivity;
    private Context mContext;
    @ViewInject(R.id.titleBar)
    private TitleBar titleBar;
    @ViewInject(R.id.rv_list)
    private MaxRecyclerView rv_list;
    //分页
    private int ROWS = 20;
    /**
     * One-based page number sent as page=. A refresh resets it to 1, a push raises it before the
     * request, and an empty load-more reply lowers it. After pages 1 and 2, a push asks for 3; if
     * page 3 comes back empty, PAGE returns to 2, so the next push asks for 3 again.
     */
    public int PAGE = 1;
    //进入适配器
    private PersonLookItemAdapter mPersonLookItemAdapter;
    //刷新控件
    @ViewInject(R.id.swipe_refresh)
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Header child views, assigned in createHeaderView. The pull listener and bindList use them,
     * so the header must be built before any pull or reply.
     */
    private ProgressBar progressBar;
    private TextView textView;
    private ImageView imageView;
    /**
     * Footer child views, assigned in createFooterView and used by the push listener and by the
     * load-more branch of bindList.
     */
    private ProgressBar footerProgressBar;
    private TextView footerTextView;
    private ImageView footerImageView;

    //数据状态
    private final int WHAT_DID_LOAD_DATA = 0;
    private final int WHAT_DID_REFRESH = 1;
    private final int WHAT_DID_MORE = 2;
    /**
     * Mode of the request in flight: 0 for the first load, 1 for a refresh, 2 for load more.
     * Listeners set it before httpList, and bindList branches on it.
     */
    public int STATE = WHAT_DID_LOAD_DATA;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        AppManager.getInstance().addActivity(this);
        // Any exception from init is only printed, leaving the screen with whatever setup had
        // completed before the throw.
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void init() {
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
                ActivityUtil.finishActivity(mActivity);
            }

            @Override
            public void onTitleClick(View v) {

            }


            @Override
            public void onRightClick(View view) {

            }
        });
        // Resets the mode so the reply to the first request goes through the first-load branch.
        STATE = WHAT_DID_LOAD_DATA;
        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        // createHeaderView both returns the header and stores its progress bar, text and arrow in
        // fields, so this call must come before the pull listener can fire.
        swipeRefreshLayout.setHeaderView(createHeaderView());
        swipeRefreshLayout.setFooterViewBackgroundColor(Color.GRAY);
        swipeRefreshLayout.setFooterView(createFooterView());
        swipeRefreshLayout.setTargetScrollWithLayout(true);//滚动条位置修正
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1 and shows the spinner in place of the arrow
                // until bindList or onError hides it.
                textView.setText(mContext.getResources().getString(R.string.Refresh));
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                STATE = WHAT_DID_REFRESH;
                PAGE = 1;
                httpList(ROWS, PAGE);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
                // Called as the pull crosses the trigger distance. true means releasing now will
                // refresh, so the hint text changes and the down arrow turns 180 degrees.
                textView.setText(mContext.getResources().getString(enable ? R.string.RefreshRelease : R.string.RefreshDown));
                imageView.setVisibility(View.VISIBLE);
                imageView.setRotation(enable ? 180 : 0);
            }
        });
        swipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                footerTextView.setText(mContext.getResources().getString(R.string.LoadMore));
                footerImageView.setVisibility(View.GONE);
                footerProgressBar.setVisibility(View.VISIBLE);
                // PAGE is raised before the request, so after page 1 a push asks for page=2 with
                // rows=20; bindList lowers it again if that page comes back empty.
                PAGE++;
                STATE = WHAT_DID_MORE;
                httpList(ROWS, PAGE);
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {
                // Mirrors onPullEnable for the footer, with the rotation reversed: 0 when release
                // will load, 180 otherwise.
                footerTextView.setText(mContext.getResources().getString(enable ? R.string.PushRelease : R.string.PushUp));
                footerImageView.setVisibility(View.VISIBLE);
                footerImageView.setRotation(enable ? 0 : 180);
            }
        });


        /**
         *
         * 绑定浏览记录列表
         * */
        bindListLoad();
        //获取数据
        httpList(ROWS, PAGE);

    }

    private void bindListLoad() {
        // The adapter starts from an empty NewsBean, and the first reply fills it through AddData.
        mPersonLookItemAdapter = new PersonLookItemAdapter(new NewsBean(), mContext, 0);
        rv_list.setAdapter(mPersonLookItemAdapter);
        rv_list.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 10, getResources().getColor(R.color.line_c)));
        rv_list.setNestedScrollingEnabled(false);
        // A grid with span count 1 lays the items out as a single column.
        rv_list.setLayoutManager(new FullyGridLayoutManager(mContext, 1));
        mPersonLookItemAdapter.setOnClickListener(new PersonLookItemAdapter.OnClickListener() {
            @Override
            public void onClick(View view, NewsBean.RowsBean newsBean) {
                // A tapped row opens WebActivity with the row's address under "url" and its id
                // under "NewsID".
                Bundle bundle = new Bundle();
                //跳转到新闻详情
                bundle.putString("url", newsBean.getNEWS_ADDRESS_S());
                bundle.putInt("NewsID", newsBean.getNEWS_ID());
                ActivityUtil.startActivity(mActivity, WebActivity.class, bundle, false);
            }
        });


    }

    /**
     * 方法描述：获取浏览记录
     */
    private void httpList(final int rows, final int page) {
        // The reply is bound in the mode of its own request, though a pull or push may have set
        // STATE anew before it comes.
        final int state = STATE;
        // The same URL, carrying the member id, page and rows, is logged and then requested. The
        // page and rows values are the ones passed in, not read again from the fields.
        MyLog.i(TAG, "获取浏览记录=" + URL.Api_DmLookLog_AppGetDmLookLog + "?member_id=" + ProjectApplication.getInstance().getPertsonal().getMEMBER_ID() + "&page=" + page + "&rows=" + rows);
        OkHttpHelper.getInstance().get(URL.Api_DmLookLog_AppGetDmLookLog + "?member_id=" + ProjectApplication.getInstance().getPertsonal().getMEMBER_ID() + "&page=" + page + "&rows=" + rows, new SpotsCallBack<NewsBean>(mContext, false) {
            @Override
            public void onSuccess(Response response, NewsBean newsBean) {
                STATE = state;
                // A reply that reports failure is bound as an empty NewsBean, so the spinners
                // still stop and a load-more still steps PAGE back.
                if (newsBean.isSuccess()) {
                    bindList(newsBean);
                } else {
                    bindList(new NewsBean());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                STATE = state;
                // A failed request ends the refresh or load-more too. Load-more takes it as
                // an empty page, so PAGE steps back; a refresh keeps the rows shown.
                if (STATE == WHAT_DID_MORE) {
                    bindList(new NewsBean());
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                }
                // Logging is wrapped so that an exception while printing the response cannot
                // escape the error callback.
                try {
                    MyLog.e(TAG, "body=" + response.toString());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });


    }

    /*刷新列表
   * */
    private void bindList(NewsBean newsBean) {


        // Branches on the mode restored by the callback; a STATE outside 0 to 2 matches no case
        // and binds nothing.
        switch (STATE) {
            // A first load and a refresh are handled alike: rows go to AddData, and the header
            // spinner and refreshing state are stopped.
            case WHAT_DID_LOAD_DATA:

                mPersonLookItemAdapter.AddData(newsBean);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);

                break;
            case WHAT_DID_REFRESH:

                mPersonLookItemAdapter.AddData(newsBean);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);


                break;
            case WHAT_DID_MORE:
                // A null or empty row list counts as no further page, so the page number raised by
                // onLoadMore is taken back. The footer is reset and load-more is ended either way.
                if (newsBean.getRows() != null && newsBean.getRows().size() > 0) {
                    mPersonLookItemAdapter.UpdateData(newsBean);
                } else {
                    PAGE--;
                }
                footerImageView.setVisibility(View.VISIBLE);
                footerProgressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setLoadMore(false);

                break;

        }


    }

    private View createFooterView() {
        // Inflated with no parent. The footer starts with the arrow visible, the spinner hidden
        // and the push hint text shown.
        View view = LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(R.layout.layout_footer, null);
        footerProgressBar = view.findViewById(R.id.footer_pb_view);
        footerImageView = view.findViewById(R.id.footer_image_view);
        footerTextView = view.findViewById(R.id.footer_text_view);

        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        footerImageView.setImageResource(R.mipmap.arrow_down);
        footerTextView.setText(mContext.getResources().getString(R.string.PushMore));
        return view;
    }

    private View createHeaderView() {
        // Builds the header in its resting state: arrow visible, spinner hidden, pull-down hint
        // text shown.
        View view = LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(R.layout.layout_head, null);
        progressBar = view.findViewById(R.id.pb_view);
        textView = view.findViewById(R.id.text_view);
        textView.setText(mContext.getResources().getString(R.string.RefreshDown));
        imageView = view.findViewById(R.id.image_view);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.mipmap.arrow_down);
        progressBar.setVisibility(View.GONE);
        return view;
    }


}
