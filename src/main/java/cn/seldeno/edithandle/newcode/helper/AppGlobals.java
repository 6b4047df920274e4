/*
 * Static state shared across screens: the picture being edited, and a rated flag stored as the int
 * 1 under "Rated", where any other stored value reads as not rated.
 */
package cn.seldeno.edithandle.newcode.helper;

import android.content.Context;
import android.graphics.Bitmap;

import cn.common.utils.SharedPrefs;

public class AppGlobals {
    /** The picture being edited. */
    public static Bitmap currentBitmap;

    public static boolean isRated(Context context) {
        return SharedPrefs.getInstance(context).getInt("Rated", 0) == 1;
    }

    public static void setRated(Context context) {
        SharedPrefs.getInstance(context).putInt("Rated", 1);
    }
}
