/*
 * File helpers for the app's cache, its bundled assets and saving pictures. saveBitmap builds the
 * target file, hands the writing to BitmapUtils.save, and then reports the outcome to a callback
 * on the calling thread.
 */
package util.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import cn.common.utils.BitmapUtils;
import cn.seldeno.edithandle.newcode.PicApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    public static void clearCache(Context context) {
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                // Only top-level entries are removed; File.delete fails on a non-empty folder, and
                // the results are ignored.
                file.delete();
            }
        }
    }

    public static File getCacheFile(String name) {
        // PicApplication.onCreate must have run first, because appContext is null before then.
        return new File(PicApplication.appContext.getCacheDir(), name);
    }

    /** Null when the asset is missing or not a picture. */
    public static Bitmap loadAssetBitmap(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Saves the bitmap as JPEG, in the shared Pictures folder or else the app's own one, under the
     * given name or a time stamp, and hands the file's URI to the callback.
     */
    public static void saveBitmap(Context context, Bitmap bitmap, boolean toPublicPictures, String fileName, SaveCallback callback) {
        File folder = toPublicPictures ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The mkdirs result is ignored; it returns false for a folder that already exists, which
        // is still usable.
        folder.mkdirs();
        File file = new File(folder, fileName != null ? fileName : System.currentTimeMillis() + ".jpg");
        boolean success = BitmapUtils.save(bitmap, file);
        // The callback always runs, with the file URI even when writing failed, so callers must
        // check success.
        callback.onSaved(success, Uri.fromFile(file).toString());
    }

    public interface SaveCallback {
        void onSaved(boolean success, String path);
    }
}
