/*
 * Stand-in for the ad SDK's interstitial ad, under the name the game imports. No ad service is
 * rebuilt: a() loads an ad at once and b() shows a loaded ad, each answering through the
 * listener on the main looper.
 */
package com.ucweb.union.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class a_2 {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private c_2 listener;
    /** Whether an ad is loaded and not shown yet. */
    public boolean loaded;

    public a_2(Context context) {
    }

    public void a(c_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void a() {
        handler.post(() -> {
            loaded = true;
            listener.a(this);
        });
    }

    /** Shows the loaded ad; without one it answers with an error. */
    public void b() {
        handler.post(() -> {
            if (loaded) {
                loaded = false;
                listener.c(this);
            } else {
                listener.a(this, new b_2("no ad loaded"));
            }
        });
    }
}
