/*
 * Control runs only from onCreate, which starts the capture, to onActivityResult, which stores the
 * photo and closes. The caller learns success only from the result code, never from result data.
 */
package cn.seldeno.edithandle.newcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import cn.seldeno.edithandle.newcode.helper.AppGlobals;
import util.tools.ImageUtils;

/**
 * Takes a photo with the device's camera app and hands it to the editor through
 * AppGlobals.currentBitmap, capped at 1400 px.
 */
public class CameraActivity extends Activity {
    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, such as a rotation while the camera app is open, so the capture
        // is not requested twice.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap photo = null;
        // requestCode is not checked; a cancelled capture or a result without extras leaves photo
        // null.
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            photo = (Bitmap) data.getExtras().get("data");
        }
        if (photo != null) {
            AppGlobals.currentBitmap = ImageUtils.scaleToMaxSize(photo, 1400f);
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
