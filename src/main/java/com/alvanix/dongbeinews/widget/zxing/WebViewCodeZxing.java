/*
 * Fetches an image by URL on a worker thread, looks for a barcode in it with ZXing, and acts on
 * the decoded text back on the main thread. setImgUrl chains loadBitmap, decode and showResult; a
 * failed download, an unreadable image or no code found each become null, which showResult reports
 * with a short toast. Text starting with "http" opens WebActivity with it under the "url" key, and
 * any other text is shown in a long toast. The context must be an Activity for the link case,
 * since it is cast before the screen is started.
 */
package com.alvanix.dongbeinews.widget.zxing;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alvanix.dongbeinews.utils.ActivityUtil;
import com.alvanix.dongbeinews.utils.MyLog;
import com.alvanix.dongbeinews.view.WebActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.EnumMap;
import java.util.Map;

/**
 * 识别网页图片中的二维码：网址用WebActivity打开，其他内容提示出来
 */
public class WebViewCodeZxing {
    private static final String TAG = "WebViewCodeZxing";
    private Context mContext;
    /**
     * Bound to the main looper, so posted results run on the UI thread, which the toasts and the
     * activity start need.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public WebViewCodeZxing(Context context) {
        this.mContext = context;
    }

    /**
     * 下载图片并识别 (off the main thread; the outcome is shown on the main thread)
     */
    public void setImgUrl(final String imageUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Download and decoding both stay on the worker thread; only the outcome crosses
                // to the main thread.
                final String text = decode(loadBitmap(imageUrl));
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showResult(text);
                    }
                });
            }
        }).start();
    }

    private Bitmap loadBitmap(String imageUrl) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(imageUrl).openConnection();
            // Connecting and reading each give up after 10 s; the exception lands in the catch
            // below and yields null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream in = conn.getInputStream();
            try {
                // decodeStream gives null for bytes that are not an image, and decode treats that
                // like a failed download.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            MyLog.e(TAG, "图片下载失败:" + e);
            return null;
        } finally {
            // Runs on success and failure alike, after the inner finally has closed the stream.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // One ARGB int per pixel, row after row; the stride equals the width, so rows pack
            // with no gap. A 200 by 300 image needs 60,000 ints.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            // The character set is used for the code's text bytes, and TRY_HARDER spends more time
            // for a better chance on a hard image.
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            // Throws when no code is found, which the catch turns into null.
            Result result = new MultiFormatReader().decode(binaryBitmap, hints);
            return result.getText();
        } catch (Exception e) {
            MyLog.i(TAG, "未识别到二维码:" + e);
            return null;
        }
    }

    private void showResult(String text) {
        // Empty text counts as no code found.
        if (text == null || text.isEmpty()) {
            Toast.makeText(mContext, "未识别到二维码", Toast.LENGTH_SHORT).show();
            return;
        }
        MyLog.i(TAG, "二维码内容:" + text);
        // A plain prefix check, so https links match as well as http ones.
        if (text.startsWith("http")) {
            Bundle bundle = new Bundle();
            bundle.putString("url", text);
            // The context is cast here, so the caller must have passed an Activity.
            ActivityUtil.startActivity((Activity) mContext, WebActivity.class, bundle, false);
        } else {
            Toast.makeText(mContext, text, Toast.LENGTH_LONG).show();
        }
    }
}
