package com.ralvario.finosdk.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenverix.AppEvent;
import com.fenverix.FileUpdater;
import com.ralvario.finosdk.R;
import com.ralvario.finosdk.helpers.FinoApplication;
import com.ralvario.finosdk.helpers.Utils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The SDK's EMV file download screen, which the chip screen starts when the reader lacks its EMV
 * parameters (1007; extras "isParamFileDownload", the reader's "name" and "address", else the
 * saved reader). FileUpdater connects the reader when it is not, then downloads the parameter
 * files one after the other; after the last the reader is ready and the chip screen goes on.
 */
public class EmvFileDownloadActivity extends AppCompatActivity {
    public FileUpdater fileUpdater;
    public String[] files;
    public int fileIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fileUpdater = new FileUpdater(this, getIntent().getBooleanExtra("isParamFileDownload", false) ? 503 : 0);
        files = new String[]{getString(R.string.first_asset_file), getString(R.string.second_asset_file),
                getString(R.string.third_asset_file), getString(R.string.fourth_asset_file)};
        FinoApplication.getApp().register(this);
        if (FinoApplication.getEasyLinkSdkManager().isConnected()) {
            FileUpdater.startUpdate(files[fileIndex]);
        } else {
            SharedPreferences pref = getSharedPreferences("BTConnection", 0);
            String name = getIntent().hasExtra("name") ? getIntent().getStringExtra("name") : pref.getString("BT_NONPIN_NAME", "0");
            String address = getIntent().hasExtra("address") ? getIntent().getStringExtra("address") : pref.getString("BT_NONPIN_ADDRESS", "0");
            // in the chip screen's order: FileUpdater's connect builds the request from them
            fileUpdater.connectInBackground(name, address);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppEvent event) {
        switch ((AppEvent.EventType) event.getType()) {
            case CONNECT_MAIN_SUCCESS:
                FileUpdater.startUpdate(files[fileIndex]);
                break;
            case DOWNLOAD_SUCCESS:
                fileIndex++;
                if (fileIndex < files.length) {
                    FileUpdater.startUpdate(files[fileIndex]);
                    break;
                }
                fileUpdater.dismissDialog();
                Toast.makeText(this, FileUpdater.resultMessage, Toast.LENGTH_SHORT).show();
                finish();
                // the reader holds its parameters: the chip screen reads the card again
                FinoApplication.getApp().doEvent(new AppEvent(AppEvent.EventType.CONNECT_CUST_SUCCESS));
                break;
            case CONNECT_MAIN_FAILED:
            case DOWNLOAD_FAILED:
                fileUpdater.dismissDialog();
                Toast.makeText(this, Utils.getResponseMessageForPax((Integer) event.getData()), Toast.LENGTH_SHORT).show();
                finish();
                break;
            case DOWNLOAD_STOP:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        FinoApplication.getApp().unregister(this);
        super.onDestroy();
    }
}
