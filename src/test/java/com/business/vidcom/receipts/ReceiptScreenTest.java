/*
 * Robolectric tests of the receipt screen that follows a paid water bill. Before each test a
 * BackendStandIn is started, Waits signs in against it, the default Bluetooth adapter is switched
 * on, and BillPaymentTest pays bill JP123456 for 350, keeping the returned ReceiptPrintFragment in
 * a field. The tests press the fragment's print, mode, save and share controls, then check its
 * rows, toasts, dialogs, the printer's text, the saved file or the sent intent. rows and
 * printedLine rebuild what the screen and the printer should show, and ReportsTest reuses rows for
 * DMT receipts. The backend is stopped after every test.
 */
package com.business.vidcom.receipts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.business.vidcom.R;
import com.business.vidcom.Waits;
import com.business.vidcom.bbps.BillPaymentTest;
import com.business.vidcom.dashboard.MainActivity;
import com.business.vidcom.host.BackendStandIn;
import com.business.vidcom.host.PrinterStandIn;
import com.fenverix.ReceiptPrintFragment;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReceiptScreenTest {

    BackendStandIn backend;
    MainActivity main;
    ReceiptPrintFragment receipt;

    @Before
    public void payABill() throws Exception {
        backend = BackendStandIn.start();
        main = Waits.signIn(backend);
        // The adapter is switched on before the bill is paid, so every test, the print tests
        // included, starts with Bluetooth enabled.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        receipt = BillPaymentTest.payWaterBill(main, "JP123456", "350");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The label and value of each row of a receipt or bill (rows of two texts; dividers skipped). */
    public static Map<String, String> rows(ViewGroup container) {
        // A LinkedHashMap keeps the rows in screen order, which the first test compares with a
        // list of labels. A repeated label keeps its first position but takes the later value.
        Map<String, String> rows = new LinkedHashMap<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            // Only LinearLayout children count as rows, so dividers and other views are skipped.
            // The first two children of each row are cast to TextView, so a row built any other
            // way throws ClassCastException.
            if (container.getChildAt(i) instanceof LinearLayout) {
                LinearLayout row = (LinearLayout) container.getChildAt(i);
                rows.put(((TextView) row.getChildAt(0)).getText().toString(), ((TextView) row.getChildAt(1)).getText().toString());
            }
        }
        return rows;
    }

    /** The receipt's line as printed: label and value padded to the paper's 31 columns. */
    static String printedLine(String label, String value) {
        // When label and value together are under 30 characters, the gap pads the line to exactly
        // 31 columns. For example, "txnid" (5) plus "BP000001" (8) is 13, giving a gap of 18 and a
        // line of 31. At 30 or more characters the gap is a fixed 3, so the line runs past 31
        // columns.
        int gap = label.length() + value.length() < 30 ? 31 - label.length() - value.length() : 3;
        return label + " ".repeat(gap) + value;
    }

    @Test
    public void receiptShowsTheFirmAndTheTransactionsFields() {
        assertEquals("Ravi Digital Seva", receipt.binding.firmNameText.getText().toString());
        assertEquals("9876543210", receipt.binding.phoneText.getText().toString());
        Map<String, String> rows = rows(receipt.binding.rowContainer);
        assertEquals(Arrays.asList("sno", "txnid", "canumber", "amount", "operatorname", "dateadded", "status"),
                Arrays.asList(rows.keySet().toArray()));
        assertEquals("BP000001", rows.get("txnid"));
        assertEquals("JP123456", rows.get("canumber"));
        assertEquals("350.00", rows.get("amount"));
    }

    @Test
    public void printGoesToThePrinterPickedFromTheScan() {
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        PrinterStandIn printer = new PrinterStandIn(main, "BT Printer", "00:11:22:AA:BB:CC");

        // With no printer connected, the first press only shows a toast and opens the device
        // picker. It does not print.
        receipt.binding.printModeButton.performClick();
        assertEquals("Printer is not connected", ShadowToast.getTextOfLatestToast());
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout devices = picker.findViewById(R.id.deviceList);
        // Discovery is answered after the picker is open, and the main looper is idled so the
        // found device's button gets added to deviceList.
        printer.answerDiscovery();
        shadowOf(Looper.getMainLooper()).idle();
        Button found = (Button) devices.getChildAt(0);
        assertEquals("BT Printer: 00:11:22:AA:BB:CC", found.getText().toString());
        found.performClick();
        // The connection is confirmed by its toast before the button is pressed again, so the
        // second press prints instead of reopening the picker.
        Waits.until(() -> "Connected".equals(ShadowToast.getTextOfLatestToast()));

        receipt.binding.printModeButton.performClick();
        // status is the last row, so once its line arrives the whole receipt has been printed and
        // the checks below see all of it.
        Waits.until(() -> printer.text().contains(printedLine("status", "SUCCESS")));
        String printed = printer.text();
        // The header holds the firm and mobile lines, padded to one column width, and then a
        // divider of 31 dashes.
        assertTrue(printed, printed.contains("CSP Firm NAME:   Ravi Digital Seva\nCSP Mobile:      9876543210\n-------------------------------"));
        assertTrue(printed, printed.contains(printedLine("txnid", "BP000001")));
        assertTrue(printed, printed.contains(printedLine("operatorname", "Jaipur Municipal Water")));
        assertTrue(printed, printed.contains(printedLine("amount", "350.00")));
    }

    @Test
    public void printUsesTheModeChosenInTheModeDialog() {
        // Two bonded devices are set before the dyno print mode is picked. With that mode,
        // printing is refused with a toast instead of going to a device.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new java.util.HashSet<>(Arrays.asList(
                new PrinterStandIn(main, "CIE-DYNO 01", "00:11:22:AA:BB:01").device,
                new PrinterStandIn(main, "BT Printer", "00:11:22:AA:BB:CC").device)));
        receipt.binding.modeImage.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dyno_print_layout).performClick();
        receipt.binding.printModeButton.performClick();
        assertEquals("Please Unpair multiple devices", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWritesTheReceiptPictureToDownloads() {
        receipt.binding.saveButton.performClick();
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .listFiles((dir, name) -> name.startsWith("receipt") && name.endsWith(".png"));
        // Exactly one receipt*.png must be written to the public Downloads directory.
        assertEquals(1, saved.length);
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        // The saved picture has the receipt view's own width and height, which shows the whole
        // view was drawn into it.
        assertEquals(receipt.binding.receiptView.getWidth(), picture.getWidth());
        assertEquals(receipt.binding.receiptView.getHeight(), picture.getHeight());
        TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
        assertEquals("DownLoaded Successfully " + saved[0].getPath(), message.getText().toString());
    }

    @Test
    public void shareSendsTheReceiptPictureFromTheGallery() throws Exception {
        receipt.binding.shareButton.performClick();
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/*", sent.getType());
        // The gallery is Robolectric's media provider, where the screen stored the picture it shares.
        Uri picture = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(picture.toString(), picture.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        try (InputStream in = main.getContentResolver().openInputStream(picture)) {
            Bitmap shared = BitmapFactory.decodeStream(in);
            assertEquals(receipt.binding.receiptView.getWidth(), shared.getWidth());
            assertEquals(receipt.binding.receiptView.getHeight(), shared.getHeight());
        }
    }
}
