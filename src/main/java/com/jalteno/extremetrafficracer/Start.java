/*
 * Hosts the game. onCreate stores this activity as instance, builds the ad loader with its
 * AdListener, then builds the GameRenderer, whose surface becomes the content view. The back key
 * and onPause go to the renderer's InputController. showAd acts only while adLoadState is 2.
 */
package com.jalteno.extremetrafficracer;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ucweb.union.ads.a_2;

/**
 * The launcher activity. It shows the game's surface and owns the interstitial ad: adLoadState is
 * 2 while an ad is loaded (see AdListener).
 */
public class Start extends Activity {

    static Start instance;
    GameRenderer renderer;
    a_2 adLoader;
    int adLoadState;
    // the game loop asks for the ad through this, so that showAd runs on the main thread
    final StartHandler handler = new StartHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        adLoader = new a_2(this);
        adLoader.a(new AdListener(this));
        renderer = new GameRenderer(this);
        setContentView(renderer.surfaceView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            renderer.controller.back();
            // The key is consumed, so back never finishes the activity by itself; leaving goes
            // through exit button 1.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // leaving the app pauses a race
    @Override
    protected void onPause() {
        super.onPause();
        renderer.controller.pause();
    }

    void loadAd() {
        adLoader.a();
    }

    void showAd() {
        if (adLoadState == 2) {
            adLoader.b();
        }
    }
}
