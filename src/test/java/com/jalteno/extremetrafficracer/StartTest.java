/*
 * Robolectric tests of the start-up and of the ad handling between Start and AdListener. The first
 * test follows a launch from the logo state through the 60-frame load to the ready screen, and
 * checks resetGame's starting places. The second calls AdListener's callbacks by hand, for another
 * loader and for Start's own, and checks adLoadState and whether showAd acted.
 */
package com.jalteno.extremetrafficracer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ucweb.union.ads.a_2;
import com.ucweb.union.ads.b_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starting the game, and its ads. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launchShowsTheLogoThenPlacesEveryModelAndReachesTheReadyScreen() {
        Start start = Play.launch().get();
        GameRenderer game = start.renderer;
        assertSame(start, Start.instance);
        // Right after setup the game is still in the logo state, with the logo in the scene.
        assertEquals(0, SoundManager.gameState);
        assertTrue(game.logo.visible);
        assertTrue(game.getScene().nodes.contains(game.logo));

        // 70 frames cover the 61 that the logo state needs before loading.
        Play.frames(70);
        assertEquals(9, SoundManager.gameState);
        assertFalse(game.logo.visible);
        assertTrue(game.splash.visible);
        assertFalse(game.popup.visible);
        int tabFrame = visibleTabFrame(game);
        // Eight frames later the tab animation is one frame on, wrapping after 8.
        Play.frames(8);
        assertEquals((tabFrame + 1) % 8, visibleTabFrame(game));
        assertEquals(4.668f, game.playerCar.posY, 1e-4);
        assertEquals(151, game.oppCars[14].posY, 1e-4);
        assertEquals(92.09f, game.roadTiles[8].y, 1e-2);
        assertEquals(100, game.stone.posY, 0);
        assertEquals(181, game.obstacles[3][9].posY, 0);
        // The last exit button is the last node added to the scene.
        assertSame(game.exitButtons[3], game.getScene().nodes.get(game.getScene().nodes.size() - 1));
        // the ad asked for by resetGame has loaded
        assertEquals(2, start.adLoadState);
    }

    /**
     * Returns the single visible tab frame, or −1 if none shows, and fails if two show.
     */
    static int visibleTabFrame(GameRenderer game) {
        int shown = -1;
        for (int i = 0; i < game.tabAnimation.length; i++) {
            if (game.tabAnimation[i].visible) {
                assertEquals("one frame at a time", -1, shown);
                shown = i;
            }
        }
        return shown;
    }

    @Test
    public void onlyTheActivitysOwnAdChangesItsLoadStateAndOnlyALoadedAdShows() {
        Start start = Play.launch().get();
        AdListener listener = new AdListener(start);
        a_2 other = new a_2(start);
        b_2 error = new b_2("no fill");

        start.adLoadState = 2;
        // Callbacks for a loader other than start.adLoader leave adLoadState alone, whatever its
        // value.
        listener.a(other, error);
        listener.b(other);
        listener.c(other);
        listener.d(other);
        assertEquals(2, start.adLoadState);
        start.adLoadState = 0;
        listener.a(other);
        assertEquals(0, start.adLoadState);

        // For Start's own loader, a(loader) sets 2, while a with an error, b, c and d all set 0.
        listener.a(start.adLoader);
        assertEquals(2, start.adLoadState);
        listener.a(start.adLoader, error);
        assertEquals(0, start.adLoadState);
        for (int callback = 0; callback < 3; callback++) {
            start.adLoadState = 2;
            if (callback == 0) listener.b(start.adLoader);
            if (callback == 1) listener.c(start.adLoader);
            if (callback == 2) listener.d(start.adLoader);
            assertEquals(0, start.adLoadState);
        }

        // loadAd's result comes back through the listener within a frame.
        start.loadAd();
        Play.frames(1);
        assertEquals(2, start.adLoadState);
        start.adLoadState = 0;
        // With adLoadState at 0, showAd leaves the loaded ad unshown; with 2 it shows the ad and
        // the state drops to 0.
        start.showAd();
        Play.frames(1);
        assertTrue("an ad not known to be loaded is not shown", start.adLoader.loaded);
        start.adLoadState = 2;
        start.showAd();
        Play.frames(1);
        assertFalse(start.adLoader.loaded);
        assertEquals(0, start.adLoadState);
    }
}
