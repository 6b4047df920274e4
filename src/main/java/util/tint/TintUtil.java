/*
 * Colours ImageViews with a multiply colour filter, taken from either a colour int or a colour
 * resource.
 */
package util.tint;

import android.content.Context;
import android.graphics.PorterDuff;
import android.widget.ImageView;

public class TintUtil {

    /** Multiplies the image by the colour: white shapes take it, dark words on them stay dark. */
    public static void tintImage(Context context, ImageView imageView, int color) {
        // Per channel the result is source × colour / 255, so white under (200,100,50) becomes
        // (200,100,50) and black stays black.
        imageView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    public static void tintImageRes(Context context, ImageView imageView, int colorRes) {
        tintImage(context, imageView, context.getResources().getColor(colorRes));
    }
}
