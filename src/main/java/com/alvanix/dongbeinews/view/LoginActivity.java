/*
 * Runs the login screen: it checks the phone field, posts the phone number and password to the
 * login API, and on a successful reply sends a local broadcast and closes itself. onCreate caches
 * this activity as both mActivity and mContext, registers it with AppManager and calls init to
 * wire the title bar, login button and the two links to registration and password reset. A
 * successful response leads to httplogin, then LocalUser.getPersonInfo, then a delayed send and
 * finish. onKeyDown replaces the back key with a press-twice-to-exit rule based on touchTime and
 * waitTime.
 */
package com.alvanix.dongbeinews.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alvanix.dongbeinews.R;
import com.alvanix.dongbeinews.base.BaseActivity;
import com.alvanix.dongbeinews.base.ProjectApplication;
import com.alvanix.dongbeinews.http.OkHttpHelper;
import com.alvanix.dongbeinews.http.SpotsCallBack;
import com.alvanix.dongbeinews.http.URL;
import com.alvanix.dongbeinews.modle.LocalUser;
import com.alvanix.dongbeinews.modle.MessageBean;
import com.alvanix.dongbeinews.utils.ActivityUtil;
import com.alvanix.dongbeinews.utils.AppManager;
import com.alvanix.dongbeinews.utils.MyLog;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.squareup.okhttp.Response;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {
    /**
     * Tag passed to MyLog for the response text and error messages logged in httplogin.
     */
    private String TAG = LoginActivity.class.getSimpleName();
    @ViewInject(R.id.titleBar)
    private TitleBar titleBar;
    private Activity mActivity;
    private Context mContext;
    @ViewInject(R.id.et_tel)
    private EditText et_tel;
    @ViewInject(R.id.et_pass1)
    private EditText et_pass1;
    @ViewInject(R.id.tv_reg)
    private TextView tv_reg;
    @ViewInject(R.id.btn_ok)
    private Button btn_ok;
    @ViewInject(R.id.tv_wjmm)
    private TextView tv_wjmm;
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();
    private ProjectApplication app;
    /**
     * touchTime holds the time of the last counted back press in milliseconds; waitTime is the
     * window in which a second press exits the app.
     */
    private long touchTime = 0;
    private long waitTime = 2000;
    private LocalBroadcastManager localBroadcastManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        // The cast requires the application class to be ProjectApplication, otherwise it throws
        // ClassCastException.
        app = (ProjectApplication) getApplication();
        // AppManager is the same singleton whose AppExit the back-key handler calls.
        AppManager.getInstance().addActivity(this);
        init();
    }

    public void init() {
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
                ActivityUtil.finishActivity(mActivity);
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a field of exactly 11 characters sends a request; the map keys are the
                // parameter names the login API receives.
                if(Infocheck()) {
                    Map<String, String> map = new HashMap<>();
                    map.put("usercode", et_tel.getText().toString());
                    map.put("password", et_pass1.getText().toString());
                    httplogin(map);
                }
            }
        });
        tv_reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast holds because mContext is this activity, set in onCreate.
                ActivityUtil.startActivity((Activity) mContext, RegActivity.class, null, false);
            }
        });
        tv_wjmm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.startActivity((Activity) mContext, ResetPassActivity.class, null, false);
            }
        });
    }

    /**
     * 验证手机号码是否为11位
     */
    private boolean Infocheck() {
        // length() counts characters, not digits, so a 10-character entry shows the toast and
        // returns false, while any 11 characters pass.
        if (et_tel.length() != 11) {
            Toast.makeText(mContext, "请正确输入手机号码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 验证登陆
     */
    private void httplogin(Map<String, String> map) {

        // The callback's onSuccess receives the reply already parsed into a MessageBean.
        httpHelper.post(URL.Api_Member_CheckLogin, map, new SpotsCallBack<MessageBean>(mContext, true) {
            @Override
            public void onSuccess(Response response, MessageBean messageBean) {
                MyLog.i(TAG, response.toString());
                if (messageBean.isSuccess()) {
                    // Clears the application's stored personal data first, then passes the phone
                    // and password that were typed to LocalUser.getPersonInfo.
                    app.clearPertsonal();
                    LocalUser.getPersonInfo(mContext, et_tel.getText().toString(), et_pass1.getText().toString());
                    // The Handler is bound to the Looper of the thread running this callback, so
                    // the runnable runs on that thread 500 ms later.
                    final Handler handler = new Handler();
                    Runnable runnable = new Runnable(){
                        public void run () {
                            send();
                            finish();
                            ActivityUtil.finishActivity(mActivity);
                        }
                    };
                    handler.postDelayed(runnable, 500);

                }else{
                    // On failure the server's error message is logged and shown, and the screen
                    // stays open for another try.
                    MyLog.i(TAG, messageBean.getErrorMsg());
                    Toast.makeText(mContext,messageBean.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(Response response, int code, Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }
    /**
     * 发送登录成功的本地广播
     */
    private void send() {
        // The action string LocalUser.LOCAL_PERSON is what receivers must register for to hear of
        // the login.
        Intent intent = new Intent(LocalUser.LOCAL_PERSON);
        Bundle bundle = new Bundle();
        // Receivers read the "Person" bundle, whose "PersonInfo" flag is true.
        bundle.putBoolean("PersonInfo",true);
        intent.putExtra("Person",bundle);
        bundle.putString("From","Login");
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 连击两次退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A repeat count of 0 counts only the first event of a press, so holding the key down does
        // not trigger an exit.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            long currentTime = System.currentTimeMillis();
            // With waitTime 2000, a press at 10000 ms shows the toast and stores 10000; a second
            // press at 11500 gives 1500, which is under 2000, so the app exits.
            if ((currentTime - touchTime) >= waitTime) {
                Toast.makeText(mContext, getResources().getString(R.string.SystemExit), Toast.LENGTH_SHORT).show();
                touchTime = currentTime;
            } else {
                AppManager.getInstance().AppExit(getApplicationContext());
            }
            // Returning true consumes the back key, so the default handling that would finish the
            // activity never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



}
