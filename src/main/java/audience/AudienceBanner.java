/*
 * Keeps one banner and one context in static fields, and each constructor call replaces the stored
 * context, so only the newest instance's context remains.
 */
package audience;

import android.content.Context;

import com.facebook.ads.AdView;

/**
 * Holds the Audience Network banner that MainActivity adds, and the context it was made with.
 * Both are static, so onDestroy can release the banner of the newest instance.
 */
public class AudienceBanner {

    public static Context context;
    public static AdView adView;

    public AudienceBanner(Context context) {
        AudienceBanner.context = context;
    }
}
