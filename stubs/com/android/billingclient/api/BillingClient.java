// Stand-in for the Play billing library (a billing service, not rebuilt here): only the members
// that ParentActivity uses. It holds no purchase unless a test records one, and a
// billing flow answers unpaid: the user cancelled, nothing bought.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    private static final List<String> recordedSkus = new ArrayList<String>();
    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public @interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * For tests only: a purchase of this SKU is held from now on.
     */
    public static void recordPurchaseForTest(String sku) {
        recordedSkus.add(sku);
    }

    /**
     * For tests only: no purchase is held.
     */
    public static void clearPurchasesForTest() {
        recordedSkus.clear();
    }

    /**
     * Setup is reported later on the main looper, as a service connection is, never inside this
     * call.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ready = true;
                stateListener.onBillingSetupFinished(BillingResponse.OK);
            }
        }, 100);
    }

    public boolean isReady() {
        return ready;
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (recordedSkus.contains(params.getSku())) {
            return BillingResponse.ITEM_ALREADY_OWNED;
        }
        listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
        return BillingResponse.USER_CANCELED;
    }

    public void queryPurchaseHistoryAsync(String skuType, final PurchaseHistoryResponseListener historyListener) {
        final List<Purchase> purchases = new ArrayList<Purchase>();
        for (String sku : recordedSkus) {
            purchases.add(new Purchase(sku));
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                historyListener.onPurchaseHistoryResponse(BillingResponse.OK, purchases);
            }
        });
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
