/*
 * Can be created only through Builder, which sets the initialization callback; initialize then
 * calls that callback at once. addBubble puts a bubble in its own overlay window at a given
 * top-left position, and removeBubble takes the window away again. The params made here are the
 * ones BubbleLayout casts and changes while it is dragged.
 */
package com.cyderel.photocallerscreen.bubbleFiles;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * Shows bubbles in overlay windows above every app.
 */
public class BubblesManager {
    /**
     * Used only to reach the window service.
     */
    private final Context context;
    private OnInitializedCallback initializationCallback;

    /**
     * Private so that Builder is the only way to make one.
     */
    private BubblesManager(Context context) {
        this.context = context;
    }

    /**
     * The window manager needs no set-up, so the callback is told at once.
     */
    public void initialize() {
        if (initializationCallback != null) {
            initializationCallback.onInitialized();
        }
    }

    public void addBubble(BubbleLayout bubble, int x, int y) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // TOP|LEFT makes x and y offsets from the top-left corner, which BubbleLayout's snap to 0
        // or to the screen width minus the bubble's width relies on.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = x;
        params.y = y;
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(bubble, params);
    }

    /**
     * Takes the bubble's window away, unless the bubble was already dragged off.
     */
    public void removeBubble(BubbleLayout bubble) {
        // A bubble dragged onto the removal zone is already detached, and calling removeView on a
        // detached view throws IllegalArgumentException.
        if (bubble.getParent() != null) {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(bubble);
        }
    }

    public static class Builder {
        private final BubblesManager bubblesManager;

        public Builder(Context context) {
            bubblesManager = new BubblesManager(context);
        }

        public Builder setInitializationCallback(OnInitializedCallback callback) {
            // The nested Builder writes the manager's private field directly.
            bubblesManager.initializationCallback = callback;
            return this;
        }

        public BubblesManager build() {
            return bubblesManager;
        }
    }
}
