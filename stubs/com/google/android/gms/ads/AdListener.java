// Stand-in for the AdMob SDK (an ad service, not rebuilt here): only what HomeActivity uses. No ad
// network is reached, so every load reports no fill and no ad is ever shown.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
