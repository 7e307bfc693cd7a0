// Stand-in for the Biscuit image compressor (com.seek.biscuit): told, on the main thread, once every image
// has been handled.
package com.seek.biscuit;

public interface OnCompressCompletedListener {

    void onCompressCompleted(CompressResult result);
}
