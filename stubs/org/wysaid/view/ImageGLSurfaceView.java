package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.wysaid.nativePort.CGENativeLibrary;

/**
 * Stand-in for the CGE GL surface view (not rebuilt here: no GL renderer). It shows the picture
 * as it is and keeps the last filter rule it was given.
 */
public class ImageGLSurfaceView extends ImageView {

    public enum DisplayMode {
        DISPLAY_ASPECT_FIT
    }

    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    public interface QueryResultBitmapCallback {
        void get(Bitmap bmp);
    }

    private Bitmap imageBitmap;
    private String filterConfig = "";

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The surface exists once the view is attached; a posted runnable runs from then on.
     */
    public void setSurfaceCreatedCallback(final OnSurfaceCreatedCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.surfaceCreated();
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bmp) {
        imageBitmap = bmp;
        super.setImageBitmap(bmp);
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setFilterWithConfig(String config) {
        // Only stores the rule; the real view applies it to what it draws.
        filterConfig = config;
    }

    public String getFilterConfig() {
        return filterConfig;
    }

    public void setDisplayMode(DisplayMode mode) {
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void getResultBitmap(QueryResultBitmapCallback callback) {
        // Calls back at once, on the caller's thread, with an unfiltered copy; the real view
        // renders the result and calls back from its GL thread.
        callback.get(CGENativeLibrary.filterImage_MultipleEffects(imageBitmap, filterConfig, 1.0f));
    }

    public void release() {
        imageBitmap = null;
        setImageDrawable(null);
    }
}
