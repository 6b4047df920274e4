/*
 * Opens the store listing for this package through a market: URI.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MarketUtils {

    /** Opens this app's page in the store. */
    public static void openRating(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // NEW_TASK lets a non-activity context, such as the application context, start the
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
