/*
 * A callback that BubblesManager.initialize calls at once, set through its Builder.
 */
package com.cyderel.photocallerscreen.bubbleFiles;

public interface OnInitializedCallback {
    void onInitialized();
}
