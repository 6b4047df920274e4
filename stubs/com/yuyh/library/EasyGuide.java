package com.yuyh.library;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the guide-overlay library: an overlay view that dismiss() removes.
 */
public class EasyGuide {
    private View overlay;

    /**
     * Nothing here ever sets overlay, so dismiss removes nothing, unlike the library, which
     * removes its shown guide.
     */
    public void dismiss() {
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
    }
}
