/*
 * Shows the interstitial held in AdInterstitialLoader's static field when run. It skips the ad if
 * it is absent, not yet loaded or invalidated, and the constructor argument is not kept.
 */
package app.ads;

import com.facebook.ads.InterstitialAd;

public class InterstitialShowTask implements Runnable {

    public InterstitialShowTask(AdInterstitialLoader adInterstitialLoader) {

    }
    @Override
    public void run() {
        InterstitialAd interstitialAd = AdInterstitialLoader.interstitialAd;
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            if (interstitialAd.isAdInvalidated()) {
                return;
            }
            interstitialAd.show();
        }
    }
}
