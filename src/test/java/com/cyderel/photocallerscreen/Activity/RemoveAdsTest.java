/*
 * Tests the floating bubble on the call-icon screen, its upgrade dialog, and the purchase check
 * that turns ads off. Bubbles are found among the views the shadow window manager holds, and touch
 * events are dispatched straight to the bubble to tap it, drag it to the right edge and drop it at
 * the bottom edge. Purchase tests read Glob.removeads and the "isremovead" preference, calling
 * idleFor to let the billing setup finish before the purchase is checked.
 */
package com.cyderel.photocallerscreen.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.android.billingclient.api.BillingClient;
import com.cyderel.photocallerscreen.R;
import com.cyderel.photocallerscreen.bubbleFiles.BubbleLayout;
import com.cyderel.photocallerscreen.utils.Glob;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;

public class RemoveAdsTest extends AppTestBase {

    /**
     * Collects the BubbleLayout views currently added to the window manager, so the list size is
     * the number of bubbles on screen.
     */
    private static List<BubbleLayout> bubbles(Context context) {
        List<BubbleLayout> found = new ArrayList<BubbleLayout>();
        ShadowWindowManagerImpl windowManager = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windowManager.getViews()) {
            if (view instanceof BubbleLayout) {
                found.add((BubbleLayout) view);
            }
        }
        return found;
    }

    private static void touch(View view, int action, float x, float y) {
        // The current uptime is used as both the down time and the event time, with no meta keys
        // pressed.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    private static Dialog tap(BubbleLayout bubble) {
        // A down and an up at the same point with no move in between counts as a tap, which must
        // open a dialog.
        touch(bubble, MotionEvent.ACTION_DOWN, 60, 100);
        touch(bubble, MotionEvent.ACTION_UP, 60, 100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; the file is named after the package.
        return app.getSharedPreferences(app.getPackageName(), 0);
    }

    @Test
    public void bubbleOpensTheUpgradeDialogAndIsRemovedAtTheBottomEdge() {
        // Without overlay permission no bubble could be added.
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<SetCallIconActivity> controller = Robolectric.buildActivity(SetCallIconActivity.class).setup();
        idleFor(200);
        // Pausing takes the bubble away and resuming shows one again.
        controller.pause().resume();
        assertEquals(1, bubbles(controller.get()).size());
        BubbleLayout bubble = bubbles(controller.get()).get(0);
        // A new bubble sits at window x 40.
        assertEquals(40, ((WindowManager.LayoutParams) bubble.getLayoutParams()).x);

        Dialog dialog = tap(bubble);
        // "Don't upgrade" only closes the dialog.
        dialog.findViewById(R.id.dont_upgrade).performClick();
        assertFalse(dialog.isShowing());
        // Upgrading with no purchase recorded leaves ads on and keeps the screen open.
        tap(bubble).findViewById(R.id.btnUpgrade).performClick();
        assertFalse(Glob.removeads);
        assertFalse(prefs().getBoolean("isremovead", false));
        assertFalse(controller.get().isFinishing());

        touch(bubble, MotionEvent.ACTION_DOWN, 60, 100);
        touch(bubble, MotionEvent.ACTION_MOVE, 300, 100);
        touch(bubble, MotionEvent.ACTION_UP, 300, 100);
        // After dragging to x 300 and releasing, the bubble's x is the screen width minus its own
        // width, flush with the right edge.
        assertEquals(app.getResources().getDisplayMetrics().widthPixels - bubble.getWidth(),
                ((WindowManager.LayoutParams) bubble.getLayoutParams()).x);

        int bottom = app.getResources().getDisplayMetrics().heightPixels;
        touch(bubble, MotionEvent.ACTION_DOWN, 60, 100);
        // Releasing at the screen's bottom edge removes the bubble and clears Glob.showBubble, so
        // a later resume adds none.
        touch(bubble, MotionEvent.ACTION_MOVE, 60, bottom);
        touch(bubble, MotionEvent.ACTION_UP, 60, bottom);
        assertTrue(bubbles(controller.get()).isEmpty());
        assertFalse(Glob.showBubble);
        controller.pause().resume();
        assertTrue(bubbles(controller.get()).isEmpty());
    }

    @Test
    public void onlyARecordedPurchaseRemovesAds() {
        SetCallIconActivity screen = Robolectric.buildActivity(SetCallIconActivity.class).setup().get();
        idleFor(200);
        // The default here is true, so the check only passes if the key was saved as false after
        // setup.
        assertFalse(prefs().getBoolean("isremovead", true));

        // Records a purchase of the ad-free product, which purchase() then finds.
        BillingClient.recordPurchaseForTest(Glob.PRODUCT_AD_FREE);
        screen.purchase();
        assertTrue(Glob.removeads);
        assertTrue(screen.isFinishing());
        assertEquals("Please Restart App", ShadowToast.getTextOfLatestToast());

        // Clearing preferences leaves only the recorded purchase to bring the ad-free state back.
        prefs().edit().clear().commit();
        screen = Robolectric.buildActivity(SetCallIconActivity.class).setup().get();
        // The flag is false right after setup and turns true only after idling, when the start-up
        // check finds the purchase and also saves it to preferences.
        assertFalse(Glob.removeads);
        idleFor(200);
        assertTrue(Glob.removeads);
        assertTrue(prefs().getBoolean("isremovead", false));
        screen.purchase();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void upgradeBeforeBillingIsReadySaysTryAgain() {
        SetCallIconActivity screen = Robolectric.buildActivity(SetCallIconActivity.class).setup().get();
        // Called before any idling, billing is not ready yet, so only the try-again toast appears.
        screen.purchase();
        assertEquals("Please Try again later.", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void homeSetPhotoAndSetThemeOpenTheirScreensWithTheAdStandIns() {
        // Each home row starts its own screen.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rel_set_photo).performClick();
        assertEquals(SetPhotoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.rel_set_theme).performClick();
        assertEquals(SetCallIconActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
