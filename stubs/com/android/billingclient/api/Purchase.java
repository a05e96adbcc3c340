// Stand-in for the Play billing library (a billing service, not rebuilt here): only the members
// that ParentActivity uses.
package com.android.billingclient.api;

public class Purchase {
    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
