// Stand-in for the Biscuit image compressor (com.seek.biscuit): the outcome of one asyncCompress run.
package com.seek.biscuit;

import java.util.ArrayList;

public class CompressResult {

    /** The files written, in the order of the input paths. */
    public ArrayList<String> mSuccessPaths = new ArrayList<>();
    /** The input paths that failed. */
    public ArrayList<String> mExceptionPaths = new ArrayList<>();
}
