// Stand-in for the Biscuit image compressor (com.seek.biscuit): an image that could not be compressed.
package com.seek.biscuit;

public class CompressException extends Exception {

    /** The path of the image that failed. */
    public String originalPath;

    public CompressException(String message, String originalPath) {
        super(message);
        this.originalPath = originalPath;
    }
}
