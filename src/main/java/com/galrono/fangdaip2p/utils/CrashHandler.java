/*
 * Chains into the default uncaught-exception handler. init installs this handler once, keeps the
 * previous one, and sends any crash logs left from earlier runs. On a crash, a text report is
 * written to the LOG directory before the previous handler runs. Each upload gets its own listener
 * holding its file, so only a log the server accepted is removed.
 */
package com.galrono.fangdaip2p.utils;

import android.content.Context;
import android.os.Build;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.library.storage.dir.DirType;
import com.library.storage.dir.DirectoryManager;
import com.galrono.fangdaip2p.DyfdApplication;
import com.galrono.fangdaip2p.api.HttpResponeConstant;
import com.galrono.fangdaip2p.api.UploadCrashLogRequest;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃日志：未捕获异常时把设备信息和堆栈存到日志目录，再交给原来的处理器；
 * 下次启动 init 时上传（system/submitLogs），上传成功后删除
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String FILE_PREFIX = "crash_";
	private static CrashHandler instance;

	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		// context must be set before any crash, because saveCrashLog reads the package name from
		// it, so init has to run first.
		this.context = context;
		// A second init must not make this handler its own predecessor.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
		// Runs on every init, so logs whose upload failed are retried at the next start.
		uploadCrashLogs();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		saveCrashLog(ex);
		// With no previous handler, returning here only ends the crashing thread.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	private void saveCrashLog(Throwable ex) {
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		// The report is key=value lines for time, app and device, followed by the stack trace, so
		// the server gets one plain text per crash.
		printWriter.println("time=" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
		printWriter.println("version=" + DyfdApplication.getInstance().getAppVersion());
		printWriter.println("channel=" + DyfdApplication.getInstance().getAppChannel());
		printWriter.println("package=" + context.getPackageName());
		printWriter.println("model=" + Build.MODEL);
		printWriter.println("release=" + Build.VERSION.RELEASE);
		printWriter.println("sdk=" + Build.VERSION.SDK_INT);
		printWriter.println("abi=" + Build.CPU_ABI);
		ex.printStackTrace(printWriter);
		printWriter.close();
		try {
			File file = new File(DirectoryManager.getInstance().getDir(DirType.LOG),
					FILE_PREFIX + System.currentTimeMillis() + ".log");
			FileOutputStream out = new FileOutputStream(file);
			out.write(writer.toString().getBytes("utf-8"));
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void uploadCrashLogs() {
		File[] files = DirectoryManager.getInstance().getDir(DirType.LOG).listFiles();
		// listFiles gives null when the directory cannot be listed, and then nothing is sent.
		if (files == null) {
			return;
		}
		for (File file : files) {
			// Other files in LOG are skipped. Each matching file is read whole, decoded as UTF-8
			// and sent in its own request.
			if (file.getName().startsWith(FILE_PREFIX)) {
				try {
					FileInputStream in = new FileInputStream(file);
					ByteArrayOutputStream content = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					int length;
					while ((length = in.read(buffer)) != -1) {
						content.write(buffer, 0, length);
					}
					in.close();
					new UploadCrashLogRequest().upload(content.toString("utf-8"), new CrashLogUploadListener(file));
				} catch (Exception e) {
					// A read failure skips only this file; the rest are still sent.
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Deletes the log once the server has taken it; on any failure the file stays for the next start.
	 */
	static class CrashLogUploadListener implements HttpListener<RequestWrapEntity> {
		private final File file;

		CrashLogUploadListener(File file) {
			this.file = file;
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onSuccess(RequestWrapEntity result) {
			// Only a TYPE_OK reply deletes the file; a null result or any other code keeps it.
			if (result != null && result.getErr_no() == HttpResponeConstant.TYPE_OK) {
				file.delete();
			}
		}

		@Override
		public void onFailure(ErrorObject error) {
		}
	}
}
