/*
 * Loads an interstitial ad and schedules it to be shown three seconds after it arrives. The
 * constructor stores the context in a static field that loadInterstitial reads, so an instance
 * must be built before loading. The loaded ad is kept in a static field that InterstitialShowTask
 * reads when its delayed run fires. A second load before that run replaces the ad the task will
 * show.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class AdInterstitialLoader {

    public static Context appContext;
    /**
     * Static so InterstitialShowTask can reach the current ad at show time without holding its own
     * reference.
     */
    public static InterstitialAd interstitialAd;

    public AdInterstitialLoader(Context context) {
        appContext = context;
    }

    public void loadInterstitial() {
        try {
            interstitialAd = new InterstitialAd(appContext, "YOUR_PLACEMENT_ID");

            AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    try {
                        // new Handler() binds to the calling thread's looper, so the show task
                        // runs on that thread 3000 ms after the load succeeds.
                        new Handler().postDelayed(new InterstitialShowTask(AdInterstitialLoader.this),3000);
                    }
                    catch (Exception ignored) { }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            };

            // Loading is asynchronous; the listener's callbacks fire later, and only onAdLoaded
            // acts.
            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
        }
        catch (Exception ignored){}
    }
}
