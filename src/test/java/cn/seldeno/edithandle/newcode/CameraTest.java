/*
 * Robolectric tests of taking a picture from the editor's top bar. takePicture drives both
 * activities by hand: it clicks the camera button, builds the CameraActivity the editor started,
 * answers its capture request, and feeds its result code back to the editor. The tests then
 * compare the renderer's bitmap and rule with what a successful capture and a cancelled capture
 * should leave.
 */
package cn.seldeno.edithandle.newcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.ViewGroup;

import cn.seldeno.edithandle.newcode.helper.AppGlobals;
import cn.seldeno.edithandle.newcode.presets.EffectFilterPresets;

import com.analoglook.newanalogfilter2.R;

import newgpuimage.FilterConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class CameraTest extends EditorTestBase {

    /** Starts CameraActivity from the top bar and answers its capture request. */
    private ShadowActivity takePicture(int resultCode, Bitmap photo) {
        click(activity.findViewById(R.id.camerabutton));
        // The editor must have started CameraActivity for a result, and that intent is reused to
        // build it.
        Intent cameraIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), cameraIntent.getComponent().getClassName());
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, cameraIntent).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // A null photo sends null data, which CameraActivity treats as a cancel.
        shadowOf(camera).receiveResult(capture, resultCode, photo == null ? null : new Intent().putExtra("data", photo));
        assertTrue(camera.isFinishing());
        // The data is null because CameraActivity sets only a result code.
        shadowOf(activity).receiveResult(cameraIntent, shadowOf(camera).getResultCode(), null);
        return shadowOf(camera);
    }

    @Test
    public void newPictureReplacesPictureAndResetsEffects() {
        launch();
        // A lookup filter is set first so that the reset can be seen.
        activity.onFilterSelected(EffectFilterPresets.getLookupFilters().get(20));
        assertEquals(Activity.RESULT_OK, takePicture(Activity.RESULT_OK, Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888)).getResultCode());
        // The 2000×1000 picture is scaled by 1400 / 2000 = 0.7.
        assertEquals(1400, AppGlobals.currentBitmap.getWidth());
        assertEquals(700, AppGlobals.currentBitmap.getHeight());
        waitForThumbnails();
        assertEquals(AppGlobals.currentBitmap, renderer().getImageBitmap());
        // A fresh FilterConfig has no paths and every value at its default, so this expects an
        // empty rule.
        assertEquals(new FilterConfig().getConfig(), renderer().getFilterConfig());
        assertFalse(activity.topbar.getShareButtonSelected());
        ViewGroup row = listRow(activity.filterListView);
        for (int i = 0; i < row.getChildCount(); i++) {
            assertFalse(row.getChildAt(i).isSelected());
        }
        assertTrue(EffectFilterPresets.getLookupFilters().get(0).thumbPath != null);

        // An 800×600 picture is under the cap, so scaleToMaxSize hands back this same object, and
        // the renderer should show it.
        Bitmap small = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        takePicture(Activity.RESULT_OK, small);
        waitForThumbnails();
        assertEquals(small, renderer().getImageBitmap());
        assertEquals(2, activity.mimageContainer.getChildCount());
    }

    @Test
    public void cancelledCaptureKeepsPictureAndEffects() {
        launch();
        activity.onFilterSelected(EffectFilterPresets.getLookupFilters().get(1));
        Bitmap before = renderer().getImageBitmap();
        String rule = renderer().getFilterConfig();
        // On a cancel, CameraActivity leaves AppGlobals.currentBitmap untouched, and the editor's
        // picture and rule must stay as they were.
        assertEquals(Activity.RESULT_CANCELED, takePicture(Activity.RESULT_CANCELED, null).getResultCode());
        idle(1000);
        assertEquals(before, renderer().getImageBitmap());
        assertEquals(rule, renderer().getFilterConfig());
    }
}
