// Stand-in for Mobile Ads' AdListener: the callbacks an interstitial reports; the stand-in ad never
// loads, so none of them is called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
