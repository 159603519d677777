package com.business.vidcom.matm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.business.vidcom.R;
import com.business.vidcom.Waits;
import com.business.vidcom.dashboard.MainActivity;
import com.business.vidcom.host.BackendStandIn;
import com.business.vidcom.host.CardHostEndpoints;
import com.fenverix.BluetoothAtmFragment;
import com.fenverix.HomeFragment;
import com.fenverix.ServicesFragment;
import com.google.gson.JsonObject;
import com.ralvario.finosdk.activity.MainTransactionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The "Micro ATM" tile: the services page, the backend's client request, the SDK and its result sent back. */
@RunWith(RobolectricTestRunner.class)
public class MicroAtmTileTest {

    BackendStandIn backend;
    MainActivity main;

    @Before
    public void signIn() throws Exception {
        backend = BackendStandIn.start();
        main = Waits.signIn(backend);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    BluetoothAtmFragment openService(int tile) {
        RecyclerView grid = ((HomeFragment) shown()).binding.serviceGrid;
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 2000);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((TextView) grid.getChildAt(i)).getText().toString().equals("Micro ATM")) {
                grid.getChildAt(i).performClick();
            }
        }
        Waits.until(() -> shown() instanceof ServicesFragment);
        ((ServicesFragment) shown()).binding.getRoot().findViewById(tile).performClick();
        Waits.until(() -> shown() instanceof BluetoothAtmFragment);
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
            // what the main screen started before the service
        }
        return (BluetoothAtmFragment) shown();
    }

    @Test
    public void anEnquiryStartsTheSdkWithTheIssuedRequestAndSendsItsResultBack() {
        BluetoothAtmFragment screen = openService(R.id.thirdLayout);
        screen.binding.proceedButton.performClick();
        Waits.until(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MainTransactionActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(3, started.intent.getIntExtra("transtype", 0));
        JsonObject issued = backend.area(CardHostEndpoints.class).issued.get(screen.clientRefId);
        assertEquals("157", issued.get("service").getAsString());

        // The SDK's screen, with the request the backend issued: the card host opens a session for it.
        MainTransactionActivity sdk = Robolectric.buildActivity(MainTransactionActivity.class, started.intent).setup().get();
        Waits.until(() -> FinoSdkTest.errorDialog(sdk) != null);
        FinoSdkTest.errorDialog(sdk).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent result = shadowOf(sdk).getResultIntent();
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, result);
        Waits.until(() -> issued.has("status"));
        assertEquals("Failed", issued.get("status").getAsString());
        assertEquals(result.getStringExtra("ErrorDtls"), issued.get("message").getAsString());
        Waits.until(() -> screen.binding.resultText.getText().toString().startsWith("Transaction failed"));
    }

    @Test
    public void aWithdrawalNeedsAnAmount() {
        BluetoothAtmFragment screen = openService(R.id.fifthLayout);
        screen.binding.proceedButton.performClick();
        assertEquals(getString(R.string.matm_enter_amount), String.valueOf(screen.binding.amountInput.getError()));
        assertNull(shadowOf(main).peekNextStartedActivityForResult());
        assertFalse(backend.requests.stream().anyMatch(path -> path.contains("matmfino")));
        assertTrue(screen.binding.amountInput.isShown());
    }

    String getString(int id) {
        return main.getString(id);
    }
}
