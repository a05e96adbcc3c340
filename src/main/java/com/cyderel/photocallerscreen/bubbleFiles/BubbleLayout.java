/*
 * Handles every touch itself: onInterceptTouchEvent takes all events from the children, and
 * onTouchEvent follows a gesture from down to up in screen coordinates. Down records the finger's
 * raw position and the window's x and y; each move places the window at that start plus the
 * finger's offset and notes whether the finger has passed the touch slop. Up then chooses between
 * a click, a removal and a snap to the wall. The layout params must be the
 * WindowManager.LayoutParams that BubblesManager.addBubble sets, because every touch casts them.
 */
package com.cyderel.photocallerscreen.bubbleFiles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A floating bubble in its own overlay window: a tap calls the click listener, a drag moves it,
 * and a release at the bottom edge of the screen removes it. Told to stick to the wall, a released
 * bubble moves to the nearer side edge.
 */
public class BubbleLayout extends FrameLayout {
    private OnBubbleClickListener onBubbleClickListener;
    private OnBubbleRemoveListener onBubbleRemoveListener;
    /**
     * False by default, so a released bubble stays where it was dropped.
     */
    private boolean shouldStickToWall;
    /**
     * The finger's raw screen position at ACTION_DOWN; moves are measured from here.
     */
    private float downRawX;
    private float downRawY;
    /**
     * The window's x and y at ACTION_DOWN; each move adds the finger's offset to these.
     */
    private int downX;
    private int downY;
    /**
     * Set once the finger passes the slop and kept until the next down; it separates a tap from a
     * drag.
     */
    private boolean moved;

    public interface OnBubbleClickListener {
        void onBubbleClick(BubbleLayout bubble);
    }

    public interface OnBubbleRemoveListener {
        void onBubbleRemoved(BubbleLayout bubble);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBubbleClickListener(OnBubbleClickListener listener) {
        onBubbleClickListener = listener;
    }

    public void setOnBubbleRemoveListener(OnBubbleRemoveListener listener) {
        onBubbleRemoveListener = listener;
    }

    public void setShouldStickToWall(boolean shouldStick) {
        shouldStickToWall = shouldStick;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Children never receive touches, so a click anywhere in the bubble reaches only the click
        // listener.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = params.x;
                downY = params.y;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // With |= the flag stays set once passed, even if the finger comes back; with a
                // slop of 8, raw x from 100 to 105 still counts as a tap, and to 109 counts as a
                // drag.
                moved |= Math.abs(event.getRawX() - downRawX) > slop || Math.abs(event.getRawY() - downRawY) > slop;
                // Each position is computed from the down point rather than from the previous
                // move, so rounding does not add up during a long drag.
                params.x = downX + (int) (event.getRawX() - downRawX);
                params.y = downY + (int) (event.getRawY() - downRawY);
                windowManager.updateViewLayout(this, params);
                return true;
            case MotionEvent.ACTION_UP:
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                int screenHeight = getResources().getDisplayMetrics().heightPixels;
                if (!moved) {
                    if (onBubbleClickListener != null) {
                        onBubbleClickListener.onBubbleClick(this);
                    }
                } else if (event.getRawY() >= screenHeight - getHeight()) {
                    // Once removed here, the bubble has no parent, which is how
                    // BubblesManager.removeBubble knows to skip it.
                    windowManager.removeView(this);
                    if (onBubbleRemoveListener != null) {
                        onBubbleRemoveListener.onBubbleRemoved(this);
                    }
                } else if (shouldStickToWall) {
                    // Snaps by the bubble's centre: with a 1080-pixel screen and a 100-pixel
                    // bubble, x 400 gives a centre of 450, below 540, so x becomes 0, while x 500
                    // gives 550, so x becomes 980.
                    params.x = params.x + getWidth() / 2 < screenWidth / 2 ? 0 : screenWidth - getWidth();
                    windowManager.updateViewLayout(this, params);
                }
                return true;
        }
        // Other actions, such as cancel, fall through to FrameLayout's handling.
        return super.onTouchEvent(event);
    }
}
