/*
 * Checks GameApplication's start in two kinds of process against the local server inherited from
 * TestServer. In the main process the SDK is set up with logging off, and the application and
 * server address are set. The first start fetches /config, a later onCreate fetches
 * /config/refresh, and closing the app_gate preference stops any fetch. In a process whose name
 * ends in :web, only the WebView data directory suffix is set, with no SDK application and no
 * request.
 */
package com.brilavan.app.commongamenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;


import com.relax.game.business.api.GameBusinessSdk;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ConfigStore;
import unnamed.SdkSettings;

@RunWith(RobolectricTestRunner.class)
public class GameApplicationTest extends TestServer {

    @Test
    public void startInMainProcessSetsUpSdkAndFetchesConfigWhileTheGateIsOpen() throws Exception {
        GameApplication app = (GameApplication) RuntimeEnvironment.getApplication();
        assertFalse(SdkSettings.isLogEnabled());
        assertSame(app, GameBusinessSdk.application());
        assertEquals(TestServer.address(server), GameBusinessSdk.serverHost());

        // Robolectric already ran the application's onCreate before the test, so its start-up
        // config request is waiting at the server.
        RecordedRequest first = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/config", first.getPath());
        // Runs the main looper until the reply has been stored, so the next onCreate finds a
        // config and asks for a refresh instead.
        TestServer.await(() -> ConfigStore.read(GameBusinessSdk.storeName()).containsKey(""));

        app.onCreate();
        assertEquals("/config/refresh", server.takeRequest(5, TimeUnit.SECONDS).getPath());

        // commit writes synchronously, so the closed gate is in place before the next onCreate
        // reads it.
        app.getSharedPreferences("app_gate", Context.MODE_PRIVATE).edit().putBoolean("open", false).commit();
        app.onCreate();
        // A one-second wait that yields no request shows that the closed gate stopped the fetch.
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));
    }

    @Test
    public void startInAnotherProcessOnlySetsTheWebViewSuffix() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Draining this request keeps the final assertNull about requests made by this test alone.
        server.takeRequest(5, TimeUnit.SECONDS); // the main process's own start
        ActivityManager.RunningAppProcessInfo web =
                new ActivityManager.RunningAppProcessInfo(app.getPackageName() + ":web", Process.myPid(), null);
        // Listing the current pid under the name package:web makes the app see itself in a
        // secondary process.
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(web));
        GameBusinessSdk.init(new GameBusinessSdk.Builder(), null);

        GameApplication other = new GameApplication();
        // A new Application has no base context until attach runs, which Android does at process
        // start; attach is hidden, hence the reflection.
        ReflectionHelpers.callInstanceMethod(Application.class, other, "attach",
                ReflectionHelpers.ClassParameter.from(Context.class, app.getBaseContext()));
        other.onCreate();

        // The suffix is the part of the process name after the colon, so package:web gives web.
        assertEquals("web", ReflectionHelpers.callStaticMethod(Class.forName("android.webkit.WebViewFactory"),
                "getDataDirectorySuffix"));
        assertNull(GameBusinessSdk.application());
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));
    }
}
