/*
 * Writes one object with Java serialization to a named file in the DirectoryManager data
 * directory, as a task meant to run off the calling thread. Nothing is written when the directory
 * manager or its data directory is missing, and failures are only printed.
 */
package com.galrono.fangdaip2p.manager;

import com.library.storage.dir.DirType;
import com.library.storage.dir.DirectoryManager;
import com.galrono.fangdaip2p.utils.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

class ObjectSaveTask implements Runnable {
    final ObjectCacheManager owner;

    private final Object data;
    private final String fileName;

    ObjectSaveTask(ObjectCacheManager owner, String fileName, Object data) {
        this.owner = owner;
        this.fileName = fileName;
        this.data = data;
    }

    @Override
    public void run() {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;

        DirectoryManager directoryManager = DirectoryManager.getInstance();
        if (directoryManager != null) {
            File cacheDir = directoryManager.getDir(DirType.DATA);
            if (cacheDir != null) {
                try {
                    String cacheFile = cacheDir.getPath() + "/" + fileName;
                    // Opening without append replaces any earlier contents, so the file holds only
                    // this object.
                    fos = new FileOutputStream(new File(cacheFile), false);
                    oos = new ObjectOutputStream(fos);

                    // data and every object it reaches must be Serializable; otherwise writeObject
                    // throws and the exception is only printed.
                    oos.writeObject(data);
                    CommonUtils.logInfo("kk", "saveObject2SD:" + fileName + ":" + cacheFile + ";\n" + data);
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    if (oos != null) {
                        try {
                            oos.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
