/*
 * Launch screen. It checks the permissions in LocalUser.mPrmission and goes to TabHostActivity at
 * once if all are held; otherwise it asks for them and waits. The system result is passed through
 * EasyPermissions, which calls onPermissionsGranted and onPermissionsDenied. Full grant and any
 * denial both end in goMain.
 */
package com.alvanix.dongbeinews.view;

import android.app.Activity;
import android.os.Bundle;

import com.alvanix.dongbeinews.R;
import com.alvanix.dongbeinews.base.BaseActivity;
import com.alvanix.dongbeinews.base.TabHostActivity;
import com.alvanix.dongbeinews.modle.LocalUser;
import com.alvanix.dongbeinews.utils.ActivityUtil;
import com.alvanix.dongbeinews.utils.AppManager;
import com.alvanix.dongbeinews.utils.MyLog;

import java.util.List;

import org.xutils.view.annotation.ContentView;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 类描述：欢迎页（启动页）。申请LocalUser.mPrmission中的权限，之后进入首页；
 * 权限被拒绝也进入首页，只是没有定位等功能。
 */
@ContentView(R.layout.activity_welcome)
public class WelComeActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    private String TAG = "WelComeActivity";
    /**
     * Tags the permission request. The callbacks receive it but do not branch on it.
     */
    private static final int RC_PERMISSION = 1;
    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Registered so that AppManager.AppExit can close it if it is still open.
        AppManager.getInstance().addActivity(this);
        init();
    }

    public void init() {
        if (EasyPermissions.hasPermissions(mActivity, LocalUser.mPrmission)) {
            goMain();
        } else {
            // 结果回到onRequestPermissionsResult
            EasyPermissions.requestPermissions(this, "应用需要以下权限:\n\n1.读取手机状态\n\n2.读写手机存储\n\n3.定位", RC_PERMISSION, LocalUser.mPrmission);
        }
    }

    /**
     * 进入首页，并关闭欢迎页
     */
    private void goMain() {
        // finishFrom is true, so pressing back on the home screen does not return to the welcome
        // page.
        ActivityUtil.startActivity(mActivity, TabHostActivity.class, null, true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The system result must be passed on, or neither EasyPermissions callback would run and
        // the app would stay on this page.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 转给EasyPermissions，由它回调onPermissionsGranted / onPermissionsDenied
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // perms lists only the permissions granted in this round.
        MyLog.i(TAG, "已授权：" + perms);
        // 只有全部授权时才在这里进入首页；有被拒绝的，随后会回调onPermissionsDenied
        if (perms.size() == LocalUser.mPrmission.length) {
            // Example: with three permissions requested and two granted, perms.size() is 2 against
            // a length of 3, so nothing happens here and the denial callback does the navigation
            // instead.
            goMain();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // If the user denies several permissions, this runs once with all of them in perms, so
        // goMain is reached a single time.
        MyLog.i(TAG, "被拒绝：" + perms);
        // 拒绝也进入首页，只是没有定位等功能（在权限说明框点取消也会回调这里）
        goMain();
    }
}
