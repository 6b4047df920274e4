/*
 * Maps integer SeekBar progress onto a float range set by initRange and reports changes to one
 * listener. The bar is its own change listener, so setting another OnSeekBarChangeListener would
 * cut off these callbacks.
 */
package util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seekbar over a float range: value = min + steps * step.
 */
public class TwoLineSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    private float minValue = 0;
    private float defaultValue = 0;
    private float step = 1;
    private OnSeekChangeListener listener;

    public TwoLineSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(this);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener l) {
        listener = l;
    }

    public void initRange(float min, float max, float defValue, float stepValue) {
        minValue = min;
        defaultValue = defValue;
        step = stepValue;
        // Max is set before setValue so the default's progress is not clamped by an old max;
        // contrast from 0 to 4 in steps of 0.04 gives a max of 100 and puts the default 1 at
        // progress 25.
        setMax(Math.round((max - min) / stepValue));
        setValue(defValue);
    }

    public void setValue(float value) {
        // Rounds to the nearest step, and step must not be zero.
        setProgress(Math.round((value - minValue) / step));
    }

    /** Puts the bar back at its default value. */
    public void reset() {
        setValue(defaultValue);
        if (listener != null) {
            listener.onSeekDefaulted();
        }
    }

    private float getValue(int progress) {
        // Progress 50 on the contrast range gives 0 + 50 × 0.04 = 2.
        return minValue + progress * step;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags reach the listener; setValue and reset change progress silently, and
        // reset sends onSeekDefaulted instead.
        if (fromUser && listener != null) {
            listener.onSeekChanged(getValue(progress), progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.onSeekStopped(getValue(getProgress()), getProgress());
        }
    }

    public interface OnSeekChangeListener {
        void onSeekChanged(float value, float progress);

        void onSeekStopped(float value, float progress);

        void onSeekDefaulted();
    }
}
