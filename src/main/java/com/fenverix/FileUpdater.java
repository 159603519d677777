/*
 * Handles bundled-asset copying, file download and Bluetooth connection around one shared
 * ProgressDialog and a set of static fields. The constructor stores the context and builds the
 * dialog, and this must happen before any static method that touches progressDialog or getContext.
 * Work is queued through FinoApplication.runInBackground. downloadFile first copies the bundled
 * asset into files/app, then calls EasyLinkSdkManager.fileDownload with a listener that polls the
 * static cancelled flag. Results are reported as AppEvent values posted through doEvent rather
 * than returned.
 */
package com.fenverix;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.ralvario.finosdk.R;
import com.ralvario.finosdk.helpers.FinoApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

public class FileUpdater {

    /**
     * Static and shared by every instance; each constructor call replaces it with a new dialog.
     */
    public static ProgressDialog progressDialog;
    public WeakReference contextRef;
    /**
     * Holds a strong reference taken once in the constructor; every static helper reads the
     * context from here.
     */
    public static Context appContext;
    /**
     * Along with resultMessage, this is written only by initDialog when mode is 503.
     */
    public static int resultCode;
    public static String resultMessage = "";
    /**
     * Polled by DownloadCallback during a download; the Cancel button sets it, while startUpdate
     * and the failure paths clear it.
     */
    public static boolean cancelled = false;

    public static int mode;

    public FileUpdater(Context applicationContext, int mode) {
        this.contextRef = new WeakReference(applicationContext);
        appContext = (Context) this.contextRef.get();
        FileUpdater.mode = mode;

        initDialog(mode);
    }

    /**
     * progressDialog must already exist, because a null dialog falls into the else branch and is
     * dereferenced there.
     */
    public void connectInBackground(final String address, final String name) {

        // Both branches set the connecting message; only a dialog that is not yet showing is
        // shown.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setMessage(appContext.getString(R.string.connecting_message));
        } else {
            progressDialog.setMessage(appContext.getString(R.string.connecting_message));
            progressDialog.show();
        }

        // connect runs on the background thread, so its outcome arrives only as a CONNECT_MAIN
        // event.
        FinoApplication.getApp().runInBackground(new Runnable() {
            public void run() {
                FileUpdater.connectDevice(FileUpdater.this, address, name);
            }
        });
    }


    public final void initDialog(int mode) {

        // The dialog is built from the static appContext, which the constructor sets just before
        // calling this method.
        progressDialog = new ProgressDialog(appContext);

        updateDialog("Downloading", "Please wait...");

        // Cancel dismisses the dialog, raises the cancelled flag that DownloadCallback reports to
        // the SDK, and posts DOWNLOAD_STOP.
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                "Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        FileUpdater.setCancelled(true);
                        FinoApplication.getApp().doEvent(new AppEvent(AppEvent.EventType.DOWNLOAD_STOP));
                    }
                });

        // Only mode 503 presets a result; for any other mode, resultCode and resultMessage keep
        // their earlier values.
        if (mode == 503) {
            resultCode = 4;
            resultMessage = "Files updated successfully.";
        }

    }

    public static void copyAllAssets() {

        // The four copies run in order inside one background task; an IOException escaping
        // copyAsset, which can only come from closing its streams, skips the remaining copies and
        // is logged.
        FinoApplication.getApp().runInBackground(new Runnable() {
            public void run() {
                try {

                    FileUpdater.copyAsset(
                            FileUpdater.getContext(),
                            FileUpdater.getContext().getString(R.string.first_asset_file),
                            FileUpdater.getDestinationPath(FileUpdater.getContext(), FileUpdater.getContext().getString(R.string.first_asset_file)));

                    FileUpdater.copyAsset(
                            FileUpdater.getContext(),
                            FileUpdater.getContext().getString(R.string.second_asset_file),
                            FileUpdater.getDestinationPath(FileUpdater.getContext(), FileUpdater.getContext().getString(R.string.second_asset_file)));

                    FileUpdater.copyAsset(
                            FileUpdater.getContext(),
                            FileUpdater.getContext().getString(R.string.third_asset_file),
                            FileUpdater.getDestinationPath(FileUpdater.getContext(), FileUpdater.getContext().getString(R.string.third_asset_file)));

                    FileUpdater.copyAsset(
                            FileUpdater.getContext(),
                            FileUpdater.getContext().getString(R.string.fourth_asset_file),
                            FileUpdater.getDestinationPath(FileUpdater.getContext(), FileUpdater.getContext().getString(R.string.fourth_asset_file)));

                } catch (IOException e) {
                    Log.e("PaxFilesUtils", e.getMessage());
                }
            }
        });
    }

    public static void startUpdate(final String fileName) {
        // Clearing the flag first stops an earlier Cancel press from aborting this new download
        // through DownloadCallback.
        FileUpdater.cancelled = false;
        // A null dialog reaches the else branch, where updateDialog dereferences it, so the
        // constructor must have run first.
        if (progressDialog != null && !progressDialog.isShowing()) {
            updateDialog("Updating", "Please wait...");
            progressDialog.show();
        } else {
            updateDialog("Updating", "Please wait...");
        }

        FinoApplication.getApp().runInBackground(new Runnable() {

            @Override
            public void run() {
                // The path is computed on the background thread because getDestinationPath may
                // create the directory on disk.
                String desFilePath = getDestinationPath(FileUpdater.getContext(), fileName);

                downloadFileAsync(fileName, desFilePath);
            }
        });

    }

    public static void updateDialog(String title, String message) {
        progressDialog.setTitle("Updating");
        progressDialog.setMessage("Please wait...");
        // With both settings off, neither back press nor an outside touch closes the dialog, which
        // leaves the Cancel button as the user's way out.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }

    /**
     * For a files directory F and the name a.bin, this returns F/app/a.bin, or null if F/app
     * cannot be created.
     */
    public static String getDestinationPath(Context context, String fileName) {
        String destinationPath = context.getFilesDir().getPath() + "/app/" + fileName;
        String copyPath = context.getFilesDir().getPath() + "/app/";
        return ensureDirectory(copyPath) ? destinationPath : null;
    }

    public static boolean ensureDirectory(String path) {
        //Checking directory
        File dir = new File(path);
        // This is true when the path already exists, even as a regular file, or when mkdirs
        // creates it along with any missing parents.
        return dir.exists() || dir.mkdirs();
    }

    public static void prepareAsset(String fileName) {

        try {
            // A null destination from getDestinationPath makes new File throw inside copyAsset,
            // where the exception is caught and logged.
            copyAsset(getContext(), fileName, getDestinationPath(getContext(), fileName));
        } catch (IOException e) {
            Log.e("PaxFilesUtils", e.getMessage());
        }
    }

    /**
     * Copies one asset to destPath unless a file of the same length is already there. Failures
     * inside the body are logged rather than thrown, so a caller sees an IOException only from the
     * final close calls.
     */
    public static void copyAsset(Context paramContext, final String fileName, String destPath) throws IOException {
        OutputStream output = null;
        InputStream input = null;
        String strLogInfoPart;
        try {
            strLogInfoPart = "prepare copy ASSERT/" + fileName + "file to" + destPath;

            //intput
            input = paramContext.getAssets().open(fileName);
            String str = "AssetsFilePath:" + fileName + " FileSize:" + (input == null ? 0 : input.available());
            str = "strDesFilePath:" + destPath;
            File file = null;
            if (input == null) {
                str = "file[" + fileName + "]not exists in the ASSERT,don't need to copy!";
                return;
            } else {
                file = new File(destPath);
                if (!file.exists()) {
                    // A new file is created empty first; if createNewFile returns false, the
                    // method gives up without copying.
                    if (file.createNewFile()) {
                        // Runtime.exec starts chmod as a separate process and does not wait for it
                        // to finish.
                        Runtime.getRuntime().exec("chmod 766 " + file);
                    } else {
                        return;
                    }
                } else {
                    long filesize = file.length();
                    // The only freshness check is length against available(); an existing file of
                    // equal size is kept as is, and any other size is deleted and recreated.
                    if (filesize == input.available()) {
                        input.close();
                        return;
                    } else {
                        if (file.delete() && file.createNewFile()) {
                            Runtime.getRuntime().exec("chmod 766 " + file);
                        } else {
                            return;
                        }
                    }
                }

                output = new FileOutputStream(file);
                int read = 0;
                byte buffer[] = new byte[1024];
                // read returns -1 at the end of the stream, so the loop stops there and copies in
                // chunks of at most 1024 bytes.
                while ((read = input.read(buffer)) > 0) {
                    output.write(buffer, 0, read);
                }
            }
        } catch (Exception ex) {
            // Catching Exception here also covers a NullPointerException from a null destPath, so
            // none of these errors reach the caller.
            Log.e("PaxFilesUtils", "copyAsset " + fileName + ": " + ex);
        } finally {
            // Both streams are closed on every path, including the early returns above; a close
            // failure propagates as IOException.
            if (output != null)
                output.close();
            if (input != null)
                input.close();
        }
    }

    /**
     * This runs downloadFile synchronously on the caller's thread; startUpdate calls it from its
     * background task.
     */
    public static void downloadFileAsync(final String fileName, final String desFilePath) {
        downloadFile(fileName, desFilePath);
    }

    /**
     * Static bridge that lets the anonymous Runnable in connectInBackground reach the instance
     * method connect.
     */
    public static void connectDevice(FileUpdater fileUpdater, String address, String name) {
        fileUpdater.connect(address, name);
    }


    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Returns the value just stored, so the result always equals the argument.
     */
    public static boolean setCancelled(boolean isCancelled) {
        FileUpdater.cancelled = isCancelled;
        return FileUpdater.cancelled;
    }

    public static boolean isCancelled() {
        return cancelled;
    }


    public static void downloadFile(String fileName, String desFilePath) {

        // The bundled asset is copied to files/app first, the same path startUpdate passes as
        // desFilePath.
        prepareAsset(fileName);

        EasyLinkSdkManager inst = FinoApplication.getEasyLinkSdkManager();
        ProgressListener callback = new DownloadCallback();

        // The call blocks until the SDK finishes, and 0 counts as success; any other value is sent
        // along with DOWNLOAD_FAILED.
        int result = inst.fileDownload(fileName, desFilePath, callback);
        if (result == 0) {
            FinoApplication.getApp().doEvent(new AppEvent(AppEvent.EventType.DOWNLOAD_SUCCESS));
        } else {
            // The flag is cleared only on failure; after a success it keeps its value until the
            // next startUpdate resets it.
            FileUpdater.cancelled = false;
            FinoApplication.getApp().doEvent(new AppEvent(AppEvent.EventType.DOWNLOAD_FAILED, result));
        }
    }


    /**
     * Progress reports are ignored; the SDK learns about a cancel by polling isCancelled, which
     * reads the static flag set by the dialog's Cancel button.
     */
    public static class DownloadCallback implements ProgressListener {
        public DownloadCallback() {
        }

        @Override
        public void onProgress(int progress, int total) {
        }

        @Override
        public boolean isCancelled() {
            return FileUpdater.isCancelled();
        }
    }

    public final void connect(String address, String name) {

        // The device is always addressed over Bluetooth, using the given address and name.
        ConnectionRequest params = new ConnectionRequest(ConnectionRequest.ConnectionType.BLUETOOTH, address, name);

        EasyLinkSdkManager inst = FinoApplication.getEasyLinkSdkManager();

        int result = inst.connect(params);

        // 0 means connected; any other code is posted with CONNECT_MAIN_FAILED after the cancelled
        // flag is reset.
        if (result == 0) {
            Log.i("log", "connect success");
            FinoApplication.getApp().doEvent(new AppEvent(AppEvent.EventType.CONNECT_MAIN_SUCCESS));
        } else {
            FileUpdater.cancelled = false;
            FinoApplication.getApp().doEvent(new AppEvent(AppEvent.EventType.CONNECT_MAIN_FAILED, result));
        }
    }
}
