/*
 * Runs the game's state machine, kept in SoundManager.gameState, and turns touches and the back
 * key into state changes. update is called once a frame: it loads the game after the logo, counts
 * frames on the ready screen (9) and runs race while racing (2). After that, showScreens sets
 * every screen's visibility from the state alone. race moves the car, traffic, scenery and coins
 * by one per-frame speed and uses stateCounter to carry a crash through to game over. handleTouch
 * writes steerInput and touchFlags, which race reads on the next frame; Start sends the back key
 * and onPause here.
 */
package com.jalteno.extremetrafficracer;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import c.h_2;
import engine.shape.Sprite;

/**
 * Runs the game's states after each frame and takes the touches.
 */
public class InputController {

    //states beside 0 (start-up), 9 (ready) and 2 (racing)
    static final int PAUSED = 3;
    static final int GAME_OVER = 4;
    static final int EXIT_DIALOG = 5;

    GameRenderer game;
    /**
     * -1, 0 or 1, with left negative; race multiplies it by speed and 0.1, so a right touch held
     * at speed 0.6 steers 0.06.
     */
    float steerInput;

    public InputController(GameRenderer rend) {
        game = rend;
    }

    void update() {
        switch (SoundManager.gameState) {
            case 0: {
                //the logo shows for a second, then the game loads behind it
                if (++game.frameCounter > 60) {
                    // The ++ above makes this run on the 61st update in the logo state.
                    game.loadModels();
                    game.addUiToScene();
                    game.logo.setVisible(false);
                    game.resetGame();
                }
            }
            break;
            case 9:
                // Counts frames only for the tab animation in showScreens.
                game.frameCounter++;
                break;
            case 2:
                race();
                break;
        }
        // Skipped only in the logo state; in the paused and game-over states, where race does not
        // run, this call is what keeps the screens in line with the state.
        if (SoundManager.gameState != 0)
            showScreens();
    }

    /**
     * One frame of the race: the speed builds up to speedLimit / 250 units a frame, everything on
     * the road comes closer by it and wraps round ahead.
     */
    void race() {
        PlayerCar car = game.playerCar;
        // stateCounter is 0 until a crash sets it to 1, and it counts up from there.
        if (game.stateCounter < 1) {
            // Adds 0.005 a frame up to the cap, so going from 0 to a cap of 0.6 takes 120 frames;
            // the last step can pass the cap by less than 0.005.
            if (car.speed < game.speedLimit / 250f)
                car.speed += 0.005f;
            // The score counts racing frames, not distance.
            game.scoreCounter++;
            // Steer is only written while a touch is held; handleTouch zeroes it at release.
            if (steerInput != 0)
                car.steer = steerInput * car.speed * 0.1f;
        } else {
            // After a crash the car loses 5% a frame: 0.6 × 0.95^45 ≈ 0.0597, so it drops under
            // 0.06 after 45 frames.
            car.speed *= 0.95f;
        }
        // Kept so that every object below moves by the same step this frame.
        float speed = car.speed;
        car.updateMovement(true);
        game.driver.followCar(true);

        //traffic, sent ahead again once the road ahead runs short
        for (int i = 0; i < game.oppCars.length; i++) {
            // Each car gets the player's speed less its own speedFactor share; for example, 0.6 ×
            // (1 − 0.25) = 0.45.
            game.oppCars[i].update(speed * (1 - game.oppCars[i].speedFactor));
            game.oppCars[i].setVisible(true);
            game.oppDrivers[i].followCar(i, game.oppCars[i].model.visible);
        }
        // New traffic comes only once even the furthest car is no further than minCarY.
        if (game.findFurthestCarY() <= game.minCarY)
            game.spawnOppCars();
        //a parked stone waits at (100, 100) for spawnOppCar
        if (game.stone.posX != 100 || game.stone.posY != 100)
            game.stone.move(speed);
        game.stone.setVisible(true);

        //scenery
        for (h_2 tile : game.roadTiles)
            scroll(tile, speed, 8.168f - 10.49f, 10.49f * game.roadTiles.length);
        // Tiles wrap once below 8.168 − 10.49 = −2.322 and roads below 6.68 − 11.79 = −5.11; each
        // jumps its spacing times its count, so an evenly spaced row stays evenly spaced.
        for (h_2 road : game.roads)
            scroll(road, speed, 6.68f - 11.79f, 11.79f * game.roads.length);
        // Each column shows one row, the kind picked by obstacleLaneFlags, and that pick is
        // redrawn only when the column wraps.
        for (int column = 0; column < game.obstacleLaneFlags.length; column++) {
            // a column behind the camera goes 19 times the column count ahead with a new kind
            boolean behind = game.obstacles[0][column].posY - speed < -2;
            if (behind)
                game.obstacleLaneFlags[column] = (byte) SoundManager.randomRange(0, game.obstacles.length - 1);
            for (int row = 0; row < game.obstacles.length; row++) {
                ModelWrapper obstacle = game.obstacles[row][column];
                obstacle.move(behind ? 19f * game.obstacleLaneFlags.length - speed : -speed);
                // Only the picked kind shows, and only while it is nearer than 60.
                obstacle.setVisible(row == game.obstacleLaneFlags[column] && obstacle.posY < 60);
            }
        }
        for (CarModel sky : game.skies) {
            sky.advance(speed * 0.01f);
            // A sky piece wraps once posZ passes −1.56 + 1.08 = −0.48 and goes back 1.08 times the
            // count; its heading and angles are passed on unchanged.
            if (sky.posZ > -1.56f + 1.08f)
                sky.placeWithRotation(sky.posX, sky.posY, sky.posZ - 1.08f * game.skies.length, sky.heading, sky.yawAngle, sky.rollAngle);
            sky.setAltVisible(true);
        }

        //coins: one met is picked up, one met or missed is sent ahead again
        for (Vehicle coin : game.coins) {
            coin.posY -= speed;
            // A coin counts as met within 1 unit both ways, a narrower sideways reach than the 1.2
            // that hits uses for crashes.
            boolean met = Math.abs(coin.posX - car.posX) < 1f && Math.abs(coin.posY - car.posY) < 1f;
            if (met) {
                game.coinsCollected++;
                SoundManager.playCoin(GameRenderer.context, R.raw.coins);
            }
            // A coin that is met, or is more than 1 behind, goes 7 times the coin count further
            // on, at a random x of randomRange(-19, 19) tenths; spawn hands the new place to body.
            if (met || coin.posY < -1) {
                coin.spawn(SoundManager.randomRange(-19, 19) * 0.1f, coin.posY + 7f * game.coins.length, coin.posZ, coin.heading);
            } else {
                // Otherwise only the body gets the current place, and e gets whether the coin is
                // nearer than 60.
                coin.body.a(coin.posX, coin.posY, coin.posZ);
                coin.body.e(coin.posY < 60);
            }
        }

        // Both texts are redrawn on every racing frame, crash frames included.
        game.drawPrimaryText("Score " + game.scoreCounter);
        game.drawSecondaryText("Coins " + game.coinsCollected);

        //a crash plays out for 90 frames, then the game is over and a loaded ad shows
        if (game.stateCounter > 0) {
            // The counter goes 1, 2, 3 and so on; on the frame it reaches 91 the state becomes
            // game over, and race stops being called.
            if (++game.stateCounter > 90) {
                SoundManager.gameState = GAME_OVER;
                GameRenderer.startActivity.handler.sendEmptyMessage(0);
            }
        } else {
            // Collisions are checked only before a crash; returning after the first car hit keeps
            // a second crash, or a stone crash, out of the same frame.
            for (TrafficCar opp : game.oppCars) {
                if (hits(opp.posX, opp.posY)) {
                    opp.crashed = true;
                    crash(false);
                    return;
                }
            }
            if (hits(game.stone.posX, game.stone.posY))
                crash(true);
        }
    }

    /** Whether something at x, y on the road meets the player's car. */
    boolean hits(float x, float y) {
        return Math.abs(x - game.playerCar.posX) < 1.2f && Math.abs(y - game.playerCar.posY) < 2f;
    }

    /**
     * Setting stateCounter to 1 both stops the collision checks and starts the 90-frame countdown
     * in race; a stone hit picks the alternate crash sound.
     */
    void crash(boolean stone) {
        game.stateCounter = 1;
        game.crashes++;
        if (stone)
            SoundManager.playCarCrashAlt(GameRenderer.context, R.raw.car_crash1);
        else
            SoundManager.playCarCrash(GameRenderer.context, R.raw.car_crash0);
        // The beep plays with either crash.
        SoundManager.playBeep(GameRenderer.context, R.raw.beep);
    }

    /** Moves a node toward the camera; once behind it, it goes the whole length ahead. */
    static void scroll(h_2 node, float step, float behind, float length) {
        // With 9 tiles the length is 94.41: a tile at −2.0 from b() with a step of 0.6 reaches
        // −2.6, which is under −2.322, so it is set to 91.81; a() and c() pass through unchanged.
        float y = node.b() - step;
        node.setPosition(node.a(), y < behind ? y + length : y, node.c());
    }

    /**
     * Shows the screens and buttons of the current state; the tab animation changes its frame every
     * 8 frames.
     */
    void showScreens() {
        int state = SoundManager.gameState;
        game.splash.setVisible(state == 9);
        for (int i = 0; i < game.tabAnimation.length; i++) {
            // One tab frame shows at a time and moves on every 8 frames: frameCounter 70 gives 70
            // / 8 = 8, and 8 % 8 picks frame 0. Entries past index 7 never show.
            game.tabAnimation[i].setVisible(state == 9 && i == (game.frameCounter / 8) % 8);
        }
        game.popup.setVisible(state == PAUSED || state == GAME_OVER);
        game.pausedImage.setVisible(state == PAUSED);
        game.gameOverImage.setVisible(state == GAME_OVER);
        game.fontQuad.setVisible(state == 2 || state == PAUSED || state == GAME_OVER);
        // fontQuad2 follows fontQuad, so the two texts show and hide together.
        game.fontQuad2.setVisible(game.fontQuad.visible);
        game.soundOffIcon.setVisible(!SoundManager.soundEnabled);
        for (Sprite button : game.exitButtons) {
            button.setVisible(state == EXIT_DIALOG);
        }
    }

    /**
     * The sound control is the top right corner of the screen. A tap on the ready screen starts the
     * race, one on the paused screen resumes it and one on the game-over screen gets the game ready
     * again; while racing, a touch held on the left or right half of the screen steers that way.
     */
    void handleTouch(View v, MotionEvent me) {
        int action = me.getActionMasked();
        boolean down = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN;
        // Scaling to 0..1 of the view makes the regions below independent of screen size;
        // getActionIndex picks the pointer that went down or up.
        float x = me.getX(me.getActionIndex()) / v.getWidth();
        float y = me.getY(me.getActionIndex()) / v.getHeight();
        int side = x < 0.5f ? 0 : 1;
        // The sound control comes before the state's own tap, and the return keeps the same tap
        // from also starting or resuming the race.
        if (down && x > 0.85f && y < 0.2f && SoundManager.gameState != 0 && SoundManager.gameState != EXIT_DIALOG) {
            SoundManager.soundEnabled = !SoundManager.soundEnabled;
            if (!SoundManager.soundEnabled)
                SoundManager.stopAll();
            return;
        }
        switch (SoundManager.gameState) {
            case 9:
                if (down) {
                    // Speed is reset so every race builds up from a standstill.
                    SoundManager.gameState = 2;
                    game.playerCar.speed = 0;
                    SoundManager.playBackground(GameRenderer.context, R.raw.car1);
                    SoundManager.playClick(GameRenderer.context, R.raw.click);
                    SoundManager.playEngine(GameRenderer.context, R.raw.car0);
                }
                break;
            case 2: {
                if (down) {
                    // A finger going down marks its half; with a finger on each half both flags
                    // are set and input comes out 0.
                    game.touchFlags[side] = true;
                } else if (action == MotionEvent.ACTION_POINTER_UP) {
                    // When one of several fingers lifts, only its half is cleared; ACTION_UP, the
                    // last finger lifting, clears both.
                    game.touchFlags[side] = false;
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    game.touchFlags[0] = game.touchFlags[1] = false;
                }
                // Right minus left: 1, −1, or 0 when neither or both halves are held.
                float input = (game.touchFlags[1] ? 1 : 0) - (game.touchFlags[0] ? 1 : 0);
                // Steer is zeroed only on the change to 0, so the car stops drifting at release;
                // while a touch is held, race rewrites steer every frame.
                if (input == 0 && steerInput != 0)
                    game.playerCar.steer = 0;
                steerInput = input;
            }
            break;
            case PAUSED:
                if (down)
                    resume();
                break;
            case GAME_OVER:
                if (down) {
                    SoundManager.stopAll();
                    game.resetGame();
                }
                break;
            case EXIT_DIALOG:
                //buttons 1 to 5 sit in a row across the dialog's lower part
                int button = (int) ((x - 0.1f) / 0.16f) + 1;
                // Taps outside the band from 0.6 to 0.8 of the height, or right of button 5, are
                // ignored.
                if (!down || y < 0.6f || y > 0.8f || x < 0.1f || button > 5)
                    break;
                if (button == 1) {
                    GameRenderer.startActivity.finish();
                } else if (button == 2) {
                    // Button 2 closes the dialog and returns to the ready screen.
                    SoundManager.gameState = 9;
                } else {
                    // Buttons 3 to 5 open storePackages[0] to [2] as a view intent.
                    GameRenderer.startActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + SoundManager.storePackages[button - 3])));
                }
                break;
        }
    }

    /** The back key pauses a race, and opens or closes the exit dialog on the ready screen. */
    void back() {
        // Back does nothing when paused or on game over.
        if (SoundManager.gameState == 2)
            pause();
        else if (SoundManager.gameState == 9)
            SoundManager.gameState = EXIT_DIALOG;
        else if (SoundManager.gameState == EXIT_DIALOG)
            SoundManager.gameState = 9;
    }

    void pause() {
        // Only a running race pauses, so onPause on any other screen changes nothing; the touch
        // flags and steerInput are cleared so that resuming does not keep steering from a touch
        // held at the pause.
        if (SoundManager.gameState == 2) {
            SoundManager.gameState = PAUSED;
            SoundManager.stopAll();
            game.touchFlags[0] = game.touchFlags[1] = false;
            steerInput = 0;
        }
    }

    void resume() {
        // This does no state check; only the tap on the paused screen calls it. Unlike the start
        // from the ready screen, it replays no click.
        SoundManager.gameState = 2;
        SoundManager.playBackground(GameRenderer.context, R.raw.car1);
        SoundManager.playEngine(GameRenderer.context, R.raw.car0);
    }
}
