/*
 * Connects DownloadHelper callbacks to AndFixManager. Only onComplete acts, passing the downloaded
 * path to installPatchFile along with the context captured at construction. Start, progress, stop
 * and error are ignored, so a failed download installs nothing and is not retried here.
 */
package com.galrono.fangdaip2p.manager;

import android.content.Context;

import com.library.update.DownloadListener;
import com.galrono.fangdaip2p.utils.CommonUtils;

/**
 * 补丁下载监听器
 */
class PatchDownloadListener implements DownloadListener {

	final AndFixManager manager;
	private final Context context;

	PatchDownloadListener(AndFixManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onProgress(int progress, long fileSize) {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onComplete(String filePath) {
		CommonUtils.logInfo("andfix", "startPatchDownLoader Patch  onComplete:" + filePath);
		manager.installPatchFile(context, filePath);
	}

	@Override
	public void onError(String error) {
	}
}
