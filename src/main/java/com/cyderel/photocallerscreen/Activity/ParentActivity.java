/*
 * Base screen that manages a one-time ad-removal purchase through the Play Billing client and a
 * floating bubble that offers it. The purchase state is stored under the isremovead key in this
 * package's shared preferences and mirrored in the static Glob.removeads; setAdsRemoved and
 * clearAdsRemoved keep the two in step. onCreate connects to billing, loads the flag and, with
 * overlay permission on API 23 or later, builds the bubble manager. onResume adds a bubble and
 * onPause removes it. Tapping the bubble opens the upgrade dialog, whose upgrade button calls
 * purchase(); onPurchasesUpdated and the purchase history both set the flag.
 */
package com.cyderel.photocallerscreen.Activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.cyderel.photocallerscreen.R;
import com.cyderel.photocallerscreen.bubbleFiles.BubbleLayout;
import com.cyderel.photocallerscreen.bubbleFiles.BubblesManager;
import com.cyderel.photocallerscreen.bubbleFiles.OnInitializedCallback;
import com.cyderel.photocallerscreen.utils.Glob;

import java.util.List;

public class ParentActivity extends AppCompatActivity implements BillingClientStateListener, PurchasesUpdatedListener {
    private BubbleLayout bubbleView;
    private BubblesManager bubblesManager;
    private SharedPreferences preferences;
    /**
     * Set while the upgrade dialog is open so that repeated bubble taps do not stack dialogs;
     * either dialog button clears it.
     */
    boolean isShowDialog = false;
    private BillingClient mBillingClient;


    /**
     * Reads the same key that setAdsRemoved and clearAdsRemoved write, defaulting to false.
     */
    private boolean checkAlreadyPurchased() {
        return preferences.getBoolean("isremovead", false);
    }

    /**
     * Adds nothing while Glob.showBubble is false, when ads are removed, or before
     * initializeBubblesManager has run, for example without overlay permission.
     */
    public void addNewBubble() {
        if (!Glob.showBubble || Glob.removeads) {
            return;
        }
        if (bubblesManager == null) {
            return;
        }
        bubbleView = (BubbleLayout) LayoutInflater.from(this).inflate(R.layout.layout_bubble, null);
        bubbleView.setOnBubbleRemoveListener(new BubbleLayout.OnBubbleRemoveListener() {
            @Override
            public void onBubbleRemoved(BubbleLayout bubble) {
                // While this stays false, later addNewBubble calls return early.
                Glob.showBubble = false;
            }
        });

        bubbleView.setOnBubbleClickListener(new BubbleLayout.OnBubbleClickListener() {
            @Override
            public void onBubbleClick(BubbleLayout bubble) {
                if (!isShowDialog) {
                    showPurchaseDialog();
                }
            }
        });


        bubbleView.setShouldStickToWall(true);
        bubblesManager.addBubble(bubbleView, 40, 800);
    }

    /**
     * Builds a transparent dialog with no title from the upgrade layout; touching outside it
     * cancels it.
     */
    final void showPurchaseDialog() {
        isShowDialog = true;
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_dialog_upgrade);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        ((Button) dialog.findViewById(R.id.btnUpgrade)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                isShowDialog = false;
                purchase();
            }
        });

        ((Button) dialog.findViewById(R.id.dont_upgrade)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                isShowDialog = false;
            }
        });
        dialog.show();
    }

    /**
     * Sets the static flag and persists it with commit, which writes synchronously, so the stored
     * value is in place before the caller continues.
     */
    final void setAdsRemoved() {
        Glob.removeads = true;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isremovead", true);
        editor.commit();
    }

    /**
     * Resets both the static flag and the stored value; the history check calls this before
     * rescanning purchases.
     */
    final void clearAdsRemoved() {
        Glob.removeads = false;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isremovead", false);
        editor.commit();
    }

    /**
     * The initialization callback is empty; addNewBubble only needs bubblesManager to be non-null.
     */
    public void initializeBubblesManager() {
        bubblesManager = new BubblesManager.Builder(this).setInitializationCallback(new OnInitializedCallback() {
            @Override
            public void onInitialized() {
            }
        }).build();
        bubblesManager.initialize();
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onBillingSetupFinished(int i) {
        // Rebuilds the flag from the full in-app purchase history: it is cleared first and set
        // again only if a purchase carries the app's SKU. With two purchases of which one matches,
        // the flag ends true and the restart toast appears twice, once per purchase. Nothing
        // changes if the response is not OK or the list is null.
        mBillingClient.queryPurchaseHistoryAsync("inapp", new PurchaseHistoryResponseListener() {
            @Override //interface method
            public void onPurchaseHistoryResponse(int responseCode, List<Purchase> purchasesList) {
                // check ResponseCode & then check list like this
                if (responseCode == BillingClient.BillingResponse.OK
                        && purchasesList != null) {
                    clearAdsRemoved();
                    for (Purchase purchase : purchasesList) {
                        if (purchase.getSku().equals("com.cyderel.photocallerscreen")) {
                            setAdsRemoved();
                        }
                        Toast.makeText(ParentActivity.this, "Please Restart App", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBillingClient = BillingClient.newBuilder(this).setListener(this).build();
        mBillingClient.startConnection(this);
        setContentView(R.layout.activity_parent);
        preferences = getSharedPreferences(getPackageName(), 0);
        // Loads the stored flag so that Glob.removeads is correct before any bubble is added.
        Glob.removeads = preferences.getBoolean("isremovead", false);
        // canDrawOverlays exists from API 23; below that, or without the permission,
        // bubblesManager stays null and addNewBubble never shows a bubble.
        if (Build.VERSION.SDK_INT >= 23 && Settings.canDrawOverlays(this)) {
            initializeBubblesManager();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // bubbleView is not cleared, so the next onResume inflates a new bubble instead of reusing
        // this one.
        if (bubbleView != null) {
            bubbleView.removeAllViewsInLayout();
            bubblesManager.removeBubble(bubbleView);
        }
    }

    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
        // Any purchase with the app's SKU sets the flag; only the list is checked, not the
        // response code.
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getSku().equals("com.cyderel.photocallerscreen")) {
                    setAdsRemoved();
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bubblesManager != null) {
            addNewBubble();
        }

    }

    public void purchase() {
        // Three outcomes: if billing is not ready, a retry toast is shown; if the flag is already
        // stored, the screen closes with a restart prompt; otherwise the purchase flow starts.
        if (mBillingClient.isReady()) {
            if (!preferences.getBoolean("isremovead", false)) {
                try {
                    BillingFlowParams.Builder builder = BillingFlowParams.newBuilder()
                            .setSku("com.cyderel.photocallerscreen")
                            .setType(BillingClient.SkuType.INAPP);
                    int response = mBillingClient.launchBillingFlow(this, builder.build());
                    final int RESULT_ITEM_ALREADY_OWNED = 7;
                    // A launch result of RESULT_ITEM_ALREADY_OWNED is treated like a new purchase:
                    // the flag is stored and the screen closes.
                    if (response == RESULT_ITEM_ALREADY_OWNED) {
                        setAdsRemoved();
                        finish();
                        Toast.makeText(ParentActivity.this, "Please Restart App", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(ParentActivity.this, "Please Try again later." + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                finish();
                Toast.makeText(ParentActivity.this, "Please Restart App", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(ParentActivity.this, "Please Try again later.", Toast.LENGTH_SHORT).show();
        }


    }


}
