/*
 * One static helper with no state; the single query it may run is always closed before the method
 * returns.
 */
package com.veltadex.zhixing.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 文件路径工具类.
 */
public final class FileUtils {

    /**
     * Resolves a picked image Uri to a file path: a file:// Uri gives its path, a content:// Uri
     * the media store's data column. Returns null when the Uri cannot be resolved to a file.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        String scheme = uri.getScheme();
        // A Uri with no scheme is handled like a file Uri, so a bare path parsed into a Uri comes
        // back unchanged.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] projection = { MediaStore.Images.Media.DATA };
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // getColumnIndex gives -1 when the provider lacks the column, and the method
                    // then falls through to null.
                    if (index >= 0) return cursor.getString(index);
                }
            } catch (RuntimeException e) {
                // Provider errors thrown as runtime exceptions are logged here and end in null
                // instead of reaching the caller.
                Logger.error("FileUtils", "cannot resolve " + uri);
            } finally {
                // Closing in finally releases the cursor both after the return inside the try and
                // on the failure path.
                if (cursor != null) cursor.close();
            }
        }
        return null;
    }
}
