/*
 * Maps each DirType to a File by walking the Directory tree that
 * DirectoryContext.initDirectories() returns, joining every node's name onto its parent's path,
 * with basePath as the root. The map is filled once, in the constructor that init calls. createAll
 * then makes the directories on disk, and getDir and getDirPath look paths up by type.
 */
package com.library.storage.dir;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

/**
 * Resolves each DirType of the DirectoryContext's tree to its directory under the base path.
 * getInstance() is null until init.
 */
public class DirectoryManager {

    private static DirectoryManager instance;
    private final Map<DirType, File> dirs = new EnumMap<DirType, File>(DirType.class);

    /**
     * Every top-level Directory resolves against its own File of basePath. A DirType that appears
     * twice in the tree keeps the path of the node visited last, because EnumMap.put replaces the
     * earlier entry.
     */
    private DirectoryManager(DirectoryContext context) {
        for (Directory directory : context.initDirectories()) {
            put(new File(context.basePath), directory);
        }
    }

    /**
     * Recursion is depth-first: a node's entry is stored before its children, and each child is
     * joined onto the parent's File, so a "cache" node under "root" becomes root/cache.
     */
    private void put(File parent, Directory directory) {
        File dir = new File(parent, directory.name);
        dirs.put(directory.type, dir);
        for (Directory child : directory.children) {
            put(dir, child);
        }
    }

    public static void init(DirectoryContext context) {
        instance = new DirectoryManager(context);
    }

    public static DirectoryManager getInstance() {
        return instance;
    }

    /**
     * Creates every directory of the tree.
     *
     * @return whether all of them exist now
     */
    public boolean createAll() {
        boolean created = true;
        for (File dir : dirs.values()) {
            // isDirectory is checked first because mkdirs returns false when there is nothing to
            // create, so an existing directory would otherwise count as a failure. One failed
            // directory does not stop the loop; the rest are still attempted.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                created = false;
            }
        }
        return created;
    }

    public File getDir(DirType type) {
        return dirs.get(type);
    }

    /**
     * For a type with no entry, getDir returns null but this throws NullPointerException.
     */
    public String getDirPath(DirType type) {
        return dirs.get(type).getPath();
    }
}
