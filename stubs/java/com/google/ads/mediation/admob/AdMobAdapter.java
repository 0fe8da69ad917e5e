package com.google.ads.mediation.admob;

/**
 * Stand-in for AdMob's mediation adapter (the ad service is not available here): the code only names the
 * class, as the key of its network-extras bundle in an AdRequest.
 */
public final class AdMobAdapter {
}
