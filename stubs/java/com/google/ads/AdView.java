package com.google.ads;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Stand-in for the old AdMob SDK's banner (an ad service): an empty layout that loads nothing.
 */
public class AdView extends FrameLayout {

    /**
     * Ignores size and ad unit id.
     */
    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
    }

    public void loadAd(AdRequest request) {
    }
}
