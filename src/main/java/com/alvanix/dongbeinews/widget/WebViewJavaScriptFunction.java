/*
 * Callbacks a web page's script can invoke: four taps with no arguments and one tagged call.
 */
package com.alvanix.dongbeinews.widget;

/**
 * 网页视频播放模式的JS接口 (registered as "Android")
 */
public interface WebViewJavaScriptFunction {

    void onX5ButtonClicked();

    void onCustomButtonClicked();

    void onLiteWndButtonClicked();

    void onPageVideoClicked();

    void onJsFunctionCalled(String tag);
}
