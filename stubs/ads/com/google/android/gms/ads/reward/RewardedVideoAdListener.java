/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that
 * AndroidLauncher calls. No ad is fetched; an ad counts as loaded once loadAd was called, and
 * show() plays a loaded ad through to its listener as a watched ad would.
 */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoCompleted();

    void onRewardedVideoStarted();

    void onRewardedVideoAdClosed();

    void onRewarded(RewardItem rewardItem);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdFailedToLoad(int errorCode);
}
