/*
 * Supplies empty callbacks for FileDownloader when the caller passes no listener, so
 * DownloadHandler can always call a listener; every event is ignored.
 */
package com.galrono.fangdaip2p.manager;

import com.library.update.DownloadListener;

class NoOpDownloadListener implements DownloadListener {
    final FileDownloader downloader;

    NoOpDownloadListener(FileDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int progress, long max) {
    }

    @Override
    public void onError(String errMsg) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onComplete(String path) {
    }
}
