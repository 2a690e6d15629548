package adconfig;

import java.util.ArrayList;

/**
 * Stand-in for the mobilrek ad SDK's ad configuration (an ad service that no registry serves):
 * the placement id, the ad type byte and the test-device list.
 */
public class AdConfig {
    public final String placementId;
    public final byte adType;
    public final ArrayList<String> testDevices;

    public AdConfig(String placementId, byte adType, ArrayList<String> testDevices) {
        this.placementId = placementId;
        this.adType = adType;
        this.testDevices = testDevices;
    }
}
