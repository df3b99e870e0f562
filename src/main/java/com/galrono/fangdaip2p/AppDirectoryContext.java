/*
 * Supplies the storage library with this app's directory layout. One top-level resource directory,
 * ".dyfd", holds nine typed subdirectories: log, http, screenshot, dex, res, download, user, cache
 * and data. The constructor only passes the sdcard directory name to the base class.
 */
package com.galrono.fangdaip2p;

import com.library.storage.dir.DirType;
import com.library.storage.dir.Directory;
import com.library.storage.dir.DirectoryContext;

import java.util.ArrayList;
import java.util.List;

public class AppDirectoryContext extends DirectoryContext {

	public AppDirectoryContext(String sdcardDirectoryName) {
		super(sdcardDirectoryName);
	}

	@Override
	protected List<Directory> initDirectories() {
		List<Directory> result = new ArrayList<Directory>();
		// The returned Directory is the parent of every child added below. Nothing else is added
		// to result directly in this method.
		Directory resource = AddChild(result,DirType.RESURCE, ".dyfd");
		resource.addChild(DirType.LOG, "log");
		resource.addChild(DirType.HTTP, "http");
		resource.addChild(DirType.SCREENSHOT, "screenshot");
		resource.addChild(DirType.DEX, "dex");
		resource.addChild(DirType.RES, "res");
		resource.addChild(DirType.DOWNLOAD, "download");
		resource.addChild(DirType.USER, "user");
		resource.addChild(DirType.CACHE, "cache");
		resource.addChild(DirType.DATA, "data");
		return result;
	}

}
