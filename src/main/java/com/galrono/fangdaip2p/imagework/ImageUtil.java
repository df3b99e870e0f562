/*
 * Bitmap helpers for decoding, scaling and compressing. ImageLoader decodes cache files with
 * decodeSampledFile, which uses calculateInSampleSize to shrink large images while reading, then
 * fits the result with resizeWithLogic. compressToJpegBitmap and compressBitmap first bound the
 * image through scaleIfLarger and scaleDown, then lower JPEG quality until the data fits a size
 * limit.
 */
package com.galrono.fangdaip2p.imagework;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ImageUtil {

	public enum ScalingLogic {
		CROP, FIT
	}

	private static final int overlayColor = Color.argb(51, 0, 0, 0);

	/**
	 * Takes the smaller of the two rounded source-to-requested ratios, then raises it until the
	 * sampled pixel count is at most twice the requested area. Example: 3000x1000 for 800x600
	 * gives ratios 2 and 4, so 2; 3,000,000 / 4 = 750,000 is under 960,000, so 2 is kept. The
	 * decoder may round the value down to a power of two.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

			final float pixelCount = width * height;
			final float maxPixelCount = reqWidth * reqHeight * 2;
			while (pixelCount / (inSampleSize * inSampleSize) > maxPixelCount) {
				inSampleSize++;
			}
		}

		return inSampleSize;
	}

	/**
	 * Returns the input unchanged when it is null, recycled, or dstWidth is -1. The bounds are
	 * oriented like the image: for a 600x1200 portrait and 800x600, the limits become 600 wide and
	 * 800 high, and 1200 > 800 sends it to scaleDown.
	 */
	public static Bitmap scaleIfLarger(Bitmap unscaledBitmap, int dstWidth,
			int dstHeight) {
		Bitmap bm = unscaledBitmap;
		if (bm == null || bm.isRecycled() || dstWidth == -1) {
			return unscaledBitmap;
		}
		int width = bm.getWidth();
		int height = bm.getHeight();
		int maxWidth = Math.max(dstWidth, dstHeight);
		int maxHeight = Math.min(dstWidth, dstHeight);
		if (width > height) {
			maxWidth = Math.max(dstWidth, dstHeight);
			maxHeight = Math.min(dstWidth, dstHeight);
		} else {
			maxWidth = Math.min(dstWidth, dstHeight);
			maxHeight = Math.max(dstWidth, dstHeight);
		}

		if (width > maxWidth || height > maxHeight) {
			bm = ImageUtil.scaleDown(bm, maxWidth, maxHeight);
		}
		return bm;
	}

	/**
	 * Compression starts at quality 100. Returns null when compression yields no data.
	 */
	public static Bitmap compressToJpegBitmap(final Bitmap src, int maxSizeKB,
			int maxWidth, int maxHeight) {
		Bitmap bitmap = null;
		byte[] data = compressBitmap(src, Bitmap.CompressFormat.JPEG, maxSizeKB, 100,
				maxWidth, maxHeight);
		if (data != null && data.length > 0) {
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		}
		return bitmap;
	}

	/**
	 * Scales uniformly by the smaller of the two ratios so the whole image fits, and this enlarges
	 * small images too. Example: 400x200 into 800x600 gives ratios 2 and 3, so the result is
	 * 800x400.
	 */
	public static Bitmap resizeWithLogic(Bitmap bitmap, int newWidth,
			int newHeight, ScalingLogic scalingLogic) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();

		Bitmap newBitmap = null;
		float scaledWidth = newWidth / Float.valueOf(bitmap.getWidth());
		float scaledHeight = newHeight / Float.valueOf(bitmap.getHeight());
		Matrix matrix = new Matrix();
		if (scaledWidth < scaledHeight) {
			matrix.postScale(scaledWidth, scaledWidth);
		} else {
			matrix.postScale(scaledHeight, scaledHeight);
		}
		newBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
		return newBitmap;
	}

	/**
	 * Reads only the dimensions first, computes inSampleSize from them, then decodes the pixels. A
	 * file that is empty or not an image yields null.
	 */
	public static Bitmap decodeSampledFile(String filepath, int screenWidth,
			int screenHeight, ScalingLogic scalingLogic) {
		Bitmap bitmap = null;
		if (screenWidth == -1 || screenHeight == -1) {
			bitmap = BitmapFactory.decodeFile(filepath);
		} else {
			// First decode with inJustDecodeBounds=true to check dimensions
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filepath, options);
			options.inJustDecodeBounds = false;
			options.inSampleSize = ImageUtil.calculateInSampleSize(options,
					screenWidth, screenHeight);
			bitmap = BitmapFactory.decodeFile(filepath, options);
		}

		return bitmap;
	}

	public static byte[] compressBitmap(final Bitmap src,
			Bitmap.CompressFormat format, int maxSizeKB, int quality,
			int maxWidth, int maxHeight) {
		byte[] data = null;
		if (src == null || src.isRecycled()) {
			return data;
		}

		Bitmap scaled = scaleIfLarger(src, maxWidth, maxHeight);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		scaled.compress(format, quality, baos);
		data = baos.toByteArray();
		// PNG output ignores quality, so the shrinking loop runs only for other formats, and only
		// when maxSizeKB is not 0.
		if (format != Bitmap.CompressFormat.PNG) {
			if (maxSizeKB != 0) {
				int expectSize = data.length / 1024;
				// Lowers quality by 10 per pass and stops at 10 even if the data is still too
				// large. Sizes are counted in truncated KB, so 1,535 bytes count as 1 KB.
				while (expectSize > maxSizeKB && quality > 10) {
					quality -= 10;
					baos.reset();
					scaled.compress(format, quality, baos);
					data = baos.toByteArray();
					expectSize = data.length / 1024;
				}
			}
		}
		try {
			baos.close();
		} catch (IOException e) {
		}
		return data;
	}

	/**
	 * Scales by the longer side: landscape uses the larger limit for width, portrait uses it for
	 * height. Example: 2000x1000 with 800x600 gives ratio 0.4, so 800x400. When the other side
	 * would still exceed its limit, that side's ratio is used instead.
	 */
	public static Bitmap scaleDown(Bitmap realImage, int maxWidth, int maxHeight) {
		Bitmap bm = realImage;
		if (bm == null || bm.isRecycled()) {
			return realImage;
		}
		int width = bm.getWidth();
		int height = bm.getHeight();
		int boundWidth = Math.max(maxWidth, maxHeight);
		int boundHeight = Math.min(maxWidth, maxHeight);
		if (width > height) {
			boundWidth = Math.max(maxWidth, maxHeight);
			boundHeight = Math.min(maxWidth, maxHeight);
		} else {
			boundWidth = Math.min(maxWidth, maxHeight);
			boundHeight =  Math.max(maxWidth, maxHeight);
		}
		float ratio = 0f;
		// 如果宽度比高度大，以宽度为基准
		if (width > height) {
			ratio = (float) boundWidth / width;

		} else {
			ratio = (float) boundHeight / height;

		}
		// 另一边仍超出时以另一边为基准，如 1000x900 放入 800x600 按高度取 0.667
		ratio = Math.min(ratio, Math.min((float) boundWidth / width, (float) boundHeight / height));
		// If this is called directly on an image already inside the bounds, ratio exceeds 1 and
		// the image is enlarged.
		Matrix matrix = new Matrix();
		matrix.postScale(ratio, ratio);
		Bitmap newBitmap = Bitmap.createBitmap(realImage, 0, 0, width, height,
				matrix, true);
		return newBitmap;

	}
}
