/*
 * Runs the news search screen, where a search box switches between a panel of hot and past
 * searches and a paged list of results. Each search, tap on a hot term or tap on a past term goes
 * through search, which resets paging and calls httpList. For a logged-in member, search also
 * posts the term to the member's history. httpList replies into bindList, which branches on the
 * shared STATE, PAGE and KEY fields, and pull-to-refresh and push-to-load-more change those same
 * fields. The header and footer widgets are built in init before the listeners that use them are
 * registered.
 */
package com.alvanix.dongbeinews.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alvanix.dongbeinews.R;
import com.alvanix.dongbeinews.adapter.NewsSearchAdapter;
import com.alvanix.dongbeinews.adapter.NewsSearchHotAdapter;
import com.alvanix.dongbeinews.adapter.NewsSearchRecordAdapter;
import com.alvanix.dongbeinews.base.BaseActivity;
import com.alvanix.dongbeinews.base.ProjectApplication;
import com.alvanix.dongbeinews.http.OkHttpHelper;
import com.alvanix.dongbeinews.http.SpotsCallBack;
import com.alvanix.dongbeinews.http.URL;
import com.alvanix.dongbeinews.modle.LocalUser;
import com.alvanix.dongbeinews.modle.MessageBean;
import com.alvanix.dongbeinews.modle.NewsBean;
import com.alvanix.dongbeinews.modle.NewsSearchHotBean;
import com.alvanix.dongbeinews.modle.NewsSearchRecordBean;
import com.alvanix.dongbeinews.utils.ActivityUtil;
import com.alvanix.dongbeinews.utils.AppManager;
import com.alvanix.dongbeinews.utils.MyLog;
import com.alvanix.dongbeinews.widget.FullyGridLayoutManager;
import com.alvanix.dongbeinews.widget.MaxRecyclerView;
import com.alvanix.dongbeinews.widget.RecycleViewDivider;
import com.alvanix.dongbeinews.widget.SuperSwipeRefreshLayout;
import com.squareup.okhttp.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import scut.carson_ho.searchview.ICallBack;
import scut.carson_ho.searchview.SearchView;
import scut.carson_ho.searchview.bCallBack;
import scut.carson_ho.searchview.cCallBack;
import scut.carson_ho.searchview.dCallBack;

@ContentView(R.layout.activity_news_search)
public class NewsSearchActivity extends BaseActivity {
    /**
     * Log tag passed to every MyLog call in this class.
     */
    private String TAG = "NewsSearchActivity";
    private Activity mActivity;
    private Context mContext;
    private NewsSearchHotAdapter mNewsSearchHotAdapter;
    private NewsSearchAdapter mNewsSearchAdapter;
    private NewsSearchRecordAdapter mNewsSearchRecordAdapter;
    @ViewInject(R.id.search_view)
    private SearchView searchView;
    @ViewInject(R.id.rv_hot)
    private MaxRecyclerView rv_hot;
    @ViewInject(R.id.ll_show)
    private LinearLayout ll_show;
    @ViewInject(R.id.rv_list)
    private MaxRecyclerView rv_list;
    @ViewInject(R.id.rv_record)
    private MaxRecyclerView rv_record;
    @ViewInject(R.id.tv_del_all)
    private TextView tv_del_all;

    //下拉刷新相关
    @ViewInject(R.id.swipe_refresh)
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Page size sent as rows on every result request.
     */
    private int ROWS = 20;
    /**
     * One-based page number of the latest result request. Load-more raises it before asking, and
     * bindList lowers it again when that page comes back empty.
     */
    public int PAGE = 1;
    private final int WHAT_DID_LOAD_DATA = 0;
    private final int WHAT_DID_REFRESH = 1;
    private final int WHAT_DID_MORE = 2;
    /**
     * Mode of the result request in flight, one of the three WHAT_DID_ constants. bindList
     * branches on it.
     */
    public int STATE = WHAT_DID_LOAD_DATA;
    private TextView textView;
    private ImageView imageView;
    private ProgressBar progressBar;
    private TextView footerTextView;
    private ImageView footerImageView;
    private ProgressBar footerProgressBar;
    /**
     * Current search term, sent URL-encoded as search_name on each page request, so refresh and
     * load-more repeat the last search.
     */
    private String KEY = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = this;
        mContext = this;
        AppManager.getInstance().addActivity(this);
        // Any exception thrown while wiring the screen is only printed, so the activity still
        // opens with whatever part of init had finished.
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init() {
        searchView.setOnClickBack(new bCallBack() {
            @Override
            public void BackAciton() {
                finish();
            }
        });
        // Starting a search hides the hot/history panel and shows the result list. Deleting or
        // clearing the text below does the reverse.
        searchView.setOnClickSearch(new ICallBack() {
            @Override
            public void SearchAciton(String string) {
                search(string);
                ll_show.setVisibility(View.GONE);
                rv_list.setVisibility(View.VISIBLE);
            }
        });
        searchView.setOnClickDel(new dCallBack() {
            @Override
            public void DelAciton() {
                ll_show.setVisibility(View.VISIBLE);
                rv_list.setVisibility(View.GONE);
            }
        });
        searchView.setOnClickClear(new cCallBack() {
            @Override
            public void ClearAciton() {
                ll_show.setVisibility(View.VISIBLE);
                rv_list.setVisibility(View.GONE);
            }
        });


        tv_del_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpDelALLRecord();
            }
        });

        // 下拉刷新部分
        STATE = WHAT_DID_LOAD_DATA;
        // The header and footer views are built here, before the pull and push listeners are set,
        // because those listeners write to the widgets the two builders store in fields.
        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        swipeRefreshLayout.setHeaderView(createHeaderView());
        swipeRefreshLayout.setFooterViewBackgroundColor(Color.GRAY);
        swipeRefreshLayout.setFooterView(createFooterView());
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout
                .setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A refresh reloads page 1 of the current KEY and marks the request as a
                        // refresh, so bindList stops the header spinner when the reply arrives.
                        textView.setText(mContext.getResources().getString(R.string.Refresh));
                        imageView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        STATE = WHAT_DID_REFRESH;
                        PAGE = 1;
                        httpList(ROWS, PAGE);
                    }

                    @Override
                    public void onPullEnable(boolean enable) {
                        textView.setText(mContext.getResources().getString(
                                enable ? R.string.RefreshRelease : R.string.RefreshDown));
                        imageView.setVisibility(View.VISIBLE);
                        // The header arrow turns 180 degrees once the pull is far enough to
                        // release. Otherwise it stays at 0.
                        imageView.setRotation(enable ? 180 : 0);
                    }

                    @Override
                    public void onPullDistance(int distance) {
                        // 可用来实现不同状态的过渡效果。
                    }
                });

        swipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                footerTextView.setText(mContext.getResources().getString(R.string.LoadMore));
                footerImageView.setVisibility(View.GONE);
                footerProgressBar.setVisibility(View.VISIBLE);
                // PAGE goes up before the request. If that page comes back empty or fails,
                // bindList steps it back, so the next push asks for the same page again.
                PAGE++;
                STATE = WHAT_DID_MORE;
                httpList(ROWS, PAGE);
            }

            @Override
            public void onPushEnable(boolean enable) {
                footerTextView.setText(mContext.getResources().getString(
                        enable ? R.string.PushRelease : R.string.PushUp));
                footerImageView.setVisibility(View.VISIBLE);
                // The footer arrow is set to 0 when release will load more and to 180 otherwise,
                // which is the reverse of the header arrow.
                footerImageView.setRotation(enable ? 0 : 180);
            }

            @Override
            public void onPushDistance(int distance) {
                // 可用来实现不同状态的过渡效果。
            }
        });
        // The adapters must exist before httpHot and httpRecord start, since their replies are
        // handed straight to these adapters.
        bindListLoad();
        bindRecordListLoad();
        bindHotListLoad();

        httpHot();
        // Past searches are fetched only when the stored member code is not empty, which this
        // screen treats as logged in.
        if (!ProjectApplication.getInstance().getPertsonal().getMEMBER_CODE().isEmpty()) {
            httpRecord();
        } else {
            MyLog.i(TAG, "未登录，不加载历史记录:");
        }
    }

    /**
     * The result list starts from an empty NewsBean. Tapping a row opens WebActivity with the
     * row's address under "url" and its id under "NewsID".
     */
    private void bindListLoad() {
        mNewsSearchAdapter = new NewsSearchAdapter(new NewsBean(), mContext, 0);
        rv_list.setAdapter(mNewsSearchAdapter);
        rv_list.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 10, this.getResources()
                .getColor(R.color.line_c)));
        // Nested scrolling is turned off, which leaves scrolling to the enclosing layout.
        rv_list.setNestedScrollingEnabled(false);
        rv_list.setLayoutManager(new FullyGridLayoutManager(mContext, 1));
        mNewsSearchAdapter.setOnClickListener(new NewsSearchAdapter.OnClickListener() {

            @Override
            public void onClick(View view, NewsBean.RowsBean data) {
                Bundle extras = new Bundle();
                extras.putString("url", data.getNEWS_ADDRESS_S());
                extras.putInt("NewsID", data.getNEWS_ID());
                ActivityUtil.startActivity(mActivity, WebActivity.class, extras, false);
            }
        });
    }

    /**
     * History rows report which child view was tapped. The title reruns that term, and the delete
     * icon drops the row at once and then asks the server to delete it.
     */
    private void bindRecordListLoad() {
        mNewsSearchRecordAdapter = new NewsSearchRecordAdapter(new NewsSearchRecordBean(), mContext, 0);
        rv_record.setAdapter(mNewsSearchRecordAdapter);
        rv_record.addItemDecoration(new RecycleViewDivider(mContext, 1, 1, this.getResources()
                .getColor(R.color.line_b)));
        rv_record.setNestedScrollingEnabled(false);
        rv_record.setLayoutManager(new FullyGridLayoutManager(mContext, 2));
        mNewsSearchRecordAdapter.setOnClickListener(new NewsSearchRecordAdapter.OnClickListener() {

            @Override
            public void onClick(View view, NewsSearchRecordBean.RowsBean data, int position) {
                switch (view.getId()) {
                    case R.id.tv_title:
                        // Searching from history also writes the term back into the search box, so
                        // the box matches the list shown.
                        search(data.getSEARCH_WORD());
                        ll_show.setVisibility(View.GONE);
                        rv_list.setVisibility(View.VISIBLE);
                        searchView.setText(data.getSEARCH_WORD());
                        break;
                    case R.id.iv_del:
                        MyLog.i(TAG, "点击删除");
                        // The row is removed locally before the server call, and the code here
                        // does not put it back if the request fails.
                        mNewsSearchRecordAdapter.RemovedData(position);
                        httpDelRecord(data.getSEARCH_WORD());
                        break;
                }
            }
        });
    }

    /**
     * Tapping a hot term searches for its SEARCH_REC_MESSAGE and puts that text into the search
     * box.
     */
    private void bindHotListLoad() {
        mNewsSearchHotAdapter = new NewsSearchHotAdapter(new NewsSearchHotBean(), mContext, 0);
        rv_hot.setAdapter(mNewsSearchHotAdapter);
        rv_hot.addItemDecoration(new RecycleViewDivider(mContext, 1, 1, this.getResources()
                .getColor(R.color.line_c)));
        rv_hot.setNestedScrollingEnabled(false);
        rv_hot.setLayoutManager(new FullyGridLayoutManager(mContext, 2));
        mNewsSearchHotAdapter.setOnClickListener(new NewsSearchHotAdapter.OnClickListener() {

            @Override
            public void onClick(View view, NewsSearchHotBean.RowsBean data) {
                search(data.getSEARCH_REC_MESSAGE());
                ll_show.setVisibility(View.GONE);
                rv_list.setVisibility(View.VISIBLE);
                searchView.setText(data.getSEARCH_REC_MESSAGE());
            }
        });
    }

    /**
     * URL 编码查询参数，编码失败时返回原值
     */
    private static String encodeParam(String value) {
        // Null passes through as null, so the URL built from it contains the text "null".
        if (value == null) {
            return null;
        }
        try {
            // Encodes as form data: for example, "a b&c" becomes "a+b%26c", which keeps the term
            // from breaking the query string. UTF-8 is a charset every Java platform must support.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    private void httpList(int rows, int page) {
        // The reply is bound in the mode of its own request, though a pull or push may have set
        // STATE anew before it comes.
        final int state = STATE;
        // The log line shows KEY unencoded, while the request below sends it through encodeParam.
        // pack_id is always 0 and region_id comes from LocalUser.LocalCityID.
        MyLog.i(TAG, "搜索新闻=" + URL.Api_News_AppList + "?page=" + page + "&rows=" + rows +
                "&search_name=" + KEY + "&pack_id=" + "0"
                + "&region_id=" + LocalUser.LocalCityID);
        OkHttpHelper.getInstance().get(
                URL.Api_News_AppList + "?page=" + page + "&rows=" + rows +
                        "&search_name=" + encodeParam(KEY) + "&pack_id=" + "0"
                        + "&region_id=" + LocalUser.LocalCityID,
                new SpotsCallBack<NewsBean>(mContext, false) {
                    @Override
                    public void onSuccess(Response response, NewsBean responseInfo) {
                        STATE = state;
                        // A reply that is not marked successful is bound as an empty NewsBean.
                        // During load-more, this counts as an empty page and takes PAGE back by
                        // one.
                        if (responseInfo.isSuccess()) {
                            bindList(responseInfo);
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
                        try {
                            // response may be null on a network failure. Any exception from
                            // logging it is caught so the error handler itself does not throw.
                            MyLog.e(TAG, "body=" + response.toString());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 绑定新闻列表，更新数据
     */
    private void bindList(NewsBean data) {
        // STATE has already been set to the mode of the request that produced data. The first-load
        // and refresh cases do the same thing: they pass the whole bean to AddData and hide the
        // header spinner.
        switch (STATE) {
            case WHAT_DID_LOAD_DATA:
                mNewsSearchAdapter.AddData(data);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                break;
            case WHAT_DID_REFRESH:
                mNewsSearchAdapter.AddData(data);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                break;
            case WHAT_DID_MORE:
                // A null or empty page means no more results: PAGE is stepped back. For example, a
                // push from page 2 asks for page 3, gets nothing, and leaves PAGE at 2.
                if (data.getRows() == null || data.getRows().size() <= 0) {
                    PAGE--;
                } else {
                    mNewsSearchAdapter.UpdateData(data);
                }
                // The footer is reset and load-more is ended whether or not rows came back, so the
                // footer never stays stuck spinning.
                footerImageView.setVisibility(View.VISIBLE);
                footerProgressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setLoadMore(false);
                break;
        }
    }

    /**
     * Fetches page 1 of up to 10 of the member's past searches by MEMBER_ID. A reply that is not
     * marked successful leaves the history list unchanged.
     */
    private void httpRecord() {
        MyLog.i(TAG, "获取历史记录=" + URL.Api_CoreSearch_AppMyList + "?member_id="
                + ProjectApplication.getInstance().getPertsonal().getMEMBER_ID() + "&page=1&rows=" + 10);
        OkHttpHelper.getInstance().get(
                URL.Api_CoreSearch_AppMyList + "?member_id="
                        + ProjectApplication.getInstance().getPertsonal().getMEMBER_ID() + "&page=1&rows=" + 10,
                new SpotsCallBack<NewsSearchRecordBean>(mContext, false) {
                    @Override
                    public void onSuccess(Response response, NewsSearchRecordBean responseInfo) {
                        if (responseInfo.isSuccess()) {
                            mNewsSearchRecordAdapter.AddData(responseInfo);
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        try {
                            MyLog.e(TAG, "body=" + response.toString());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Posts the term with the member id as form fields. The parameter KEY hides the field of the
     * same name, so this method records exactly the term it is given.
     */
    private void httpRecord(String KEY) {
        MyLog.i(TAG, "提交搜索记录=" + URL.Api_CoreSearch_Add);
        Map<String, String> params = new HashMap<>();
        params.put("MEMBER_ID", String.valueOf(ProjectApplication.getInstance().getPertsonal().getMEMBER_ID()));
        params.put("SEARCH_WORD", KEY);
        OkHttpHelper.getInstance().post(
                URL.Api_CoreSearch_Add, params,
                new SpotsCallBack<MessageBean>(mContext, false) {
                    @Override
                    public void onSuccess(Response response, MessageBean responseInfo) {
                        if (responseInfo.isSuccess()) {
                            MyLog.i(TAG, "添加搜索记录成功");
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        // Only the exception is printed, and the history list on screen is not
                        // touched whether the post succeeds or fails.
                        e.printStackTrace();
                    }
                });
    }

    private void httpDelRecord(String search_word) {
        MyLog.i(TAG, "删除历史记录=" + URL.Api_CoreSearch_Delete + "?member_id="
                + ProjectApplication.getInstance().getPertsonal().getMEMBER_ID() + "&" + "search_word=" +
                search_word);
        // The search word is URL-encoded, but member_id is added as is. The reply is only logged,
        // because the row was already removed from the adapter.
        OkHttpHelper.getInstance().get(
                URL.Api_CoreSearch_Delete + "?member_id=" +
                        ProjectApplication.getInstance().getPertsonal().getMEMBER_ID() +
                        "&search_word=" + encodeParam(search_word),
                new SpotsCallBack<NewsSearchRecordBean>(mContext, false) {
                    @Override
                    public void onSuccess(Response response, NewsSearchRecordBean responseInfo) {
                        if (responseInfo.isSuccess()) {
                            MyLog.i(TAG, "删除搜索记录成功");
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        try {
                            MyLog.e(TAG, "body=" + response.toString());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }

    private void httpDelALLRecord() {
        MyLog.i(TAG, "删除全部历史记录=" + URL.Api_CoreSearch_DeleteAll + "?member_id="
                + ProjectApplication.getInstance().getPertsonal().getMEMBER_ID());
        // Deletes every past search for this member. The list on screen is changed only after the
        // server reports success.
        OkHttpHelper.getInstance().get(
                URL.Api_CoreSearch_DeleteAll + "?member_id=" +
                        ProjectApplication.getInstance().getPertsonal().getMEMBER_ID(),
                new SpotsCallBack<NewsSearchRecordBean>(mContext, false) {
                    @Override
                    public void onSuccess(Response response, NewsSearchRecordBean responseInfo) {
                        if (responseInfo.isSuccess()) {
                            MyLog.i(TAG, "删除全部搜索记录成功");
                            // An empty record bean is given to the adapter so the history panel
                            // redraws from the server's now-empty state.
                            mNewsSearchRecordAdapter.AddData(new NewsSearchRecordBean());//刷新
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        try {
                            MyLog.e(TAG, "body=" + response.toString());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Loads the hot search terms with no parameters. This runs whether or not a member is logged
     * in.
     */
    private void httpHot() {
        MyLog.i(TAG, "获取历史记录=" + URL.Api_CoreSearchRec_AppListc);
        OkHttpHelper.getInstance().get(
                URL.Api_CoreSearchRec_AppListc,
                new SpotsCallBack<NewsSearchHotBean>(mContext, false) {
                    @Override
                    public void onSuccess(Response response, NewsSearchHotBean responseInfo) {
                        if (responseInfo.isSuccess()) {
                            mNewsSearchHotAdapter.AddData(responseInfo);
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        try {
                            MyLog.e(TAG, "body=" + response.toString());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Every search path ends here: the typed text, a hot term or a history term.
     */
    private void search(String KEY) {
        this.KEY = KEY;
        // A new search starts the list over at page 1 of ROWS results.
        STATE = WHAT_DID_LOAD_DATA;
        PAGE = 1;
        httpList(ROWS, PAGE);
        // The term is recorded only for a logged-in member and only when it is not empty. An empty
        // term is still sent as a result search.
        if (!ProjectApplication.getInstance().getPertsonal().getMEMBER_CODE().isEmpty() && !KEY.isEmpty()) {
            httpRecord(KEY);
        } else {
            MyLog.i(TAG, "未登录，不记录历史搜索:");
        }
    }

    /**
     * 创建底部刷新
     */
    private View createFooterView() {
        // The footer is inflated with no parent because SuperSwipeRefreshLayout receives it
        // through setFooterView. The three footer widgets are kept in fields for the load-more
        // listener and bindList.
        View footerView = LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(
                R.layout.layout_footer, null);
        footerProgressBar = (ProgressBar) footerView
                .findViewById(R.id.footer_pb_view);
        footerImageView = (ImageView) footerView
                .findViewById(R.id.footer_image_view);
        footerTextView = (TextView) footerView
                .findViewById(R.id.footer_text_view);
        // Initial footer state: arrow visible, spinner hidden. bindList returns the footer to this
        // state after each load-more.
        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        footerImageView.setImageResource(R.mipmap.arrow_down);
        footerTextView.setText(mContext.getResources().getString(R.string.PushMore));
        return footerView;
    }

    /**
     * 创建顶部刷新
     */
    private View createHeaderView() {
        // The header widgets are kept in fields because onRefresh, onPullEnable, bindList and the
        // error path of httpList all update them.
        View headerView = LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(
                R.layout.layout_head, null);
        progressBar = (ProgressBar) headerView
                .findViewById(R.id.pb_view);
        textView = (TextView) headerView
                .findViewById(R.id.text_view);
        textView.setText(mContext.getResources()
                .getString(R.string.RefreshDown));
        imageView = (ImageView) headerView
                .findViewById(R.id.image_view);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.mipmap.arrow_down);
        // The spinner starts hidden and only appears once a refresh begins.
        progressBar.setVisibility(View.GONE);
        return headerView;
    }
}
