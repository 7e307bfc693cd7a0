/*
 * Reports and clears Glide's disk image cache through a lazily created singleton. Size is found by
 * recursively summing file lengths under Glide's photo cache directory, then formatted in a unit
 * from bytes up to gigabytes.
 */
package com.alvanix.dongbeinews.widget;

import android.content.Context;
import android.os.Looper;

import com.alvanix.dongbeinews.utils.MyLog;
import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

/**
 * Glide图片磁盘缓存：大小与清除
 */
public class GlideCacheUtil {
    private static final String TAG = "GlideCacheUtil";
    private static GlideCacheUtil instance;

    /**
     * synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized GlideCacheUtil getInstance() {
        if (instance == null) {
            instance = new GlideCacheUtil();
        }
        return instance;
    }

    /**
     * 清除图片磁盘缓存；Glide requires this off the main thread.
     */
    public void clearImageDiskCache(final Context context) {
        // The application context lets a background thread keep working without holding an
        // Activity.
        final Context appContext = context.getApplicationContext();
        // Clearing runs on a new thread when called from the main thread; otherwise it runs on the
        // calling thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(appContext).clearDiskCache();
                }
            }).start();
        } else {
            Glide.get(appContext).clearDiskCache();
        }
    }

    /**
     * 图片磁盘缓存大小，如 "1.20MB"
     */
    public String getCacheSize(Context context) {
        try {
            File cacheDir = Glide.getPhotoCacheDir(context);
            // The directory is walked on the calling thread, so a large cache takes time to
            // measure.
            return getFormatSize(getFolderSize(cacheDir));
        } catch (Exception e) {
            MyLog.e(TAG, "读取缓存大小失败:" + e);
        }
        // Any failure gives an empty string rather than a size.
        return "";
    }

    private long getFolderSize(File file) {
        long size = 0;
        if (file == null) {
            return 0;
        }
        File[] fileList = file.listFiles();
        // listFiles returns null for a plain file or an unreadable directory; a plain file then
        // counts with its own length.
        if (fileList == null) {
            return file.isFile() ? file.length() : 0;
        }
        for (File aFile : fileList) {
            if (aFile.isDirectory()) {
                size = size + getFolderSize(aFile);
            } else {
                size = size + aFile.length();
            }
        }
        return size;
    }

    /**
     * Example: 1,258,291 bytes is 1228.80 KB, which is under 1024 KB, so it becomes 1.1999 MB and
     * rounds half-up to "1.20MB".
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Sizes under 1024 bytes are shown as whole bytes, e.g. "512Byte".
            return (long) size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Double.toString goes into BigDecimal so the two-decimal rounding works on the
            // printed decimal value.
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
