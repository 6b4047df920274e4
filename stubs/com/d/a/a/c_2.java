package com.d.a.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.d.a.a.b_2.b_3;

import java.util.ArrayList;

/**
 * Stand-in for the view-animation library (shrunk names kept): a(view) begins an animation,
 * c(from, to) alpha, b(from, to) translationY, a(ms) duration, c() decelerate, a(listener) end
 * listener, b() and d() start it.
 */
public class c_2 {
    private final View view;
    private final ArrayList<PropertyValuesHolder> values = new ArrayList<>();
    private final ObjectAnimator animator = new ObjectAnimator();

    private c_2(View view) {
        this.view = view;
    }

    public static c_2 a(View view) {
        return new c_2(view);
    }

    public c_2 c(float... alpha) {
        values.add(PropertyValuesHolder.ofFloat(View.ALPHA, alpha));
        return this;
    }

    public c_2 b(float... translationY) {
        values.add(PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, translationY));
        return this;
    }

    public c_2 a(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public c_2 c() {
        animator.setInterpolator(new DecelerateInterpolator());
        return this;
    }

    public c_2 a(final b_3 listener) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                listener.a();
            }
        });
        return this;
    }

    public c_2 b() {
        animator.setTarget(view);
        animator.setValues(values.toArray(new PropertyValuesHolder[0]));
        animator.start();
        return this;
    }

    public c_2 d() {
        return b();
    }
}
