/*
 * Shows one news category's list for the current city: a banner of slides above a list that grows
 * by pull-to-refresh and push-to-load-more. getInstance fixes the category id and title. lazyLoad
 * then finds the views, builds the header and footer, wires both gestures and starts the banner
 * request and the first list request. Each list request goes through httpList, which captures the
 * mode in STATE, and each reply goes through bindList, which applies the rows according to STATE.
 * PAGE is the page number that the gestures move and that bindList steps back after an empty
 * load-more.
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
import com.alvanix.dongbeinews.adapter.HomeNewsItemAdapter;
import com.alvanix.dongbeinews.base.FragmentLazyLoad;
import com.alvanix.dongbeinews.http.OkHttpHelper;
import com.alvanix.dongbeinews.http.SpotsCallBack;
import com.alvanix.dongbeinews.http.URL;
import com.alvanix.dongbeinews.modle.BannerBean;
import com.alvanix.dongbeinews.modle.LocalUser;
import com.alvanix.dongbeinews.modle.NewsBean;
import com.alvanix.dongbeinews.utils.ActivityUtil;
import com.alvanix.dongbeinews.utils.MyLog;
import com.alvanix.dongbeinews.view.WebActivity;
import com.alvanix.dongbeinews.view.WebNewsActivity;
import com.alvanix.dongbeinews.view.WelComeActivity;
import com.alvanix.dongbeinews.widget.FullyLinearLayoutManager;
import com.alvanix.dongbeinews.widget.GlideImageLoaderNew;
import com.alvanix.dongbeinews.widget.MaxRecyclerView;
import com.alvanix.dongbeinews.widget.RecycleViewDivider;
import com.alvanix.dongbeinews.widget.SuperSwipeRefreshLayout;
import com.squareup.okhttp.Response;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.fragment_home_item)
public class HomeItemFragment extends FragmentLazyLoad {

    private String TAG = "FragmentItem";
    private Activity mActivity;
    private Context mContext;

    private HomeNewsItemAdapter mHomeNewsItemAdapter;
    private MaxRecyclerView recycler_view;
    private SuperSwipeRefreshLayout swipeRefreshLayout;

    /**
     * Page size, sent as rows=; PAGE is 1-based and sent as page=.
     */
    private int ROWS = 10;
    public int PAGE = 1;

    private Banner banner;
    private ImageView line_lb;

    /**
     * The title is only logged here; the id is sent as pack_id in both the banner and the list
     * requests.
     */
    private String mTitle;
    private String mPickId;

    /**
     * Builds a page for one category; HomeFragment passes the category id as a string.
     */
    public static HomeItemFragment getInstance(String pickId, String title) {
        HomeItemFragment sf = new HomeItemFragment();
        sf.mTitle = title;
        sf.mPickId = pickId;
        // Also in the arguments, so a page that the system recreates gets them back in onCreate.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("pickId", pickId);
        sf.setArguments(args);
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInstance always sets these arguments, so a page made through it finds them here
        // whether it is new or recreated.
        mTitle = getArguments().getString("title");
        mPickId = getArguments().getString("pickId");
    }

    @Override
    protected void lazyLoad() {
        // The page's views and context are looked up here, when lazyLoad runs, not in onCreate.
        mActivity = getActivity();
        mContext = getContext();
        swipeRefreshLayout = getContentView().findViewById(R.id.swipe_refresh);
        recycler_view = getContentView().findViewById(R.id.rv_list);
        banner = getContentView().findViewById(R.id.banner);
        line_lb = getContentView().findViewById(R.id.line_lb);
        // Initial-load mode, so the reply to the request at the end of this method is bound as a
        // first load.
        STATE = WHAT_DID_LOAD_DATA;
        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        // The header and footer are built before the listeners are set, because the listeners
        // change their child views, which the create methods store in fields. Both create methods
        // read swipeRefreshLayout and mContext, which must therefore be set first, as they are
        // above.
        swipeRefreshLayout.setHeaderView(createHeaderView());// add headerView
        swipeRefreshLayout.setFooterViewBackgroundColor(Color.GRAY);
        swipeRefreshLayout.setFooterView(createFooterView());
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // The arrow gives way to the spinner; bindList or onError hides the spinner again.
                textView.setText(mContext.getResources().getString(R.string.Refresh));
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                STATE = WHAT_DID_REFRESH;
                // Refresh always restarts at page 1. STATE is set before httpList because httpList
                // captures it.
                PAGE = 1;
                httpList(ROWS, PAGE);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
                // enable is true once the pull is far enough for a release to refresh; the arrow
                // then turns to 180° and the prompt changes.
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
                // PAGE is raised before the request: from 1 it becomes 2 and page=2 is fetched. If
                // that page comes back empty or fails, bindList lowers PAGE back to 1, so the next
                // push asks for page 2 again.
                PAGE++;
                STATE = WHAT_DID_MORE;
                httpList(ROWS, PAGE);
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {
                // The footer arrow turns the other way from the header's: 0° when a release will
                // load, 180° before that.
                footerTextView.setText(mContext.getResources().getString(enable ? R.string.PushRelease : R.string.PushUp));
                footerImageView.setVisibility(View.VISIBLE);
                footerImageView.setRotation(enable ? 0 : 180);
            }
        });
        // The adapter is bound before any request, so every reply finds mHomeNewsItemAdapter set.
        // The banner and list requests run independently, and their replies may arrive in either
        // order.
        bindListLoad();
        httpSlide();
        httpList(ROWS, PAGE);
        MyLog.i(TAG, "当前页:" + mTitle);
    }

    //绑定列表加载adapter
    private void bindListLoad() {
        // Starts with an empty NewsBean; rows arrive later through AddData and UpdateData.
        mHomeNewsItemAdapter = new HomeNewsItemAdapter(new NewsBean(), mContext, 1);
        recycler_view.setAdapter(mHomeNewsItemAdapter);
        recycler_view.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 2, getResources().getColor(R.color.line_c)));
        recycler_view.setNestedScrollingEnabled(false);
        recycler_view.setLayoutManager(new FullyLinearLayoutManager(mContext));
        mHomeNewsItemAdapter.setOnClickListener(new HomeNewsItemAdapter.OnClickListener() {
            @Override
            public void onClick(View v, NewsBean.RowsBean bean) {
                // The tapped row's link, its id as a string, its type and its comment flag go to
                // WebNewsActivity in a bundle.
                Bundle bundle = new Bundle();
                bundle.putString("url", bean.getNEWS_ADDRESS_S());
                bundle.putString("LOOK_ID", String.valueOf(bean.getNEWS_ID()));
                bundle.putString("LOOK_TYPE", bean.getNEWS_TYPE());
                bundle.putInt("NEWS_COMMENT_IS", bean.getNEWS_COMMENT_IS());
                ActivityUtil.startActivity(mActivity, WebNewsActivity.class, bundle, false);
            }
        });
    }

    private void httpSlide() {
        MyLog.i(TAG, "轮播：" + URL.Api_InfoLb_AppGetList + "?region_id=" + LocalUser.LocalCityID + "&pack_id=" + mPickId);
        OkHttpHelper.getInstance().get(URL.Api_InfoLb_AppGetList + "?region_id=" + LocalUser.LocalCityID + "&pack_id=" + mPickId, new SpotsCallBack<BannerBean>(mContext, false) {
            @Override
            public void onSuccess(Response response, BannerBean modle) {
                // The banner and its divider line become visible only when the banner request
                // succeeds; otherwise they keep the visibility the layout gives them.
                if (modle.isSuccess()) {
                    banner.setVisibility(View.VISIBLE);
                    line_lb.setVisibility(View.VISIBLE);
                    bindBanner(modle);
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Reading the body of a null response throws and is caught, so a failed banner
                // request only logs.
                try {
                    MyLog.e(TAG, "body=" + response.body().string());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    private void bindBanner(BannerBean mBannerData) {
        if (mBannerData != null) {
            // Each row becomes one image URL, URL.root plus the row's image path, in row order.
            // The click handler relies on that order when it uses position as an index into
            // getRows().
            List<String> images = new ArrayList<>();
            final List<String> titles = new ArrayList<>();
            for (BannerBean.RowsBean bean : mBannerData.getRows()) {
                images.add(URL.root + bean.getLB_IMG());
                titles.add("");
            }
            banner.setBannerStyle(1)
                    .setImageLoader(new GlideImageLoaderNew())
                    .setImages(images)
                    .setBannerAnimation(Transformer.DepthPage)
                    .setIndicatorGravity(6)
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // A slide whose link is empty opens nothing; any other link opens in
                            // WebActivity.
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

    private void httpList(int rows, int page) {
        // The reply is bound in the mode of its own request, though a pull or push may have set
        // STATE anew before it comes.
        final int state = STATE;
        MyLog.i(TAG, "新闻列表=" + URL.Api_News_AppList + "?page=" + page + "&rows=" + rows + "&search_name=&pack_id=" + mPickId + "&region_id=" + LocalUser.LocalCityID);
        OkHttpHelper.getInstance().get(URL.Api_News_AppList + "?page=" + page + "&rows=" + rows + "&search_name=&pack_id=" + mPickId + "&region_id=" + LocalUser.LocalCityID, new SpotsCallBack<NewsBean>(mContext, false) {
            @Override
            public void onSuccess(Response response, NewsBean modle) {
                // STATE goes back to the captured mode before bindList reads it. Example: an
                // initial load is in flight with STATE 0 and a push sets STATE to 2. The initial
                // reply then sets STATE back to 0 and is bound as a first load, not as a further
                // page.
                STATE = state;
                if (modle.isSuccess()) {
                    MyLog.i(TAG, "数据量：" + modle.getRows().size());
                    bindList(modle);
                } else {
                    // A reply that is not a success is bound as an empty NewsBean, so the header
                    // or footer is still reset; in load-more mode this also steps PAGE back.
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
                // The catch also covers a null response.
                try {
                    MyLog.e(TAG, "body=" + response.toString());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    private void bindList(NewsBean data) {
        // httpList has set STATE back to the mode of the request this reply answers.
        switch (STATE) {
            // Initial load and refresh are handled alike: the rows go to AddData and the header
            // spinner stops.
            case WHAT_DID_LOAD_DATA:
                mHomeNewsItemAdapter.AddData(data);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                break;
            case WHAT_DID_REFRESH:
                mHomeNewsItemAdapter.AddData(data);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                break;
            case WHAT_DID_MORE:
                // A page with rows goes to UpdateData; a null or empty page undoes the PAGE++ from
                // onLoadMore.
                if (data.getRows() != null && data.getRows().size() > 0) {
                    mHomeNewsItemAdapter.UpdateData(data);
                } else {
                    PAGE--;
                }
                // In every load-more case, with rows or without, the footer is reset and
                // setLoadMore(false) ends the push state.
                footerImageView.setVisibility(View.VISIBLE);
                footerProgressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setLoadMore(false);
                break;
        }
    }

    /**
     * These are constant variables (final, with constant initializers), which is what lets
     * bindList use them as case labels even though they are declared after it.
     */
    private final int WHAT_DID_LOAD_DATA = 0;
    private final int WHAT_DID_REFRESH = 1;
    private final int WHAT_DID_MORE = 2;
    /**
     * Current list mode. lazyLoad and the two gestures write it, and httpList restores it when
     * each reply arrives.
     */
    public int STATE = WHAT_DID_LOAD_DATA;

    /**
     * Footer child views; createFooterView fills them, and the load-more listener and bindList
     * change them.
     */
    private ProgressBar footerProgressBar;
    private ImageView footerImageView;
    private TextView footerTextView;

    //上拉加载更多的底部视图
    private View createFooterView() {
        // Inflated with no parent, so the layout_ attributes on the root of layout_footer are not
        // applied.
        View footerView = LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(R.layout.layout_footer, null);
        footerProgressBar = footerView.findViewById(R.id.footer_pb_view);
        footerImageView = footerView.findViewById(R.id.footer_image_view);
        footerTextView = footerView.findViewById(R.id.footer_text_view);
        // Starts idle: arrow shown, spinner hidden, with the push-for-more prompt.
        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        footerImageView.setImageResource(R.mipmap.arrow_down);
        footerTextView.setText(mContext.getResources().getString(R.string.PushMore));
        return footerView;
    }

    /**
     * Header child views; createHeaderView fills them, and the pull listener, bindList and onError
     * change them.
     */
    private ProgressBar progressBar;
    private ImageView imageView;
    private TextView textView;

    //下拉刷新的头部视图
    private View createHeaderView() {
        View headerView = LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(R.layout.layout_head, null);
        progressBar = headerView.findViewById(R.id.pb_view);
        textView = headerView.findViewById(R.id.text_view);
        textView.setText(mContext.getResources().getString(R.string.RefreshDown));
        imageView = headerView.findViewById(R.id.image_view);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.mipmap.arrow_down);
        // Starts idle in the pull-down state: arrow shown and spinner hidden.
        progressBar.setVisibility(View.GONE);
        return headerView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Same mapping as in HomeFragment: becoming visible while resumed runs onResume, and
        // becoming hidden runs onPause.
        if (isVisibleToUser && isResumed()) {
            onResume();
        } else if (!isVisibleToUser) {
            onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // If getUserVisibleHint throws, the user is sent to WelComeActivity.
        try {
            getUserVisibleHint();
        } catch (Exception ex) {
            ActivityUtil.startActivity(mActivity, WelComeActivity.class, null, true);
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
        // The same layout that the @ContentView annotation names.
        return R.layout.fragment_home_item;
    }
}
