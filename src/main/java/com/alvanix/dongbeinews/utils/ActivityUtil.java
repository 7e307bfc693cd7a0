package com.alvanix.dongbeinews.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 界面跳转
 */
public class ActivityUtil {

    /**
     * @param from       当前界面
     * @param target     目标界面
     * @param bundle     传递数据，可为null，作为extras放入Intent
     * @param finishFrom 跳转后是否关闭当前界面
     */
    public static void startActivity(Activity from, Class<?> target, Bundle bundle, boolean finishFrom) {
        Intent intent = new Intent(from, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        from.startActivity(intent);
        if (finishFrom) {
            from.finish();
        }
    }

    /**
     * Called right after finish(): closes the screen without a transition animation.
     */
    public static void finishActivity(Activity activity) {
        activity.overridePendingTransition(0, 0);
    }
}
