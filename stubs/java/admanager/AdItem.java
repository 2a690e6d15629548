package admanager;

/**
 * Stand-in for the mobilrek ad SDK's ad item (an ad service that no registry serves): the fields
 * NativeAdLoader reads. video is 0 for an image ad.
 */
public class AdItem {
    public int video;
    public int detailId;
    public int adId;
    public String url;
    public String clickUrl;
    public String moreTitle;
    public String videoUrl;
}
