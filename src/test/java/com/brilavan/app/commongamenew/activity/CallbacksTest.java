/*
 * Tests EcpmCallback and SystemConfigCallback on their own. Each test starts with an empty stat
 * table. ecpmSwitch writes the switch into the SDK's preference store as text. reportedEcpm waits
 * for exactly one stored stat and reads the price from its JSON content.
 */
package com.brilavan.app.commongamenew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.brilavan.app.commongamenew.TestServer;
import com.relax.game.business.api.GameBusinessSdk;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.EcpmCache;
import unnamed.GameUrlConfig;
import unnamed.LaunchState;

@RunWith(RobolectricTestRunner.class)
public class CallbacksTest {
    @Before
    public void setUp() throws Exception {
        // Each test counts stored stats from zero, so the table is emptied first.
        TestServer.clearStats();
    }

    private static void ecpmSwitch(boolean on) {
        // commit writes synchronously, and the switch is stored as the text true or false rather
        // than as a boolean.
        RuntimeEnvironment.getApplication().getSharedPreferences(GameBusinessSdk.storeName(), Context.MODE_PRIVATE)
                .edit().putString("", String.valueOf(on)).commit();
    }

    /** The reported stat's content: the hidden keys fold its fields into one, the reported price. */
    private static int reportedEcpm() throws Exception {
        // This needs exactly one row; if a second stat were stored, the wait would time out rather
        // than pass.
        TestServer.await(() -> TestServer.storedStats().size() == 1);
        return new JSONObject(TestServer.storedStats().get(0).content).getInt("");
    }

    @Test
    public void ecpmIsReportedAsGivenWhileTheSwitchIsOff() throws Exception {
        ecpmSwitch(false);
        new EcpmCallback().onAdEcpm(120);
        assertEquals(120, reportedEcpm());
        // With the switch off nothing is cached, so the cache still reads 0 and the first-video
        // flag stays false.
        assertEquals(0, EcpmCache.INSTANCE.getCachedEcpm());
        assertFalse(LaunchState.INSTANCE.shouldUploadFirstVideoEcpm());
    }

    @Test
    public void withTheSwitchOnTheFirstEcpmIsCachedAndThenReportedInstead() throws Exception {
        ecpmSwitch(true);
        // First price with the switch on: 80 is both cached and reported.
        new EcpmCallback().onAdEcpm(80);
        assertEquals(80, EcpmCache.INSTANCE.getCachedEcpm());
        assertEquals(80, reportedEcpm());

        // Removes the first report so reportedEcpm again waits for a single new row.
        TestServer.clearStats();
        // Second price of 120: the cache keeps 80, and the report repeats 80 instead of 120.
        new EcpmCallback().onAdEcpm(120);
        assertEquals(80, EcpmCache.INSTANCE.getCachedEcpm());
        assertEquals(80, reportedEcpm());
    }

    @Test
    public void aSystemConfigReplyWithoutCode200LeavesTheRecoveryMinute() throws Exception {
        GameUrlConfig.INSTANCE.setRecoveryMinute(3);
        // A reply holding -1 instead of 200 leaves the minute at the 3 set just above.
        new SystemConfigCallback().callback(new JSONObject().put("", -1));
        assertEquals(3, GameUrlConfig.INSTANCE.getRecoveryMinute());
    }
}
