package com.fenverix;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A picked document as a file of the app: the content behind the URI copied into the cache
 * folder under the URI's last path segment.
 */
public class FileUtils {

    public static File getFileFromUri(Context context, Uri uri) throws IOException {
        File file = new File(context.getCacheDir(), new File(uri.getLastPathSegment()).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
