/*
 * Shows three favourite lists, video, live and news, as swipeable pages. init looks up the title
 * bar, pager and tab strip, creates one fragment per tab and hands them to a FragmentPagerAdapter
 * set on the ViewPager, then links the SlidingTabLayout to that pager. The adapter reads the
 * shared mFragments list and mTitles array by position, so the fragments must be added before
 * setAdapter, and the tab strip is attached only after the pager has its adapter. The left title
 * bar button closes the screen.
 */
package com.alvanix.dongbeinews.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alvanix.dongbeinews.R;
import com.alvanix.dongbeinews.base.BaseActivity;
import com.alvanix.dongbeinews.fragment.PersonCollectionLiveItemFragment;
import com.alvanix.dongbeinews.fragment.PersonCollectionNewsItemFragment;
import com.alvanix.dongbeinews.fragment.PersonCollectionVideoItemFragment;
import com.alvanix.dongbeinews.utils.ActivityUtil;
import com.alvanix.dongbeinews.utils.AppManager;
import com.flyco.tablayout.SlidingTabLayout;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;

/**
 * 类描述:收藏类中
 * Hosts three favourite tabs in a ViewPager, with a SlidingTabLayout showing the tab titles.
 */
@ContentView(R.layout.activity_person_collection)
public class PersonCollectionActivity extends BaseActivity {

    private String TAG = "PersonCollectionActivity";
    private Activity mActivity;
    private Context mContext;
    private TitleBar titleBar;
    protected SlidingTabLayout indicator;

    /**
     * Titles by page position. getPageTitle indexes this array with the same position used for
     * mFragments, so both must keep the same length and order, or a page without a title throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] mTitles = {
            "视频", "直播", "新闻"
    };
    protected ViewPager vp_view;
    private MyPagerAdapter mAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        AppManager.getInstance().addActivity(this);
        init();

    }

    public void init() {

        titleBar = findViewById(R.id.titleBar);
        vp_view = findViewById(R.id.vp_view);
        indicator = findViewById(R.id.indicator);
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
        // Each fragment is created with a string key and the same title that mTitles holds at that
        // index; the add order fixes which page sits under which tab.
        mFragments.add(PersonCollectionVideoItemFragment.getInstance("1", "视频"));
        mFragments.add(PersonCollectionLiveItemFragment.getInstance("2", "直播"));
        mFragments.add(PersonCollectionNewsItemFragment.getInstance("3", "新闻"));
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp_view.setAdapter(mAdapter);
        vp_view.setOffscreenPageLimit(0);
        indicator.setViewPager(vp_view);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Serves the fixed fragment list: the page count is the size of mFragments, and each position
     * returns the fragment added at that index, with its title from mTitles.
     */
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


}
