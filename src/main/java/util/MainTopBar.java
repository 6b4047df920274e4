/*
 * Inflates the top bar layout and wires the camera and share buttons to one optional Callback. It
 * keeps a locked state in the share button's selected flag. The owner sets the callback and
 * colours after construction, and clicks made before a callback is set are dropped. setLocked both
 * marks the state and re-tints the share button, and getShareButtonSelected reads that state back.
 */
package util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.analoglook.newanalogfilter2.R;

import util.tint.TintUtil;

/**
 * The bar above the picture with the camera and share buttons. A selected share button means the
 * picture holds a locked effect.
 */
public class MainTopBar extends FrameLayout {
    private final ImageButton cameraButton;
    private final ImageButton shareButton;
    private Callback callback;

    public MainTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_maintopbar, this, true);
        cameraButton = findViewById(R.id.camerabutton);
        shareButton = findViewById(R.id.sharebutton);
        // Each listener reads the callback at click time, so a later setMainTopBarCallBack takes
        // effect without rewiring.
        cameraButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onCameraClicked(MainTopBar.this);
                }
            }
        });
        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onShareClicked(MainTopBar.this);
                }
            }
        });
    }

    public void setMainTopBarCallBack(Callback l) {
        callback = l;
    }

    public void setButtonColor(int colorRes) {
        // Both buttons get the same multiply tint from one colour resource.
        TintUtil.tintImageRes(getContext(), cameraButton, colorRes);
        TintUtil.tintImageRes(getContext(), shareButton, colorRes);
    }

    /**
     * The new tint replaces any earlier one, so the locked state can use a different colour from
     * the one setButtonColor gave.
     */
    public void setLocked(boolean locked, int colorRes) {
        shareButton.setSelected(locked);
        TintUtil.tintImageRes(getContext(), shareButton, colorRes);
    }

    public boolean getShareButtonSelected() {
        return shareButton.isSelected();
    }

    public interface Callback {
        void onCameraClicked(MainTopBar sender);

        void onShareClicked(MainTopBar sender);
    }
}
