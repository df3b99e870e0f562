/*
 * Loads images by URL through three tiers: a memory cache, a disk file per URL from DiskCache, and
 * an HTTP download that writes into that file. display shows a placeholder and queues an
 * ImageLoadRunnable on ImageWorkPool. loadBitmap reports through a DownloadCallback, and getBitmap
 * reads only memory and disk. viewUrls remembers the latest URL bound to each ImageView, so worker
 * tasks can drop results for views that were rebound in the meantime. One shared instance is built
 * lazily by getInstance and discarded by clearCache.
 */
package com.galrono.fangdaip2p.imagework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

@SuppressLint("HandlerLeak")
public class ImageLoader {
	DiskCache diskCache;
	MemoryCache memoryCache;
	private static ImageLoader instance;
	/**
	 * Weak keys let ImageViews be garbage collected. The map is synchronized because pool threads
	 * read it through isRequestStale while display writes it.
	 */
	private final Map<ImageView, String> viewUrls = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());

	private ImageLoader(Context context) {
		diskCache = new DiskCache(context, "android_cache/image");
		memoryCache = new MemoryCache();

	}

	/**
	 * A -1 for either size decodes at full size and skips the resize. An empty or partial file
	 * decodes to null, resizeWithLogic then throws, and the catch turns that into null, which
	 * sends downloadBitmap to the network.
	 */
	private Bitmap decodeFile(File file, int screenWidth, int screenHeight) {
		Bitmap bitmap = null;
		try {
			bitmap = ImageUtil.decodeSampledFile(file.getPath(), screenWidth,
					screenHeight, ImageUtil.ScalingLogic.FIT);
			if(screenWidth != -1 && screenHeight != -1){
				bitmap = ImageUtil.resizeWithLogic(bitmap, screenWidth,
						screenHeight, ImageUtil.ScalingLogic.FIT);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * The context passed on the first call builds the DiskCache. Later contexts are ignored until
	 * clearCache resets the instance.
	 */
	public static ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context);
		}
		return instance;
	}

	private void submitLoad(String url, ImageView imageView, int screenWidth,
			int screenHeight) {
		ImageLoadRunnable imageLoadRunnable = null;
		ImageRequest request = new ImageRequest(this, url, imageView);
		if (request != null) {
			imageLoadRunnable = new ImageLoadRunnable(this, request,
					screenWidth, screenHeight);
		}
		if (imageLoadRunnable != null) {
			try {
				ImageWorkPool.getInstance().submit(
						new ImageLoadRunnable(this, request, screenWidth,
								screenHeight));
			} catch (Exception e) {
				try {
					super.finalize();
				} catch (Throwable th) {
					throw new AssertionError(th);
				}
			}
		}
	}
	/**
	 * Tries the disk file first. Only a null decode triggers HTTP, with a 5 s connect and 20 s
	 * read timeout, streaming the body into the same file and decoding it again. On any failure
	 * the file is deleted so a partial download is not decoded later. This blocks on I/O, so it
	 * runs on worker threads.
	 */
	public final Bitmap downloadBitmap(String url, int screenWidth, int screenHeight) {
		File file = diskCache.getFile(url);
		Bitmap bitmap = decodeFile(file, screenWidth, screenHeight);
		if (bitmap == null) {
			InputStream is = null;
			OutputStream os = null;
			HttpURLConnection conn= null;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(20000);
				// 通过输入流获取图片数据
				is = conn.getInputStream();
				os = new FileOutputStream(file);
				ImageWorkUtils.copyStream(is, os);

				bitmap = decodeFile(file, screenWidth, screenHeight);
			} catch (Exception e) {
				e.printStackTrace();
				bitmap = null;
				// 下载中断时删掉不完整的缓存文件
				file.delete();
			} finally {
				if(conn != null){
					conn.disconnect();
				}
				try {
					if (os != null)
						os.close();
					if (is != null)
						is.close();
				} catch (IOException e) {
				}
			}
		}
		return bitmap;
	}
	/**
	 * Never touches the network: it checks memory, then decodes the disk file at full size
	 * whatever sizes are passed, and stores any hit in memory.
	 */
	public Bitmap getBitmap(String url, int screenWidth, int screenHeight) {

		Bitmap bitmap = null;
		if (TextUtils.isEmpty(url)) {
			return bitmap;
		}
		bitmap = memoryCache.get(url);
		if (bitmap == null) {
			File file = diskCache.getFile(url);
			bitmap = decodeFile(file, -1, -1);
		}
		if (bitmap != null) {
			memoryCache.put(url, bitmap);
		}
		return bitmap;

	}

	/**
	 * Nulling instance makes the next getInstance build fresh caches; files on disk remain.
	 */
	public void clearCache() {
		memoryCache.clear();
		instance = null;
		ImageWorkPool.getInstance().release();
	}

	/**
	 * Drops only the memory entry; the disk file stays and can be decoded again.
	 */
	public void removeCache(String url) {
		if (!TextUtils.isEmpty(url)) {
			memoryCache.remove(url);
		}

	}

	/**
	 * The disk decode runs on the calling thread. On a hit the callback runs before this method
	 * returns; on a miss it runs later through DownloadResultHandler.
	 */
	public void loadBitmap(String url, int screenWidth, int screenHeight,DownloadCallback callback) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap == null) {
			File file = diskCache.getFile(url);
			bitmap = decodeFile(file, screenWidth, screenHeight);
		}
		
		if (bitmap == null) {
			Handler handler = new DownloadResultHandler(this,callback);

			ImageWorkPool.getInstance().submit(
					new DownloadRunnable(this, url, screenWidth, screenHeight, handler));
		}else{
			memoryCache.put(url, bitmap);
			if(callback != null){
				callback.downLoaderComplet(bitmap);
			}
		}
	}

	public void display(String url, ImageView imageView,
			int defaultDrawablesId, int screenWidth, int screenHeight) {
		if (TextUtils.isEmpty(url)) {
			imageView.setImageResource(defaultDrawablesId);
			return;
		} else {
			try {
				// The URL is recorded before any lookup, which makes pending tasks for an earlier
				// URL of this view stale.
				viewUrls.put(imageView, url);

				// memeory cache hit
				Bitmap bmp = memoryCache.get(url);
				if (bmp != null) {
					imageView.setImageBitmap(bmp);
				} else {
					// When called on the UI thread, the placeholder is set before any posted
					// BitmapDisplayRunnable can run, so it does not overwrite the loaded image.
					submitLoad(url, imageView, screenWidth, screenHeight);
					imageView.setImageResource(defaultDrawablesId);
				}
			} catch (OutOfMemoryError e) {
			}

		}
	}

	/**
	 * Example: a recycled view bound first to A and then to B maps to B, so the request for A is
	 * stale and its result is not shown.
	 */
	boolean isRequestStale(ImageRequest request) {
		String url = viewUrls.get(request.view);
		if (url == null || !url.equals(request.url))
			return true;
		return false;
	}

}
