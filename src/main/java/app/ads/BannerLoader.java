/*
 * Adds a banner ad view to a layout the caller supplies, configured with a fixed placement string
 * and a list of test device ids. addBanner is static but reads the context the constructor stored,
 * so an instance must be built first. Any failure is swallowed, and because addView comes last,
 * the layout then stays unchanged.
 */
package app.ads;

import android.content.Context;
import android.widget.LinearLayout;

import com.mobilrek.ads.Banner;

import java.util.ArrayList;

import adconfig.AdConfig;

public class BannerLoader {

    public static Context appContext;
    public BannerLoader(Context context) {
        appContext = context;
    }

    public static void addBanner(LinearLayout bannerlocation){
        try {
            Banner adView = new Banner(appContext);

            ArrayList<String> cihazlar = new ArrayList<>();
            ArrayList<String> cihazlar2 = new ArrayList<>();

            //STATİK

            cihazlar.add("YOUR_TEST_DEVICE_ID");

            cihazlar2.clear();
            cihazlar2.addAll(cihazlar);

            AdConfig adConfig = new AdConfig("000000000000001_000000000000051", (byte) 0, cihazlar2);
            adView.b(adConfig);

            bannerlocation.addView(adView);

        }
        catch (Exception ignored) { }
    }
}
