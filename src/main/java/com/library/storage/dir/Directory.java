/*
 * Nodes of the tree a DirectoryContext describes. addChild returns the new child, so deeper levels
 * can be added to it in turn.
 */
package com.library.storage.dir;

import java.util.ArrayList;
import java.util.List;

/**
 * A directory of the storage tree: its type, its name inside its parent and its children.
 */
public class Directory {

    final DirType type;
    final String name;
    final List<Directory> children = new ArrayList<Directory>();

    Directory(DirType type, String name) {
        this.type = type;
        this.name = name;
    }

    public Directory addChild(DirType type, String name) {
        Directory child = new Directory(type, name);
        children.add(child);
        return child;
    }
}
