// Stand-in for Umeng Share (com.umeng.socialize): passes the share sheet's result (forwarded by the activity's
// onActivityResult) to the listener of the share that opened it.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    /** The request code ShareAction opens the share sheet with. */
    static final int REQUEST_CODE = 0x5EA1;

    private static final UMShareAPI sInstance = new UMShareAPI();

    private SHARE_MEDIA mPendingPlatform;
    private UMShareListener mPendingListener;

    public static UMShareAPI get(Context context) {
        return sInstance;
    }

    void setPending(SHARE_MEDIA platform, UMShareListener listener) {
        mPendingPlatform = platform;
        mPendingListener = listener;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || mPendingListener == null) {
            return;
        }
        UMShareListener listener = mPendingListener;
        SHARE_MEDIA platform = mPendingPlatform;
        release();
        if (resultCode == Activity.RESULT_OK) {
            listener.onResult(platform);
        } else {
            listener.onCancel(platform);
        }
    }

    /** Forgets a share still waiting for its result. */
    public void release() {
        mPendingPlatform = null;
        mPendingListener = null;
    }
}
