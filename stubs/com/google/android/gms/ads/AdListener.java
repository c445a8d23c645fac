/*
 * Stand-in for Google Mobile Ads, which is an ad service and not served here (see README).
 * Only the members the app calls; there is no ad server, so a load never fills.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
