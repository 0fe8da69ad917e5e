package com.google.android.gms.ads.rewarded;

/** Stand-in for Google Mobile Ads' RewardItem (the ad service is not available here); the game reads nothing from it. */
public class RewardItem {
}
