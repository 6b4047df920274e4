/*
 * Follows the share button and the rating prompt through the editor. Share first needs storage
 * permission and an open effect. It then saves a JPEG and offers it through a chooser. A share
 * count kept outside the activity brings up a rating dialog on the third share. Back presses show
 * the same dialog until the app is marked as rated.
 */
package cn.seldeno.edithandle.newcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import cn.seldeno.edithandle.newcode.helper.AppGlobals;
import cn.seldeno.edithandle.newcode.presets.EffectFilterPresets;

import com.analoglook.newanalogfilter2.R;

import newgpuimage.edithandle.filters.FilterType;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends EditorTestBase {

    private void share() {
        click(activity.findViewById(R.id.sharebutton));
        // A short idle lets the save and the start of the chooser finish before checks.
        idle(100);
    }

    private void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static String dialogMessage(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void shareSavesAndOffersThePictureUnlessLockedOrRefused() {
        launch();
        share();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNotEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        // Without permission, share only asks for it: no dialog shows and nothing is saved to
        // Pictures.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        String[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list();
        assertTrue(saved == null || saved.length == 0);

        activity.onFilterSelected(EffectFilterPresets.getLookupFilters().get(20));
        grantStorage();
        share();
        // A locked lookup blocks sharing with a toast and starts nothing.
        assertEquals("Please unlock all!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Choosing FILTER_NONE clears the locked state that the share button showed.
        activity.onFunctionSelected(FilterType.FILTER_NONE);
        assertFalse(activity.topbar.getShareButtonSelected());

        activity.onFilterSelected(EffectFilterPresets.getLookupFilters().get(2));
        share();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Bitmap picture = BitmapFactory.decodeFile(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The saved picture is 1400 by 1050.
        assertEquals(1400, picture.getWidth());
        assertEquals(1050, picture.getHeight());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void thirdShareAsksForRatingAcrossActivities() {
        grantStorage();
        launch();
        share();
        share();
        // Each of the first two shares opens a chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        controller.pause().stop().destroy();
        // The share count survives the relaunch, so the third share comes from a new activity.
        launch();
        share();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.dlg_fivestar_content), dialogMessage(dialog));
        assertEquals("Photo save successfully", ShadowToast.getTextOfLatestToast());
        // On the third share the dialog and a save toast take the chooser's place, and the app is
        // already marked as rated while the dialog is up.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(AppGlobals.isRated(activity));
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The positive button opens the store page for the app's own package.
        assertEquals("market://details?id=com.analoglook.newanalogfilter2", market.getDataString());
    }

    @Test
    public void backAsksForRatingUntilRated() {
        launch();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.dlg_fivestar_content), dialogMessage(dialog));
        assertFalse(activity.isFinishing());
        // Back only opens the dialog; the negative button is what finishes the activity.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(activity.isFinishing());

        controller.pause().stop().destroy();
        AppGlobals.setRated(activity);
        launch();
        activity.onBackPressed();
        // Once rated, back finishes at once with no dialog.
        assertTrue(activity.isFinishing());
    }
}
