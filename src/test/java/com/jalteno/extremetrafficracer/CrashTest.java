package com.jalteno.extremetrafficracer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 8 (crash and game over) and 9 (restart). */
@RunWith(RobolectricTestRunner.class)
public class CrashTest {

    GameRenderer game;
    Start start;

    @Before
    public void startRace() {
        SoundManager.soundEnabled = true;
        game = Play.ready();
        start = (Start) GameRenderer.context;
        Play.tap(start, 200, 150);
    }

    /** Puts a traffic car right ahead of the player, x away from it. */
    TrafficCar carAhead(float x) {
        TrafficCar car = game.oppCars[1];
        car.spawn(game.playerCar.posX + x, game.playerCar.posY + 1.5f, car.posZ, car.steer);
        return car;
    }

    @Test
    public void hittingACarCrashesAndEndsOnTheGameOverScreenWithTheAdShown() {
        TrafficCar car = carAhead(0);
        Play.frames(1);
        assertEquals(1, game.stateCounter);
        assertEquals(1, game.crashes);
        assertTrue(car.braking);
        assertTrue(Play.playing("carCrashPlayer", R.raw.car_crash0));
        assertTrue(Play.playing("beepPlayer", R.raw.beep));
        Play.frames(10);
        assertTrue("the car lifts", game.playerCar.posY > 4.668f + 0.4f);
        assertEquals(11, game.stateCounter);
        assertEquals(1, game.crashes);

        assertEquals(2, start.adLoadState);
        Play.frames(81);
        assertEquals(4, SoundManager.adState);
        assertTrue(game.popup.visible && game.gameOverImage.visible && game.fontQuad.visible);
        assertFalse(game.pausedImage.visible);
        assertFalse("the loaded ad was shown", start.adLoader.loaded);
        assertEquals(0, start.adLoadState);
    }

    @Test
    public void aCarInTheNextLanePassesAndTheStoneHitsLikeACar() {
        carAhead(2.5f);
        Play.frames(1);
        assertEquals(0, game.stateCounter);

        game.stone.place(game.playerCar.posX, game.playerCar.posY + 1.5f, -4.26f, .065f);
        Play.frames(1);
        assertEquals(1, game.crashes);
        assertTrue(Play.playing("carCrashPlayerAlt", R.raw.car_crash1));
    }

    @Test
    public void tapOnTheGameOverScreenPutsEverythingBackAndAsksForANewAd() {
        carAhead(0);
        Play.frames(100);
        assertEquals(4, SoundManager.adState);
        Play.tap(start, 200, 150);
        assertEquals(9, SoundManager.adState);
        assertTrue(game.splash.visible);
        assertFalse(game.popup.visible);
        assertFalse(Play.playing("beepPlayer", R.raw.beep));
        assertEquals(0, game.stateCounter + game.crashes + game.scoreCounter + game.coinsCollected);
        assertEquals(4.668f, game.playerCar.posY, 1e-4);
        assertEquals(34, game.oppCars[1].posY, 1e-4);
        assertFalse(game.oppCars[1].braking);
        assertEquals(2, start.adLoadState);

        Play.tap(start, 200, 150);
        Play.frames(20);
        assertEquals(2, SoundManager.adState);
        assertTrue(game.scoreCounter > 20);
    }
}
