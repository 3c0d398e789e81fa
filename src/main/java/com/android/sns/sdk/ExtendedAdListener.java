/*
 * Widens AdListener for ads with playback, reporting their progress, rewards and dismissal.
 */
package com.android.sns.sdk;

/**
 * Also hears the playing, reward and dismiss events of an ad.
 */
public interface ExtendedAdListener extends AdListener {

    void onAdFinished();

    void onAdSkipped();

    void onAdStart();

    void onAdInfo(String info);

    void onAdProgress(long progress);

    void onAdRewarded();

    void onAdDismissed();
}
