/*
 * Static helpers for logging errors and for copying a local file into the shared Downloads
 * collection. saveFileToDownloads picks its route by SDK level and streams through copyStream on
 * either route, with the one source stream opened before the choice and shared by both.
 */
package util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileUtils {
    private static final String TAG = "FileUtils";

    public static void logError(Throwable th) {
        Log.e(TAG, "Beklenmeyen hata", th);
    }

    /**
     * Copies in chunks of up to 8192 bytes until read reports end of stream, so 20000 bytes go out
     * as writes of 8192, 8192 and 3616. Neither stream is flushed or closed here, so the caller
     * owns both.
     */
    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, read);
        }
    }

    /**
     * Copies the file into the public Downloads and returns where it went: the media store row's
     * Uri on API 29 and up, else the copy's path.
     */
    public static String saveFileToDownloads(Context context, File file, String fileName, String mimeType) throws IOException {
        // The source is opened first, so a missing file leaves no row behind.
        try (InputStream inputStream = new FileInputStream(file)) {
            // API 29 and up goes through the MediaStore Downloads table; older devices write
            // straight into the public directory by path.
            if (Build.VERSION.SDK_INT >= 29) {
                ContentResolver resolver = context.getContentResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                // A pending row stays hidden from other apps until its bytes are written.
                values.put(MediaStore.MediaColumns.IS_PENDING, 1);
                Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                try (OutputStream outputStream = resolver.openOutputStream(uri)) {
                    copyStream(inputStream, outputStream);
                }
                // Cleared so the update sets only IS_PENDING and does not write the name, type and
                // path again.
                values.clear();
                values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                resolver.update(uri, values, null, null);
                return uri.toString();
            }
            File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            directory.mkdirs();
            // FileOutputStream replaces any existing file of the same name in Downloads.
            File target = new File(directory, fileName);
            try (OutputStream outputStream = new FileOutputStream(target)) {
                copyStream(inputStream, outputStream);
            }
            return target.getAbsolutePath();
        }
    }
}
