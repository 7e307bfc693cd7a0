/*
 * Shows one web page in an X5WebView whose address arrives as the "url" intent extra, under a
 * toolbar whose left image closes the screen. The back key steps back through the page history
 * before leaving, and the home key reloads the page. Rotating to landscape hides the toolbar and
 * rotating back to portrait shows it again, giving the page the full screen sideways.
 */
package com.alvanix.dongbeinews.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.alvanix.dongbeinews.R;
import com.alvanix.dongbeinews.base.BaseActivity;
import com.alvanix.dongbeinews.utils.AppManager;
import com.alvanix.dongbeinews.utils.MyLog;
import com.alvanix.dongbeinews.widget.ButtonUtils;
import com.alvanix.dongbeinews.widget.ToolBar;
import com.alvanix.dongbeinews.widget.X5WebView;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_web)
public class WebActivity extends BaseActivity {
    private String TAG = "WebActivity";
    private X5WebView mWebView;
    private ToolBar mToolbar;
    private Context mContext;
    private String url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getInstance().addActivity(this);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mToolbar = findViewById(R.id.toolbar);
        /**
         * 获取传递数据
         */
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras, since getExtras is dereferenced directly; a
        // missing "url" key leaves url null, and that null is logged and passed to loadUrl as it
        // is.
        url = extras.getString("url");
        mToolbar.setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A press the helper reports as a fast repeat on the same id is dropped, so a
                // double tap calls finish only once.
                if (ButtonUtils.isFastDoubleClick(R.id.iv_left)) {
                    return;
                }
                finish();
            }
        });
        MyLog.i(TAG, "接收地址:" + url);
        mToolbar.setRightImageVisibility(View.VISIBLE);
        mWebView = (X5WebView) findViewById(R.id.web_filechooser);
        // The third argument is null here, so no share view is handed to the web view, unlike
        // WebNewsActivity, which passes its share icon.
        mWebView.setWebView(mContext, mToolbar, null);
        mWebView.loadUrl(url);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * 销毁Web界面
     */
    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
        }
        mWebView.destroy();
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the page has history; on the first page it falls through to
        // super, which handles it as a normal back press.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            if (mWebView != null) mWebView.reload();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 监听屏幕旋转
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation values other than portrait and landscape match neither test and leave the
        // toolbar as it was.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //portrait
            mToolbar.setVisibility(View.VISIBLE);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //landscape
            mToolbar.setVisibility(View.GONE);
        }
    }
}
