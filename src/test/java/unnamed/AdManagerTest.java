/*
 * Tests AdManager against the ad stub, whose fill and price are set by the system properties
 * adstub.fill and adstub.ecpm. setUp waits for the start-up config, which holds the ad sources'
 * ids, then builds a plain Activity to host ads. recorder appends callback names to events in the
 * order they arrive, and findButton searches a view tree depth first for the first Button.
 * tearDown clears both properties, so every test starts from the stub's defaults.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brilavan.app.commongamenew.TestServer;
import com.relax.game.business.api.GameBusinessSdk;

import java.util.ArrayList;
import java.util.List;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest extends TestServer {
    private Activity activity;
    /**
     * JUnit creates a new instance for each test, so every test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // the ad sources' ids come from the config that the app fetches at start
        TestServer.await(() -> ConfigStore.read(GameBusinessSdk.storeName()).containsKey(""));
        // A bare Activity is enough as the host and gives shown ads the android.R.id.content
        // container.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("adstub.fill");
        System.clearProperty("adstub.ecpm");
    }

    private SimpleAdListener recorder() {
        return new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdFailed(String message) {
                events.add("failed");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }
        };
    }

    private static Button findButton(View view) {
        // Searches depth first and the first match wins; it returns null when the tree has no
        // Button, which the removal check relies on.
        if (view instanceof Button) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button button = findButton(((ViewGroup) view).getChildAt(i));
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }

    @Test
    public void loadShowCloseAndRemoveAnAd() throws Exception {
        AdManager.INSTANCE.setAdListener("reward", recorder());
        AdManager.INSTANCE.loadAd("reward", activity);
        // Loading finishes asynchronously, so this waits for the loaded callback.
        TestServer.await(() -> events.contains("loaded"));

        // Showing the ad adds its view, including a Close button, inside the activity's content.
        AdManager.INSTANCE.getAd("reward").show(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        Button close = findButton(content);
        assertEquals("Close", close.getText().toString());
        // Clicking Close fires onAdClosed and removes the ad's view, so no Button is left to find.
        close.performClick();
        assertEquals(List.of("loaded", "closed"), events);
        assertNull(findButton(content));

        AdManager.INSTANCE.removeAd("reward");
        // After removeAd the slot is empty, and getAd returns null.
        assertNull(AdManager.INSTANCE.getAd("reward"));
    }

    @Test
    public void unfilledAdReportsTheFailure() throws Exception {
        System.setProperty("adstub.fill", "false");
        AdManager.INSTANCE.setAdListener("banner", recorder());
        AdManager.INSTANCE.loadAd("banner", activity);
        // Waits for any callback, then requires that it was failed alone, with no loaded before
        // it.
        TestServer.await(() -> !events.isEmpty());
        assertEquals(List.of("failed"), events);
    }

    @Test
    public void requestEcpmHandsOnTheNetworksPriceOrNone() throws Exception {
        List<Integer> prices = new ArrayList<>();
        // First request: the stub's price of 150 reaches the callback as 150.
        System.setProperty("adstub.ecpm", "150");
        AdManager.INSTANCE.requestEcpm("first", activity, prices::add);
        TestServer.await(() -> prices.size() == 1);
        System.clearProperty("adstub.ecpm");
        // With no price set, the callback receives null rather than 0.
        AdManager.INSTANCE.requestEcpm("first", activity, prices::add);
        TestServer.await(() -> prices.size() == 2);
        System.setProperty("adstub.fill", "false");
        // A stub that does not fill also yields null; the property stays false until tearDown.
        AdManager.INSTANCE.requestEcpm("first", activity, prices::add);
        TestServer.await(() -> prices.size() == 3);
        // Arrays.asList is used because List.of rejects null elements.
        assertEquals(java.util.Arrays.asList(150, null, null), prices);
    }

    @Test
    public void aPlatformWithoutAdapterFallsBackAndFails() {
        // An unknown platform name yields a FallbackAdapter instead of null or an exception.
        AdAdapter fallback = AdManager.INSTANCE.createAdapter("unknown");
        assertTrue(fallback instanceof FallbackAdapter);
        List<Boolean> results = new ArrayList<>();
        // The fallback answers at once, with success false, so no wait is needed before the check.
        fallback.request(activity, AppContext.getParams(), (success, msg) -> results.add(success));
        assertEquals(List.of(false), results);
        // The fallback also reports itself as not initialized.
        assertFalse(fallback.isInitialized());
    }
}
