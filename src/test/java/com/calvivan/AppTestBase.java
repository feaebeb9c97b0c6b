package com.calvivan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.billingclient.api.TestStore;
import com.calvivan.service.ApiManager;
import com.calvivan.service.model.request.ReceiptModel;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import backend.AppHost;
import backend.ReplacementBackend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test runs against a fresh copy of the replacement backend's data, an unpaid store and a
 * remote config that shows neither ads nor the paywall on open. ButterKnife's click debouncing is
 * re-enabled, as in a new process: a test's last click leaves it waiting on a looper that is gone.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ReplacementBackend backend;
    protected Context context;

    @Before
    public void prepareApp() throws Exception {
        remoteConfig("show_landing_on_open=false\nshow_ads=false\nandroid_min_version_code=5\n");
        TestStore.setPaid(false);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        AppHost.prepare();
        backend = AppHost.backend;
        context = RuntimeEnvironment.getApplication();
    }

    protected static void remoteConfig(String properties) throws Exception {
        File file = File.createTempFile("remote-config", ".properties");
        file.deleteOnExit();
        Files.write(file.toPath(), properties.getBytes());
        System.setProperty("remoteconfig.file", file.getPath());
    }

    protected static void settle() throws InterruptedException {
        AppHost.settle(300);
    }

    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            AppHost.settle(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof MaterialDialog ? ((MaterialDialog) dialog).getContentView().getText().toString()
                : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    protected static void subscribe(String sku) throws Exception {
        ReceiptModel receipt = new ReceiptModel();
        receipt.SubscriptionId = sku;
        receipt.PurchaseToken = "token";
        ApiManager.getApiInterface().sendSubscription(receipt).execute();
    }
}
