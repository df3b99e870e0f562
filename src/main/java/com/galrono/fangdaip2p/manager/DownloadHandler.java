/*
 * Relays download events from FileDownloader's worker thread to its listener, on the thread that
 * owns this handler's looper. The message code picks the callback, and extra values come from the
 * message bundle.
 */
package com.galrono.fangdaip2p.manager;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {
    final FileDownloader downloader;

    DownloadHandler(FileDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes and bundle keys must match what FileDownloader sends: 1 start, 2 progress, 3
        // error, 4 stop, 5 complete.
        switch (msg.what) {
            case 5:
                downloader.listener.onComplete(downloader.savePath);
                break;

            case 2:
                int newRate = msg.getData().getInt("newRate");
                long contentLength = msg.getData().getLong("contentLength");
                downloader.listener.onProgress(newRate, contentLength);
                break;

            case 4:
                downloader.listener.onStop();
                break;

            case 3:
                String errorMsg = msg.getData().getString("msg");
                downloader.listener.onError(errorMsg);
                break;

            case 1:
                downloader.listener.onStart();
                break;
            default:
                break;
        }
    }
}
