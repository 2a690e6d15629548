/*
 * Process-wide setup for each app start: MultiDex is installed while the base context attaches,
 * then onCreate starts the Audience Network SDK and, below Lollipop, lets AppCompat load vector
 * drawables from resources.
 */
package avm.androiddukkan.activty;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;

import com.facebook.ads.AudienceNetworkAds;

import androidx.multidex.MultiDex;

public class AdsApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }
    }
}
