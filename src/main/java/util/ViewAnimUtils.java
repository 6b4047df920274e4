/*
 * Fades views in and out over 200 ms with the view's property animator.
 */
package util;

import android.view.View;

public class ViewAnimUtils {

    /** Fades the view in. */
    public static void showView(View view) {
        // Alpha is reset to 0 only for a view that is not visible, so an already visible view
        // fades up from its current alpha.
        if (view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0);
            view.setVisibility(View.VISIBLE);
        }
        view.animate().alpha(1).setDuration(200);
    }

    /** Fades the view out; it is GONE once the fade ends. */
    public static void hideView(final View view) {
        view.animate().alpha(0).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        });
    }
}
