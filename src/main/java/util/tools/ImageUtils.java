/*
 * Downscales bitmaps so the longer side fits a limit, without recycling the source.
 */
package util.tools;

import android.graphics.Bitmap;

public class ImageUtils {

    /**
     * The longer side becomes at most maxSize, the aspect ratio kept; a smaller bitmap is returned
     * as it is.
     */
    public static Bitmap scaleToMaxSize(Bitmap bitmap, float maxSize) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= maxSize) {
            return bitmap;
        }
        // For 2000×1000 with a max of 1400, the scale is 0.7 and gives 1400×700.
        float scale = maxSize / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }
}
