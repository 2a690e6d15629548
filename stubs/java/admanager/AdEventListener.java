package admanager;

/**
 * Stand-in for the mobilrek ad SDK's ad event listener (an ad service that no registry serves):
 * it keeps the manager whose ad it reports on.
 */
public class AdEventListener {
    public final NativeAdManager manager;

    public AdEventListener(NativeAdManager manager) {
        this.manager = manager;
    }
}
