/*
 * Lists the signed-in member's collected videos one page at a time, inside a pull-to-refresh
 * layout with a custom header and footer. lazyLoad finds the views, builds the header and footer,
 * wires the pull and push listeners, binds an empty adapter and then requests the current PAGE.
 * STATE and PAGE are shared by every request. Refresh sets PAGE to 1, load-more adds one, and an
 * empty or failed load-more takes the one back off. httpList records STATE when it sends a request
 * and restores it on the reply, so bindList handles the reply in that request's mode. Tapping a
 * row opens WebActivity on that row's address.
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
import com.alvanix.dongbeinews.adapter.PersonCollectionVideoItemAdapter;
import com.alvanix.dongbeinews.base.FragmentLazyLoad;
import com.alvanix.dongbeinews.base.ProjectApplication;
import com.alvanix.dongbeinews.http.OkHttpHelper;
import com.alvanix.dongbeinews.http.SpotsCallBack;
import com.alvanix.dongbeinews.http.URL;
import com.alvanix.dongbeinews.modle.VideoBean;
import com.alvanix.dongbeinews.utils.ActivityUtil;
import com.alvanix.dongbeinews.utils.MyLog;
import com.alvanix.dongbeinews.view.WebActivity;
import com.alvanix.dongbeinews.widget.FullyLinearLayoutManager;
import com.alvanix.dongbeinews.widget.MaxRecyclerView;
import com.alvanix.dongbeinews.widget.RecycleViewDivider;
import com.alvanix.dongbeinews.widget.SuperSwipeRefreshLayout;
import com.squareup.okhttp.Response;

public class PersonCollectionVideoItemFragment extends FragmentLazyLoad {
    private Activity mActivity;
    private Context mContext;
    private String TAG = "PersonCollectionNewsItemFragment";
    private String mTitle;
    private String mPickId;
    private MaxRecyclerView recycler_view;
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private PersonCollectionVideoItemAdapter mCollectionVideoItemAdapter;
    /**
     * Page size sent as the rows parameter of every request.
     */
    private int ROWS = 10;
    /**
     * Page number sent with the next request. It starts at 1 and is changed by refresh, load-more
     * and onResume.
     */
    public int PAGE = 1;
    private ImageView imageView, footerImageView;
    private ProgressBar progressBar;
    private TextView textView, footerTextView;
    private ProgressBar footerProgressBar;
    /**
     * Modes for STATE that select the branch in bindList: the first load, a pull-to-refresh, or a
     * push-to-load-more.
     */
    private final int WHAT_DID_LOAD_DATA = 0;
    private final int WHAT_DID_REFRESH = 1;
    private final int WHAT_DID_MORE = 2;
    public int STATE = WHAT_DID_LOAD_DATA;

    /**
     * onCreate reads both values back from the arguments, so the fields set here get the same
     * values again.
     */
    public static PersonCollectionVideoItemFragment getInstance(String PID, String title) {
        PersonCollectionVideoItemFragment sf = new PersonCollectionVideoItemFragment();
        sf.mTitle = title;
        sf.mPickId = PID;
        // Also in the arguments, so a page that the system recreates gets them back in onCreate.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("pickId", PID);
        sf.setArguments(args);
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments put there by getInstance; with no arguments getArguments() returns
        // null and these lines throw.
        mTitle = getArguments().getString("title");
        mPickId = getArguments().getString("pickId");
    }

    @Override
    public int setContentView() {
        // Layout whose swipe_refresh and rv_list views lazyLoad looks up through getContentView().
        return R.layout.activity_person_collection_item;
    }

    @Override
    protected void lazyLoad() {
        mActivity = getActivity();
        // mContext has to be set before createHeaderView and createFooterView, because both read
        // string resources through it.
        mContext = getContext();
        swipeRefreshLayout=getContentView().findViewById(R.id.swipe_refresh);
        recycler_view=getContentView().findViewById(R.id.rv_list);
        // The first response is bound as an initial load.
        STATE=WHAT_DID_LOAD_DATA;
        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        // The header and footer builders also fill the text, image and progress fields that the
        // listeners below and bindList use, so they must run before any pull or push.
        swipeRefreshLayout.setHeaderView(createHeaderView());

        swipeRefreshLayout.setFooterViewBackgroundColor(Color.GRAY);
        swipeRefreshLayout.setFooterView(createFooterView());
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                textView.setText(mContext.getResources().getString(R.string.Refresh));
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // STATE and PAGE are set before httpList, so the request records WHAT_DID_REFRESH
                // and asks for page 1.
                STATE=WHAT_DID_REFRESH;
                PAGE = 1;
                httpList(ROWS, PAGE);

            }

            @Override
            public void onPullDistance(int distance) {


            }

            @Override
            public void onPullEnable(boolean enable) {
                // The prompt and arrow switch with enable: the arrow is rotated 180 degrees while
                // enable is true and 0 otherwise.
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
                // The page number goes up before the request. If that page comes back empty or
                // fails, bindList lowers it again, so PAGE 3 becomes 4 for the request and returns
                // to 3.
                PAGE++;
                STATE=WHAT_DID_MORE;
                httpList(ROWS, PAGE);


            }

            @Override
            public void onPushDistance(int distance) {


            }

            @Override
            public void onPushEnable(boolean enable) {
                // The footer arrow uses the opposite turn from the header: 0 degrees while enable
                // is true, 180 otherwise.
                footerTextView.setText(mContext.getResources().getString(enable ? R.string.PushRelease : R.string.PushUp));
                footerImageView.setVisibility(View.VISIBLE);
                footerImageView.setRotation(enable ? 0 : 180);
            }

        });

        bindListLoad();
        // The first request uses the current PAGE with STATE set to WHAT_DID_LOAD_DATA.
        httpList(ROWS, PAGE);
        MyLog.i(TAG, "当前页:" + mTitle);

    }

    private void bindListLoad() {
        // The adapter starts with an empty VideoBean and is filled only through bindList.
        mCollectionVideoItemAdapter = new PersonCollectionVideoItemAdapter(new VideoBean(), mContext, 1);
        recycler_view.setAdapter(mCollectionVideoItemAdapter);
        recycler_view.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 2, getResources().getColor(R.color.line_c)));
        recycler_view.setNestedScrollingEnabled(false);
        recycler_view.setLayoutManager(new FullyLinearLayoutManager(mContext));
        mCollectionVideoItemAdapter.setOnClickListener(new PersonCollectionVideoItemAdapter.OnClickListener() {
            @Override
            public void onClick(View view, VideoBean.RowsBean bean) {
                Bundle bundle = new Bundle();
                // The row's TV_LIST_ADDRESS_S is passed to WebActivity as the "url" extra.
                bundle.putString("url", bean.getTV_LIST_ADDRESS_S());
                ActivityUtil.startActivity(mActivity, WebActivity.class, bundle, false);
            }
        });
    }

    /**
     * The caller decides the page. The logged URL and the requested URL are built separately and
     * must be kept in sync.
     */
    private void httpList(int rows, int page) {
        // The reply is bound in the mode of its own request, though a pull or push may have set
        // STATE anew before it comes.
        final int state = STATE;
        MyLog.i(TAG, "我的收藏 视频=" + URL.Api_CoreCollect_GetMyList
                + "?member_id=" + ProjectApplication.getInstance().getPertsonal().getMEMBER_ID()
                + "&collect_type=1"
                + "&page=" + page + "&rows=" + rows);

        // The query takes the member id from the application's personal record, fixes collect_type
        // to 1, and adds the page and rows, for example "&page=2&rows=10".
        OkHttpHelper.getInstance().get(URL.Api_CoreCollect_GetMyList
                + "?member_id=" + ProjectApplication.getInstance().getPertsonal().getMEMBER_ID()
                + "&collect_type=1"
                + "&page=" + page + "&rows=" + rows
                , new SpotsCallBack<VideoBean>(mContext, false) {
                    @Override
                    public void onSuccess(Response response, VideoBean bean) {
                        STATE = state;
                        // A reply that is not a success is bound as an empty VideoBean, so the
                        // spinner still stops and load-more still lowers PAGE.
                        if (bean.isSuccess()) {
                            MyLog.i(TAG, "数据量：" + bean.getRows().size());

                            bindList(bean);

                        } else {
                            bindList(new VideoBean());


                        }

                    }


                    @Override
                    public void onError(Response response, int code, Exception e) {
                        STATE = state;
                        // A failed request ends the refresh or load-more too. Load-more takes it as
                        // an empty page, so PAGE steps back; a refresh keeps the rows shown.
                        if (STATE == WHAT_DID_MORE) {
                            bindList(new VideoBean());
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        }
                        // The try keeps an exception thrown while logging the response from
                        // leaving the callback.
                        try {
                            MyLog.e(TAG, "body=" + response.toString());
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }

                    }

                });
    }

    /**
     * httpList has set STATE back to the mode of the request this reply answers.
     */
    private void bindList(VideoBean bean) {

        // The initial-load and refresh branches do the same thing: they pass the whole reply to
        // AddData and hide the header spinner.
        switch (STATE) {
            case WHAT_DID_LOAD_DATA:

                mCollectionVideoItemAdapter.AddData(bean);

                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);

                break;
            case WHAT_DID_REFRESH:

                mCollectionVideoItemAdapter.AddData(bean);

                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);

                break;
            case WHAT_DID_MORE:

                // Only a page with rows goes to UpdateData. Null or empty rows undo the PAGE step
                // made in onLoadMore.
                if (bean.getRows() != null && bean.getRows().size() > 0) {
                    mCollectionVideoItemAdapter.UpdateData(bean);

                } else {

                    PAGE--;
                }
                footerImageView.setVisibility(View.VISIBLE);
                footerProgressBar.setVisibility(View.GONE);
                // The footer is reset and the load-more ends whether or not rows arrived.
                swipeRefreshLayout.setLoadMore(false);

                break;

        }
    }


    private View createFooterView() {
        // Inflated with the swipe layout's context, so swipeRefreshLayout must already have been
        // found.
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

    private View createHeaderView() {
        // Fills the header fields that onRefresh, onPullEnable and bindList change later.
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


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // fragment可见时才回调
        if (isVisibleToUser && isResumed()) {
            onResume();
        } else if (!isVisibleToUser) {
            this.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() ) {
            MyLog.i(TAG, "ITEM可见:" + mTitle);
            // Only the page titled "全部" reloads on resume. It resets PAGE and STATE first, so the
            // reply is handled as a refresh of page 1.
            if (mTitle.equals("全部")) {
                STATE=WHAT_DID_REFRESH;
                PAGE = 1;
                httpList(ROWS, 1);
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
}
