/*
 * Finds the current process's name by reading /proc/<pid>/cmdline once and caching it in a static
 * field. If pid is set beforehand to a nonzero value, that pid's file is read instead.
 */
package com.fenverix;

import android.os.StrictMode;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.IOUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.annotation.Nullable;

public class ProcessNameReader {
    public static int pid;
    @Nullable
    public static String processName;

    public static String getProcessName() {
        if (processName == null) {
            if (pid == 0) {
                pid = android.os.Process.myPid();
            }

            String name = null;
            if (pid > 0) {
                BufferedReader cmdlineReader = null;
                try {
                    final String processFileName = "/proc/" + pid + "/cmdline";
                    // Disk reads are allowed only while the file is opened, and the previous
                    // policy is restored in finally.
                    final android.os.StrictMode.ThreadPolicy threadPolicy = StrictMode.allowThreadDiskReads();
                    try {
                        cmdlineReader = new BufferedReader(new FileReader(processFileName));
                    } finally {
                        StrictMode.setThreadPolicy(threadPolicy);
                    }

                    String line = cmdlineReader.readLine();
                    Preconditions.checkNotNull(line);

                    // trim drops leading and trailing characters up to space, which includes the
                    // NUL bytes that end cmdline.
                    name = line.trim();
                } catch (IOException ignore) {
                } finally {
                    IOUtils.closeQuietly(cmdlineReader);
                }
            }
            // A failed read stores null, so the next call tries again.
            processName = name;
        }
        return processName;
    }

}
