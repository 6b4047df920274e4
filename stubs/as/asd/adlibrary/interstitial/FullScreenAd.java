package as.asd.adlibrary.interstitial;

/**
 * Stand-in for one interstitial ad of the ad library (ads are not rebuilt here).
 */
public class FullScreenAd {

    public interface Listener {
        void onAdLoaded(FullScreenAd sender);

        void onAdClosed(FullScreenAd sender);

        void onAdFailed(FullScreenAd sender);
    }
}
