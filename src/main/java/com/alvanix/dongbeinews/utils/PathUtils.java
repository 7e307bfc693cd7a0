/*
 * Builds the cache folder path for compressed images under external storage and makes sure the
 * folder exists before returning the path.
 */
package com.alvanix.dongbeinews.utils;

import android.os.Environment;

import com.alvanix.dongbeinews.modle.LocalUser;

import java.io.File;

/**
 * 文件路径
 */
public class PathUtils {

    /**
     * 压缩图片存放目录: external storage + LocalUser.FilePath_Cache, created if missing.
     */
    public static String getImageDir() {
        // FilePath_Cache is appended with no separator, so it has to begin with "/" to form a
        // subfolder.
        String path = Environment.getExternalStorageDirectory().getPath() + LocalUser.FilePath_Cache;
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }
}
