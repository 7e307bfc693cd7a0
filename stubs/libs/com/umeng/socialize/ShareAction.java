// Stand-in for Umeng Share (com.umeng.socialize): open() hands the share to Android's own share sheet
// (ACTION_SEND, text/plain: the title, the description, the text and the address). The listener gets
// onStart at once, and onResult or onCancel when the sheet returns through UMShareAPI.onActivityResult;
// the platform reported is the first of the display list, since the sheet does not say which app was used.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity mActivity;
    private String mText;
    private UMWeb mWeb;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void open() {
        SHARE_MEDIA platform = mDisplayList.length > 0 ? mDisplayList[0] : null;
        String title = mWeb != null ? mWeb.getTitle() : null;
        StringBuilder text = new StringBuilder();
        append(text, title);
        if (mWeb != null) {
            append(text, mWeb.getDescription());
        }
        append(text, mText);
        if (mWeb != null) {
            append(text, mWeb.toUrl());
        }

        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (title != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        send.putExtra(Intent.EXTRA_TEXT, text.toString());

        if (mListener != null) {
            mListener.onStart(platform);
        }
        UMShareAPI.get(mActivity).setPending(platform, mListener);
        try {
            mActivity.startActivityForResult(Intent.createChooser(send, "分享到"), UMShareAPI.REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            UMShareAPI.get(mActivity).release();
            if (mListener != null) {
                mListener.onError(platform, e);
            }
        }
    }

    private static void append(StringBuilder text, String part) {
        if (part != null && !part.isEmpty()) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(part);
        }
    }
}
