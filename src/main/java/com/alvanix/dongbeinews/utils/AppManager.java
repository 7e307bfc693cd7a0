/*
 * A process-wide singleton that keeps weak references to registered activities. Each addActivity
 * prunes dead or finishing entries, and AppExit finishes the remaining ones, newest first. Both
 * methods synchronize on the instance.
 */
package com.alvanix.dongbeinews.utils;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 界面栈管理。Activities are held weakly, since nothing removes them when they close.
 */
public class AppManager {
    private static final String TAG = "AppManager";
    private static AppManager instance;
    private final List<WeakReference<Activity>> activityStack = new ArrayList<>();

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加界面到栈
     */
    public synchronized void addActivity(Activity activity) {
        // Drop entries of activities that are gone or closing.
        Iterator<WeakReference<Activity>> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            // Example: with three entries, one whose activity was collected and one that is
            // finishing, both are removed and the new one is appended, leaving two.
            if (a == null || a.isFinishing()) {
                it.remove();
            }
        }
        activityStack.add(new WeakReference<>(activity));
    }

    /**
     * 退出应用：关闭所有界面（不结束进程）
     */
    public synchronized void AppExit(Context context) {
        MyLog.i(TAG, "退出应用");
        // Walks from the end so the most recently added screens are finished first.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity a = activityStack.get(i).get();
            if (a != null && !a.isFinishing()) {
                a.finish();
            }
        }
        // Clears every entry, including those whose activity was already gone, so a later
        // addActivity starts from an empty list.
        activityStack.clear();
    }
}
