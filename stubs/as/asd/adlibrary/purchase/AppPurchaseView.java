package as.asd.adlibrary.purchase;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the billing library's purchase panel (not rebuilt here): a plain label that tells
 * whether everything is unlocked.
 */
public class AppPurchaseView extends TextView {

    public AppPurchaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.DKGRAY);
        setTextColor(Color.WHITE);
        refresh();
    }

    public void refresh() {
        setText(PurchaseHelper.hasPurchasedAll(getContext()) ? "All unlocked" : "Unlock all effects");
    }
}
