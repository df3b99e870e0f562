/*
 * Saves and restores objects as files in the DATA directory. Writes are queued on one background
 * thread, so they run one at a time in call order. readObject runs on the caller's thread and
 * deserialises whatever file is present.
 */
package com.galrono.fangdaip2p.manager;

import com.library.storage.dir.DirType;
import com.library.storage.dir.DirectoryManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 对象缓存: 以 Java 序列化把对象存入 DirType.DATA 目录, 写入在后台线程依次进行
 */
public class ObjectCacheManager {

    private static ObjectCacheManager instance;

    /**
     * A single thread keeps writes to the same file name from overlapping and keeps them in call
     * order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ObjectCacheManager() {
    }

    public static synchronized ObjectCacheManager getInstance() {
        if (instance == null) {
            instance = new ObjectCacheManager();
        }
        return instance;
    }

    /**
     * 后台保存对象
     */
    public void saveObject(String fileName, Object data) {
        executor.execute(new ObjectSaveTask(this, fileName, data));
    }

    /**
     * 读取保存的对象, 文件不存在或无法读取时返回null
     */
    public Object readObject(String fileName) {
        DirectoryManager directoryManager = DirectoryManager.getInstance();
        // With no directory manager or no directory there is nothing to read, so null is returned
        // without touching the file system.
        if (directoryManager == null) {
            return null;
        }
        File cacheDir = directoryManager.getDir(DirType.DATA);
        if (cacheDir == null) {
            return null;
        }
        File file = new File(cacheDir, fileName);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(file));
            // Any deserialisation failure, such as a class mismatch or a truncated file, is
            // printed and gives null, which the caller cannot tell apart from a missing file.
            return ois.readObject();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
