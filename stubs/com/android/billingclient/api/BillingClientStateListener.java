// Stand-in for the Play billing library (a billing service, not rebuilt here): only the members
// that ParentActivity uses.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
