/*
 * Drives MainActivity through its start and a looper wait that passes the delayed ad placement,
 * then looks at the ads container. The tests check how the launch count in the MainActivity_ads
 * preferences and the four static AppUtils state flags pick which ad appears. The preferences
 * persist across the starts within one test, so each start raises the same count. Because the
 * flags are static, tearDown sets all of them back to "1" so that one test's settings do not reach
 * the next.
 */
package avm.androiddukkan.hsn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;
import com.mobilrek.ads.AdActivity;
import com.mobilrek.ads.Banner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.ads.AppUtils;
import audience.AudienceBanner;

/** The ads that MainActivity places 3 s after start, with Robolectric's network up. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        AppUtils.bannerState = AppUtils.nativeAdState = AppUtils.audienceBannerState = AppUtils.interstitialState = "1";
    }

    private static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // 3500 ms covers the 3 s delay with a margin; a shorter wait would find the container
        // still empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        return controller;
    }

    /** The banner that this start put into the ads container, or null. */
    private static View banner(ActivityController<MainActivity> controller) {
        LinearLayout ads = controller.get().adsLayout;
        // Only the first child is checked, which is the banner that was placed.
        return ads.getChildCount() == 0 ? null : ads.getChildAt(0);
    }

    private long count() {
        // 0 means no start has been counted yet, and each start adds one.
        return app.getSharedPreferences("MainActivity_ads", Context.MODE_PRIVATE).getLong("count", 0);
    }

    @Test
    public void eachStartCountsAndTheCountsParityPicksTheBanner() {
        ActivityController<MainActivity> first = start();
        assertEquals(1, count());
        assertTrue(banner(first) instanceof AdView);
        assertTrue(AudienceBanner.adView != null);

        // Destroying the activity must clear the static AudienceBanner.adView. The first count (1,
        // odd) gave the AdView, and the next (2, even) gives the Banner.
        first.pause().stop().destroy();
        assertNull(AudienceBanner.adView);

        assertTrue(banner(start()) instanceof Banner);
        assertEquals(2, count());
    }

    @Test
    public void theStateFlagsOverrideTheParity() {
        // the 1st start's odd count alone would give the Audience banner, the 2nd's even one mobilrek's
        AppUtils.audienceBannerState = "0";
        assertTrue(banner(start()) instanceof Banner);
        AppUtils.audienceBannerState = "1";
        AppUtils.bannerState = "0";
        assertTrue(banner(start()) instanceof AdView);
        // With both flags at "0" no banner is added at all, whatever the parity of the count.
        AppUtils.audienceBannerState = "0";
        assertNull(banner(start()));
    }

    @Test
    public void theTenthStartOpensTheNativeAdWithTheFirstItemsExtras() {
        // Seeding 9 makes this start the tenth, the count at which the native ad activity is
        // started.
        app.getSharedPreferences("MainActivity_ads", Context.MODE_PRIVATE).edit().putLong("count", 9).commit();
        start();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(52, intent.getIntExtra("reklam_sirano", 0));
        assertEquals(1, intent.getIntExtra("reklam_detay_sirano", 0));
        assertEquals("mobilrek://000000000000001_000000000000052/image", intent.getStringExtra("reklam_url"));
        assertEquals(0, intent.getIntExtra("video", -1));
    }

    @Test
    public void noNetworkHidesBothAdContainers() {
        // A null active network makes the activity treat itself as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = start().get();
        assertEquals(View.GONE, activity.adsLayout.getVisibility());
        assertEquals(View.GONE, activity.adsTmpLayout.getVisibility());
    }
}
