/*
 * Robolectric tests of the menu side of InputController, driven through Play's helpers. Each test
 * launches Start and waits 70 frames, past the 60-frame logo, to reach the ready screen. A tap at
 * (200, 150) hits no control and so acts as a plain tap. The tests cover pausing and resuming, the
 * sound control at the top right and the exit dialog's buttons.
 */
package com.jalteno.extremetrafficracer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Pause and resume, the sound switch and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    ActivityController<Start> controller;
    GameRenderer game;
    Start start;

    @Before
    public void ready() {
        // soundEnabled is static, so a test that turns it off would leave it off for the next
        // test.
        SoundManager.soundEnabled = true;
        controller = Play.launch();
        start = controller.get();
        game = start.renderer;
        Play.frames(70);
    }

    @Test
    public void backOrLeavingPausesTheRaceAndATapResumesItWithoutSteering() {
        // Starts the race, and the 30 frames let it run before the pause.
        Play.tap(start, 200, 150);
        Play.frames(30);
        Play.back(start);
        assertEquals(InputController.PAUSED, SoundManager.gameState);
        assertTrue(game.popup.visible && game.pausedImage.visible);
        assertFalse(Play.playing("enginePlayer", R.raw.car0));
        float carY = game.oppCars[0].posY;
        int score = game.scoreCounter;
        // While paused, race does not run, so traffic and score stand still.
        Play.frames(30);
        assertEquals(carY, game.oppCars[0].posY, 0);
        assertEquals(score, game.scoreCounter);

        // A tap on the left half resumes without steering, because pause cleared steerInput and
        // the paused state ignores the halves.
        Play.tap(start, 20, 150);
        assertEquals(2, SoundManager.gameState);
        assertEquals(0, game.controller.steerInput, 0);
        assertTrue(Play.playing("enginePlayer", R.raw.car0));
        assertTrue(Play.playing("backgroundPlayer", R.raw.car1));

        // Leaving through the lifecycle reaches Start.onPause; coming back leaves the game paused
        // until a tap.
        controller.pause().stop();
        assertEquals(InputController.PAUSED, SoundManager.gameState);
        controller.restart().start().resume();
        Play.frames(5);
        assertTrue(game.pausedImage.visible);
        Play.tap(start, 200, 150);
        assertEquals(2, SoundManager.gameState);
    }

    @Test
    public void theSoundControlTurnsEverySoundOffAndOn() {
        // x 450 is past 0.85 of the 470-pixel width the exit test assumes, and y 20 is near the
        // top.
        Play.tap(start, 450, 20);
        assertFalse(SoundManager.soundEnabled);
        assertTrue(game.soundOffIcon.visible);
        assertEquals(9, SoundManager.gameState);

        // With the sound off the race still starts, but no player plays.
        Play.tap(start, 200, 150);
        assertEquals(2, SoundManager.gameState);
        assertFalse(Play.playing("backgroundPlayer", R.raw.car1));
        assertFalse(Play.playing("enginePlayer", R.raw.car0));
        Play.tap(start, 450, 20);
        assertTrue(SoundManager.soundEnabled);
        assertFalse(game.soundOffIcon.visible);
        // Turning the sound off again stops whatever is still playing.
        Play.tap(start, 450, 20);
        assertFalse("turning it off stops what plays", Play.playing("clickPlayer", R.raw.click));
        Play.tap(start, 450, 20);
        // A stone placed right ahead hits on the next frame, and its crash sound shows that sound
        // works again.
        game.stone.place(game.playerCar.posX, game.playerCar.posY + 1.5f, -4.26f, .065f);
        Play.frames(1);
        assertTrue("the next sound plays again", Play.playing("carCrashPlayerAlt", R.raw.car_crash1));
    }

    @Test
    public void backOnTheReadyScreenOpensTheExitDialogWhoseButtonsWork() {
        Play.back(start);
        assertEquals(InputController.EXIT_DIALOG, SoundManager.gameState);
        for (engine.shape.Sprite button : game.exitButtons) {
            assertTrue(button.visible);
        }
        Play.back(start);
        assertEquals(9, SoundManager.gameState);
        assertFalse(game.exitButtons[3].visible);

        Play.back(start);
        for (int i = 0; i < 3; i++) {
            // 470 × (0.18 + 0.16 × (i + 2)) lands in the middle of button i + 3: i = 0 gives x
            // 0.5, which is button 3 and storePackages[0]; y 220 is taken to lie in the dialog's
            // band.
            Play.tap(start, 470 * (0.18f + 0.16f * (i + 2)), 220);
            Intent store = shadowOf(start).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(SoundManager.storePackages[i], store.getData().getQueryParameter("id"));
        }
        // x 0.34 is button 2, back to the ready screen; 0.18 below is button 1, which finishes the
        // activity.
        Play.tap(start, 470 * 0.34f, 220);
        assertEquals(9, SoundManager.gameState);
        Play.back(start);
        assertFalse(start.isFinishing());
        Play.tap(start, 470 * 0.18f, 220);
        assertTrue(start.isFinishing());
    }
}
