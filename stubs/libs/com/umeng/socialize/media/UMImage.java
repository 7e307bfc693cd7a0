// Stand-in for Umeng Share (com.umeng.socialize): an image (by address) to go with a share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }
}
