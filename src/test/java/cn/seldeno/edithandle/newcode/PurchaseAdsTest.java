/*
 * Covers the locks, purchase handling and ads in the running editor. Locked picks raise the
 * purchase view and mark the share button. Purchases arrive as an EventBus post or as an activity
 * result, and the lists reload with their lock badges hidden. Interstitials follow a pick count
 * and show only while none is up. Ad-free state, set before launch, removes the banner and all
 * interstitials.
 */
package cn.seldeno.edithandle.newcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import as.asd.adlibrary.interstitial.FullScreenAdManager;
import as.asd.adlibrary.purchase.PurchaseHelper;

import cn.common.utils.DisplayUtils;
import cn.seldeno.edithandle.newcode.presets.EffectFilterPresets;

import com.analoglook.newanalogfilter2.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

public class PurchaseAdsTest extends EditorTestBase {

    private static int lockVisibility(ViewGroup row, int index) {
        return row.getChildAt(index).findViewById(R.id.itemlock).getVisibility();
    }

    @Test
    public void lockedPicksAskForPurchaseUntilBought() {
        launch();
        activity.onFilterSelected(EffectFilterPresets.getLightLeakFilters().get(20));
        // Light-leak index 20 lies in the locked range, so the purchase view shows.
        assertEquals(View.VISIBLE, activity.apppurchaseview.getVisibility());
        assertTrue(activity.topbar.getShareButtonSelected());
        activity.onFilterSelected(EffectFilterPresets.getLightLeakFilters().get(0));
        // Picking an open entry hides the purchase view only after the looper runs on.
        idle(500);
        assertEquals(View.GONE, activity.apppurchaseview.getVisibility());
        assertFalse(activity.topbar.getShareButtonSelected());

        ViewGroup lookups = listRow(activity.filterListView);
        ViewGroup leaks = listRow(activity.lightshadowfilterlistview);
        assertEquals(View.VISIBLE, lockVisibility(lookups, 20));
        PurchaseHelper.setPurchased(true, true);
        // The editor learns of the purchase from a Boolean posted on the default EventBus; the
        // idle lets its subscriber run.
        EventBus.getDefault().post(Boolean.TRUE);
        idle(100);
        assertEquals(View.GONE, lockVisibility(lookups, 20));
        assertEquals(View.GONE, lockVisibility(leaks, 20));
        // The ad container shrinks to 20dp once ads are gone.
        assertEquals(DisplayUtils.dp2px(activity, 20), activity.adContainerView.getLayoutParams().height);
    }

    @Test
    public void purchaseResultReloadsBoughtLists() {
        launch();
        PurchaseHelper.setPurchased(false, true);
        // With only the second flag set, this result reloads the light-leak list unlocked while
        // the lookup list stays locked.
        activity.onActivityResult(3025, Activity.RESULT_OK, null);
        assertEquals(View.GONE, lockVisibility(listRow(activity.lightshadowfilterlistview), 20));
        assertEquals(View.VISIBLE, lockVisibility(listRow(activity.filterListView), 20));
    }

    @Test
    public void interstitialFromSecondPickWhileNoneIsUp() {
        launch();
        // The single child is the banner, added only when ads are not paid off.
        assertEquals(1, activity.adContainerView.getChildCount());
        FullScreenAdManager ads = FullScreenAdManager.getInstance();
        activity.onFilterSelected(EffectFilterPresets.getLookupFilters().get(0));
        assertEquals(0, ads.getShowCount());
        activity.onFilterSelected(EffectFilterPresets.getLookupFilters().get(1));
        // The first pick shows nothing; the second starts an interstitial.
        assertEquals(1, ads.getShowCount());
        activity.onFilterSelected(EffectFilterPresets.getLookupFilters().get(2));
        // No new interstitial starts while one is still up; after dismiss the next pick shows one
        // again.
        assertEquals(1, ads.getShowCount());
        ads.dismiss();
        activity.onFilterSelected(EffectFilterPresets.getLookupFilters().get(3));
        assertEquals(2, ads.getShowCount());
    }

    @Test
    public void adFreeShowsNoAds() {
        PurchaseHelper.setPurchased(true, true);
        launch();
        assertEquals(0, activity.adContainerView.getChildCount());
        for (int i = 0; i < 3; i++) {
            activity.onFilterSelected(EffectFilterPresets.getLookupFilters().get(i));
        }
        assertEquals(0, FullScreenAdManager.getInstance().getShowCount());
    }
}
