package avm.androiddukkan.activty;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.appcompat.app.d_2;

import com.facebook.ads.AudienceNetworkAds;

import u0.e_2;

public class AdsApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        e_2.e(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Audience Network is initialized once per process here, before any activity asks it for a
        // banner or interstitial.
        AudienceNetworkAds.initialize(this);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            d_2.v(true);
        }
    }
}
