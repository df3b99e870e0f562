/*
 * A subclass lists its top-level directories in initDirectories, using AddChild for each top-level
 * entry and Directory.addChild below it, with basePath as their shared root.
 */
package com.library.storage.dir;

import java.util.List;

/**
 * Describes a storage tree under basePath; initDirectories returns its top-level directories.
 */
public abstract class DirectoryContext {

    final String basePath;

    public DirectoryContext(String basePath) {
        this.basePath = basePath;
    }

    protected abstract List<Directory> initDirectories();

    /**
     * Adds a top-level directory to list and returns it.
     */
    protected Directory AddChild(List<Directory> list, DirType type, String name) {
        Directory directory = new Directory(type, name);
        list.add(directory);
        return directory;
    }
}
