package kr.co.braretro.technology.clock.widget.free.view;

/**
 * Stand-in for the ad banner, which is not rebuilt here: it only holds the listener type through
 * which the banner reports its events (Constants.ON_AD_OPEND to ON_AD_LOADED).
 */
public class AdFragment {

    public interface OnAdFragmentListener {
        void onAdEvent(int what, int errorCode);
    }
}
