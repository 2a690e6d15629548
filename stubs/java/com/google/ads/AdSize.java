package com.google.ads;

/**
 * Stand-in for the old AdMob SDK's banner size (an ad service): only the size AnaMenu uses.
 */
public class AdSize {
    /**
     * Carries no width or height, unlike AdMob's 320x50 banner.
     */
    public static final AdSize BANNER = new AdSize();
}
