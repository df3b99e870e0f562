/*
 * Keys the directories; CacheManager asks for the HTTP one by this type.
 */
package com.library.storage.dir;

/**
 * The directories of the app's storage tree.
 */
public enum DirType {
    RESURCE, LOG, HTTP, SCREENSHOT, DEX, RES, DOWNLOAD, USER, CACHE, DATA
}
