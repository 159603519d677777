/*
 * Wraps File creation, length and existence checks as instance methods that delegate directly to
 * java.io.File.
 */
package com.fenverix;

import java.io.File;

public class FileHelper {
    public long fileLength(File file) {
        return file.length();
    }

    public boolean fileExists(File file) {
        return file.exists();
    }

    public File createFile(String pathName) {
        return new File(pathName);
    }
}
