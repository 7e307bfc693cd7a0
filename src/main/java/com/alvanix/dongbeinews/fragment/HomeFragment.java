/*
 * Shows the home screen's news categories as tabs over a pager, one HomeItemFragment page per
 * category, for the city held in LocalUser.LocalCity. init finds the views, registers a local
 * broadcast receiver for the location action and asks the server for the city's categories. When
 * they arrive, getTitles fills mTitles and mFragments and hands them to a new MyPagerAdapter,
 * which reads both lists through the outer fields. A location broadcast makes the receiver run
 * init again half a second later, which reloads the tabs and the city label. The two text views
 * open search and city selection.
 */
package com.alvanix.dongbeinews.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.alvanix.dongbeinews.R;
import com.alvanix.dongbeinews.base.BaseFragment;
import com.alvanix.dongbeinews.http.OkHttpHelper;
import com.alvanix.dongbeinews.http.SpotsCallBack;
import com.alvanix.dongbeinews.http.URL;
import com.alvanix.dongbeinews.modle.LocalUser;
import com.alvanix.dongbeinews.modle.NewsTypeBean;
import com.alvanix.dongbeinews.utils.ActivityUtil;
import com.alvanix.dongbeinews.utils.MyLog;
import com.alvanix.dongbeinews.view.NewsSearchActivity;
import com.alvanix.dongbeinews.view.SelectCityActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.squareup.okhttp.Response;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.fragment_home)
public class HomeFragment extends BaseFragment {

    private String TAG = "HomeFragment";
    private MyPagerAdapter mAdapter;
    private Activity mActivity;
    private Context mContext;
    private TextView tv_local;
    protected SlidingTabLayout indicator;
    private TextView tv_sousuo;
    private ImageView iv_sousuo;
    protected ViewPager vp_view;
    //标题
    private ArrayList<String> mTitles = new ArrayList<>();
    //fragment数组
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Receiver and filter live in fields so setInfoBroadcastManager can drop the old receiver
     * before registering a new one, and onDestroy can drop the last one.
     */
    private LocalBroadcastManager localBroadcastManager;
    private LocalReceiver localReceiver;
    private IntentFilter intentFilter;

    /**
     * The one action the receiver listens for; onReceive ignores any other action.
     */
    private String Local = LocalUser.LOCAL_BAIDU_LOCATION;

    @Override
    public void init() {
        // init also runs from the receiver's delayed post, so the views are looked up again each
        // time; getView() must already return the inflated view.
        mActivity = getActivity();
        mContext = getContext();
        vp_view = getView().findViewById(R.id.vp_view);
        indicator = getView().findViewById(R.id.indicator);
        iv_sousuo = getView().findViewById(R.id.iv_sousuo);
        tv_sousuo = getView().findViewById(R.id.tv_sousuo);
        tv_local = getView().findViewById(R.id.tv_local);
        // Each call replaces the receiver, so repeated init calls leave exactly one registered.
        setInfoBroadcastManager();
        getTitles();
        tv_sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.startActivity(mActivity, NewsSearchActivity.class, null, false);
            }
        });
        tv_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.startActivity(mActivity, SelectCityActivity.class, null, false);
            }
        });
        // The label shows the city as it stands now; getTitles has just read the same value for
        // its request.
        tv_local.setText(LocalUser.LocalCity);
    }

    private void getTitles() {
        // The city these categories are asked for; the pages get item ids of their own per city.
        final String city = LocalUser.LocalCity;
        MyLog.i(TAG, "获取新闻分类=" + URL.Api_NewsPack_AppList + "?region_name=" + LocalUser.LocalCity);
        OkHttpHelper.getInstance().get(URL.Api_NewsPack_AppList + "?region_name=" + LocalUser.LocalCity, new SpotsCallBack<NewsTypeBean>(mContext, false) {
            @Override
            public void onSuccess(Response response, NewsTypeBean bean) {
                if (bean.isSuccess()) {
                    MyLog.i(TAG, "加载分类信息");
                    // New lists on each load. The adapter reads these fields, not a copy, so both
                    // must be filled before setAdapter below asks for getCount.
                    mTitles = new ArrayList<>();
                    mFragments = new ArrayList<>();
                    // Titles and pages follow the order of bean.getRows(), so title i and fragment
                    // i describe the same category; the pack id is passed to the page as a string.
                    for (int i = 0; i < bean.getRows().size(); i++) {
                        mTitles.add(bean.getRows().get(i).getPACK_NAME());
                        mFragments.add(HomeItemFragment.getInstance(String.valueOf(bean.getRows().get(i).getPACK_ID()), bean.getRows().get(i).getPACK_NAME()));
                    }
                    // A new adapter per load. FragmentPagerAdapter looks pages up in the child
                    // FragmentManager by item id and only calls getItem for ids it does not
                    // already hold; the ids name the city, so a new city gets new pages.
                    mAdapter = new MyPagerAdapter(getChildFragmentManager(), city);
                    vp_view.setAdapter(mAdapter);
                    vp_view.setOffscreenPageLimit(0);
                    // The tab strip is bound after the adapter is set, so it builds one tab from
                    // each getPageTitle.
                    indicator.setViewPager(vp_view);
                    // Opens on the second category; with only one category ViewPager clamps this
                    // to page 0.
                    vp_view.setCurrentItem(1);
                    MyLog.i(TAG, "显示分类信息");
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Any exception here, a null response or an unreadable body among them, is caught,
                // so a failed request only logs.
                try {
                    MyLog.i(TAG, "response=" + response);
                    MyLog.i(TAG, "body=" + response.body().string());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility hints from a parent pager are mapped onto onResume and onPause, so tab
        // switches run the same hooks as lifecycle changes; onResume is only called when the
        // fragment is already resumed.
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
        // The field is nulled after unregistering so that a later setInfoBroadcastManager does not
        // unregister the same receiver again.
        if (localReceiver != null) {
            localBroadcastManager.unregisterReceiver(localReceiver);
            localReceiver = null;
        }
    }

    //设置本地广播，并绑定事件
    private void setInfoBroadcastManager() {
        // LocalBroadcastManager delivers only within this app's process.
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        //init() 会被重复调用，先注销之前注册的接收器
        if (localReceiver != null) {
            localBroadcastManager.unregisterReceiver(localReceiver);
        }
        localReceiver = new LocalReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction(Local);
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);
    }

    //本地广播，监听定位信息
    private class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!intent.getAction().equals(Local)) {
                return;
            }
            // The broadcast must carry a "Location" bundle extra; its "From" entry is only logged.
            Bundle bundle = intent.getBundleExtra("Location");
            MyLog.i(TAG, "来自:" + bundle.get("From"));
            MyLog.i(TAG, "定位成功刷新列表");
            // Context and activity are read again because init uses them for the click targets and
            // the request.
            mActivity = getActivity();
            mContext = getContext();
            // The Handler binds to the looper of the thread running onReceive. After 500 ms, init
            // reloads the categories for whatever city LocalUser.LocalCity now holds, and it
            // registers a fresh receiver in place of this one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    HomeFragment.this.init();
                }
            }, 500);
        }
    }

    /**
     * Pager adapter over the outer mTitles and mFragments; it keeps no lists of its own, only the
     * hash of the city it was made for.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * String.hashCode widened to long, so a negative hash sign-extends into the high bits.
         */
        private final long mCityHash;

        public MyPagerAdapter(FragmentManager fm, String city) {
            super(fm);
            mCityHash = city.hashCode();
        }

        /**
         * Position within the city, so the pages of the city before, still held by the child
         * FragmentManager, are not taken for this city's.
         */
        @Override
        public long getItemId(int position) {
            // Hash in the high 32 bits, position in the low. For a city hash of 5, position 2
            // gives 5 × 2^32 + 2 = 21474836482.
            return (mCityHash << 32) + position;
        }

        @Override
        public int getCount() {
            // Reads mFragments at call time, so the count follows whichever list the field holds.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

    }
}
