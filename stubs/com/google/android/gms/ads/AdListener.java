// Stand-in for Google Mobile Ads' listener: the events the interstitial stand-in gives.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
