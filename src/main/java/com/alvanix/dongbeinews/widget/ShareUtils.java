/*
 * Opens a share panel for a web page as soon as an instance is built. A UMWeb link is filled from
 * ShareContent, with a thumbnail only when an image address is given, and the outcome comes back
 * to shareListener, which logs and shows toasts.
 */
package com.alvanix.dongbeinews.widget;

import android.app.Activity;
import android.widget.Toast;

import com.alvanix.dongbeinews.utils.MyLog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享网页：构造时打开分享面板
 */
public class ShareUtils {
    private static final String TAG = "ShareUtils";
    private Activity mActivity;

    /**
     * Building an instance is the share action itself; there is no separate method to call.
     */
    public ShareUtils(Activity activity, ShareContent content) {
        this.mActivity = activity;
        UMWeb web = new UMWeb(content.UmengURL);
        web.setTitle(content.UMengTitle);
        web.setDescription(content.UMengContent);
        // The page may have no usable first image.
        if (content.UMengIMG != null && !content.UMengIMG.isEmpty()) {
            web.setThumb(new UMImage(activity, content.UMengIMG));
        }
        // The panel offers four share targets; the description also goes in as plain text.
        new ShareAction(activity)
                .withText(content.UMengContent)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ)
                .setCallback(shareListener)
                .open();
    }

    /**
     * Field initializers run before the constructor body, so shareListener is already set when
     * passed to setCallback.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            MyLog.i(TAG, "开始分享:" + platform);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Toasts use the Activity given to the constructor.
            Toast.makeText(mActivity, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            MyLog.e(TAG, "分享失败:" + t);
            Toast.makeText(mActivity, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mActivity, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };
}
