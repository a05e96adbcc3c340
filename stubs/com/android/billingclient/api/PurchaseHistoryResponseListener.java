// Stand-in for the Play billing library (a billing service, not rebuilt here): only the members
// that ParentActivity uses.
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(int responseCode, List<Purchase> purchasesList);
}
