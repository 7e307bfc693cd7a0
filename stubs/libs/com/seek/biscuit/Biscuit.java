// Stand-in for the Biscuit image compressor (com.seek.biscuit): Biscuit.with(context)…build().asyncCompress()
// writes each image as a JPEG (longest side at most 1280 px, quality 80) into the target folder off the main
// thread; images smaller than ignoreLessThan KB are copied as they are. Each result, then the completion, is
// reported on the main thread.
package com.seek.biscuit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Biscuit {

    private static final String TAG = "Biscuit";
    /**
     * The longest side and the JPEG quality are fixed in this stub, whose Builder has none of
     * Biscuit's quality() or compressType() options.
     */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    private final List<String> mPaths;
    private final boolean mLoggingEnabled;
    private final CompressListener mCompressListener;
    private final OnCompressCompletedListener mCompletedListener;
    private final boolean mOriginalName;
    private final String mTargetDir;
    private final long mIgnoreLessThanKB;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private Biscuit(Builder builder) {
        mPaths = new ArrayList<>(builder.paths);
        mLoggingEnabled = builder.loggingEnabled;
        mCompressListener = builder.compressListener;
        mCompletedListener = builder.completedListener;
        mOriginalName = builder.originalName;
        mTargetDir = builder.targetDir;
        mIgnoreLessThanKB = builder.ignoreLessThan;
    }

    public static Builder with(Context context) {
        return new Builder();
    }

    /**
     * This stub offers only asyncCompress, while Biscuit also has syncCompress.
     */
    public void asyncCompress() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final CompressResult result = new CompressResult();
                for (int i = 0; i < mPaths.size(); i++) {
                    final String path = mPaths.get(i);
                    try {
                        final String target = compress(path, i);
                        result.mSuccessPaths.add(target);
                        log("compressed " + path + " -> " + target);
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mCompressListener != null) {
                                    mCompressListener.onSuccess(target);
                                }
                            }
                        });
                    } catch (final CompressException e) {
                        result.mExceptionPaths.add(path);
                        log("failed " + path + ": " + e.getMessage());
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mCompressListener != null) {
                                    mCompressListener.onError(e);
                                }
                            }
                        });
                    }
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCompletedListener != null) {
                            mCompletedListener.onCompressCompleted(result);
                        }
                    }
                });
            }
        }).start();
    }

    private String compress(String path, int index) throws CompressException {
        File source = new File(path);
        if (!source.isFile()) {
            throw new CompressException("no such file", path);
        }
        File dir = new File(mTargetDir);
        dir.mkdirs();
        String baseName = source.getName();
        int dot = baseName.lastIndexOf('.');
        String extension = dot >= 0 ? baseName.substring(dot) : "";
        if (dot >= 0) {
            baseName = baseName.substring(0, dot);
        }
        if (!mOriginalName) {
            baseName = System.currentTimeMillis() + "_" + index;
        }

        try {
            if (source.length() < mIgnoreLessThanKB * 1024) {
                File target = new File(dir, baseName + extension);
                copy(source, target);
                return target.getAbsolutePath();
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new CompressException("not a readable image", path);
            }
            int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longest > MAX_SIDE) {
                float scale = (float) MAX_SIDE / longest;
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true);
                bitmap.recycle();
                bitmap = scaled;
            }
            File target = new File(dir, baseName + ".jpg");
            OutputStream out = new FileOutputStream(target);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            } finally {
                out.close();
                bitmap.recycle();
            }
            return target.getAbsolutePath();
        } catch (IOException e) {
            throw new CompressException(e.getMessage(), path);
        }
    }

    private static void copy(File source, File target) throws IOException {
        InputStream in = new FileInputStream(source);
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    private void log(String message) {
        if (mLoggingEnabled) {
            Log.d(TAG, message);
        }
    }

    public static class Builder {
        private final List<String> paths = new ArrayList<>();
        private boolean loggingEnabled;
        private CompressListener compressListener;
        private OnCompressCompletedListener completedListener;
        private boolean originalName;
        private String targetDir;
        private int ignoreLessThan;

        Builder() {
        }

        /** The images to compress. */
        public Builder path(List<String> paths) {
            this.paths.addAll(paths);
            return this;
        }

        public Builder loggingEnabled(boolean loggingEnabled) {
            this.loggingEnabled = loggingEnabled;
            return this;
        }

        public Builder listener(CompressListener listener) {
            this.compressListener = listener;
            return this;
        }

        public Builder listener(OnCompressCompletedListener listener) {
            this.completedListener = listener;
            return this;
        }

        /** Keep the source file names (with .jpg for compressed ones) instead of new ones. */
        public Builder originalName(boolean originalName) {
            this.originalName = originalName;
            return this;
        }

        public Builder targetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        /** Images smaller than this many KB are copied without compressing. */
        public Builder ignoreLessThan(int sizeKB) {
            this.ignoreLessThan = sizeKB;
            return this;
        }

        public Biscuit build() {
            return new Biscuit(this);
        }
    }
}
