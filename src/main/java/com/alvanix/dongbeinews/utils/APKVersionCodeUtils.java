/*
 * Reads the app's own versionName from the PackageManager.
 */
package com.alvanix.dongbeinews.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 版本信息
 */
public class APKVersionCodeUtils {

    /**
     * 当前版本名称，获取失败返回""
     */
    public static String getVerName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the trace is printed and the initial "" is returned.
            e.printStackTrace();
        }
        return verName;
    }
}
