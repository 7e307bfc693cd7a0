/*
 * Runs a countdown for the verification-code button, keeping it disabled and showing whole seconds
 * left on each tick, then re-enabling it and restoring the resource text when it finishes.
 */
package com.alvanix.dongbeinews.widget;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 验证码倒计时：计时中按钮不可用并显示剩余秒数，结束后恢复原文字
 */
public class CountTimerYZM extends CountDownTimer {
    private Button mButton;
    private int mTextResId;

    /**
     * @param millisInFuture    总时长(毫秒)
     * @param countDownInterval 间隔(毫秒)
     * @param button            获取验证码按钮
     * @param textResId         结束后显示的文字
     */
    public CountTimerYZM(long millisInFuture, long countDownInterval, Button button, int textResId) {
        super(millisInFuture, countDownInterval);
        this.mButton = button;
        this.mTextResId = textResId;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setEnabled(false);
        // Integer division drops the fraction, so 59,400 ms shows "59s".
        mButton.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mButton.setEnabled(true);
        // The text is resolved through the button's own context, so only the resource id has to be
        // stored.
        mButton.setText(mButton.getContext().getString(mTextResId));
    }
}
