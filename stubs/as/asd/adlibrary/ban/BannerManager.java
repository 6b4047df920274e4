package as.asd.adlibrary.ban;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the ad library's banner (ads are not rebuilt here): a plain placeholder banner.
 */
public class BannerManager {
    private static BannerManager instance;
    private ViewGroup container;

    public static BannerManager getInstance() {
        if (instance == null) {
            instance = new BannerManager();
        }
        return instance;
    }

    public void load(ViewGroup adContainer) {
        container = adContainer;
        TextView banner = new TextView(adContainer.getContext());
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setBackgroundColor(Color.LTGRAY);
        adContainer.removeAllViews();
        adContainer.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void destroy() {
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
    }
}
