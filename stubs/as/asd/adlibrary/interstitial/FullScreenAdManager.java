package as.asd.adlibrary.interstitial;

/**
 * Stand-in for the ad library's interstitials (ads are not rebuilt here). An ad is ready at once;
 * a shown ad stays up until dismiss, which stands for the user closing it.
 */
public class FullScreenAdManager {
    private static FullScreenAdManager instance;
    private final FullScreenAd ad = new FullScreenAd();
    private FullScreenAd.Listener listener;
    private boolean showing = false;
    private int showCount = 0;

    public static FullScreenAdManager getInstance() {
        if (instance == null) {
            instance = new FullScreenAdManager();
        }
        return instance;
    }

    public void setListener(FullScreenAd.Listener l) {
        listener = l;
    }

    public boolean isReady() {
        return !showing;
    }

    public void show() {
        showing = true;
        showCount++;
    }

    public int getShowCount() {
        return showCount;
    }

    public void dismiss() {
        showing = false;
        if (listener != null) {
            listener.onAdClosed(ad);
        }
    }

    public void destroy() {
        instance = null;
    }
}
