/*
 * Hosts a two-tab pager, one tab for videos and one for live streams, with a sliding tab strip
 * bound to it. init looks up the pager and the strip in the fragment's view and rebuilds the page
 * list. It then gives the pager an adapter that serves pages from that list through the child
 * fragment manager. The visibility hooks only log when the video page is shown.
 */
package com.alvanix.dongbeinews.fragment;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alvanix.dongbeinews.R;
import com.alvanix.dongbeinews.base.BaseFragment;
import com.alvanix.dongbeinews.utils.MyLog;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.fragment_video)
public class VideoFragment extends BaseFragment {
    private String TAG = "VideoFragment";
    private Activity mActivity;
    private Context mContext;

    protected ViewPager vp_view;
    protected SlidingTabLayout indicator;

    private MyPagerAdapter mAdapter;
    /**
     * Tab titles, indexed the same way as mFragments. getPageTitle reads this array by position,
     * so both must keep the same order and length.
     */
    private String[] mTitles = {"视频", "直播"};
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();

    @Override
    public void init() {
        mActivity = getActivity();
        mContext = getContext();

        // The views are looked up directly, so getView() must already be non-null when init runs.
        vp_view = getView().findViewById(R.id.vp_view);
        indicator = getView().findViewById(R.id.indicator);

        // init() runs on every new view, so the pages are set anew rather than appended.
        mFragments.clear();
        mFragments.add(VideoItemFragment.getInstance("","视频"));
        mFragments.add(VideoLiveItemFragment.getInstance("","直播"));

        // The child fragment manager makes this fragment, rather than the activity, the owner of
        // the page fragments.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        vp_view.setAdapter(mAdapter);
        // ViewPager treats any limit below 1 as 1, so one neighbouring page on each side is still
        // kept alive.
        vp_view.setOffscreenPageLimit(0);
        // The strip takes its tab titles from the adapter's getPageTitle, so the adapter is set
        // first.
        indicator.setViewPager(vp_view);
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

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
            MyLog.i(TAG,"视频页面");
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
