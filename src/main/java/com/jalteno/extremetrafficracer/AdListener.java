/*
 * Receives the ad library's callbacks and records each outcome in the Start activity's adLoadState
 * field. Every callback first checks by reference that the reporting ad is the activity's own
 * adLoader, then logs the event name. A successful load sets the state to 2, while an error,
 * close, show or click sets it back to 0.
 */
package com.jalteno.extremetrafficracer;

import com.ucweb.union.ads.a_2;
import com.ucweb.union.ads.b_2;
import com.ucweb.union.ads.c_2;

class AdListener implements c_2 {

    final Start activity;

    AdListener(Start start) {
        activity = start;
    }

    // only events of the activity's own ad change its load state
    @Override
    public void a(a_2 ad, b_2 error) {
        if (ad == activity.adLoader) {
            System.out.println("onAdError   " + error.b());
            activity.adLoadState = 0;
        }
    }

    /**
     * Of the five callbacks, this is the only one that sets state 2.
     */
    @Override
    public void a(a_2 ad) {
        if (ad == activity.adLoader) {
            System.out.println("onAdLoaded");
            activity.adLoadState = 2;
        }
    }

    @Override
    public void b(a_2 ad) {
        if (ad == activity.adLoader) {
            System.out.println("onAdClosed");
            activity.adLoadState = 0;
        }
    }

    @Override
    public void c(a_2 ad) {
        if (ad == activity.adLoader) {
            System.out.println("onAdShowed");
            activity.adLoadState = 0;
        }
    }

    @Override
    public void d(a_2 ad) {
        if (ad == activity.adLoader) {
            System.out.println("onAdClicked");
            activity.adLoadState = 0;
        }
    }
}
