/*
 * Stand-in for Google Mobile Ads, which is an ad service and not served here (see README).
 * Only the members the app calls; there is no ad server, so a load never fills.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
