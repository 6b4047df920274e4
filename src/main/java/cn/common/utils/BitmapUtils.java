/*
 * Bitmap helpers: scale resizes and can free the source, and save writes a JPEG and reports
 * failure as false instead of throwing.
 */
package cn.common.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Scales to width x height; the source is recycled only when asked.
     */
    public static Bitmap scale(Bitmap src, boolean recycleSource, int height, int width) {
        // Height comes before width in the parameters, but createScaledBitmap takes width first,
        // so they are swapped here.
        Bitmap scaled = Bitmap.createScaledBitmap(src, width, height, true);
        // createScaledBitmap may return the source itself when the size already matches, and
        // recycling it would then destroy the result.
        if (recycleSource && scaled != src) {
            src.recycle();
        }
        return scaled;
    }

    /**
     * Writes the bitmap as JPEG; false when the file cannot be written.
     */
    public static boolean save(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
