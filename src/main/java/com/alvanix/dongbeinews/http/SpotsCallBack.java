package com.alvanix.dongbeinews.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.squareup.okhttp.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 网络请求回调。Always used as an anonymous subclass with a concrete type argument
 * (new SpotsCallBack<NewsBean>(ctx, false){...}); OkHttpHelper parses the body into that type.
 * show = true puts up a progress dialog for the length of the request. The constructor may run on
 * a background thread, so the dialog is only made in onBefore, which OkHttpHelper runs on the main
 * thread.
 */
public abstract class SpotsCallBack<T> {

    /**
     * The type argument of the anonymous subclass, e.g. NewsBean for SpotsCallBack<NewsBean>.
     */
    Type mType;
    private Context mContext;
    private boolean mShow;
    private ProgressDialog mDialog;

    public SpotsCallBack(Context context, boolean show) {
        mContext = context;
        mShow = show;
        mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /**
     * 请求开始（主线程）
     */
    void onBefore() {
        if (mShow && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog = new ProgressDialog(mContext);
            mDialog.setMessage("加载中...");
            mDialog.show();
        }
    }

    /**
     * 请求结束（主线程），在 onSuccess / onError 之前
     */
    void onDone() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    public abstract void onSuccess(Response response, T t);

    public abstract void onError(Response response, int code, Exception e);
}
