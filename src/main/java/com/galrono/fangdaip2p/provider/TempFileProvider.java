/*
 * Exposes two fixed content Uris through which another app can write a photo or a video into fixed
 * files in the external cache directory. openFile sends the Uri to the UriMatcher codes built in
 * the static block, and then to getScrapFd or getScrapVideoFd, which create the file if needed and
 * return a read-write descriptor. After the image has been written, savePhotoFromScrap moves that
 * same temp file to a named photo file and returns a file Uri. All paths come from
 * getTempFilePath, so the temp file and the renamed photo always share one directory. Insert,
 * query, update and delete do nothing.
 */
package com.galrono.fangdaip2p.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;

/**
 * Content provider that opens temporary image and video files in the external cache directory, so that other apps
 * can write to them through a content Uri.
 */
public class TempFileProvider extends ContentProvider {
    /** Log tag. */
    private static String LOG_TAG = "TempFileProvider";

    /** The authority for this content provider. */
    public static final String AUTHORITY = "com.galrono.fangdaip2p_temp_file";

    /** The content Uri for a temporary photo location. */
    public static final Uri SCRAP_SPACE_URI = Uri.parse("content://" + AUTHORITY + "/scrapSpace");

    /** The content Uri for a temporary video location. */
    public static final Uri SCRAP_VIDEO_SPACE_URI = Uri.parse("content://" + AUTHORITY + "/scrapVideoSpace");

    /** The Uri matcher for this content provider. */

    private static final UriMatcher URI_MATCHER;

    /**
     * Moves the image at getTempImagePath to "photo_" + suffix + extension in the same cache
     * directory and returns its file Uri, or null when the rename fails, which includes the case
     * where nothing was written yet. The extension is appended as given, so it must carry its own
     * dot: extension ".jpg" and suffix "1" give "<cache>/photo_1.jpg".
     */
    public static Uri savePhotoFromScrap(String extension,String suffix,Context context) {
        String tempFileName = getTempImagePath(context);
        // A null suffix becomes empty, so the name is then "photo_" + extension.
        if(suffix == null) {
            suffix = "";
        }

        File newFile = new File(getTempFilePath(context, "photo_" + suffix + extension));
        File tempFile = new File(tempFileName);

        // Removes an earlier photo of the same name before the moved file takes its place.
        if (newFile.exists())
            newFile.delete();

        // A failed move leaves the temp file where it was.
        if (!tempFile.renameTo(newFile)) {
            return null;
        }

        return Uri.fromFile(newFile);        
    }

    /** Initialize the URI matcher object. */
    static {
        // Codes 1 and 2 are the values openFile switches on, so changing either code here means
        // changing the matching case there too.
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "scrapSpace", 1);
        URI_MATCHER.addURI(AUTHORITY, "scrapVideoSpace", 2);
    }

    /*
     * Not supported functions
     */

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Nothing is deleted, and zero rows are reported.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Both Uris report the wildcard MIME type.
        return "*/*";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserts are refused by returning null.
        return null;
    }

    /**
     * Initializes the content provider when it is created.
     */
    @Override
    public boolean onCreate() {
        // Nothing needs to be set up here, because every path is computed from the context on each
        // call.
        return true;
    }

    /**
     * Open the temporary file that matches the Uri.
     *
     * @param uri           The Uri of the file to open.
     * @param mode          Input/output mode.
     * @return ParcelFileDescriptor Pointer to the open file, or null for an unknown Uri.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
    	ParcelFileDescriptor parcel = null;
        // Any Uri other than the two registered ones yields UriMatcher.NO_MATCH and falls to the
        // default branch.
        int match = URI_MATCHER.match(uri);

        // The verbose check gates a debug-level call, so this line is only written when VERBOSE is
        // enabled for the tag.
        if (Log.isLoggable(LOG_TAG, Log.VERBOSE))
            Log.d(LOG_TAG, "openFile: uri=" + uri + ", mode=" + mode);

        // The requested mode is not consulted, and both files are always opened read-write and
        // created if absent.
        switch (match) {
            case 1:
                parcel = getScrapFd();
                break;
            case 2:
                parcel = getScrapVideoFd();
                break;
            default:
            	parcel = null;
        }

        return parcel;
    }

    /**
     * Create the temporary file and open it for input/output.
     *
     * @return Pointer to the open temporary file, or null on failure.
     */
    private ParcelFileDescriptor getScrapFd() {
    	// The fixed temp path means every open of SCRAP_SPACE_URI reaches the same file, and the
    	// parent directory is created first if it is missing.
    	ParcelFileDescriptor pfd = null;
        String tempFileName = getTempImagePath(getContext());
        try {
            File tempFile = new File(tempFileName);
            File parentDir = tempFile.getParentFile();
            // If the directory is missing and mkdirs fails, the error is logged, no file is opened
            // and null is returned.
            if (!parentDir.exists() && !parentDir.mkdirs()) {
                Log.e(LOG_TAG, "[TempFileProvider] tempStoreFd: " + parentDir.getPath() + "does not exist!");
            } else {
                pfd = ParcelFileDescriptor.open(tempFile, ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE);
            }
        } catch (Exception e) {
            // Any exception from opening the file is logged and turned into a null result.
            Log.e(LOG_TAG, "getTempStoreFd: error creating pfd for " + tempFileName, e);
        }
        return pfd;
    }

    /**
     * Return the path of the temporary image file in the external cache directory.
     *
     * @param context the context to access cache dirs
     * @return The full absolute path to a file which can be used as a temporary storage location.
     */
    public static String getTempImagePath(final Context context) {
        // savePhotoFromScrap and getScrapFd both use this one fixed name, which is how the moved
        // file is found.
        return getTempFilePath(context, ".temp.jpg");
    }

    /**
     * Return the path of the given file name in the external cache directory.
     *
     * @param context the context to access cache dirs
     * @return The full absolute path to a file which can be used as a temporary storage location.
     */
    public static String getTempFilePath(final Context context, final String name) {
        // Joins the cache directory and the name with "/", so ".temp.jpg" becomes
        // "<cache>/.temp.jpg".
        return context.getExternalCacheDir().getAbsolutePath() + "/" + name;
    }



    /**
     * Create the temporary Video file and open it for input/output.
     *
     * @return Pointer to the open temporary file, or null on failure.
     */
    private ParcelFileDescriptor getScrapVideoFd() {
    	// Does the same as getScrapFd, but for the video path.
    	ParcelFileDescriptor pfd = null;
        String tempFileName = getTempVideoPath(getContext());
        try {
            File tempFile = new File(tempFileName);
            File parentDir = tempFile.getParentFile();
            if (!parentDir.exists() && !parentDir.mkdirs()) {
                Log.e(LOG_TAG, "[TempFileProvider] tempStoreFd: " + parentDir.getPath() + "does not exist!");
            } else {
                pfd = ParcelFileDescriptor.open(tempFile, ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "getTempStoreFd: error creating pfd for " + tempFileName, e);
        }
        return pfd;
    }

    /**
     * Return the path of the temporary video file in the external cache directory.
     *
     * @return The full absolute path to a file which can be used as a temporary storage location.
     */
    public static String getTempVideoPath(final Context context) {
        // This video path is opened only through SCRAP_VIDEO_SPACE_URI, and nothing in this class
        // moves it afterwards.
        return getTempFilePath(context, ".temp.3gp");
    }
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// No rows are served.
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		// Nothing is updated, and zero rows are reported.
		return 0;
	}
}
