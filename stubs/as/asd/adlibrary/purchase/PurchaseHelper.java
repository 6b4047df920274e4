package as.asd.adlibrary.purchase;

import android.content.Context;

/**
 * Stand-in for the billing library (not rebuilt here). It answers unpaid; only a test's own call
 * to setPurchased records a purchase.
 */
public class PurchaseHelper {
    private static boolean filtersPurchased = false;
    private static boolean lightLeaksPurchased = false;

    public static void setPurchased(boolean filters, boolean lightLeaks) {
        filtersPurchased = filters;
        lightLeaksPurchased = lightLeaks;
    }

    public static boolean hasPurchasedAll(Context context) {
        return filtersPurchased && lightLeaksPurchased;
    }

    public static boolean hasPurchasedFilters(Context context) {
        return filtersPurchased;
    }

    public static boolean hasPurchasedLightShadows(Context context) {
        return lightLeaksPurchased;
    }

    public static boolean isFilterPurchased(Context context) {
        return filtersPurchased;
    }

    public static boolean isLightLeakPurchased(Context context) {
        return lightLeaksPurchased;
    }
}
