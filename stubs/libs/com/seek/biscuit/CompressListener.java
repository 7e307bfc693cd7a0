// Stand-in for the Biscuit image compressor (com.seek.biscuit): told, on the main thread, about each image.
package com.seek.biscuit;

public interface CompressListener {

    /** compressedPath is the file written into the target folder. */
    void onSuccess(String compressedPath);

    void onError(CompressException e);
}
