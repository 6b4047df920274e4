package org.wysaid.nativePort;

import android.graphics.Bitmap;

/**
 * Stand-in for the CGE native filter library (not rebuilt here: no GL renderer). It reads the
 * textures a rule names through the registered callback, as the real library does, and hands back
 * a copy of the picture.
 */
public class CGENativeLibrary {

    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bmp, Object arg);
    }

    private static LoadImageCallback loadImageCallback;
    private static Object callbackArg;

    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        loadImageCallback = callback;
        callbackArg = arg;
    }

    /**
     * Textures are named by "@adjust lut NAME" and "@blend MODE NAME INTENSITY".
     */
    public static Bitmap filterImage_MultipleEffects(Bitmap bmp, String config, float intensity) {
        for (String step : config.split("@")) {
            String[] args = step.trim().split("\\s+");
            boolean lut = args.length > 2 && args[0].equals("adjust") && args[1].equals("lut");
            boolean blend = args.length > 2 && args[0].equals("blend");
            if ((lut || blend) && loadImageCallback != null) {
                Bitmap texture = loadImageCallback.loadImage(args[2], callbackArg);
                if (texture != null) {
                    loadImageCallback.loadImageOK(texture, callbackArg);
                }
            }
        }
        // Returns an unfiltered mutable ARGB_8888 copy and ignores intensity, whereas the native
        // library returns the picture with the rule's effects applied.
        return bmp.copy(Bitmap.Config.ARGB_8888, true);
    }
}
