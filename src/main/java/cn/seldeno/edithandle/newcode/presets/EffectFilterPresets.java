/*
 * Supplies the two preset lists that need purchase checks: blend images for light leaks and
 * lookup-table images for colour filters, each pointing at an asset path. Both read the purchase
 * state through PurchaseHelper with the application context, so PicApplication.appContext must be
 * set before either is called. The light-leak list is rebuilt and re-checked on every call. The
 * lookup list is built once and then served from a static cache.
 */
package cn.seldeno.edithandle.newcode.presets;

import as.asd.adlibrary.purchase.PurchaseHelper;

import cn.seldeno.edithandle.newcode.PicApplication;

import java.util.ArrayList;

import newgpuimage.edithandle.filters.BlendFilterInfo;
import newgpuimage.edithandle.filters.FilterType;
import newgpuimage.edithandle.filters.LookupFilterInfo;

public class EffectFilterPresets extends AdjustFilterPresets {
    /**
     * Shared by all callers: getLookupFilters hands out this same list, so changes a caller makes
     * to it or to its entries are seen by every later caller.
     */
    static ArrayList<LookupFilterInfo> lookupFilterCache = null;

    private static LookupFilterInfo createLookupFilter(int i) {
        return createGatedLookupFilter(i, false);
    }

    private static LookupFilterInfo createGatedLookupFilter(int i, boolean gated) {
        // For i = 7 this gives lookupfilter/filterlookup7.png, and the entry's name is "7".
        String path = String.format("lookupfilter/filterlookup%d.png", i);
        LookupFilterInfo filter = new LookupFilterInfo();
        filter.assetPath = path;
        filter.filterName = String.valueOf(i);
        filter.filterType = FilterType.FILTER_LOOKUP;
        filter.locked = gated;
        return filter;
    }

    public static ArrayList<BlendFilterInfo> getLightLeakFilters() {
        ArrayList<BlendFilterInfo> lightLeakFilters = new ArrayList<BlendFilterInfo>();

        // Free entries 16 to 33, 18 in all, come first, named H16 to H33 and never marked locked
        // here; the gated LL1 to LL15 follow, so the list runs 16..33 and then 1..15.
        for (int i = 16; i <= 33; i++) {
            BlendFilterInfo lightLeakFilter = new BlendFilterInfo();
            lightLeakFilter.assetPath = "lightshadowfilter/lightleak" + i + ".jpg";
            lightLeakFilter.thumbnailUri = "file:///android_asset/lightshadowfilter/lightleak" + i + ".jpg";
            lightLeakFilter.filterName = "H" + i;
            lightLeakFilter.filterType = FilterType.BLEND_SHADOW;
            lightLeakFilters.add(lightLeakFilter);
        }

        // Light leaks 1-15 stay locked until purchased
        boolean gated = !PurchaseHelper.isLightLeakPurchased(PicApplication.appContext);
        for (int i = 1; i <= 15; i++) {
            BlendFilterInfo lightLeakFilter = new BlendFilterInfo();
            lightLeakFilter.assetPath = "lightshadowfilter/lightleak" + i + ".jpg";
            lightLeakFilter.thumbnailUri = "file:///android_asset/lightshadowfilter/lightleak" + i + ".jpg";
            lightLeakFilter.filterName = "LL" + i;
            lightLeakFilter.filterType = FilterType.BLEND_SHADOW;
            lightLeakFilter.locked = gated;
            lightLeakFilters.add(lightLeakFilter);
        }

        return lightLeakFilters;
    }

    public static ArrayList<LookupFilterInfo> getLookupFilters() {
        // Once built, the cache is returned as it is, so the lock flags reflect the purchase state
        // read on the first call only.
        if (lookupFilterCache != null) {
            return lookupFilterCache;
        }

        lookupFilterCache = new ArrayList<LookupFilterInfo>();

        // Lookup filters 15-29 stay locked until purchased
        boolean gated = !PurchaseHelper.isFilterPurchased(PicApplication.appContext);
        // The upper bound is exclusive: entries 1 to 14 stay unlocked, and the second loop starts
        // at 15, giving 29 entries with no gap or duplicate.
        for (int i = 1; i < 15; i++) {
            LookupFilterInfo lookupFilter = createLookupFilter(i);
            lookupFilterCache.add(lookupFilter);
        }

        for (int i = 15; i <= 29; i++) {
            LookupFilterInfo lookupFilter = createLookupFilter(i);
            lookupFilter.locked = gated;
            lookupFilterCache.add(lookupFilter);
        }

        return lookupFilterCache;
    }

}
