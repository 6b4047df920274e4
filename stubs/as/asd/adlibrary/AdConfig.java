package as.asd.adlibrary;

import android.content.Context;

import as.asd.adlibrary.purchase.PurchaseHelper;

/**
 * Stand-in for the ad library's settings (ads and billing are not rebuilt here): the app is
 * ad-free only once everything is bought.
 */
public class AdConfig {

    public static boolean isAdFree(Context context) {
        return PurchaseHelper.hasPurchasedAll(context);
    }
}
