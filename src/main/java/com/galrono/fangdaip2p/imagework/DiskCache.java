/*
 * Maps image URLs to files in one cache directory and trims that directory. The constructor picks
 * the directory: the RES directory from DirectoryManager when that singleton exists. Otherwise it
 * uses internal cache or an external-storage folder, chosen by getStorageType, and the external
 * cases start a background trim. getFile turns a URL into a file named by ImageWorkUtils.cacheKey
 * and creates it empty if absent. clearOldFiles deletes the oldest files when the folder exceeds
 * 10 MB or free space drops below 10 MB.
 */
package com.galrono.fangdaip2p.imagework;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.library.storage.dir.DirType;
import com.library.storage.dir.DirectoryManager;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public class DiskCache {
    private File dir;
    /**
     * Set only on the fallback path. The trim tasks build their target as the external storage
     * root plus this name.
     */
    String dirName;

    public DiskCache(Context context, String cacheDirName) {

        DirectoryManager dm = DirectoryManager.getInstance();
        if (dm != null) {
            dir = dm.getDir(DirType.RES);
        } else if (dir == null) {
            dirName = cacheDirName;
            switch (getStorageType()) {
            // Case 0 means no mounted external storage, so the app's internal cache directory is
            // used and no trim starts.
            case 0:
                dir = context.getCacheDir();
                break;
            case 1:
                dir = new File(Environment.getExternalStorageDirectory(), dirName);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                new Thread(new CacheTrimOnCreateTask(this)).start();
                break;
            // Case 2 means under 10 MB free, so the folder is not created and is trimmed only if
            // it already exists.
            case 2:
                dir = new File(Environment.getExternalStorageDirectory(), dirName);
                if (dir.exists()) {
                    new Thread(new CacheTrimIfExistsTask(this)).start();
                }
                break;
            default:
                break;
            }

        }
    }

    /**
     * Returns 0 when external storage is not mounted, 1 with at least 10 MB free, and 2 otherwise.
     * Example: 2000 free blocks of 4096 bytes make 8,192,000 bytes, which is 7 MB after integer
     * division, giving 2.
     */
    public static int getStorageType() {
        int type = 0;
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            File file = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(file.getPath());
            long blocks = statFs.getAvailableBlocks();
            long avaliableMb = (blocks * statFs.getBlockSize()) / (1024 * 1024);
            if (avaliableMb >= 10) {
                type = 1;
            } else {
                type = 2;
            }
        }
        return type;
    }

    final void clearOldFiles(File rootDir, String cacheDirPath) {
        File[] files = new File(rootDir, cacheDirPath).listFiles();
        if (files != null) {
            long size = 0;
            for (int i = 0; i < files.length; i++) {
                size += files[i].length();
            }
            size /= 1024 * 1024;
            if (size > 10 || getAvailableSpaceMb() < 10) {
                // Removes 40% of the files plus one, truncated, so 10 files give (int)5.0 = 5. The
                // folder size in MB was truncated first, so 10.9 MB counts as 10 and does not
                // trigger removal by itself.
                int removeCount = (int) (0.4 * files.length + 1);
                // Sorting ascending by lastModified puts the oldest files first, so the oldest
                // ones are deleted.
                Arrays.sort(files, new FileModifiedComparator(this));

                System.out.println("Clear some album covers cache files ");
                for (int i = 0; i < removeCount; i++) {
                    // Needed for an empty folder, where removeCount is still 1 but there are no
                    // files.
                    if (files.length > i) {
                        files[i].delete();
                        System.out.println(files[i].lastModified() + "is delete");
                    }
                }
            }
        }
    }

    /**
     * Returns null for an empty URL. Otherwise the file exists afterwards unless createNewFile
     * fails, so an image not yet downloaded is an empty file that decodes to null.
     */
    public File getFile(String url) {
        File file = null;
        if (TextUtils.isEmpty(url)) {
            return file;
        }
        String filename = String.valueOf(ImageWorkUtils.cacheKey(url));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        file = new File(dir, filename);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return file;
    }

    /**
     * Free bytes on external storage, divided down to whole megabytes and cast to int.
     */
    public int getAvailableSpaceMb() {
        File file = Environment.getExternalStorageDirectory();
        StatFs statFs = new StatFs(file.getPath());
        long blocks = statFs.getAvailableBlocks();
        int avaliableMb = (int) ((blocks * statFs.getBlockSize()) / (1024 * 1024));
        return avaliableMb;
    }
}
