package com.yuyh.library;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the guide-overlay library (shrunk name kept): an overlay view that a() dismisses.
 */
public class a_2 {
    private View overlay;

    public void a() {
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
    }
}
