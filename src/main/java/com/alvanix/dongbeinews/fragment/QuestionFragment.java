/*
 * Shows a paged list of questions under an image banner, and keeps both in step with the server
 * through pull-to-refresh, push-to-load-more and a local broadcast. init wires up the title bar,
 * the swipe layout's header and footer, and the receiver, then sends the banner request and the
 * first page request. Each list request goes out through httpList, which records the request kind
 * from STATE. Its reply comes back through bindList, which branches on STATE to fill or extend the
 * adapter and stop the matching spinner. A LOCAL_QUESTION broadcast runs init again half a second
 * later, so each step of init must tolerate running more than once.
 */
package com.alvanix.dongbeinews.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alvanix.dongbeinews.R;
import com.alvanix.dongbeinews.adapter.QuestionItemAdapter;
import com.alvanix.dongbeinews.base.BaseFragment;
import com.alvanix.dongbeinews.base.ProjectApplication;
import com.alvanix.dongbeinews.http.OkHttpHelper;
import com.alvanix.dongbeinews.http.SpotsCallBack;
import com.alvanix.dongbeinews.http.URL;
import com.alvanix.dongbeinews.modle.BannerBean;
import com.alvanix.dongbeinews.modle.LocalUser;
import com.alvanix.dongbeinews.modle.QuestionBean;
import com.alvanix.dongbeinews.utils.ActivityUtil;
import com.alvanix.dongbeinews.utils.MyLog;
import com.alvanix.dongbeinews.view.LoginActivity;
import com.alvanix.dongbeinews.view.QuestionAddActivity;
import com.alvanix.dongbeinews.view.WebActivity;
import com.alvanix.dongbeinews.widget.FullyLinearLayoutManager;
import com.alvanix.dongbeinews.widget.GlideImageLoader;
import com.alvanix.dongbeinews.widget.MaxRecyclerView;
import com.alvanix.dongbeinews.widget.RecycleViewDivider;
import com.alvanix.dongbeinews.widget.SuperSwipeRefreshLayout;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.squareup.okhttp.Response;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_question)
public class QuestionFragment extends BaseFragment {
    @ViewInject(R.id.titleBar)
    private TitleBar titleBar;
    @ViewInject(R.id.swipe_refresh)
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.rv_list)
    private MaxRecyclerView recycler_view;
    @ViewInject(R.id.banner)
    private Banner banner;

    private String TAG = "QuestionFragment";
    private QuestionItemAdapter mQuestionItemAdapter;
    private Activity mActivity;
    private Context mContext;
    /**
     * One-based number of the page last asked for. Load-more adds one before its request, and
     * bindList takes one back when that page comes back empty.
     */
    public int PAGE = 1;
    /**
     * Rows per page, sent as the rows query parameter with every list request.
     */
    private int ROWS = 10;
    /**
     * Request kinds stored in STATE. The three values must stay distinct, since bindList switches
     * on them.
     */
    private final int WHAT_DID_LOAD_DATA = 0;
    private final int WHAT_DID_REFRESH = 1;
    private final int WHAT_DID_MORE = 2;
    /**
     * STATE holds the kind of the pending request: WHAT_DID_LOAD_DATA, WHAT_DID_REFRESH or
     * WHAT_DID_MORE. bindList branches on it.
     */
    public int STATE = WHAT_DID_LOAD_DATA;

    /**
     * Runs on first setup and again from the reload broadcast. The listeners are set before any
     * request is sent, and bindListLoad runs before httpList so that the reply finds an adapter to
     * fill.
     */
    @Override
    public void init() {
        mActivity = getActivity();
        mContext = getContext();

        setInfoBroadcastManager();

        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {
                // An empty member code means no one is signed in, so the button leads to the login
                // screen instead of the question form.
                if (ProjectApplication.getInstance().getPertsonal().getMEMBER_CODE().isEmpty()) {
                    ActivityUtil.startActivity(mActivity, LoginActivity.class, null, false);
                } else {
                    ActivityUtil.startActivity(mActivity, QuestionAddActivity.class, null, false);
                }
            }
        });

        // Reset so that a re-run of init (from the broadcast) takes the initial-load branch in
        // bindList, with page 1 however far load-more had got.
        STATE = WHAT_DID_LOAD_DATA;
        PAGE = 1;
        // Creating the header and footer views also fills the widget fields that the pull and push
        // callbacks below update.
        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        swipeRefreshLayout.setHeaderView(createHeaderView());
        swipeRefreshLayout.setFooterViewBackgroundColor(Color.GRAY);
        swipeRefreshLayout.setFooterView(createFooterView());
        swipeRefreshLayout.setTargetScrollWithLayout(true);

        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Switches the header from the arrow to the spinner while the refresh request is
                // out.
                textView.setText(mContext.getResources().getString(R.string.Refresh));
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // A refresh always goes back to page 1, so a load-more after it resumes from page
                // 2.
                STATE = WHAT_DID_REFRESH;
                PAGE = 1;
                httpList(ROWS, PAGE);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
                // enable tells whether the pull has gone far enough to fire a refresh on release.
                // The arrow turns 180 degrees to show this.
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
                // Example: with pages 1 and 2 shown, PAGE is 2, so this asks for page 3. If page 3
                // comes back empty, bindList sets PAGE back to 2.
                PAGE += 1;
                STATE = WHAT_DID_MORE;
                httpList(ROWS, PAGE);
            }

            @Override
            public void onPushDistance(int distance) {
            }

            @Override
            public void onPushEnable(boolean enable) {
                // The footer arrow uses the opposite rotation to the header arrow: 0 when a
                // release will load, 180 otherwise.
                footerTextView.setText(mContext.getResources().getString(enable ? R.string.PushRelease : R.string.PushUp));
                footerImageView.setVisibility(View.VISIBLE);
                footerImageView.setRotation(enable ? 0 : 180);
            }
        });

        // The banner request does not depend on the list request. Its reply only touches the
        // banner view.
        httpSlide();

        // Each init builds a new, empty adapter, so after a broadcast the list starts over from
        // page 1.
        bindListLoad();
        httpList(ROWS, PAGE);
    }

    private void bindListLoad() {
        // Starts from an empty QuestionBean. Rows arrive later through AddData or UpdateData.
        mQuestionItemAdapter = new QuestionItemAdapter(new QuestionBean(), mContext, 1);
        recycler_view.setAdapter(mQuestionItemAdapter);
        // init runs again on each reload broadcast; the list keeps its one divider.
        if (recycler_view.getItemDecorationCount() == 0) {
            recycler_view.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 10, getResources().getColor(R.color.line_c)));
        }
        recycler_view.setNestedScrollingEnabled(false);
        recycler_view.setLayoutManager(new FullyLinearLayoutManager(mContext));
    }


    /**
     * Sends a GET for one page, with page and rows as query parameters. The reply goes to
     * bindList; a failure goes to the spinner reset below.
     */
    private void httpList(int rows, int page) {
        // The reply is bound in the mode of its own request, though a pull or push may have set
        // STATE anew before it comes.
        final int state = STATE;
        MyLog.i(TAG, "找领导列表=" + URL.Api_PalRelease_AppGetPalRelease+"?page=" + page + "&rows=" + rows);

        OkHttpHelper.getInstance().get(URL.Api_PalRelease_AppGetPalRelease+"?page=" + page + "&rows=" + rows, new SpotsCallBack<QuestionBean>(mContext, false) {
            @Override
            public void onSuccess(Response response, QuestionBean questionBean) {
                STATE = state;
                // A reply that reports no success is bound as an empty bean. The spinners still
                // stop, and a load-more page is undone.
                if (questionBean.isSuccess()) {
                    bindList(questionBean);
                } else {
                    bindList(new QuestionBean());
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                STATE = state;
                // A failed request ends the refresh or load-more too. Load-more takes it as
                // an empty page, so PAGE steps back; a refresh keeps the rows shown.
                if (STATE == WHAT_DID_MORE) {
                    bindList(new QuestionBean());
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                }
                try {
                    MyLog.e(TAG, "body=" + response.toString());
                } catch (Exception es) {
                    es.printStackTrace();
                }
            }
        });
    }

    /**
     * Applies a reply to the adapter and resets the header or footer according to STATE. Callers
     * set STATE to the kind of their request first.
     */
    private void bindList(QuestionBean questionBean) {
        switch (STATE) {
            // The initial load and a refresh take the same path: the whole page goes to AddData
            // and the header spinner stops.
            case WHAT_DID_LOAD_DATA:
                mQuestionItemAdapter.AddData(questionBean);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                break;
            case WHAT_DID_REFRESH:
                mQuestionItemAdapter.AddData(questionBean);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                break;
            case WHAT_DID_MORE:
                // A null or empty rows list counts as the end of the data. Nothing is added, and
                // PAGE is taken back so the next push asks for the same page again.
                if (questionBean.getRows() != null && questionBean.getRows().size() > 0) {
                    mQuestionItemAdapter.UpdateData(questionBean);
                } else {
                    PAGE -= 1;
                }
                // The footer returns to its arrow whether or not rows came, and setLoadMore(false)
                // ends the push state.
                footerImageView.setVisibility(View.VISIBLE);
                footerProgressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setLoadMore(false);
        }
    }

    /**
     * Fetches the banner items once per init. On failure the banner's visibility is left as it was
     * and only the error body is logged.
     */
    private void httpSlide() {
        MyLog.i(TAG, "轮播：" + URL.Api_InfoLbZld_AppGetList);

        OkHttpHelper.getInstance().get(URL.Api_InfoLbZld_AppGetList, new SpotsCallBack<BannerBean>(mContext, false) {
            @Override
            public void onSuccess(Response response, BannerBean bz_bannerBean) {
                if (bz_bannerBean.isSuccess()) {
                    banner.setVisibility(View.VISIBLE);
                    bindBanner(bz_bannerBean);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                try {
                    MyLog.e(TAG, "body=" + response.body().string());
                } catch (Exception es) {
                    es.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds one image URL per row by putting URL.root before the row's image path, then
     * configures and starts the banner. Banner positions match the row indexes, and the click
     * handler relies on this.
     */
    private void bindBanner(final BannerBean mBannerData) {
        if (mBannerData != null) {
            List list_img = new ArrayList<String>();
            List list_title = new ArrayList<String>();
            List<BannerBean.RowsBean> lists = mBannerData.getRows();
            for (BannerBean.RowsBean bean : lists) {
                list_img.add(URL.root+bean.getLB_IMG());
                list_title.add("");
            }
            banner.setBannerStyle(1)
                    .setImageLoader(new GlideImageLoader())
                    .setImages(list_img)
                    .setBannerAnimation(Transformer.DepthPage)
                    .setIndicatorGravity(6)
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(final int position) {
                            // A row with an empty link address does nothing on click. Any other
                            // address opens in WebActivity under the "url" key.
                            if (!mBannerData.getRows().get(position).getNEWS_ADDRESS_S().equals("")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", mBannerData.getRows().get(position).getNEWS_ADDRESS_S());
                                ActivityUtil.startActivity(mActivity, WebActivity.class, bundle, false);
                            }
                        }
                    })
                    .start();
        }
    }

    /**
     * Footer widgets, filled by createFooterView and changed by the load-more callbacks and by
     * bindList.
     */
    private ProgressBar footerProgressBar;
    private ImageView footerImageView;
    private TextView footerTextView;

    /**
     * Inflates the footer with no parent so the swipe layout can take it as its footer view. It
     * then sets the resting look: arrow shown, spinner hidden, push-for-more text.
     */
    private View createFooterView() {
        View footerView = LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(R.layout.layout_footer, null);
        footerProgressBar = footerView.findViewById(R.id.footer_pb_view);
        footerImageView = footerView.findViewById(R.id.footer_image_view);
        footerTextView = footerView.findViewById(R.id.footer_text_view);

        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        footerImageView.setImageResource(R.mipmap.arrow_down);
        footerTextView.setText(mContext.getResources().getString(R.string.PushMore));
        return footerView;
    }

    /**
     * Header widgets, filled by createHeaderView and changed by the refresh callbacks, by bindList
     * and by the list error path.
     */
    private TextView textView;
    private ProgressBar progressBar;
    private ImageView imageView;

    /**
     * Inflates the header and sets its resting look: pull-down text, arrow shown, spinner hidden.
     */
    private View createHeaderView() {
        View headerView = LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(R.layout.layout_head, null);
        progressBar = headerView.findViewById(R.id.pb_view);
        textView = headerView.findViewById(R.id.text_view);
        textView.setText(mContext.getResources().getString(R.string.RefreshDown));
        imageView = headerView.findViewById(R.id.image_view);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.mipmap.arrow_down);
        progressBar.setVisibility(View.GONE);
        return headerView;
    }

    //---------------------------------------主动推送广播----------------------------------------------
    private LocalBroadcastManager localBroadcastManager;
    private LocalReceiver localReceiver;
    private IntentFilter intentFilter;
    /**
     * The one action this fragment listens for. Both the registration and onReceive check against
     * it.
     */
    private String Local = LocalUser.LOCAL_QUESTION;

    /**
     * Listens for the LOCAL_QUESTION action on the app-local broadcast manager. init() runs again,
     * so the receiver of the run before is unregistered first.
     */
    private void setInfoBroadcastManager() {
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        if (localReceiver != null) {
            localBroadcastManager.unregisterReceiver(localReceiver);
        }
        localReceiver = new LocalReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction(Local);
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);
    }

    private class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action is ignored, although only this action is registered.
            if (!intent.getAction().equals(Local)) {
                return;
            }
            // The sender puts a "Question" bundle with a "From" entry in the intent. The entry is
            // only logged.
            Bundle localBundle = intent.getBundleExtra("Question");
            MyLog.i(TAG, "来自:" + localBundle.get("From"));
            MyLog.i(TAG, "刷新找领导列表");
            // The activity and context are read again, because init and its requests use these
            // fields.
            mActivity=getActivity();
            mContext=getContext();
            // init runs half a second later through a Handler on the current thread's looper, not
            // inside onReceive.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    init();
                }
            }, 500);

        }
    }

    /**
     * Maps tab visibility onto onResume and onPause. Becoming visible while resumed counts as a
     * resume; becoming hidden counts as a pause.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onResume();
        } else if (!isVisibleToUser) {
            onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getUserVisibleHint();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // No reload broadcast reaches the fragment once it is gone.
        if (localReceiver != null) {
            localBroadcastManager.unregisterReceiver(localReceiver);
            localReceiver = null;
        }
    }
}
