/*
 * Drops repeated taps on the same button by keeping the last accepted button id and click time in
 * static fields shared across the app.
 */
package com.alvanix.dongbeinews.widget;

/**
 * 防止按钮重复点击
 */
public class ButtonUtils {
    private static long lastClickTime = 0;
    private static long DIFF = 1000;
    private static int lastButtonId = -1;

    /**
     * 同一按钮在1000毫秒内再次点击返回true
     */
    public static boolean isFastDoubleClick(int buttonId) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // The click time is updated only for accepted clicks, so the 1000 ms window runs from the
        // last accepted click. Example: taps at 0, 600 and 1200 ms on one id give false, true,
        // false.
        if (lastButtonId == buttonId && lastClickTime > 0 && timeD < DIFF) {
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }
}
