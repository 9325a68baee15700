/*
 * Checks the app's switch logic under Robolectric. AppSwitches reads the device-check setting from
 * the SDK's preference store and exposes audit-mode and ad flags driven by two check flags.
 * DeviceChecker compares the running API level to given lists and checks a set of manifest
 * permissions. AppConfig derives the second splash delay from GameUrlConfig's recovery minute.
 * Tests set state directly on these singletons or in preferences and then read the results.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import com.relax.game.business.api.GameBusinessSdk;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwitchesTest {
    private static void storeConfig(String value) {
        // Writes under the key "" in the same store config replies go to. commit writes
        // synchronously, so the value is there before the switch reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(GameBusinessSdk.storeName(), Context.MODE_PRIVATE)
                .edit().putString("", value).commit();
    }

    @Test
    public void deviceCheckRunsUnlessTheStoredConfigTurnsItOff() {
        // Any value other than "false", such as "200", leaves the check on. Only "false" turns it
        // off.
        storeConfig("200");
        assertTrue(AppSwitches.INSTANCE.isDeviceCheckEnabled());
        storeConfig("false");
        assertFalse(AppSwitches.INSTANCE.isDeviceCheckEnabled());
    }

    @Test
    public void theCheckFlagsDecideAuditModeAndAds() {
        // Both flags start off before any check flag is set.
        assertFalse(AppSwitches.INSTANCE.isAuditMode());
        assertFalse(AppSwitches.INSTANCE.isAdDisabled());
        // The cert flag alone turns on audit mode but leaves ads on.
        AppSwitches.INSTANCE.setCertCheckFlag(true);
        assertTrue(AppSwitches.INSTANCE.isAuditMode());
        assertFalse(AppSwitches.INSTANCE.isAdDisabled());
        // Adding the wx flag disables ads and also disables the login state holder.
        AppSwitches.INSTANCE.setWxCheckFlag(true);
        assertTrue(AppSwitches.INSTANCE.isAdDisabled());
        assertTrue(LoginStateHolder.getInstance().isDisabled());
    }

    @Test
    public void deviceCheckerMatchesTheApiLevelAndTheManifestsPermissions() {
        Context app = RuntimeEnvironment.getApplication();
        // A list holding the current SDK_INT matches. A list with only SDK_INT - 1 does not.
        assertTrue(DeviceChecker.INSTANCE.isInCertList(app, List.of(21, Build.VERSION.SDK_INT)));
        assertFalse(DeviceChecker.INSTANCE.isInWxList(app, List.of(Build.VERSION.SDK_INT - 1)));
        // Robolectric grants no runtime permissions by default, so the check fails until all four
        // listed permissions are granted.
        assertFalse(DeviceChecker.INSTANCE.hasRequiredPermissions(app));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.QUERY_ALL_PACKAGES);
        assertTrue(DeviceChecker.INSTANCE.hasRequiredPermissions(app));
    }

    @Test
    public void secondSplashDelayFollowsTheRecoveryMinute() {
        // With no recovery minute set, the delay is -1. A recovery minute of 2 gives 2 × 60 = 120
        // seconds.
        assertEquals(-1, AppConfig.INSTANCE.splashDelaySeconds());
        GameUrlConfig.INSTANCE.setRecoveryMinute(2);
        assertEquals(120, AppConfig.INSTANCE.splashDelaySeconds());
    }
}
