package com.github.florent37.viewanimator;

/**
 * Stand-in for the view-animation library's listeners: Stop.onStop() runs when the animation
 * ends.
 */
public interface AnimationListener {
    interface Stop {
        void onStop();
    }
}
