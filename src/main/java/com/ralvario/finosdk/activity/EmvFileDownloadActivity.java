package com.ralvario.finosdk.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The SDK's EMV file download screen, which the chip screen starts when the reader lacks its EMV
 * parameters (1007; extras "isParamFileDownload", the reader's "name" and "address"). The download
 * it runs is FileUpdater's, which is not in the build yet (README, "Files left out").
 */
public class EmvFileDownloadActivity extends AppCompatActivity {
}
