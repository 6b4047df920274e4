package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;

/**
 * Stand-in for the view-animation library, on ObjectAnimator: animate(view) begins an animation
 * of alpha and translationY values, which start() runs.
 */
public class ViewAnimator {
    private final View view;
    private final ArrayList<PropertyValuesHolder> values = new ArrayList<>();
    private final ObjectAnimator animator = new ObjectAnimator();

    private ViewAnimator(View view) {
        this.view = view;
    }

    /**
     * Takes a single view and returns this class, whereas the library's animate accepts several
     * views and returns a builder.
     */
    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    public ViewAnimator alpha(float... alpha) {
        values.add(PropertyValuesHolder.ofFloat(View.ALPHA, alpha));
        return this;
    }

    public ViewAnimator translationY(float... translationY) {
        values.add(PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, translationY));
        return this;
    }

    public ViewAnimator duration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public ViewAnimator decelerate() {
        animator.setInterpolator(new DecelerateInterpolator());
        return this;
    }

    public ViewAnimator onStop(final AnimationListener.Stop listener) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onStop();
            }
        });
        return this;
    }

    public ViewAnimator start() {
        animator.setTarget(view);
        animator.setValues(values.toArray(new PropertyValuesHolder[0]));
        animator.start();
        return this;
    }
}
