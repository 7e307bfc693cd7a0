/*
 * Shows the current member's collected news entries in a list, one page at a time, with pull-down
 * refresh and push-up paging. lazyLoad builds the header and footer views, wires the pull and push
 * listeners, binds the adapter and asks for the first page. Every fetch goes through httpList,
 * whose callback restores the mode of its own request and hands the reply to bindList. PAGE and
 * STATE are shared by the listeners, onResume and the callbacks, and each caller sets both before
 * calling httpList. The views that bindList and the callbacks touch are assigned only in lazyLoad,
 * so replies must come after it has run.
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
import com.alvanix.dongbeinews.adapter.PersonCollectionNewsItemAdapter;
import com.alvanix.dongbeinews.base.FragmentLazyLoad;
import com.alvanix.dongbeinews.base.ProjectApplication;
import com.alvanix.dongbeinews.http.OkHttpHelper;
import com.alvanix.dongbeinews.http.SpotsCallBack;
import com.alvanix.dongbeinews.http.URL;
import com.alvanix.dongbeinews.modle.NewsBean;
import com.alvanix.dongbeinews.utils.ActivityUtil;
import com.alvanix.dongbeinews.utils.MyLog;
import com.alvanix.dongbeinews.view.WebActivity;
import com.alvanix.dongbeinews.widget.FullyLinearLayoutManager;
import com.alvanix.dongbeinews.widget.MaxRecyclerView;
import com.alvanix.dongbeinews.widget.RecycleViewDivider;
import com.alvanix.dongbeinews.widget.SuperSwipeRefreshLayout;
import com.squareup.okhttp.Response;

public class PersonCollectionNewsItemFragment extends FragmentLazyLoad {

    private String TAG = "PersonCollectionNewsItemFragment";

    /**
     * Both are set in lazyLoad, not in onCreate, and the listeners and callbacks read them for
     * string resources, the adapter and starting the web page.
     */
    private Activity mActivity;
    private Context mContext;

    //刷新控件
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Header arrow, shown and turned while the user pulls and hidden once a refresh starts.
     */
    private ImageView imageView;
    //加载进度条
    private ProgressBar progressBar;
    //提示文字
    private TextView textView;

    //底部箭头
    private ImageView footerImageView;
    //加载进度条
    private ProgressBar footerProgressBar;
    //提示文字
    private TextView footerTextView;

    //列表
    private MaxRecyclerView recycler_view;
    /**
     * Created in bindListLoad; bindList passes a first page or a refresh to AddData and a further
     * page to UpdateData.
     */
    private PersonCollectionNewsItemAdapter mCollectionNewsItemAdapter;

    //显示条数
    private int ROWS = 10;
    //初始化页数
    public int PAGE = 1;
    //第一次获得数据
    private final int WHAT_DID_LOAD_DATA = 0;
    //下拉刷新
    private final int WHAT_DID_REFRESH = 1;
    //加载更多
    private final int WHAT_DID_MORE = 2;
    /**
     * Tells which of the three modes the pending request belongs to; bindList switches on it, and
     * the httpList callback first puts back the value it had when the request went out.
     */
    public int STATE = WHAT_DID_LOAD_DATA;

    /**
     * Set in getInstance and again from the arguments in onCreate; onResume compares it to a fixed
     * title to decide whether to reload.
     */
    private String mTitle;
    private String mPickId;

    /**
     * The title must not be null, since onResume calls equals on it.
     */
    public static PersonCollectionNewsItemFragment getInstance(String Item_Id, String title) {
        PersonCollectionNewsItemFragment fragment = new PersonCollectionNewsItemFragment();
        // The fields are set directly as well, so they hold even before onCreate runs.
        fragment.mTitle = title;
        fragment.mPickId = Item_Id;
        // Also in the arguments, so a page that the system recreates gets them back in onCreate.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("pickId", Item_Id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the fragment was built through getInstance, since getArguments returns
        // null when no arguments were set.
        mTitle = getArguments().getString("title");
        mPickId = getArguments().getString("pickId");
    }

    @Override
    protected void lazyLoad() {
        //上下文
        mActivity = getActivity();
        mContext = getContext();

        // Both views come from the layout named in setContentView; this is where they first get
        // assigned.
        swipeRefreshLayout = getContentView().findViewById(R.id.swipe_refresh);
        recycler_view = getContentView().findViewById(R.id.rv_list);

        // Marks the first fetch below, so bindList hands its reply to AddData rather than treating
        // it as a further page.
        STATE = WHAT_DID_LOAD_DATA;

        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        // Header and footer are built before the listeners are set, because the listeners change
        // the texts, arrows and bars that these two methods store in fields.
        swipeRefreshLayout.setHeaderView(createHeaderView());
        swipeRefreshLayout.setFooterViewBackgroundColor(Color.GRAY);
        swipeRefreshLayout.setFooterView(createFooterView());
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener()

                                                    {
                                                        @Override
                                                        public void onRefresh() {
                                                            textView.setText(mContext.getResources().getString(R.string.Refresh));
                                                            imageView.setVisibility(View.GONE);
                                                            progressBar.setVisibility(View.VISIBLE);
                                                            STATE = WHAT_DID_REFRESH;

                                                            // A refresh always starts over at page 1, whatever
                                                            // page the paging had reached.
                                                            PAGE = 1;
                                                            httpList(ROWS, PAGE);
                                                        }

                                                        @Override
                                                        public void onPullDistance(int distance) {
                                                        }

                                                        @Override
                                                        public void onPullEnable(boolean enable) {
                                                            // When enable is true the text shows the release
                                                            // prompt and the arrow turns 180 degrees; when
                                                            // false, the pull prompt returns and the arrow goes
                                                            // back to 0.
                                                            textView.setText(mContext.getResources().getString(enable ? R.string.RefreshRelease : R.string.RefreshDown));
                                                            imageView.setVisibility(View.VISIBLE);
                                                            imageView.setRotation(enable ? 180 : 0);
                                                        }
                                                    }
        );

        swipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.

                                                             OnPushLoadMoreListener() {
                                                             @Override
                                                             public void onLoadMore() {
                                                                 footerTextView.setText(mContext.getResources().getString(R.string.LoadMore));
                                                                 footerImageView.setVisibility(View.GONE);
                                                                 footerProgressBar.setVisibility(View.VISIBLE);

                                                                 // PAGE moves on before the request: after the first
                                                                 // page it is 1, so this asks for page 2; if that
                                                                 // page comes back empty, bindList steps PAGE back to
                                                                 // 1 and the next push asks for page 2 again.
                                                                 PAGE++;
                                                                 STATE = WHAT_DID_MORE;
                                                                 httpList(ROWS, PAGE);
                                                             }

                                                             @Override
                                                             public void onPushDistance(int distance) {
                                                             }

                                                             @Override
                                                             public void onPushEnable(boolean enable) {
                                                                 footerTextView.setText(mContext.getResources().getString(enable ? R.string.PushRelease : R.string.PushUp));
                                                                 footerImageView.setVisibility(View.VISIBLE);
                                                                 // The footer arrow turns the other way from the
                                                                 // header's: 0 degrees when enable is true, 180 when
                                                                 // false.
                                                                 footerImageView.setRotation(enable ? 0 : 180);
                                                             }
                                                         }

        );

        // The adapter must exist before the first request, since its reply is passed straight to
        // it.
        bindListLoad();
        httpList(ROWS, PAGE);

        MyLog.i(TAG, "当前页:" + mTitle);

    }

    /**
     * 绑定列表
     */
    private void bindListLoad() {
        // The adapter starts from a fresh NewsBean that holds no reply yet; data arrives later
        // through AddData and UpdateData.
        mCollectionNewsItemAdapter = new PersonCollectionNewsItemAdapter(new NewsBean(), mContext, 1);
        recycler_view.setAdapter(mCollectionNewsItemAdapter);
        recycler_view.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 2, getResources().getColor(R.color.line_c)));
        recycler_view.setNestedScrollingEnabled(false);
        recycler_view.setLayoutManager(new FullyLinearLayoutManager(mContext));

        mCollectionNewsItemAdapter.setOnClickListener(new PersonCollectionNewsItemAdapter.OnClickListener() {
            @Override
            public void onClick(View view, NewsBean.RowsBean bean) {
                Bundle bundle = new Bundle();
                bundle.putString("url",bean.getNEWS_ADDRESS_S());
                ActivityUtil.startActivity(mActivity,WebActivity.class,bundle,false);
            }
        });
    }

    /**
     * Asks for one page of the member's collection with collect_type 3; for example, rows 10 and
     * page 2 end the query with "&collect_type=3&page=2&rows=10". The reply reaches the callback
     * below, which decides by mode what to do with it.
     */
    private void httpList(int rows, int page) {
        // The reply is bound in the mode of its own request, though a pull or push may have set
        // STATE anew before it comes.
        final int state = STATE;
        MyLog.i(TAG, "我的收藏 新闻=" + URL.Api_CoreCollect_GetMyList + "?member_id=" + ProjectApplication.getInstance().getPertsonal().getMEMBER_ID() + "&collect_type=" + 3 + "&page=" + page + "&rows=" + rows);

        // The member id is read from ProjectApplication's personal record on each call, so it
        // reflects whoever is signed in at request time.
        OkHttpHelper.getInstance().get(URL.Api_CoreCollect_GetMyList + "?member_id=" + ProjectApplication.getInstance().getPertsonal().getMEMBER_ID() + "&collect_type=" + 3 + "&page=" + page + "&rows=" + rows, new SpotsCallBack<NewsBean>(mContext, false) {
            @Override
            public void onSuccess(Response response, NewsBean bean) {
                STATE = state;
                // A reply whose isSuccess is false is handled as an empty one: bindList gets a
                // fresh NewsBean, which in load-more mode steps PAGE back.
                if (bean.isSuccess()) {

                    MyLog.i(TAG, "数据量：" + bean.getRows().size());
                    bindList(bean);
                } else {
                    bindList(new NewsBean());
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                STATE = state;
                // A failed request ends the refresh or load-more too. Load-more takes it as
                // an empty page, so PAGE steps back; a refresh keeps the rows shown.
                if (STATE == WHAT_DID_MORE) {
                    bindList(new NewsBean());
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                }
                // The catch covers a null response, whose toString call would throw.
                try {
                    MyLog.e(TAG, "body=" + response.toString());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });

    }

    /**
     * 绑定列表
     */

    private void bindList(NewsBean bean) {
        // httpList has set STATE back to the mode of the request this reply answers.
        switch (STATE) {
            // A first load and a refresh take the same steps: the page goes to AddData, then the
            // refresh spinner and header bar are ended.
            case WHAT_DID_LOAD_DATA:
                mCollectionNewsItemAdapter.AddData(bean);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                break;

            case WHAT_DID_REFRESH:
                mCollectionNewsItemAdapter.AddData(bean);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                break;

            case WHAT_DID_MORE:
                // Rows that are null and an empty row list both count as no further data.
                if (bean.getRows() != null && bean.getRows().size() > 0) {
                    mCollectionNewsItemAdapter.UpdateData(bean);
                } else {
                    // Undoes the PAGE++ from onLoadMore, so the next push asks for the same page
                    // again instead of skipping one.
                    PAGE--;
                }
                // The footer is reset and load-more ended whether or not the page had rows.
                footerImageView.setVisibility(View.VISIBLE);
                footerProgressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setLoadMore(false);

                break;
        }
    }

    /**
     * 创建底部加载UI
     */
    private View createFooterView() {
        // Inflated with no parent; the refresh layout takes it through setFooterView.
        View footer = LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(R.layout.layout_footer, null);
        footerProgressBar = footer.findViewById(R.id.footer_pb_view);
        footerImageView = footer.findViewById(R.id.footer_image_view);
        footerTextView = footer.findViewById(R.id.footer_text_view);
        //默认
        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        footerImageView.setImageResource(R.mipmap.arrow_down);
        footerTextView.setText(mContext.getResources().getString(R.string.PushMore));
        return footer;
    }

    /**
     * 创建顶部加载的View
     *
     * @return View
     */
    private View createHeaderView() {
        // Inflated with no parent and handed to setHeaderView; the bar starts hidden and the arrow
        // shown, the state onPullEnable and onRefresh then change.
        View head = LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(R.layout.layout_head, null);
        progressBar = head.findViewById(R.id.pb_view);
        textView = head.findViewById(R.id.text_view);
        textView.setText(mContext.getResources().getString(R.string.RefreshDown));
        imageView = head.findViewById(R.id.image_view);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.mipmap.arrow_down);
        progressBar.setVisibility(View.GONE);


        return head;
    }

    /**
     * Routes changes of the visibility hint into onResume and onPause, so a page that becomes
     * visible while already resumed runs the same reload as a real resume; a hint set before
     * resume does nothing here, and onResume checks the hint itself later.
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
        if (getUserVisibleHint()) {
            MyLog.i(TAG, "ITEM可见:" + mTitle);

            // Only the page titled "全部" reloads whenever it resumes or becomes visible, starting
            // from page 1 in refresh mode; pages with other titles keep the rows they have.
            if (mTitle.equals("全部")) {
                STATE = WHAT_DID_REFRESH;
                PAGE = 1;
                httpList(ROWS, PAGE);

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
        // Its layout must hold the swipe_refresh and rv_list ids that lazyLoad looks up.
        return R.layout.activity_person_collection_item;
    }
}
