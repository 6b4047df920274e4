/*
 * Gives every editor test the same start and the same helpers. Before each test it clears the
 * purchase flags and the full-screen ad manager, because both keep state from one test to the
 * next. launch builds MainViewActivity through the full lifecycle and then blocks until the filter
 * thumbnails are made, so tests begin with filled lists. The helpers run the main looper after
 * clicks and waits, so queued work has finished before any assertion.
 */
package cn.seldeno.edithandle.newcode;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import as.asd.adlibrary.interstitial.FullScreenAdManager;
import as.asd.adlibrary.purchase.PurchaseHelper;

import cn.seldeno.edithandle.newcode.presets.EffectFilterPresets;

import java.time.Duration;

import newgpuimage.edithandle.filters.LookupFilterInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.wysaid.view.ImageGLSurfaceView;

/** Starts the editor as Android does and waits until its thumbnails are in. */
@RunWith(RobolectricTestRunner.class)
public abstract class EditorTestBase {
    /**
     * Set by launch; closeEditor tears it down only when a test has launched.
     */
    protected ActivityController<MainViewActivity> controller;
    protected MainViewActivity activity;

    @Before
    public void resetOutsideState() {
        PurchaseHelper.setPurchased(false, false);
        FullScreenAdManager.getInstance().destroy();
    }

    @After
    public void closeEditor() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Cleared again so a purchase made in one test cannot leak into the next.
        PurchaseHelper.setPurchased(false, false);
    }

    protected MainViewActivity launch() {
        controller = Robolectric.buildActivity(MainViewActivity.class).setup();
        activity = controller.get();
        waitForThumbnails();
        return activity;
    }

    /** Runs the main looper until every lookup entry has its own thumbnail file. */
    protected void waitForThumbnails() {
        // The presets list is one shared instance, so paths from an earlier test would end the
        // wait at once unless they are cleared.
        for (LookupFilterInfo info : EffectFilterPresets.getLookupFilters()) {
            info.thumbPath = null;
        }
        // Index 28 is the last of the 29 lookup entries, so its thumbnail arrives last.
        LookupFilterInfo last = EffectFilterPresets.getLookupFilters().get(28);
        // A path ending in thumbbmp.jpg counts as not ready yet. The loop waits at most 200 rounds
        // of 50 ms of looper time plus a 10 ms real sleep.
        for (int i = 0; i < 200 && (last.thumbPath == null || last.thumbPath.endsWith("thumbbmp.jpg")); i++) {
            idle(50);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle lets the work queued after the final thumbnail run.
        idle(1000);
    }

    /** ButterKnife takes the next click only once the main looper has run. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected ImageGLSurfaceView renderer() {
        return activity.glSurfaceView;
    }

    /** The item views of a FuncBottomListView, in the order shown. */
    protected static ViewGroup listRow(View list) {
        // Throws ClassCastException if the view or its first child is not a ViewGroup.
        return (ViewGroup) ((ViewGroup) list).getChildAt(0);
    }
}
