// Stand-in for the AdMob SDK (an ad service, not rebuilt here): only what HomeActivity uses. No ad
// network is reached, so every load reports no fill and no ad is ever shown.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
