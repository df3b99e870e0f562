/*
 * Starts the gallery picker or the camera for a web page image upload, and turns a returned Uri
 * into a file path. The three starters differ only in their request code, which tells the result
 * handler which callback to feed. The camera writes to a fixed Uri instead of returning the image
 * in its result.
 */
package com.galrono.fangdaip2p.manager;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.galrono.fangdaip2p.provider.TempFileProvider;

/**
 * 网页上传图片: 从相册选择或拍照。结果在 CommonWebViewActivity.onActivityResult 中按请求码处理:
 * 1000 单个 Uri 回调, 1005 Uri 数组回调, 1001 拍照。
 */
public class ImageChooserManager {

    /**
     * 取得 Uri 对应的文件路径, 无法取得时返回null
     */
    public static String getFilePath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // For a content Uri, asks the provider for its DATA column. A provider without that column
        // or without a row ends in null, and any query error is printed and also gives null.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed on every path, including the early return inside try.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * 从相册选择图片, 结果交给 Uri 数组回调
     */
    public static void pickImageForFilePathCallback(Activity activity) {
        activity.startActivityForResult(createPickIntent(), 1005);
    }

    /**
     * 从相册选择图片, 结果交给单个 Uri 回调
     */
    public static void pickImageForUploadCallback(Activity activity) {
        activity.startActivityForResult(createPickIntent(), 1000);
    }

    /**
     * 拍照, 照片写入 TempFileProvider 的临时文件
     */
    public static void takePhoto(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera saves the full image at this Uri, so the result
        // handler must read the photo from there.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, TempFileProvider.SCRAP_SPACE_URI);
        activity.startActivityForResult(intent, 1001);
    }

    private static Intent createPickIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // OPENABLE limits the picker to items that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        return intent;
    }
}
