/*
 * Events of one download arrive through these methods, and onComplete hands over the path of the
 * finished file.
 */
package com.library.update;

/**
 * Callbacks of a file download.
 */
public interface DownloadListener {

    void onStart();

    void onProgress(int progress, long contentLength);

    void onError(String errMsg);

    void onStop();

    void onComplete(String path);
}
