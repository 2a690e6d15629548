package com.google.ads;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the old AdMob SDK's banner (an ad service): an empty view that loads nothing.
 */
public class AdView extends View {

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
    }

    public void loadAd(AdRequest request) {
    }
}
