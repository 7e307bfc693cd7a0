/*
 * Lets a signed-in member change their password. The OK button first runs a local check on the two
 * new-password fields. Only if that check passes does it post the member code, the old password
 * and the new password to the change-password endpoint. On a success reply, the new password is
 * written into the application's stored person record and the screen closes. On a failure reply,
 * only a toast is shown. The title bar's left button closes the screen without sending anything.
 */
package com.alvanix.dongbeinews.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alvanix.dongbeinews.R;
import com.alvanix.dongbeinews.base.BaseActivity;
import com.alvanix.dongbeinews.base.ProjectApplication;
import com.alvanix.dongbeinews.http.OkHttpHelper;
import com.alvanix.dongbeinews.http.SpotsCallBack;
import com.alvanix.dongbeinews.http.URL;
import com.alvanix.dongbeinews.modle.MessageBean;
import com.alvanix.dongbeinews.modle.PersonBean;
import com.alvanix.dongbeinews.utils.AppManager;
import com.alvanix.dongbeinews.utils.MyLog;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.squareup.okhttp.Response;

import java.util.HashMap;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_person_user_pass_set)
public class PersonUserPassActivity extends BaseActivity {

    private String TAG = "PersonUserPassActivity";

    private Context mContext;
    private Activity mActivity;
    private ProjectApplication app;
    /**
     * One shared helper instance is used for the request, not a helper owned by this screen.
     */
    private OkHttpHelper httpHelper=OkHttpHelper.getInstance();

    @ViewInject(R.id.btn_ok)
    private Button btn_ok;
    @ViewInject(R.id.et_pass)
    private EditText et_pass;
    @ViewInject(R.id.et_pass1)
    private EditText et_pass1;
    @ViewInject(R.id.et_pass2)
    private EditText et_pass2;

    @ViewInject(R.id.titleBar)
    private TitleBar titleBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mContext backs every toast and the request callback, so it must be set before init wires
        // the button.
        mContext = this;
        mActivity = this;
        // The application object holds the signed-in person record; httpUp reads it for the member
        // code and writes the new password back into it.
        app=(ProjectApplication)getApplication();
        AppManager.getInstance().addActivity(this);
        init();
    }

    public void init() {

        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                PersonUserPassActivity.this.finish();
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
                // Nothing is sent unless both the length rule and the match rule pass.
                if (Infocheck()){
                    httpUp();
                }
            }
        });


    }


    /**
     * Returns false at the first failed rule, after showing its toast. The old-password field is
     * not checked here, so it may be sent empty.
     */
    private boolean Infocheck(){

        MyLog.i(TAG,"pass1.length="+et_pass1.length());

        MyLog.i(TAG,"pass2.length="+et_pass2.length());

        // length() counts the characters in the field. For example, "12345" gives 5, which is
        // under 6, so it is rejected; "123456" passes.
        if (et_pass1.length()<6){

            Toast.makeText(mContext,mContext.getResources().getString(R.string.check_info_pass),Toast.LENGTH_SHORT).show();
            return false;
        }

        // The comparison is exact and case-sensitive, so "abcdef" and "abcdeF" count as a
        // mismatch.
        if (!et_pass1.getText().toString().equals(et_pass2.getText().toString())){

            Toast.makeText(mContext,mContext.getResources().getString(R.string.check_info_pass_value),Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    public void httpUp(){

        HashMap<String,String> map=new HashMap<>();

        // The stored person record is dereferenced here, so a signed-in person must exist before
        // this screen sends.
        map.put("usercode", app.getPertsonal().getMEMBER_CODE());
        map.put("oldPassword", et_pass.getText().toString());
        map.put("newPassword", et_pass1.getText().toString());

        httpHelper.post(URL.Api_Member_ChangePassword, map, new SpotsCallBack<MessageBean>(mContext,true) {
            @Override
            public void onSuccess(Response response, MessageBean messageBean) {
                // The server's success flag decides the outcome, not just the HTTP reply.
                if (messageBean.isSuccess()){
                    PersonBean personBean=app.getPertsonal();
                    // The password is read again from the field when the reply arrives, so the
                    // stored copy matches what is on screen then.
                    personBean.setMEMBER_PWD(et_pass1.getText().toString());
                    app.setPertsonal(personBean);
                    PersonUserPassActivity.this.finish();
                    Toast.makeText(mContext,mContext.getResources().getString(R.string.toast_callback_xgcg),Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(mContext,mContext.getResources().getString(R.string.toast_callback_xgcg_err),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // A transport error only prints the stack trace; the user sees no message and the
                // screen stays open.
                e.printStackTrace();
            }
        });
    }


}
