/*
 * Robolectric tests of InputController.race, from the ready screen reached through Play.ready to
 * game over and back. startRace taps (200, 150), so each test begins racing with speed 0 and one
 * frame already run. A test either lets frames pass and checks the result, or puts a car, coin or
 * stone next to the player with spawn or place and runs one frame to check collisions. Expected
 * numbers come from race's constants and from resetGame's starting places, such as the player at y
 * 4.668.
 */
package com.jalteno.extremetrafficracer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

/** The race, from a tap on the ready screen, to the crash and the restart. */
@RunWith(RobolectricTestRunner.class)
public class RaceTest {

    GameRenderer game;
    Start start;

    @Before
    public void startRace() {
        // Reset for each test, since another test may leave the sound off.
        SoundManager.soundEnabled = true;
        game = Play.ready();
        // The renderer's static context is the Start launched by Play.ready.
        start = (Start) GameRenderer.context;
        Play.tap(start, 200, 150);
    }

    @Test
    public void tapOnTheReadyScreenStartsTheRaceWithItsSoundsAndBuildsUpSpeed() {
        assertEquals(2, SoundManager.gameState);
        assertFalse(game.splash.visible);
        assertFalse(game.tabAnimation[0].visible || game.tabAnimation[1].visible);
        assertTrue(Play.playing("clickPlayer", R.raw.click));
        assertTrue(Play.playing("backgroundPlayer", R.raw.car1));
        assertTrue(Play.playing("enginePlayer", R.raw.car0));
        // With the tap's frame this makes 126 race frames: 120 steps of 0.005 reach the 0.6 cap,
        // and the rest stay there.
        Play.frames(125);
        assertEquals(0.6f, game.playerCar.speed, 0.01f);
    }

    @Test
    public void tiltAndTouchSteerTheCarAndTheDriverFollows() {
        Play.frames(40);
        // Tilt steers with no touch held, and the driver ends up at the car's x.
        Play.tilt(start, 3);
        Play.frames(10);
        float x = game.playerCar.posX;
        assertTrue(x > 0.1f);
        assertEquals(x, game.driver.model.a(), 0);

        // A held left touch sets steerInput to −1, and race keeps steering left every frame.
        Play.touch(start, MotionEvent.ACTION_DOWN, 20, 150);
        Play.frames(10);
        assertTrue("held on the left", game.playerCar.posX < x);
        Play.touch(start, MotionEvent.ACTION_UP, 20, 150);
        x = game.playerCar.posX;
        Play.frames(5);
        // The release zeroes steer in handleTouch, so posX stops changing.
        assertEquals("released", x, game.playerCar.posX, 0);
    }

    @Test
    public void outsideTheRoadTheCarIsPushedBackAndSteeringIsCleared() {
        // Past the edge on either side, x 2.6 comes back to 2.56 and steer is cleared.
        game.playerCar.posX = 2.6f;
        game.playerCar.steer = 0.2f;
        game.playerCar.updateMovement(true);
        assertEquals(2.56f, game.playerCar.posX, 1e-4);
        assertEquals(0, game.playerCar.steer, 0);
        game.playerCar.posX = -2.6f;
        game.playerCar.updateMovement(true);
        assertEquals(-2.56f, game.playerCar.posX, 1e-4);
    }

    @Test
    public void trafficComesCloserAndOnlyCarsInRangeShow() {
        Play.frames(30);
        TrafficCar car = game.oppCars[2];
        // oppCars[2] has come closer after 30 frames; oppCars[14], which starts at 151, is still
        // hidden.
        assertTrue(car.posY < 43);
        assertTrue(car.model.visible);
        assertEquals(car.posY, game.oppDrivers[2].model.b(), 0);
        assertFalse(game.oppCars[14].model.visible);
    }

    @Test
    public void carsPassedAreSentBeyondTheFurthestAndTheStoneComesEveryEleventhSpawn() {
        // Every car is behind except one at 50; the test relies on 50 being no further than
        // minCarY, so one frame spawns traffic.
        for (TrafficCar car : game.oppCars) {
            car.posY = -2;
        }
        game.oppCars[4].posY = 50;
        game.oppCars[4].model.a(game.oppCars[4].posX, 50, game.oppCars[4].posZ);
        Play.frames(1);
        float furthest = 60;
        int spawned = 0;
        for (TrafficCar car : game.oppCars) {
            // Each spawned car lies at least 6.9 beyond the one before it, starting past 60.
            if (car.posY > furthest) {
                spawned++;
                assertTrue(car.posY >= furthest + 6.9f);
                furthest = car.posY;
            }
        }
        assertTrue(spawned >= 4 && spawned <= 7);
        // The stone stays parked at 100 through these spawns.
        assertEquals(100, game.stone.posY, 0);

        // With spawnCounter at 10, the next spawnOppCar puts the stone 5 past oppCars[0]; now off
        // its parking place, it moves closer on the next frame.
        game.spawnCounter = 10;
        game.oppCars[0].posY = 0;
        game.spawnOppCar();
        assertEquals(game.oppCars[0].posY + 5, game.stone.posY, 0);
        float stoneY = game.stone.posY;
        Play.frames(1);
        assertTrue(game.stone.posY < stoneY);
    }

    @Test
    public void sceneryMovesAndWrapsRoundAhead() {
        float skyHeading = game.skies[0].heading;
        // 80 frames are enough for tile 0 and road 0 to wrap ahead of the last ones, and for
        // obstacle column 0 to wrap once, landing between 170 and 190.
        Play.frames(80);
        assertTrue(game.roadTiles[0].b() > game.roadTiles[8].b());
        assertTrue(game.roads[0].b() > game.roads[2].b());
        assertTrue(game.obstacles[0][0].posY > 170);
        assertTrue(game.obstacles[game.obstacleLaneFlags[0]][0].posY < 190);
        assertTrue(game.skies[0].heading > skyHeading);
        assertTrue(game.skies[0].altModel.visible);
        int shown = 0;
        for (ModelWrapper[] kind : game.obstacles) {
            // Counts the kinds shown in column 1; only the flagged kind may be visible.
            shown += kind[1].model.visible ? 1 : 0;
        }
        assertEquals("one kind a column", 1, shown);
    }

    @Test
    public void aCoinMetIsCollectedAndOneMissedIsSentAheadToo() {
        Vehicle met = game.coins[0];
        // Coin 0, placed on the player, is met; coin 1, 2 to the side at −1.5, is already past −1
        // and is sent ahead as missed.
        met.spawn(game.playerCar.posX, game.playerCar.posY, met.posZ, met.heading);
        Vehicle missed = game.coins[1];
        missed.spawn(game.playerCar.posX + 2, -1.5f, missed.posZ, missed.heading);
        Play.frames(1);
        assertEquals(1, game.coinsCollected);
        assertTrue(Play.playing("coinPlayer", R.raw.coins));
        assertTrue(met.posY > 40);
        assertTrue(missed.posY > 40);

        // A second coin, met while the first coin's sound still plays.
        game.coins[2].spawn(game.playerCar.posX, game.playerCar.posY, met.posZ, met.heading);
        Play.frames(1);
        assertEquals(2, game.coinsCollected);
        assertTrue("the next coin cascades to the alternate player", Play.playing("coinPlayerAlt", R.raw.coins));
    }

    @Test
    public void scoreGrowsAndIsDrawnWithTheCoins() {
        Play.frames(20);
        // The score counts race frames, so it passes 20 after the tap's frame plus 20 more.
        assertTrue(game.scoreCounter > 20);
        assertTrue(game.fontQuad.visible && game.fontQuad2.visible);
        // The last score drawn on fontCanvas equals the counter, which shows the text is redrawn
        // every frame.
        assertEquals("Score " + game.scoreCounter, lastText(shadowOf(game.fontCanvas)));
        assertEquals("Coins 0", lastText(shadowOf(game.fontCanvas2)));
    }

    static String lastText(ShadowCanvas canvas) {
        return canvas.getDrawnTextEvent(canvas.getTextHistoryCount() - 1).text;
    }

    /** Puts a traffic car right ahead of the player, x away from it. */
    TrafficCar carAhead(float x) {
        // Placed 1.5 ahead, within the 2-unit reach of hits; any x beyond 1.2 misses.
        TrafficCar car = game.oppCars[1];
        car.spawn(game.playerCar.posX + x, game.playerCar.posY + 1.5f, car.posZ, car.heading);
        return car;
    }

    @Test
    public void hittingACarCrashesAndEndsOnTheGameOverScreenWithTheAdShown() {
        // x 0 hits on the first frame.
        TrafficCar car = carAhead(0);
        Play.frames(1);
        assertEquals(1, game.stateCounter);
        assertEquals(1, game.crashes);
        assertTrue(car.crashed);
        assertTrue(Play.playing("carCrashPlayer", R.raw.car_crash0));
        assertTrue(Play.playing("beepPlayer", R.raw.beep));
        // stateCounter is 1 + 10 = 11, and crashes stays 1 because collisions are not checked
        // after a crash.
        Play.frames(10);
        assertTrue("the car lifts", game.playerCar.posY > 4.668f + 0.4f);
        assertEquals(11, game.stateCounter);
        assertEquals(1, game.crashes);

        // The ad was loaded before the crash, so game over can show it.
        assertEquals(2, start.adLoadState);
        // 11 + 80 frames reach 91, which is past 90, so the state turns to game over and the
        // handler message is sent; the last frame is to spare.
        Play.frames(81);
        assertEquals(InputController.GAME_OVER, SoundManager.gameState);
        assertTrue(game.popup.visible && game.gameOverImage.visible && game.fontQuad.visible);
        assertFalse(game.pausedImage.visible);
        assertFalse("the loaded ad was shown", start.adLoader.loaded);
        assertEquals(0, start.adLoadState);
    }

    @Test
    public void aCarInTheNextLanePassesAndTheStoneHitsLikeACar() {
        // 2.5 to the side is beyond the 1.2 of hits, so there is no crash.
        carAhead(2.5f);
        Play.frames(1);
        assertEquals(0, game.stateCounter);

        // A stone placed 1.5 ahead takes the stone branch and its alternate crash sound.
        game.stone.place(game.playerCar.posX, game.playerCar.posY + 1.5f, -4.26f, .065f);
        Play.frames(1);
        assertEquals(1, game.crashes);
        assertTrue(Play.playing("carCrashPlayerAlt", R.raw.car_crash1));
    }

    @Test
    public void tapOnTheGameOverScreenPutsEverythingBackAndAsksForANewAd() {
        carAhead(0);
        // 100 frames after the hit are more than the 90 the crash takes.
        Play.frames(100);
        assertEquals(InputController.GAME_OVER, SoundManager.gameState);
        Play.tap(start, 200, 150);
        assertEquals(9, SoundManager.gameState);
        assertTrue(game.splash.visible);
        assertFalse(game.popup.visible);
        assertFalse(Play.playing("beepPlayer", R.raw.beep));
        // resetGame zeroes all four counters, puts the player back at 4.668 and oppCars[1] at 34,
        // and clears crashed; a new ad is loaded as well.
        assertEquals(0, game.stateCounter + game.crashes + game.scoreCounter + game.coinsCollected);
        assertEquals(4.668f, game.playerCar.posY, 1e-4);
        assertEquals(34, game.oppCars[1].posY, 1e-4);
        assertFalse(game.oppCars[1].crashed);
        assertEquals(2, start.adLoadState);

        // The race starts again and scores once more.
        Play.tap(start, 200, 150);
        Play.frames(20);
        assertEquals(2, SoundManager.gameState);
        assertTrue(game.scoreCounter > 20);
    }
}
