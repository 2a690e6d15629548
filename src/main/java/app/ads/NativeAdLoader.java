/*
 * Requests native ads and, as soon as they load, shows the first one full screen: image ads start
 * AdActivity with the ad's fields as extras, and video ads go through AdDialog. The constructor
 * stores the context statically and loadNativeAd reads it, so construction must come first. The
 * static blocked flag is reset to false on each load, and if it is true when the ad arrives,
 * nothing is shown. Display errors go to the manager's handleShowError, and setup errors are
 * swallowed.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;

import com.mobilrek.ads.AdActivity;

import java.util.ArrayList;

import ads.AdError2;
import adconfig.AdConfig;
import admanager.AdDialog;
import admanager.AdEventListener;
import admanager.NativeAdManager;

public class NativeAdLoader {
    public static Context appContext;
    public NativeAdManager adLoader = null;
    public static boolean blocked;

    public NativeAdLoader(Context context) {
        appContext = context;
    }

    public void loadNativeAd() {
        try {
            // This first manager is replaced below by one built with the config and listener;
            // onAdLoaded reads adLoader, so it uses the second one.
            adLoader = new NativeAdManager(appContext);

            ArrayList<String> cihazlar = new ArrayList<>();
            ArrayList<String> cihazlar2 = new ArrayList<>();

            blocked=false;

            //STATİK

            cihazlar.add("YOUR_TEST_DEVICE_ID");

            cihazlar2.clear();
            cihazlar2.addAll(cihazlar);

            AdConfig adConfig = new AdConfig("000000000000001_000000000000052", (byte) 0, cihazlar2);
            adLoader = new NativeAdManager(appContext, adConfig, new NativeAdManager.AdListener() {
                @Override
                public void onAdOpened(NativeAdManager nativeAdManager) {
                }

                @Override
                public void onAdLoaded() {
                    // blocked is static, so other code can set it between the request and this
                    // callback to suppress showing the ad.
                    if (blocked==false) {
                        NativeAdManager manager = adLoader;
                        try {
                            // Only the first item is used, and an empty list shows nothing. A
                            // video value of 0 marks an image ad; any other value takes the dialog
                            // path.
                            if (manager.adItems.size() > 0) {
                                // Image ads open in the ad activity, video ads in a dialog
                                if (manager.adItems.get(0).video == 0) {
                                    // Each extra copies one field of the first item under a fixed
                                    // key, so renaming a key changes what the receiving activity
                                    // finds.
                                    Intent intent = new Intent(manager.context, AdActivity.class);
                                    intent.putExtra("reklam_detay_sirano", manager.adItems.get(0).detailId);
                                    intent.putExtra("reklam_sirano", manager.adItems.get(0).adId);
                                    intent.putExtra("reklam_url", manager.adItems.get(0).url);
                                    intent.putExtra("reklam_url_click", manager.adItems.get(0).clickUrl);
                                    intent.putExtra("video", manager.adItems.get(0).video);
                                    intent.putExtra("daha_fazla_baslik", manager.adItems.get(0).moreTitle);
                                    manager.context.startActivity(intent);
                                } else {
                                    // The dialog gets videoUrl instead of url, along with an
                                    // AdEventListener bound to this manager.
                                    new AdDialog(manager.context, manager.config, manager.adItems.get(0).detailId, manager.adItems.get(0).adId, manager.adItems.get(0).videoUrl, new AdEventListener(manager));
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while reading the items or starting the display, such
                            // as no activity for the intent, is reported to the manager instead of
                            // leaving the callback.
                            manager.handleShowError();
                        }
                    }
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdFailed(AdError2 adError2) {
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdShown(NativeAdManager nativeAdManager) {
                }
            });
        }
        catch (Exception ignored) { }

    }
}
