/*
 * Runs the personal page, which shows either a sign-in prompt or the member's avatar and nickname.
 * It points the rows at login or at member pages depending on whether the stored member code is
 * empty. The partnership and settings rows are wired the same way in both cases. The first init
 * registers a local broadcast receiver for LocalUser.LOCAL_PERSON. A broadcast whose "Person"
 * bundle has PersonInfo set to true runs init again after 500 ms, so the page redraws from the
 * stored profile. onDestroy unregisters the receiver.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.alvanix.dongbeinews.R;
import com.alvanix.dongbeinews.base.BaseFragment;
import com.alvanix.dongbeinews.base.ProjectApplication;
import com.alvanix.dongbeinews.http.URL;
import com.alvanix.dongbeinews.modle.LocalUser;
import com.alvanix.dongbeinews.utils.ActivityUtil;
import com.alvanix.dongbeinews.utils.MyLog;
import com.alvanix.dongbeinews.view.LoginActivity;
import com.alvanix.dongbeinews.view.PersonCollectionActivity;
import com.alvanix.dongbeinews.view.PersonLookListActivity;
import com.alvanix.dongbeinews.view.PersonSetActivity;
import com.alvanix.dongbeinews.view.PersonUserActivity;
import com.alvanix.dongbeinews.view.WebActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 首页 我
 */

@ContentView(R.layout.fragment_person)
public class PersonFragment extends BaseFragment {
    @ViewInject(R.id.rel_user)
    private RelativeLayout rel_user;
    @ViewInject(R.id.rel_grgl)
    private RelativeLayout rel_grgl;
    @ViewInject(R.id.rel_lljl)
    private RelativeLayout rel_lljl;
    @ViewInject(R.id.rel_sc)
    private RelativeLayout rel_sc;
    @ViewInject(R.id.rel_hezuo)
    private RelativeLayout rel_hezuo;
    @ViewInject(R.id.rel_set)
    private RelativeLayout rel_set;
    @ViewInject(R.id.iv_img)
    private ImageView iv_img;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;

    private Activity mActivity;
    private Context mContext;
    private LocalBroadcastManager localBroadcastManager;
    private LocalReceiver localReceiver;
    private IntentFilter intentFilter;
    private String TAG = "PersonFragment";
    /**
     * Action that the receiver is registered for and checks again in onReceive.
     */
    private String Local = LocalUser.LOCAL_PERSON;
    @Override
    public void init() {
         mActivity = getActivity();
         mContext = getContext();
        setInfoBroadcastManager();
        tv_name.setText("登录");
        iv_img.setImageResource(R.mipmap.wd_touxiang);
        // An empty member code counts as signed out. In that case the user, collection, profile
        // and history rows all open LoginActivity.
        if (ProjectApplication.getInstance().getPertsonal().getMEMBER_CODE().isEmpty()) {
                 rel_user.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         MyLog.i(TAG, "点击登录");
                         ActivityUtil.startActivity(mActivity, LoginActivity.class, null, false);
                     }
                 });
                rel_sc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ActivityUtil.startActivity(mActivity, LoginActivity.class, null, false);
                    }
                });

            rel_grgl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtil.startActivity(mActivity, LoginActivity.class, null, false);
                }
            });

            rel_lljl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ActivityUtil.startActivity(mActivity, LoginActivity.class, null, false);
                }
            });


        } else {


            // The user row opens nothing once signed in; a listener from a signed-out run goes.
            rel_user.setOnClickListener(null);
            rel_sc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyLog.i(TAG, "点击收藏");
                    ActivityUtil.startActivity(mActivity, PersonCollectionActivity.class, null, false);
                }
            });
            rel_grgl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ActivityUtil.startActivity(mActivity, PersonUserActivity.class, null, false);
                }
            });

            rel_lljl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyLog.i(TAG, "点击历史记录");
                    ActivityUtil.startActivity(mActivity, PersonLookListActivity.class, null, false);
                }
            });
            // The avatar URL is URL.root followed by the member's image path, drawn through
            // LocalUser.newCircular(). An empty path keeps the default image.
            if (!ProjectApplication.getInstance().getPertsonal().getMEMBER_TX().isEmpty()) {
                // init can run from the delayed runnable after the fragment has lost its context,
                // so Glide is called only while getContext() is not null.
                if (getContext() != null) {


                    Glide.with(mContext).load(URL.root + ProjectApplication.getInstance().getPertsonal().getMEMBER_TX()).apply(LocalUser.newCircular()).into(iv_img);
                }
            }
            // The nickname replaces "登录" only when it is not empty.
            if (!ProjectApplication.getInstance().getPertsonal().getMEMBER_NC().isEmpty()) {
                if (getContext() != null) {
                    tv_name.setText(ProjectApplication.getInstance().getPertsonal().getMEMBER_NC());
                }
            }
        }

        rel_hezuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Opens WebActivity on URL.Api_Web_SWHZ whether or not the member is signed in.
                bundle.putString("url", URL.Api_Web_SWHZ);
                ActivityUtil.startActivity(mActivity, WebActivity.class, bundle, false);

            }
        });

        rel_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLog.i(TAG, "点击设置");
                ActivityUtil.startActivity(mActivity, PersonSetActivity.class, null, false);
            }
        });

    }

    private void setInfoBroadcastManager() {
        // init() runs again on every broadcast; register the receiver only once
        if (localReceiver != null) {
            return;
        }
        // Uses the mContext from the first init. The manager and the filter are kept so onDestroy
        // can unregister the receiver.
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
         localReceiver = new LocalReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction(Local);
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);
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
        if (this.getUserVisibleHint()) {



        }
    }
    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // No profile broadcast reaches the fragment once it is gone.
        if (localReceiver != null) {
            localBroadcastManager.unregisterReceiver(localReceiver);
            // Clearing the reference lets a later setInfoBroadcastManager register a receiver
            // again.
            localReceiver = null;
        }
    }

    private class LocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again, so only LOCAL_PERSON intents go on.
            if (!intent.getAction().equals(Local)) {
                return;
            }
            // Expects a "Person" bundle extra; a broadcast without one makes getBoolean throw.
            Bundle bundle = intent.getBundleExtra("Person");
            if (bundle.getBoolean("PersonInfo")) {
                MyLog.i(TAG, "来自:" + bundle.get("From"));
                MyLog.i(TAG, "刷新本地信息");
                // The Handler is tied to the thread that calls onReceive, which for
                // LocalBroadcastManager is the main thread, so init touches the views on that
                // thread 500 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        init();
                    }
                }, 500);
            }

        }
    }
}
