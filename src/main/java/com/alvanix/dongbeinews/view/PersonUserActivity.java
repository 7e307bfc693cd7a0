/*
 * Shows the logged-in member's avatar, nickname and phone number from the person data held by
 * ProjectApplication, and opens the password screen when its row is tapped. onCreate registers the
 * screen with AppManager and then calls init(), which wires the title bar and the password row and
 * fills the views. init() relies on the @ViewInject fields already being set by the time it runs.
 */
package com.alvanix.dongbeinews.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvanix.dongbeinews.R;
import com.alvanix.dongbeinews.base.BaseActivity;
import com.alvanix.dongbeinews.base.ProjectApplication;
import com.alvanix.dongbeinews.http.URL;
import com.alvanix.dongbeinews.modle.LocalUser;
import com.alvanix.dongbeinews.modle.PersonBean;
import com.alvanix.dongbeinews.utils.ActivityUtil;
import com.alvanix.dongbeinews.utils.AppManager;
import com.alvanix.dongbeinews.utils.MyLog;
import com.bumptech.glide.Glide;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 类描述：个人管理。显示头像、昵称、手机号，可进入修改密码
 */
@ContentView(R.layout.activity_person_user)
public class PersonUserActivity extends BaseActivity {

    private String TAG = "PersonUserActivity";
    private Activity mActivity;
    private Context mContext;
    @ViewInject(R.id.titleBar)
    private TitleBar titleBar;
    @ViewInject(R.id.iv_tx)
    private ImageView iv_tx;
    @ViewInject(R.id.tv_nc)
    private TextView tv_nc;
    @ViewInject(R.id.tv_tel)
    private TextView tv_tel;
    @ViewInject(R.id.rel_pass)
    private RelativeLayout rel_pass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        // Registered so that AppManager.AppExit can finish this screen.
        AppManager.getInstance().addActivity(this);
        // Called after super.onCreate because init() uses the injected views; if they were still
        // null, setOnTitleBarListener would throw.
        init();
    }

    public void init() {
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                // The back arrow just closes this screen.
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
        rel_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLog.i(TAG, "点击修改密码");
                // finishFrom is false, so this screen stays open underneath and going back from
                // the password screen returns here.
                ActivityUtil.startActivity(mActivity, PersonUserPassActivity.class, null, false);
            }
        });
        // The person object and MEMBER_TX must be non-null, because isEmpty() is called on
        // MEMBER_TX directly.
        PersonBean person = ProjectApplication.getInstance().getPertsonal();
        // 头像是相对路径，拼在URL.root后；没有头像时保留布局中的默认图
        if (!person.getMEMBER_TX().isEmpty()) {
            // Example: an avatar path "upload/a.jpg" is loaded from URL.root + "upload/a.jpg",
            // using the request options that LocalUser.newCircular() returns.
            Glide.with(mContext).load(URL.root + person.getMEMBER_TX()).apply(LocalUser.newCircular()).into(iv_tx);
        }
        tv_nc.setText(person.getMEMBER_NC());
        tv_tel.setText(person.getMEMBER_TEL());
    }
}
