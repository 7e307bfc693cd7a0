/*
 * Resets the password of an existing account by phone number, following the same
 * fetch-code-then-submit order as registration. The code button checks the number and, when
 * LocalUser.TESTPRICE is empty, asks the server whether it exists. Here a code is requested only
 * for a known number, which is the reverse of registration. The fetched code and number go into
 * the same static LocalUser fields that Infocheck compares against. The form has no confirmation
 * field and no agreement box, and a successful reset opens LoginActivity.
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
import com.alvanix.dongbeinews.http.OkHttpHelper;
import com.alvanix.dongbeinews.http.SpotsCallBack;
import com.alvanix.dongbeinews.http.URL;
import com.alvanix.dongbeinews.modle.LocalUser;
import com.alvanix.dongbeinews.modle.MessageBean;
import com.alvanix.dongbeinews.utils.ActivityUtil;
import com.alvanix.dongbeinews.utils.AppManager;
import com.alvanix.dongbeinews.utils.MyLog;
import com.alvanix.dongbeinews.widget.CountTimerYZM;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.squareup.okhttp.Response;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_reset_pass)
public class ResetPassActivity extends BaseActivity {
	private String TAG = "ResetPassActivity";
	@ViewInject(R.id.titleBar)
	private TitleBar titleBar;
	@ViewInject(R.id.et_tel)
	private EditText et_tel;// 手机号
	@ViewInject(R.id.et_pass1)
	private EditText et_pass1;// 密码输入
	@ViewInject(R.id.et_yzm)
	private EditText et_yzm;// 验证码
	@ViewInject(R.id.bt_time)
	private Button bt_time;// 验证码获取sj
	@ViewInject(R.id.btn_ok)
	private Button btn_ok;// 重置密码
	private Activity mActivity;
	private Context mContext;
	private OkHttpHelper httpHelper = OkHttpHelper.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		mContext = this;
		AppManager.getInstance().addActivity(this);
		init();
	}

	/*
	 * 界面基础数据初始化和按钮
	 */
	public void init() {
		titleBar.setOnTitleBarListener(new OnTitleBarListener() {
			@Override
			public void onLeftClick(View v) {
				finish();
			}

			@Override
			public void onTitleClick(View v) {

			}

			@Override
			public void onRightClick(View v) {

			}
		});

		// 获取验证码
		bt_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blank input is refused, and exactly 11 raw characters are required, the same
				// rule as registration.
				if (et_tel.getText().toString().trim().equals("") || et_tel.length() != 11) {
					Toast.makeText(mContext, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
					return;
				} else {
					// An empty TESTPRICE routes through the existence check and countdown; any
					// other value requests the code directly.
					if (LocalUser.TESTPRICE.equals(""))
						httpPhoneValidation();
					else
						httpValidation();

				}

			}
		});

		// 重置密码
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Infocheck()) {
					httpResetPass();
				}
			}
		});

	}

	/**
	 * Returns true only when all four checks pass in order, and the first failure shows its toast
	 * and stops.
	 */
	private boolean Infocheck() {
		if (et_tel.length() != 11) {
			Toast.makeText(mContext, "请正确输入手机号", Toast.LENGTH_SHORT).show();
			return false;
		} else if (LocalUser.TESTPRICE.equals("") && !et_tel.getText().toString().equals(LocalUser.BQ_SJ)) {
			Toast.makeText(mContext, "当前手机号与获取验证码手机号不符", Toast.LENGTH_SHORT).show();
			return false;
		} else if (et_pass1.length() < 6) {
			Toast.makeText(mContext, "密码最少6位", Toast.LENGTH_SHORT).show();
			return false;
		} else if (!et_yzm.getText().toString().equals(LocalUser.BQ_SJ_YZM)) {
			MyLog.i(TAG, "本地验证码=" + et_yzm.getText());
			Toast.makeText(mContext, "验证码错误", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * 获取验证码
	 */
	private void httpValidation() {
		// The code request is identical to registration and uses the "tle" parameter.
		MyLog.i(TAG, "获取验证码：" + URL.Api_Member_GetYzm + "?tle="
				+ et_tel.getText().toString());
		httpHelper.get(URL.Api_Member_GetYzm + "?tle="
						+ et_tel.getText().toString(),
				new SpotsCallBack<MessageBean>(mContext, false) {
					@Override
					public void onSuccess(Response response, MessageBean json) {
						// A non-empty code is stored together with the field's current number; an
						// empty one shows the server's error_message.
						if (!json.getYzm().isEmpty()) {
							MyLog.i(TAG, "验证码已获取");
							LocalUser.BQ_SJ_YZM = json.getYzm();
							LocalUser.BQ_SJ = et_tel.getText().toString();
						} else {
							Toast.makeText(mContext, json.getError_message(), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onError(Response response, int code, Exception e) {
						try {
							MyLog.e(TAG, "body=" + response.body().string());
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				});
	}

	/**
	 * 验证手机号
	 */
	private void httpPhoneValidation() {
		// The query parameter here is "tel" in lower case.
		MyLog.i(TAG, "验证手机号：" + URL.Api_Member_ExistTel + "?tel="
				+ et_tel.getText().toString());
		httpHelper.get(URL.Api_Member_ExistTel + "?tel="
						+ et_tel.getText().toString(),
				new SpotsCallBack<MessageBean>(mContext, false) {
					@Override
					public void onSuccess(Response response, MessageBean json) {
						// Reset needs an existing number, so the 60-second countdown and code
						// request run only when the server reports it exists.
						if (json.isExist()) {
							new CountTimerYZM(60000, 1000, bt_time, R.string.SMS_Text_Before).start();
							httpValidation();
						} else {
							Toast.makeText(mContext, "无法查询到您的手机号码", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onError(Response response, int code, Exception e) {
						try {
							MyLog.e(TAG, "body=" + response.body().string());
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				});
	}

	/**
	 * 调取重置密码接口
	 */
	private void httpResetPass() {
		Map<String, String> params = new HashMap<>();
		// Field names are lower case, unlike the registration request.
		params.put("member_code", et_tel.getText().toString());
		params.put("member_pwd", et_pass1.getText().toString());
		httpHelper.post(URL.Api_Member_ResetPwd, params, new SpotsCallBack<MessageBean>(mContext, true) {
			@Override
			public void onSuccess(Response response, MessageBean json) {
				if (json.isSuccess()) {
					Toast.makeText(mContext, "密码重置成功", Toast.LENGTH_SHORT).show();
					// On success, LoginActivity is opened so the user can sign in with the new
					// password.
					ActivityUtil.startActivity(mActivity, LoginActivity.class,null,true);
				} else {
					Toast.makeText(mContext, json.getErrorMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError(Response response, int code, Exception e) {
				// Errors are only printed, and the user gets no message.
				e.printStackTrace();
			}
		});

	}

}
