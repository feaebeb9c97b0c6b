package com.calvivan.push;

import android.app.Activity;

import com.calvivan.AppTestBase;

import org.junit.Test;

import java.util.Collections;

import backend.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NotificationsManagerTest extends AppTestBase {

    @Test
    public void theTokenIsSentOnceAndNoneWithoutPlayServices() throws Exception {
        Activity activity = AppHost.launch(null);
        settle();
        assertTrue(backend.pushTokens.isEmpty());

        NotificationsManager.sendToken(activity, "device-token");
        settle();
        NotificationsManager.checkForTokenSent(activity);
        settle();

        assertEquals(Collections.singletonList("device-token"), backend.pushTokens);
    }
}
