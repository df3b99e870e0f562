package com.library.cache;

import com.library.security.MD5;
import com.library.storage.dir.DirType;
import com.library.storage.dir.DirectoryManager;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The HTTP cache: one file per key (the request URL) in the HTTP directory, named by the key's MD5.
 */
public class CacheManager {

    private static CacheManager instance;

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /**
     * @return the cache file's path, or null before the DirectoryManager is set up
     */
    public String getCachePath(String key) {
        DirectoryManager manager = DirectoryManager.getInstance();
        if (manager == null) {
            return null;
        }
        return manager.getDirPath(DirType.HTTP) + File.separator + MD5.md5sum(key);
    }

    /**
     * @return the cached bytes, or null when there is none
     */
    public byte[] getCache(String key) {
        String path = getCachePath(key);
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        DataInputStream in = null;
        try {
            in = new DataInputStream(new FileInputStream(file));
            byte[] data = new byte[(int) file.length()];
            in.readFully(data);
            return data;
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
