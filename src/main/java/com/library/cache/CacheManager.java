/*
 * Maps a key to a fixed-length file name and reads back the whole file. Anything missing or
 * unreadable counts as no cache.
 */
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

    /**
     * Created lazily; the synchronized method keeps two threads from creating two instances.
     */
    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public String getCachePath(String key) {
        // The MD5 turns any URL into 32 hex characters, so the result is always a plain file name.
        return DirectoryManager.getInstance().getDirPath(DirType.HTTP) + File.separator + MD5.md5sum(key);
    }

    /**
     * @return the cached bytes, or null when there is none
     */
    public byte[] getCache(String key) {
        File file = new File(getCachePath(key));
        if (!file.isFile()) {
            return null;
        }
        // Sized from the file length. readFully fails with an EOFException, returned as null, if
        // the file turns out shorter.
        byte[] data = new byte[(int) file.length()];
        try {
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            try {
                in.readFully(data);
            } finally {
                in.close();
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }
}
