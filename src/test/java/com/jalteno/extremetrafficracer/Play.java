/*
 * Helpers shared by the other tests, which stand in for a device around Start, plus a script
 * player. Time passes only through frames, which idles the main looper for 16 ms per frame, so
 * every state change waits on it. Taps and back presses each add one frame so the game reacts
 * before the caller checks. shown reads the static game state and the renderer's sprites to
 * describe the screen.
 */
package com.jalteno.extremetrafficracer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

/**
 * Starts the game under Robolectric as the Android host does and plays a file of user actions,
 * one a line: wait N (frames), tap X Y (screen pixels), tilt V (the accelerometer's values[1]),
 * back, leave, return. After each line it prints what the game shows. Not a test: the plain test
 * command does not run it. Run: mvn -q test -Dtest=Play -Dactions=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

    /** Launches Start with an accelerometer and media info for the sounds, as a device has. */
    static ActivityController<Start> launch() {
        // Every sound gets a 1000 ms duration, since the shadow player cannot prepare a source
        // that has no media info.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<Start> controller = Robolectric.buildActivity(Start.class);
        SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
        // The sensor is added before setup runs the activity's lifecycle, so the game finds an
        // accelerometer when it starts.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        return controller.setup();
    }

    /** Launches Start and waits until the ready screen shows. */
    static GameRenderer ready() {
        GameRenderer game = launch().get().renderer;
        frames(70);
        return game;
    }

    /** Whether SoundManager's player in the given field plays the given sound. */
    static boolean playing(String field, int sound) {
        // Reads the static player by name; a field never filled, or a player that is stopped or
        // holds another sound, counts as not playing.
        MediaPlayer player = ReflectionHelpers.getStaticField(SoundManager.class, field);
        return player != null && player.isPlaying() && shadowOf(player).getSourceResId() == sound;
    }

    static void frames(int count) {
        // One frame is taken as 16 ms of main-looper time, so 70 frames are 1120 ms.
        ShadowLooper.idleMainLooper(16L * count, TimeUnit.MILLISECONDS);
    }

    static void touch(Start start, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event dispatched on the surface view, as a real touch reaches it.
        start.renderer.surfaceView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    static void tap(Start start, float x, float y) {
        touch(start, MotionEvent.ACTION_DOWN, x, y);
        // The up at the same place ends the gesture so that touchFlags clear again while racing;
        // the one frame then lets the game react.
        touch(start, MotionEvent.ACTION_UP, x, y);
        frames(1);
    }

    static void tilt(Start start, float value) {
        SensorManager sensors = (SensorManager) start.getSystemService(Context.SENSOR_SERVICE);
        // Only values[1] is set; the others stay 0.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{0, value, 0}).build());
    }

    static void back(Start start) {
        // Sent as a down and an up, like a key press; Start.onKeyDown handles the down.
        start.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        start.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(1);
    }

    @Test
    public void play() throws Exception {
        ActivityController<Start> controller = launch();
        Start start = controller.get();
        View view = start.renderer.surfaceView;
        System.out.println("screen " + view.getWidth() + " x " + view.getHeight());
        // actions names the script; without it Paths.get gets null and throws.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("actions")))) {
            // A blank line splits to one empty word, which falls to default and is skipped without
            // output.
            String[] word = line.trim().split("\\s+");
            switch (word[0]) {
                case "wait": frames(Integer.parseInt(word[1])); break;
                case "tap": tap(start, Float.parseFloat(word[1]), Float.parseFloat(word[2])); break;
                case "tilt": tilt(start, Float.parseFloat(word[1])); break;
                case "back": back(start); break;
                case "leave": controller.pause().stop(); break;
                // The extra frame makes the printed line reflect the resumed activity.
                case "return": controller.restart().start().resume(); frames(1); break;
                default: continue;
            }
            System.out.println(line + "  ->  " + shown(start.renderer));
        }
    }

    /** The state, the counters, the player car's x and the screens and buttons that show. */
    static String shown(GameRenderer game) {
        StringBuilder text = new StringBuilder("state " + SoundManager.gameState);
        // Guarded for lines that run before playerCar is set.
        if (game.playerCar != null) {
            text.append(String.format(" score %d coins %d crashes %d x %.2f", game.scoreCounter,
                    game.coinsCollected, game.crashes, game.playerCar.posX));
        }
        String[] names = {"logo", "splash", "popup", "paused", "game over", "sound off"};
        engine.shape.Sprite[] sprites = {game.logo, game.splash, game.popup, game.pausedImage,
                game.gameOverImage, game.soundOffIcon};
        for (int i = 0; i < names.length; i++) {
            // The logo counts on its flag alone; the other sprites must also be among the scene's
            // nodes.
            if (sprites[i].visible && (i == 0 || game.getScene().nodes.contains(sprites[i]))) {
                text.append(" | ").append(names[i]);
            }
        }
        for (int i = 0; i < game.exitButtons.length; i++) {
            if (game.exitButtons[i].visible && game.getScene().nodes.contains(game.exitButtons[i])) {
                text.append(" | exit button ").append(i);
            }
        }
        return text.toString();
    }
}
