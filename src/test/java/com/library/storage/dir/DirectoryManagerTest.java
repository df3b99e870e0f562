package com.library.storage.dir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DirectoryManagerTest {

    @Test
    public void createAllMakesTheTreeUnderTheBasePath() throws Exception {
        File base = Files.createTempDirectory("dirs").toFile();
        DirectoryManager.init(new DirectoryContext(base.getPath()) {
            @Override
            protected List<Directory> initDirectories() {
                List<Directory> result = new ArrayList<Directory>();
                Directory root = AddChild(result, DirType.RESURCE, ".dyfd");
                root.addChild(DirType.LOG, "log");
                root.addChild(DirType.DOWNLOAD, "download");
                return result;
            }
        });
        assertTrue(DirectoryManager.getInstance().createAll());
        assertTrue(new File(base, ".dyfd/log").isDirectory());
        assertTrue(new File(base, ".dyfd/download").isDirectory());
        assertEquals(new File(base, ".dyfd/download").getPath(),
                DirectoryManager.getInstance().getDirPath(DirType.DOWNLOAD));
        assertEquals(new File(base, ".dyfd"), DirectoryManager.getInstance().getDir(DirType.RESURCE));
    }
}
