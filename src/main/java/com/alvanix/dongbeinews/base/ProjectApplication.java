/*
 * Serves as the process-wide application object: onCreate sets up the HTTP library, the location
 * service, the X5 web core and the share SDK, then publishes itself through a static field. It
 * also keeps the signed-in member's profile as flat keys in the default SharedPreferences.
 * getPertsonal rebuilds a PersonBean from those keys, setPertsonal writes one back and
 * clearPertsonal resets them. The chosen city is kept apart in its own preferences file.
 */
package com.alvanix.dongbeinews.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import com.alvanix.dongbeinews.R;
import com.alvanix.dongbeinews.modle.LocalUser;
import com.alvanix.dongbeinews.modle.PersonBean;
import com.alvanix.dongbeinews.service.LocationService;
import com.alvanix.dongbeinews.utils.MyLog;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.xutils.BuildConfig;
import org.xutils.x;

public class ProjectApplication extends Application {
    private String TAG = "ProjectApplication";
    /**
     * Static handle that other classes reach through getInstance; onCreate assigns it the object
     * the framework created.
     */
    private static ProjectApplication instance;
    private SharedPreferences mSharedPreferences;
    private Context mContext;
    //定位相关
    public LocationService locationService;
    public Vibrator mVibrator;

    /**
     * Uses double-checked locking on the class. Once onCreate has run, instance is already set, so
     * callers get the framework-created application without entering the lock.
     */
    public static ProjectApplication getInstance() {
        if (null == instance) {
            synchronized (ProjectApplication.class) {
                if (null == instance) {
                    instance = new ProjectApplication();
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        x.Ext.setDebug(BuildConfig.DEBUG); // 输出debug日志
        // The custom verifier only delegates to the platform default HttpsURLConnection verifier,
        // so host checks for the library's HTTPS calls match those of plain HttpsURLConnection.
        x.Ext.setDefaultHostnameVerifier(new HostnameVerifier() {

            @Override
            public boolean verify(String hostname, SSLSession session) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        });
        // Set only after the HTTP library is initialised, and before the preferences and SDK
        // setup. Code that runs from this point, including initUmengShare, can use getInstance and
        // mContext.
        instance = this;
        mContext = getApplicationContext();
        // Every profile method below reads and writes this default preferences file. It must be
        // assigned before any of them is called.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        /***定位sdk***/
        locationService = new LocationService(getApplicationContext());
        initX5();

        initUmengShare();
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Starts X5 initialisation without waiting for it to finish, and reports back through the
     * callback. Until onViewInitFinished reports success, LocalUser.X5INIT keeps whatever value it
     * had.
     */
    public void initX5() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                // x5内核初始化完成的回调，为true表示x5内核加载成功
                if (isX5Core) {
                    MyLog.e(TAG, "X5_success_true");
                    // Only ever set to true here. A failed load leaves the flag untouched and just
                    // logs.
                    LocalUser.X5INIT = true;
                } else {
                    MyLog.e(TAG, "X5_success_flase");
                }
            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    //    友盟分享
    private void initUmengShare() {
        UMConfigure.setLogEnabled(true);
        // Needs mContext, so it must run after mContext is assigned in onCreate. The app key is
        // read from string resources.
        UMConfigure.init(mContext, mContext.getResources().getString(R.string.UMENG_APP_KEY), "Umeng",
                UMConfigure.DEVICE_TYPE_PHONE,"");
        //微信
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //新浪
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY",
                "YOUR_SINA_APP_SECRET", "http://sns.whalecloud.com");
        MyLog.i(TAG, "友盟分享初始化完毕");
    }

    /**
     * Builds a fresh PersonBean on each call, with no caching. Missing keys fall back to "" for
     * text, 0 for ints and "0" for the money-like fields, so a never-saved profile gives MEMBER_ID
     * 0.
     */
    public PersonBean getPertsonal() {
        PersonBean mPertsonal = new PersonBean();
        mPertsonal.setOPERATOR_ZT_DESC(mSharedPreferences.getString("OPERATOR_ZT_DESC", ""));
        mPertsonal.setGRADE_NAME(mSharedPreferences.getString("GRADE_NAME", ""));
        mPertsonal.setMEMBER_REG_DATE_SHORT(mSharedPreferences.getString(
                "MEMBER_REG_DATE_SHORT", ""));
        mPertsonal.setMEMBER_ID(mSharedPreferences.getInt("MEMBER_ID", 0));
        mPertsonal.setMEMBER_CODE(mSharedPreferences.getString("MEMBER_CODE", ""));
        mPertsonal.setMEMBER_PWD(mSharedPreferences.getString("MEMBER_PWD", ""));
        mPertsonal.setMEMBER_TEL(mSharedPreferences.getString("MEMBER_TEL", ""));
        mPertsonal.setMEMBER_NAME(mSharedPreferences.getString("MEMBER_NAME", ""));
        mPertsonal.setMEMBER_XB(mSharedPreferences.getString("MEMBER_XB", ""));
        mPertsonal.setMEMBER_SFZ(mSharedPreferences.getString("MEMBER_SFZ", ""));
        mPertsonal.setMEMBER_AGE(mSharedPreferences.getInt("MEMBER_AGE", 0));
        mPertsonal.setMEMBER_NC(mSharedPreferences.getString("MEMBER_NC", ""));
        mPertsonal.setMEMBER_TX(mSharedPreferences.getString("MEMBER_TX", ""));
        // The default here is "0", but clearPertsonal writes "". After a clear this field reads
        // back as "", not "0".
        mPertsonal.setMEMBER_PROGRESS(mSharedPreferences.getString("MEMBER_PROGRESS", "0"));
        mPertsonal.setDELETE_ZT(mSharedPreferences.getString("DELETE_ZT", ""));
        mPertsonal.setMEMBER_REG_DATE(mSharedPreferences.getString("MEMBER_REG_DATE", ""));
        mPertsonal.setMEMBER_ZT(mSharedPreferences.getString("MEMBER_ZT", ""));
        mPertsonal.setGRADE_ID(mSharedPreferences.getInt("GRADE_ID", 0));
        mPertsonal.setMEMBER_INTEGRAL(mSharedPreferences.getInt("MEMBER_INTEGRAL", 0));
        // These three doubles are stored as strings and parsed back. For example, 12.5 is written
        // as "12.5" by setPertsonal and read back as 12.5. A stored value that is not numeric,
        // such as "", would make Double.valueOf throw NumberFormatException.
        mPertsonal.setMEMBER_JE(Double.valueOf(mSharedPreferences.getString("MEMBER_JE", "0")));
        mPertsonal.setMEMBER_COUNT(Double.valueOf(mSharedPreferences.getString("MEMBER_COUNT", "0")));
        mPertsonal.setMEMBER_TEL_UP(mSharedPreferences
                .getString("MEMBER_TEL_UP", ""));
        mPertsonal.setMEMBER_MONEY(Double.valueOf(mSharedPreferences.getString("MEMBER_MONEY", "0")));
        mPertsonal.setUNION_ID(mSharedPreferences.getString("UNION_ID", ""));
        mPertsonal.setMEMBER_UP_TEL(mSharedPreferences.getString("MEMBER_UP_TEL", ""));
        mPertsonal.setMEMBER_GROWTH_VALUE(mSharedPreferences.getInt("MEMBER_GROWTH_VALUE", 0));
        mPertsonal.setGRADE_NEXT_VALUE(mSharedPreferences.getInt("GRADE_NEXT_VALUE", 0));
        return mPertsonal;
    }

    /**
     * Overwrites every profile key in one editor batch. The keys must match those read in
     * getPertsonal and reset in clearPertsonal, or a field will silently fall back to its default.
     */
    public void setPertsonal(PersonBean mPertsonal) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("OPERATOR_ZT_DESC", mPertsonal.getOPERATOR_ZT_DESC());
        editor.putString("GRADE_NAME", mPertsonal.getGRADE_NAME());
        editor.putString("MEMBER_REG_DATE_SHORT", mPertsonal.getMEMBER_REG_DATE_SHORT());
        editor.putInt("MEMBER_ID", mPertsonal.getMEMBER_ID());
        editor.putString("MEMBER_CODE", mPertsonal.getMEMBER_CODE());
        editor.putString("MEMBER_PWD", mPertsonal.getMEMBER_PWD());
        editor.putString("MEMBER_TEL", mPertsonal.getMEMBER_TEL());
        editor.putString("MEMBER_NAME", mPertsonal.getMEMBER_NAME());
        editor.putString("MEMBER_XB", mPertsonal.getMEMBER_XB());
        editor.putString("MEMBER_SFZ", mPertsonal.getMEMBER_SFZ());
        editor.putInt("MEMBER_AGE", mPertsonal.getMEMBER_AGE());
        editor.putString("MEMBER_NC", mPertsonal.getMEMBER_NC());
        editor.putString("MEMBER_TX", mPertsonal.getMEMBER_TX());
        editor.putString("MEMBER_PROGRESS", mPertsonal.getMEMBER_PROGRESS());
        editor.putString("DELETE_ZT", mPertsonal.getDELETE_ZT());
        editor.putString("MEMBER_REG_DATE", mPertsonal.getMEMBER_REG_DATE());
        editor.putInt("GRADE_ID", mPertsonal.getGRADE_ID());
        editor.putInt("MEMBER_INTEGRAL", mPertsonal.getMEMBER_INTEGRAL());
        // Written with String.valueOf so that getPertsonal can parse it with Double.valueOf.
        editor.putString("MEMBER_JE", String.valueOf(mPertsonal.getMEMBER_JE()));
        editor.putString("MEMBER_COUNT", String.valueOf(mPertsonal.getMEMBER_COUNT()));
        editor.putString("MEMBER_TEL_UP", mPertsonal.getMEMBER_TEL_UP());
        editor.putString("MEMBER_MONEY", String.valueOf(mPertsonal.getMEMBER_MONEY()));
        editor.putString("UNION_ID", String.valueOf(mPertsonal.getUNION_ID()));
        editor.putString("MEMBER_UP_TEL", String.valueOf(mPertsonal.getMEMBER_UP_TEL()));
        editor.putInt("MEMBER_GROWTH_VALUE", mPertsonal.getMEMBER_GROWTH_VALUE());
        editor.putInt("GRADE_NEXT_VALUE", mPertsonal.getGRADE_NEXT_VALUE());
        // commit writes synchronously and returns once the write has finished. A getPertsonal call
        // made right after this sees the new values.
        editor.commit();
    }

    /**
     * Resets the same keys instead of removing them. The numeric-text fields get "0", so the
     * Double.valueOf calls in getPertsonal still parse.
     */
    public void clearPertsonal() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("OPERATOR_ZT_DESC", "");
        editor.putString("GRADE_NAME", "");
        editor.putString("MEMBER_REG_DATE_SHORT", "");
        editor.putInt("MEMBER_ID", 0);
        editor.putString("MEMBER_CODE", "");
        editor.putString("MEMBER_PWD", "");
        editor.putString("MEMBER_TEL", "");
        editor.putString("MEMBER_NAME", "");
        editor.putString("MEMBER_XB", "");
        editor.putString("MEMBER_SFZ", "");
        editor.putInt("MEMBER_AGE", 0);
        editor.putString("MEMBER_NC", "");
        editor.putString("MEMBER_TX", "");
        editor.putString("MEMBER_PROGRESS", "");
        editor.putString("DELETE_ZT", "");
        editor.putString("MEMBER_REG_DATE", "");
        editor.putInt("GRADE_ID", 0);
        editor.putInt("MEMBER_INTEGRAL", 0);
        editor.putString("MEMBER_JE", "0");
        editor.putString("MEMBER_COUNT", "0");
        editor.putString("MEMBER_TEL_UP", "");
        editor.putString("MEMBER_MONEY", "0");
        // Cleared to "0" rather than "", so after a clear getPertsonal returns "0" for these two
        // fields instead of their "" default.
        editor.putString("UNION_ID", "0");
        editor.putString("MEMBER_UP_TEL", "0");
        editor.putInt("MEMBER_GROWTH_VALUE", 0);
        editor.putInt("GRADE_NEXT_VALUE", 0);
        editor.commit();
    }

    public void setCity(String city){
        // The city lives in its own file, so clearPertsonal leaves it untouched.
        SharedPreferences.Editor editor =  getSharedPreferences("localCity",MODE_PRIVATE).edit();
        editor.putString("localCity", city);
        editor.commit();
    }

    public String getCity(){
        SharedPreferences pre = getSharedPreferences("localCity",MODE_PRIVATE);
        // Returns 吉林市 when no city has been saved yet.
        return  pre.getString("localCity", "吉林市");
    }


}
