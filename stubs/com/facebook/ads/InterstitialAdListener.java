// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): only what
// HomeActivity uses. No ad network is reached, so every load reports no fill and no ad is shown.
package com.facebook.ads;

public interface InterstitialAdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onLoggingImpression(Ad ad);
}
