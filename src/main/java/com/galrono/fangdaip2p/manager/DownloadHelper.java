/*
 * Wraps the system DownloadManager and install intents behind a lazily created singleton.
 * enqueueDownload names the target file after the last URL segment and remembers each id it
 * queues, so a repeat call only shows a toast. getDownloadedFile looks for that same name in the
 * DirectoryManager download directory. The install methods open a finished package or hand a patch
 * file to AndFixManager, and startDownload runs a FileDownloader instead of the system service.
 */
package com.galrono.fangdaip2p.manager;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.library.storage.dir.DirType;
import com.library.storage.dir.DirectoryManager;
import com.library.update.DownloadListener;
import com.galrono.fangdaip2p.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class DownloadHelper {

    private static DownloadHelper instance;

    private Context context;
    private DownloadManager downloadManager;
    private List<Long> downloadIds = new ArrayList<Long>();

    private DownloadHelper(Context context) {
        this.context = context;
        downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * The first caller's context is kept for the life of the process; contexts passed on later
     * calls are ignored.
     */
    public static DownloadHelper getInstance(Context context) {
        if (instance == null)
            instance = new DownloadHelper(context);
        return instance;
    }

    /**
     * Returns null when DirectoryManager has no instance, so callers must fall back or report no
     * file.
     */
    private File getDownloadDir() {
        File downloadDir = null;
        DirectoryManager directoryManager = DirectoryManager.getInstance();
        if (directoryManager != null) {
            downloadDir = directoryManager.getDir(DirType.DOWNLOAD);
        }
        return downloadDir;
    }

    /**
     * 加入下载队列
     */
    public long enqueueDownload(String apkUrl, long downloadId) {
        if (TextUtils.isEmpty(apkUrl)) return -1;

        // The passed id is only compared with ids this instance queued; on a match it is returned
        // unchanged without queuing again.
        if (downloadIds.contains(downloadId)) {
            Toast.makeText(context, "正在下载...", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
            Request request = new Request(Uri.parse(apkUrl));
            request.setNotificationVisibility(Request.VISIBILITY_VISIBLE);
            request.setVisibleInDownloadsUi(true);
            String appName = context.getResources().getString(R.string.app_name);
            request.setTitle(appName);
            request.setDescription(appName + "正在下载...");
            request.setAllowedOverRoaming(true);

            File downloadDir = getDownloadDir();
            if (downloadDir != null) {
                request.setDestinationUri(Uri.fromFile(new File(downloadDir.getPath() + "/" + apkUrl.substring(apkUrl.lastIndexOf("/") + 1))));
            } else {
                // Falls back to the app's external files Downloads directory, which
                // getDownloadedFile never checks.
                request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, apkUrl.substring(apkUrl.lastIndexOf("/") + 1));
            }

            downloadId = downloadManager.enqueue(request);
            downloadIds.add(downloadId);
        }

        return downloadId;
    }

    public File getDownloadedFile(String apkUrl) {
        File downloadDir = getDownloadDir();
        // Uses the same last-segment name rule as enqueueDownload; null means the directory or the
        // file is absent.
        if (downloadDir != null && !TextUtils.isEmpty(apkUrl)) {
            File uriFile = new File(downloadDir.getPath() + "/" + apkUrl.substring(apkUrl.lastIndexOf("/") + 1));
            if (uriFile.exists()) {
                return uriFile;
            }
        }
        return null;
    }

    public void installApk(File descFile) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(descFile), "application/vnd.android.package-archive");
            // NEW_TASK lets the installer start from a non-Activity context such as the
            // application context; any failure to start it is silently dropped.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ex) {
        }
    }

    public void installDownloadedFile(Long downloadId) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uriFile = downloadManager.getUriForDownloadedFile(downloadId);
            // A URI whose text contains "apatch" goes to AndFixManager as a patch file; any other
            // URI, including null, goes to the package installer.
            if (uriFile != null && uriFile.toString().contains("apatch")) {
                String patchFile = uriFile.getPath(); // 获取补丁文件路径
                AndFixManager.getInstance(context).installPatchFile(context, patchFile);
            } else {
                intent.setDataAndType(uriFile, "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 启动下载
     */
    public void startDownload(String apkUrl, DownloadListener listener) {
        if (!TextUtils.isEmpty(apkUrl)) {
            FileDownloader downloader = new FileDownloader();
            // Each call uses a new FileDownloader that saves under the download directory with the
            // last URL segment as the file name.
            downloader.download(context, apkUrl.substring(apkUrl.lastIndexOf("/") + 1), apkUrl, listener);
        }
    }
}
