package com.mobilrek.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import adconfig.AdConfig;

/**
 * Stand-in for the mobilrek ad SDK's banner (an ad service that no registry serves): a plain
 * placeholder that shows the configured placement.
 */
public class Banner extends TextView {
    public AdConfig config;

    public Banner(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(255, 224, 130));
        setTextColor(Color.BLACK);
        setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }

    /** Configures the banner with its placement. */
    public void b(AdConfig adConfig) {
        config = adConfig;
        setText("Reklam " + adConfig.placementId);
    }
}
