/*
 * Wraps the Tencent X5 WebView so that a single call to setWebView, given a context, toolbar and
 * share button, applies the settings, registers four JavaScript bridges and a page client, and
 * hooks long presses on images. As each page starts, GDWebViewClient records its URL, clears the
 * share image and resets the toolbar title. When the page finishes, injected script calls
 * showSource, which stores the page's first image and BiaoTi value; the share button's listener
 * reads these at click time. ClientUser hands out member data from default shared preferences only
 * when the current page's host matches the host of URL.root.
 */
package com.alvanix.dongbeinews.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvanix.dongbeinews.R;
import com.alvanix.dongbeinews.http.URL;
import com.alvanix.dongbeinews.modle.JavaToJs;
import com.alvanix.dongbeinews.modle.LocalUser;
import com.alvanix.dongbeinews.utils.ActivityUtil;
import com.alvanix.dongbeinews.utils.MyLog;
import com.alvanix.dongbeinews.view.LoginActivity;
import com.alvanix.dongbeinews.widget.zxing.WebViewCodeZxing;
import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebView extends WebView {
    private String TAG = "X5WebView";
    /**
     * Null until setWebView runs, yet the toolbar text, toasts, intents and the user agent string
     * all read it, so setWebView must be called before any page loads.
     */
    Context mContext;

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    TextView title;

    private String WebView_Title;


    /**
     * Share image: the page's first image URL, or null. onPageStarted resets it and showSource
     * sets it only for jpg/JPG/png/PNG URLs.
     */
    private String WebView_ImgURL;
    /**
     * Share title taken from the page's BiaoTi element; getWVBiaoTi substitutes the site name
     * while it is null.
     */
    private String WebView_BiaoTi;

    public X5WebView(Context context) {
        super(context);
        setBackgroundColor(85621);

    }

    private ToolBar mToolbar;

    /**
     * @param mContext
     * @param mToolbar Toolbar
     * @param iv_share 分享按钮
     */
    public void setWebView(Context mContext, ToolBar mToolbar, ImageView iv_share) {
        // mContext is assigned before initWebViewSettings because the user agent built there reads
        // the version name from it.
        this.mContext = mContext;
        this.mToolbar = mToolbar;
        this.iv_share = iv_share;
        initWebViewSettings();
        this.getView().setClickable(true);
        this.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);

        // These names become window objects in page script; onPageFinished's injected script calls
        // window.local_obj.showSource.
        this.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
        this.addJavascriptInterface(new WebAppInterface(mContext, StringUtils
                .getVersionName(mContext)), "ClientUser");
        this.addJavascriptInterface(new GoToLogin(mContext), "ClientLogin");


        // Each of the four annotated button methods applies one of the X5 video modes defined
        // further down.
        this.addJavascriptInterface(new WebViewJavaScriptFunction() {

            @Override
            @JavascriptInterface
            public void onX5ButtonClicked() {
                enableX5FullscreenFunc();
            }

            @Override
            @JavascriptInterface
            public void onCustomButtonClicked() {
                disableX5FullscreenFunc();
            }

            @Override
            @JavascriptInterface
            public void onLiteWndButtonClicked() {
                enableLiteWndFunc();
            }

            @Override
            @JavascriptInterface
            public void onPageVideoClicked() {
                enablePageVideoFunc();
            }

            @Override
            public void onJsFunctionCalled(String tag) {
            }

        }, "Android");

        this.setWebViewClient(new GDWebViewClient());
        // On a long press over an image, the image URL goes to WebViewCodeZxing. Any exception
        // from the hit test is swallowed, so a failed lookup never crashes the view.
        this.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    final WebView.HitTestResult hitTestResult = getHitTestResult();
                    if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                        WebViewCodeZxing mWebViewCodeZxing = new WebViewCodeZxing(X5WebView.this.mContext);
                        mWebViewCodeZxing.setImgUrl(hitTestResult.getExtra());
                    }
                } catch (Exception e) {

                }
                // Returning false leaves the event unconsumed, so the view's own long-press
                // handling still runs.
                return false;
            }
        });

    }

    private void initWebViewSettings() {
        WebSettings webSetting = this.getSettings();
        webSetting.setJavaScriptEnabled(true);    //允许使用JavaScript
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);  //JS可以打开窗口
        webSetting.setAllowFileAccess(true);  //设置可以访问文件
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);  //以文件宽度进行自适应
        webSetting.setSupportZoom(false);  //设置是否支持缩放
        webSetting.setBuiltInZoomControls(true);  //设置是否出现放大或缩小按钮
        webSetting.setUseWideViewPort(true);   //是否启用viewport属性
        webSetting.setSupportMultipleWindows(true);  //多窗口模式
        webSetting.setAppCacheEnabled(true);  //是否启用缓存机制
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // With LOAD_NO_CACHE, page loads skip cached copies even though the app cache is enabled
        // above.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setMediaPlaybackRequiresUserGesture(false);
        // For a version name 1.2.0, the string becomes the default user agent followed by
        // "/DongBeiNews/Android/1.2.0".
        webSetting.setUserAgentString(webSetting.getUserAgentString() + "/DongBeiNews" + "/Android/" + StringUtils.getVersionName(mContext));  //设置UserAgent，包括当前版本信息
        webSetting.setLoadWithOverviewMode(true);

    }


    public String getWVFrImg() {
        return WebView_ImgURL;
    }

    public void setWVFrImg(String wvFrImg) {
        this.WebView_ImgURL = wvFrImg;
    }

    /**
     * Returns the page's BiaoTi when one was reported, otherwise the fixed site name, which is
     * also stored so later calls return it directly.
     */
    public String getWVBiaoTi() {
        if (WebView_BiaoTi == null) {
            WebView_BiaoTi = "东北振兴网";
        }
        return WebView_BiaoTi;
    }

    public void setWVBiaoTi(String wvBiaoTi) {
        this.WebView_BiaoTi = wvBiaoTi;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                int orientation = getResources().getConfiguration().orientation;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the values that onPageFinished's script sends back from the page; calls arrive
     * through the "local_obj" bridge.
     */
    public final class InJavaScriptLocalObj {

        @JavascriptInterface
        public void showSource(String ImgUrl, String documentTitle, String BiaoTi) {
            // If ImgUrl is null, the equals call throws; the catch swallows it and the BiaoTi
            // below is not stored either.
            try {
                // The literal "undefined" is skipped. The stored extension must equal one of the
                // four spellings exactly, so a URL ending in ".Jpg" or ".gif" leaves the image
                // null.
                if (!ImgUrl.equals("undefined")) {
                    if (StringUtils.getExtensionName(ImgUrl).equals("jpg") ||
                            StringUtils.getExtensionName(ImgUrl).equals("JPG") ||
                            StringUtils.getExtensionName(ImgUrl).equals("png") ||
                            StringUtils.getExtensionName(ImgUrl).equals("PNG")
                            ) {
                        MyLog.i(TAG, "获取到当前页第一张图片Url：" + ImgUrl);
                        setWVFrImg(ImgUrl);
                    }
                }

                // Stored unconditionally, so a page without a BiaoTi reports null and the share
                // title falls back to the site name rather than keeping the previous page's title.
                setWVBiaoTi(BiaoTi);
                MyLog.i(TAG, "document.title:" + documentTitle);
                MyLog.i(TAG, "document.biaoti:" + BiaoTi);
            } catch (Exception e) {

            }
        }

    }

    /**
     * While this is null, onPageStarted disables the view and onPageFinished enables it again, so
     * input is blocked during a load.
     */
    private ProgressDialog mPageLoadingProgressBar = null;
    /**
     * The page that is showing, set as each page starts. ClientUser hands the member only to pages
     * of the app's own server (the host of URL.root).
     */
    private volatile String pageUrl = "";

    public class GDWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            // Recorded at start so that getUserData compares against the page now loading, not the
            // one before it.
            pageUrl = url;
            // The share image is the new page's own, or none.
            setWVFrImg(null);

            if (mToolbar != null) {
                // The app name stays in the toolbar until onPageFinished can read the page's
                // title.
                mToolbar.setCenterText(mContext.getResources().getString(R.string.app_name));
            }
            if (mPageLoadingProgressBar == null) {
                webView.setEnabled(false);
            }

        }

        @Override
        public void onLoadResource(WebView webView, String url) {
            MyLog.i(TAG, "onLoadResource:" + url);
            super.onLoadResource(webView, url);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            MyLog.i(TAG, "onPageFinished:" + url);
            // A page without an image or a BiaoTi field still reaches the bridge: no image, and the
            // default share title.
            webView.loadUrl("javascript:window.local_obj.showSource((document.getElementsByTagName('img')[0]||{}).src||'',document.title,(document.getElementById('BiaoTi')||{}).value||null);");

            // Starts every video element on the finished page without waiting for a tap;
            // setMediaPlaybackRequiresUserGesture(false) allows this.
            webView.loadUrl("javascript:(function() { " +
                    "var videos = document.getElementsByTagName('video'); " +
                    "for(var i=0;i<videos.length;i++){videos[i].play();}" +
                    "})()");
            if (mToolbar != null) {
                // A title of "undefined" or an empty string falls back to the app name.
                if (!webView.getTitle().equals("undefined") && !webView.getTitle().equals("")) {
                    mToolbar.setCenterText(webView.getTitle());
                } else {
                    mToolbar.setCenterText(mContext.getResources().getString(R.string.app_name));
                }
            }
            if (iv_share != null) {
                // For non-http(s) URLs the share listener is left as it was. For web pages, the
                // share value that LocalUser.getValueByName reads from the URL must be exactly "1"
                // to enable sharing.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    MyLog.i(TAG, "getValueByName=" + LocalUser.getValueByName(url, "share"));
                    if (LocalUser.getValueByName(url, "share").equals("1")) {
                        // Title and image are read when the user taps, not now, so values that
                        // showSource delivers after this point are still used; the URL is the one
                        // this page finished with.
                        iv_share.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MyLog.i(TAG, "点击分享");
                                ShareContent mShareContent = new ShareContent();
                                mShareContent.UMengTitle = getWVBiaoTi();

                                mShareContent.UmengURL = url;

                                mShareContent.UMengIMG = getWVFrImg();

                                mShareContent.UMengContent = "";
                                // The cast requires setWebView to have received an Activity; any
                                // other Context throws ClassCastException on tap.
                                new ShareUtils((Activity) mContext, mShareContent);
                            }
                        });
                    } else {
                        // A no-op listener replaces the earlier one, so a tap cannot share a
                        // previous page.
                        iv_share.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                }
            }

            if (mPageLoadingProgressBar == null || mPageLoadingProgressBar.isShowing()) {
                webView.setEnabled(true);
            }


        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);

            // Every certificate error ends in cancel, so the page with the bad certificate does
            // not load.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            try {
                // Other schemes such as tel: or mailto: go to the system as ACTION_VIEW intents,
                // and returning true keeps the view from loading them. A null url throws at
                // startsWith and also ends in true.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mContext.startActivity(i);
                    return true;
                }
            } catch (Exception e) {
                // No app takes this scheme; the view does not load it either.
                return true;
            }
            // False lets the view load http and https URLs itself.
            return false;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            try {
                MyLog.i(TAG, "WebResourceResponse:" + url);
            } catch (Exception e) {
                MyLog.i(TAG, e.getMessage());
            }
            // Logs each request and returns the superclass result, so the request is not replaced.
            return super.shouldInterceptRequest(webView, url);
        }
    }

    /**
     * The four video helpers set the same three keys and differ only in values: this one gives X5
     * full screen; the next gives standard full screen; enableLiteWndFunc turns on the small
     * window; enablePageVideoFunc starts playback inside the page. With no X5 extension, none of
     * them does anything, not even the toast.
     */
    private void enableX5FullscreenFunc() {

        if (this.getX5WebViewExtension() != null) {
            Toast.makeText(mContext, "开启X5全屏播放模式", Toast.LENGTH_LONG).show();
            Bundle data = new Bundle();

            data.putBoolean("standardFullScreen", false);//true表示标准全屏，false表示X5全屏；不设置默认false，

            data.putBoolean("supportLiteWnd", false);//false：关闭小窗；true：开启小窗；不设置默认true，

            data.putInt("DefaultVideoScreen", 2);//1：以页面内开始播放，2：以全屏开始播放；不设置默认：1

            this.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }

    private void disableX5FullscreenFunc() {
        if (this.getX5WebViewExtension() != null) {
            Toast.makeText(mContext, "恢复webkit初始状态", Toast.LENGTH_LONG).show();
            Bundle data = new Bundle();

            data.putBoolean("standardFullScreen", true);//true表示标准全屏，false表示X5全屏；不设置默认false，

            data.putBoolean("supportLiteWnd", false);//false：关闭小窗；true：开启小窗；不设置默认true，

            data.putInt("DefaultVideoScreen", 2);//1：以页面内开始播放，2：以全屏开始播放；不设置默认：1

            this.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }

    private void enableLiteWndFunc() {
        if (this.getX5WebViewExtension() != null) {
            Toast.makeText(mContext, "开启小窗模式", Toast.LENGTH_LONG).show();
            Bundle data = new Bundle();

            data.putBoolean("standardFullScreen", false);//true表示标准全屏，false表示X5全屏；不设置默认false，

            data.putBoolean("supportLiteWnd", true);//false：关闭小窗；true：开启小窗；不设置默认true，

            data.putInt("DefaultVideoScreen", 2);//1：以页面内开始播放，2：以全屏开始播放；不设置默认：1

            this.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }

    private void enablePageVideoFunc() {
        if (this.getX5WebViewExtension() != null) {
            Toast.makeText(mContext, "页面内全屏播放模式", Toast.LENGTH_LONG).show();
            Bundle data = new Bundle();

            data.putBoolean("standardFullScreen", false);//true表示标准全屏，false表示X5全屏；不设置默认false，

            data.putBoolean("supportLiteWnd", false);//false：关闭小窗；true：开启小窗；不设置默认true，

            data.putInt("DefaultVideoScreen", 1);//1：以页面内开始播放，2：以全屏开始播放；不设置默认：1

            this.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }

    class GoToLogin {
        Context mContext;

        GoToLogin(Context mContext) {
            this.mContext = mContext;
        }

        @JavascriptInterface
        public void openLogin() {
            // Casts the stored context as well, so it must be an Activity for the login screen to
            // open.
            ActivityUtil.startActivity((Activity) mContext, LoginActivity.class, null, false);
        }
    }

    class WebAppInterface {
        Context mContext;
        String mVersion;


        /**
         * Instantiate the interface and set the context
         */
        WebAppInterface(Context c, String version) {
            mContext = c;
            mVersion = version;
        }

        private SharedPreferences mSharedPreferences;

        /**
         * Called from page script as ClientUser.getUserData(). It returns JSON that always carries
         * from and version; result "true" together with id, name and nickname is returned only for
         * a logged-in member on the app's own host.
         */
        @JavascriptInterface
        public String getUserData() {

            Gson gson = new Gson();
            JavaToJs mJavaToJs = new JavaToJs();
            mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            // A MEMBER_ID of 0, the default when the key is missing, counts as not logged in.
            // Before any page has started, pageUrl is "", whose host is null, so the host test
            // fails and result is "false".
            if (mSharedPreferences.getInt("MEMBER_ID", 0) != 0
                    && Uri.parse(URL.root).getHost().equals(Uri.parse(pageUrl).getHost())) {
                mJavaToJs.setFrom("android");
                // For example, a stored MEMBER_ID of 42 on a page from the URL.root host gives
                // userId "42" and result "true".
                mJavaToJs.setUserId(String.valueOf(mSharedPreferences.getInt("MEMBER_ID", 0)));
                mJavaToJs.setUserName(mSharedPreferences.getString("MEMBER_NAME", ""));
                mJavaToJs.setUserNC(mSharedPreferences.getString("MEMBER_NC", ""));
                mJavaToJs.setVersion(mVersion);
                mJavaToJs.setResult("true");
            } else {
                mJavaToJs.setFrom("android");
                mJavaToJs.setVersion(mVersion);
                mJavaToJs.setResult("false");
            }


            return gson.toJson(mJavaToJs);
        }
    }

    /**
     * Set by setWebView; when it is null, onPageFinished skips all share handling.
     */
    ImageView iv_share;

    /**
     * Runs the page's own pltz function. From KitKat on it uses evaluateJavascript and ignores the
     * returned value; older versions load it as a javascript: URL.
     */
    public void GoPingLun() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MyLog.i(TAG, "高于V19版本");
            this.evaluateJavascript("pltz()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        } else {
            MyLog.i(TAG, "低于V19版本");
            this.loadUrl("javascript:pltz()");
        }
    }


}
