package admanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import ads.AdError2;
import adconfig.AdConfig;

/**
 * Stand-in for the mobilrek ad SDK's native ad manager (an ad service that no registry serves).
 * There is no ad server: a manager made with a listener fills one image item from its config and
 * reports onAdLoaded on the main looper.
 */
public class NativeAdManager {

    public interface AdListener {
        void onAdOpened(NativeAdManager nativeAdManager);

        void onAdLoaded();

        void onAdClicked();

        void onAdFailed(AdError2 adError2);

        void onAdClosed();

        void onAdShown(NativeAdManager nativeAdManager);
    }

    public Context context;
    public AdConfig config;
    public ArrayList<AdItem> adItems = new ArrayList<>();
    private AdListener listener;

    public NativeAdManager(Context context) {
        this.context = context;
    }

    public NativeAdManager(Context context, AdConfig config, AdListener listener) {
        this(context);
        this.config = config;
        this.listener = listener;
        // the placement id is "<detail>_<ad>"
        String[] parts = config.placementId.split("_");
        AdItem item = new AdItem();
        item.video = 0;
        item.detailId = Integer.parseInt(parts[0]);
        item.adId = Integer.parseInt(parts[parts.length - 1]);
        item.url = "mobilrek://" + config.placementId + "/image";
        item.clickUrl = "mobilrek://" + config.placementId + "/click";
        item.moreTitle = "Daha fazla";
        adItems.add(item);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NativeAdManager.this.listener.onAdLoaded();
            }
        });
    }

    /** A failure to show the loaded ad reaches the listener as an unspecified error. */
    public void handleShowError() {
        if (listener != null) {
            listener.onAdFailed(AdError2.UNSPECIFIED);
        }
    }
}
