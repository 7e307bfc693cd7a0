/*
 * Gives the app's version name and takes a file extension from a path.
 */
package com.alvanix.dongbeinews.widget;

import android.content.Context;

import com.alvanix.dongbeinews.utils.APKVersionCodeUtils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 当前版本名称，获取失败返回""
     */
    public static String getVersionName(Context context) {
        return APKVersionCodeUtils.getVerName(context);
    }

    /**
     * 扩展名(不含点)，如 "a/b.jpg" → "jpg"；没有扩展名时返回原字符串
     */
    public static String getExtensionName(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            // A dot that is last yields no extension. Examples: "a." and "abc" come back
            // unchanged, and null or "" are returned as given.
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }
}
