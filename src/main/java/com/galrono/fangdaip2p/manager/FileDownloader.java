/*
 * Downloads one URL to a file on its own thread, resuming from a ".tmp" file when the server
 * honours a Range request. download or downloadTo sets the listener and target path, then starts
 * the thread created with the object, so each instance can be started only once. The worker sends
 * start, progress, error, stop and completion as message codes to a DownloadHandler, which calls
 * the listener on its looper's thread. Cancellation is read from a static flag shared by every
 * instance.
 */
package com.galrono.fangdaip2p.manager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.library.storage.dir.DirType;
import com.library.storage.dir.DirectoryManager;
import com.library.update.BufferedRandomAccessFile;
import com.library.update.DownloadListener;
import com.galrono.fangdaip2p.utils.CommonUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

public class FileDownloader implements Runnable {

    /**
     * Static, so configure clears the flag for every downloader each time any download begins.
     */
    private static AtomicBoolean cancelled = new AtomicBoolean(false);

    private String tempPath;
    private long downloadedBytes = 0;

    private Thread thread = new Thread(this);
    // 消息: 1 开始, 2 进度, 3 出错, 4 停止, 5 完成
    private Handler handler = new DownloadHandler(this);

    String savePath;
    DownloadListener listener;
    private String url = "";

    private void configure(Context context,
                           String fileName,
                           String url,
                           DownloadListener listener,
                           String savePathStr) {
        this.url = url;
        if (listener != null) {
            this.listener = listener;
        } else {
            // The no-op listener lets DownloadHandler call its listener without null checks.
            this.listener = new NoOpDownloadListener(this);
        }

        cancelled.set(false);

        // A null or empty path places the file in the DirectoryManager download directory under
        // fileName.
        if (savePathStr == null || savePathStr.equalsIgnoreCase("")) {
            String downloadDir = DirectoryManager.getInstance().getDirPath(DirType.DOWNLOAD);

            savePath = downloadDir
                    + File.separator + fileName;
        } else {
            savePath = savePathStr;
        }
    }

    public void download(Context context, String fileName, String url,
                         DownloadListener listener) {
        downloadTo(context, fileName, url, listener, null);
    }

    public void downloadTo(Context context, String fileName, String url,
                           DownloadListener listener, String savePath) {
        configure(context, fileName, url, listener, savePath);
        thread.start();
    }

    @Override
    public void run() {
        doDownload();
    }

    private void doDownload() {
        handler.sendEmptyMessage(1);
        InputStream is = null;
        BufferedInputStream bis = null;
        BufferedRandomAccessFile fos = null;
        HttpURLConnection httpConnection = null;
        try {

            File localFile = new File(savePath);
            // An existing final file counts as done: start is followed at once by complete, with
            // no network request.
            if (localFile.exists()) {
                handler.sendEmptyMessage(5);
                return;
            }

            File tempDir = localFile.getParentFile();
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
            tempPath = savePath + ".tmp";
            File tempFile = new File(tempPath);

            if (!tempFile.exists()) {
                downloadedBytes = 0;
            } else {
                // Partial data left by an earlier stopped or failed run sets the resume offset.
                downloadedBytes = tempFile.length();
            }
            URL connectUrl = new URL(this.url);
            httpConnection = (HttpURLConnection) connectUrl
                    .openConnection();
            httpConnection.setConnectTimeout(100000);
            httpConnection.setRequestMethod("GET");
            httpConnection.setRequestProperty("Range", "bytes=" + downloadedBytes + "-");
            is = httpConnection.getInputStream();
            // 服务器不支持断点续传时返回整个文件，从头写
            if (httpConnection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                downloadedBytes = 0;
            }
            long startPos = downloadedBytes;
            // The reply's length covers only the remaining bytes, so the offset is added: 1000
            // bytes kept plus a 206 reply of 4000 gives 5000.
            long contentLength = httpConnection.getContentLength()
                    + startPos;

            bis = new BufferedInputStream(is, 64 * 1024);
            // "rwd" writes content to the device synchronously, and seek places new data right
            // after the kept bytes.
            fos = new BufferedRandomAccessFile(tempPath, "rwd");
            fos.seek(startPos);
            byte[] buf = new byte[1024 * 4];
            int readBytes = 0;
            int oldRate = 0;

            Message msg;
            CommonUtils.logInfo("andfix", "downloadUrl: " + this.url);
            CommonUtils.logInfo("andfix", "下载开始: startPos:" + startPos + ",contentLength:" + contentLength);
            while ((!cancelled.get())
                    && (readBytes = bis.read(buf)) != -1) {
                fos.write(buf, 0, readBytes);

                downloadedBytes += readBytes;

                if (downloadedBytes > contentLength) {
                    downloadedBytes = contentLength;
                }

                if (!cancelled.get()) {
                    int newRate = Math.round(((float) downloadedBytes / (float) contentLength) * 100f);
                    // At 0% every chunk sends an update; after that, one is sent only when the
                    // rounded percentage rises by at least one point, e.g. 1500 of 5000 bytes
                    // gives 30.
                    if (newRate == 0 || (newRate - oldRate) >= 1) {
                        oldRate = newRate;
                        msg = handler.obtainMessage(2);
                        Bundle bundle = new Bundle();
                        bundle.putInt("newRate", newRate);
                        bundle.putLong("contentLength", contentLength);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                }
            }

            CommonUtils.logInfo("andfix", "下载结束: startPos:" + downloadedBytes + ",contentLength:" + contentLength);

            // On cancel the temp file is kept, so a later download to the same path resumes from
            // its length.
            if (cancelled.get()) {
                handler.sendEmptyMessage(4);
            } else {
                //下载完成
                tempFile.renameTo(localFile);
                // Only a full read renames the temp file to the final name that the existence
                // check above looks for.
                handler.sendEmptyMessage(5);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a malformed URL or an HTTP error reply, arrives as code 3 with
            // the exception text under "msg".
            Message msg = handler.obtainMessage(3);
            Bundle bundle = new Bundle();
            bundle.putString("msg", e.toString());
            msg.setData(bundle);
            handler.sendMessage(msg);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }
    }

}
