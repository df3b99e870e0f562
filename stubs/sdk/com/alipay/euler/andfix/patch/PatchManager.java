// Stand-in for AndFix's com.alipay.euler.andfix.patch.PatchManager in the changed form this app calls
// (with getPatchVersion and getCurrPatchs); AndFix is a native hot-fix library no registry serves. It
// keeps the added patch files (copied into the app's files dir "apatch") and the version they belong to
// (SharedPreferences "_andfix_"); it does not rewrite classes.
package com.alipay.euler.andfix.patch;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.SortedSet;
import java.util.TreeSet;

public class PatchManager {

	private static final String VERSION_KEY = "version";

	private final File patchDir;
	private final SharedPreferences prefs;
	private final SortedSet<File> loadedPatches = new TreeSet<File>();

	public PatchManager(Context context) {
		patchDir = new File(context.getFilesDir(), "apatch");
		prefs = context.getSharedPreferences("_andfix_", Context.MODE_PRIVATE);
	}

	/** The version the kept patches belong to; null before any version was set. */
	public String getPatchVersion() {
		return prefs.getString(VERSION_KEY, null);
	}

	/** A version other than the kept one drops the kept patches and becomes the kept version. */
	public void init(String version) {
		if (!TextUtils.equals(version, getPatchVersion())) {
			File[] files = patchDir.listFiles();
			if (files != null) {
				for (File file : files) {
					file.delete();
				}
			}
			loadedPatches.clear();
			prefs.edit().putString(VERSION_KEY, version).commit();
		}
		patchDir.mkdirs();
	}

	/** Loads the kept patch files. */
	public void loadPatch() {
		File[] files = patchDir.listFiles();
		if (files != null) {
			// Takes every file in the patch dir, whatever its name, and reads none of them; AndFix
			// loads only .apatch files and applies their fixed methods.
			loadedPatches.addAll(Arrays.asList(files));
		}
	}

	/** Copies the patch file into the patch dir (so the caller may delete it) and loads it. */
	public void addPatch(String path) throws IOException {
		File patch = new File(path);
		File kept = new File(patchDir, patch.getName());
		patchDir.mkdirs();
		Files.copy(patch.toPath(), kept.toPath(), StandardCopyOption.REPLACE_EXISTING);
		loadedPatches.add(kept);
	}

	public SortedSet<File> getCurrPatchs() {
		return loadedPatches;
	}
}
