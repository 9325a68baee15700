/*
 * Drives MainActivity through Robolectric against the local server from TestServer. It covers the
 * layout, the privacy choice, the device check, the splash and game page, the audit page,
 * permissions, back navigation, new intents, resume tracking and the background state. Each test
 * waits in launch until the start-up config is stored, may switch the device check off, and builds
 * the activity through setup; choosePrivacy then clicks the privacy dialog. pageFragment,
 * gameWebView and logged read the outcome from the fragment container, its WebView and
 * Robolectric's captured log.
 */
package com.brilavan.app.commongamenew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.brilavan.app.commongamenew.R;
import com.brilavan.app.commongamenew.TestServer;
import com.relax.game.business.activity.SecondSplashActivity;
import com.relax.game.business.api.GameBusinessSdk;
import com.xmiles.game.web.MainWebFragment;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;


import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import unnamed.AppEventBus;
import unnamed.AppSwitches;
import unnamed.AuditPageRouter;
import unnamed.BackgroundState;
import unnamed.ConfigEvent;
import unnamed.GameUrlConfig;
import unnamed.LaunchState;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends TestServer {
    /**
     * Kept so tests can move the activity through later lifecycle steps such as pause, stop,
     * restart and newIntent.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @After
    public void clearSettings() {
        // System properties outlive a test, so the fill setting from
        // aFailedSplashStillShowsTheGamePage would otherwise reach the next test.
        System.clearProperty("adstub.fill");
    }

    /** Launches the app's launcher as Android would, once the start-up config has arrived. */
    private void launch(boolean deviceCheck, Intent intent) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        android.content.SharedPreferences store =
                app.getSharedPreferences(GameBusinessSdk.storeName(), Context.MODE_PRIVATE);
        // Waits for the reply to the application's start-up request, so the activity is built with
        // that config in place.
        TestServer.await(() -> store.contains(""));
        if (!deviceCheck) {
            // Overwrites the fetched value with the text false before the activity exists; commit
            // is synchronous, so this ordering holds.
            store.edit().putString("", "false").commit();
        }
        // The intent passed in becomes the activity's intent, which is how
        // resumingWithUserDataTracksAnEvent supplies its extra.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
    }

    private void launch(boolean deviceCheck) throws Exception {
        launch(deviceCheck, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private void choosePrivacy(int button) {
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        // The privacy dialog must already be showing; otherwise getLatestAlertDialog returns null
        // and this line throws.
        privacy.getButton(button).performClick();
        // Runs the main-looper tasks posted by the click, so the choice takes effect before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment pageFragment() {
        // The container holds whichever page is active: MainWebFragment for the game, or
        // FlutterFragment for the audit page.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private WebView gameWebView() {
        // Expects the fragment's root view to be the WebView itself, which holds only on the game
        // page.
        return (WebView) pageFragment().getView();
    }

    private boolean logged(String message) {
        // Messages are compared whole and exactly, so one with extra text does not count.
        return ShadowLog.getLogs().stream().anyMatch(log -> message.equals(log.msg));
    }

    @Test
    public void mainScreenIsSetUpFromItsLayout() throws Exception {
        // A larger system font scale is set before launch; the assertion below expects the
        // activity to bring it back to 1.0.
        RuntimeEnvironment.setFontScale(1.3f);
        launch(true);
        assertTrue(activity.findViewById(R.id.launcher_loading_progress) != null);
        assertFalse(LaunchState.INSTANCE.isFirstStart());
        assertTrue(pageFragment() instanceof MainWebFragment);
        assertTrue(activity.getSharedPreferences("key_value_store", Context.MODE_PRIVATE).contains(""));
        assertTrue(EventBus.getDefault().isRegistered(activity));
        assertEquals(1.0f, activity.getResources().getConfiguration().fontScale, 0f);
        // The decor view's flags must include hide-navigation, so the launch hides the navigation
        // bar.
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        assertTrue((flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);

        // Running the remaining lifecycle steps shows that the EventBus registration is gone once
        // destroy has run.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }

    @Test
    public void refusingPrivacyHidesTheSplashAndShowsTheGamePage() throws Exception {
        launch(true);
        // Refusing skips the splash, which stays GONE, and loads the configured game URL straight
        // away.
        choosePrivacy(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(View.GONE, activity.findViewById(R.id.splash_container).getVisibility());
        assertEquals(GameUrlConfig.INSTANCE.getGameUrl(), shadowOf(gameWebView()).getLastLoadedUrl());
    }

    @Test
    public void deviceCheckReplySetsTheFlagsAndShowsTheAuditPage() throws Exception {
        launch(true);
        choosePrivacy(AlertDialog.BUTTON_POSITIVE);
        // With the device check on, the reply swaps in the Flutter page, and by then both the
        // audit and the ad-disabled switches are set.
        TestServer.await(() -> pageFragment() instanceof FlutterFragment);
        assertTrue(AppSwitches.INSTANCE.isAuditMode());
        assertTrue(AppSwitches.INSTANCE.isAdDisabled());
        assertEquals(View.GONE, activity.findViewById(R.id.launcher_loading).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.splash_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_debug_mode).getVisibility());
        // No runtime permission is asked on this path, unlike on the game-page path.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // The first-video ecpm flag is cleared asynchronously, so this waits for it.
        TestServer.await(() -> !LaunchState.INSTANCE.shouldUploadFirstVideoEcpm());
    }

    @Test
    public void auditPageAnswersTheDartSidesCallsAndBack() throws Exception {
        launch(true);
        choosePrivacy(AlertDialog.BUTTON_POSITIVE);
        TestServer.await(() -> pageFragment() instanceof FlutterFragment);
        List<String> answers = new ArrayList<>();
        MethodChannel.Result result = new MethodChannel.Result() {
            @Override
            public void success(Object value) {
                answers.add("success");
            }

            @Override
            public void error(String code, String message, Object details) {
                answers.add("error");
            }

            @Override
            public void notImplemented() {
                answers.add("not implemented");
            }
        };
        // The engine is found in the engine cache, and sending through its binary messenger plays
        // the part of the Dart side.
        io.flutter.plugin.common.BinaryMessenger dart =
                FlutterEngineCache.getInstance().get("").getDartExecutor().getBinaryMessenger();

        // A known method answers success and starts the page activity for the agreement page.
        dart.send("", new MethodCall("", null), result);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuditPageRouter.PageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("agreement", page.getStringExtra("page"));

        // An unknown method answers notImplemented, so exactly two answers arrive, in order.
        dart.send("", new MethodCall("unknown", null), result);
        assertEquals(List.of("success", "not implemented"), answers);

        // On the audit page, back finishes the activity at once.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutDeviceCheckTheLaunchRunsThroughLoadingSplashAndGamePage() throws Exception {
        launch(false);
        // Notifications are turned off before the privacy choice, so the notification settings
        // open later.
        shadowOf(activity.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        choosePrivacy(AlertDialog.BUTTON_POSITIVE);
        // The game page counts as shown once its WebView has been asked to load any URL.
        TestServer.await(() -> shadowOf(gameWebView()).getLastLoadedUrl() != null);

        assertFalse(AppSwitches.INSTANCE.isAuditMode());
        View loading = activity.findViewById(R.id.launcher_loading);
        // The loading view stays visible after the URL load and hides only on the page-finished
        // event below.
        assertEquals(View.VISIBLE, loading.getVisibility());
        // One child in the splash container means the ad's view was added.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.splash_container)).getChildCount());
        assertTrue(logged("splash ad ready"));
        assertEquals(GameUrlConfig.INSTANCE.getGameUrl(), shadowOf(gameWebView()).getLastLoadedUrl());

        // permissions asked of Android; once answered, the notification settings open where notifications are off
        assertTrue(shadowOf(activity).getLastRequestedPermission() != null);
        // Answering with the request code actually used, and with a denial, lets the activity go
        // on to the notification settings.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[] {""}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        // the page, once loaded, posts ConfigEvent 10000, which hides the loading view
        AppEventBus.getDefault().post(new ConfigEvent(1));
        // Any other code, here 1, leaves the loading view visible.
        assertEquals(View.VISIBLE, loading.getVisibility());
        // Calling the WebViewClient's onPageFinished by hand stands for the page finishing its
        // load.
        shadowOf(gameWebView()).getWebViewClient().onPageFinished(gameWebView(), GameUrlConfig.INSTANCE.getGameUrl());
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void aFailedSplashStillShowsTheGamePage() throws Exception {
        // With adstub.fill false no splash ad fills, so the container stays empty, yet the game
        // URL is still loaded.
        System.setProperty("adstub.fill", "false");
        launch(false);
        choosePrivacy(AlertDialog.BUTTON_POSITIVE);
        TestServer.await(() -> shadowOf(gameWebView()).getLastLoadedUrl() != null);
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.splash_container)).getChildCount());
        assertFalse(logged("splash ad ready"));
    }

    @Test
    public void backPressGoesBackInTheGamePageFirst() throws Exception {
        launch(false);
        choosePrivacy(AlertDialog.BUTTON_POSITIVE);
        TestServer.await(() -> shadowOf(gameWebView()).getLastLoadedUrl() != null);
        shadowOf(gameWebView()).setCanGoBack(true); // the player has moved on inside the game page

        // With history present, the first back press goes back inside the WebView instead of
        // finishing.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(1, shadowOf(gameWebView()).getGoBackInvocations());
        shadowOf(gameWebView()).setCanGoBack(false);
        // With no history left, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notificationIntentOpensTheSecondSplash() throws Exception {
        launch(true);
        // newIntent delivers the extra to the running activity, which then starts
        // SecondSplashActivity.
        controller.newIntent(new Intent().putExtra("", ""));
        assertEquals(SecondSplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resumingWithUserDataTracksAnEvent() throws Exception {
        // Cleared first so the wait below counts only the event tracked on this resume.
        TestServer.clearStats();
        launch(true, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("", "user"));
        // Passes once exactly one stat is stored within five seconds.
        TestServer.await(() -> TestServer.storedStats().size() == 1);
    }

    @Test
    public void leavingTheAppMarksTheBackgroundAndReturningClearsIt() throws Exception {
        launch(true);
        GameUrlConfig.INSTANCE.setRecoveryMinute(0);
        // Pausing and then stopping is enough to mark the app as being in the background.
        controller.pause().stop();
        assertTrue(BackgroundState.isInBackground());
        // Restarting, starting and resuming brings it back and clears the flag.
        controller.restart().start().resume();
        assertFalse(BackgroundState.isInBackground());
    }
}
