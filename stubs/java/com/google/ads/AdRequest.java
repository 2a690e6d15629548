package com.google.ads;

/**
 * Stand-in for the old AdMob SDK's ad request (an ad service): it carries nothing.
 */
public class AdRequest {
}
