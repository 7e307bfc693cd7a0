/*
 * Shows the current Glide image cache size and the app's version name, and a tap on the cache row
 * clears the image disk cache. The tap shows a clearing message and an indicator. A Handler runs
 * five seconds later to hide the indicator and read the cache size again. The title bar's left
 * button closes the screen.
 */
package com.alvanix.dongbeinews.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvanix.dongbeinews.R;
import com.alvanix.dongbeinews.base.BaseActivity;
import com.alvanix.dongbeinews.utils.APKVersionCodeUtils;
import com.alvanix.dongbeinews.utils.ActivityUtil;
import com.alvanix.dongbeinews.utils.AppManager;
import com.alvanix.dongbeinews.widget.GlideCacheUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 类描述：设置
 * Settings screen that shows the image cache size and the app version name, and clears the Glide
 * disk cache on tap.
 */
@ContentView(R.layout.activity_person_set)
public class PersonSetActivity extends BaseActivity {

    private String TAG = "TestActivity";
    private Activity mActivity;
    private Context mContext;
    @ViewInject(R.id.titleBar)
    private TitleBar titleBar;
    @ViewInject(R.id.rel_cache)
    private RelativeLayout rel_cache;
    @ViewInject(R.id.iv_dd)
    private ImageView iv_dd;
    @ViewInject(R.id.tv_cache)
    private TextView tv_cache;
    @ViewInject(R.id.tv_version)
    private TextView tv_version;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        AppManager.getInstance().addActivity(this);
        init();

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
        rel_cache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //首先清除Glide的图片磁盘缓存
                GlideCacheUtil.getInstance().clearImageDiskCache(mContext);
                //点击后显示正在清除中界面，并在5s钟后重新更新本地缓存大小
                tv_cache.setText("正在清除...");
                iv_dd.setVisibility(View.VISIBLE);
                // A Handler made with no Looper argument posts to the looper of the calling
                // thread, here the UI thread handling the click, so run() may update the views.
                Handler handler = new Handler();
                // Each tap posts its own runnable, so two taps within five seconds each update the
                // label when their own delay ends.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        iv_dd.setVisibility(View.GONE);
                        tv_cache.setText(GlideCacheUtil.getInstance().getCacheSize(mContext));
                    }
                }, 5000);


            }
        });
        // Shows the size before any tap, so the screen opens with a current figure.
        tv_cache.setText(GlideCacheUtil.getInstance().getCacheSize(mContext));
        tv_version.setText(APKVersionCodeUtils.getVerName(mContext));


    }


}
