/*
 * A single progress callback giving the file, the bytes sent and the total bytes.
 */
package com.library.network.other;

import java.io.File;

/**
 * Upload progress of an UpLoadFileLoading: bytes written so far of the file's total length.
 */
public interface UploaddingCallBack {

    void progress(File file, long transferred, long total);
}
