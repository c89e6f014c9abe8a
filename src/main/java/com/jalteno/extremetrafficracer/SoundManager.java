/*
 * Keeps one static MediaPlayer per game sound and plays, loops and releases these players for the
 * whole app. It also holds shared static state such as gameState, a Random and the sound flags.
 * Each play method acts only when soundEnabled is set, creates its player lazily from the given id
 * if it is null, and starts it only when it is not already playing; exceptions are swallowed.
 * stopAll releases and nulls the players, so the next play call creates a fresh one. The three
 * coin players chain, so up to three coin sounds can overlap.
 */
package com.jalteno.extremetrafficracer;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.Random;

public class SoundManager {
    private static MediaPlayer clickPlayer;
    private static MediaPlayer coinPlayer;
    private static MediaPlayer coinPlayerAlt;
    private static MediaPlayer coinPlayerExtra;
    private static MediaPlayer carCrashPlayer;
    private static MediaPlayer carCrashPlayerAlt;
    private static MediaPlayer beepPlayer;
    private static MediaPlayer enginePlayer;
    private static MediaPlayer backgroundPlayer;
    public static Random random = new Random();
    public static String[] storePackages = new String[]{"com.example.arcade.helicoptercontrol3d", "com.example.arcade.helicoptercontrol3d", "com.example.arcade.helicoptercontrol3d"};
    /**
     * PlayerCar.updateMovement reads this value and moves the car only when it is 2.
     */
    public static int gameState = 0;
    public static float volumeLeft;
    public static float volumeRight;
    public static boolean musicEnabled = true;
    /**
     * When false, no play method starts anything, but playBackground still stops all players
     * first.
     */
    public static boolean soundEnabled = true;

    /**
     * Both ends are inclusive: randomRange(0, 250) returns nextInt(251), giving 0 to 250. If max
     * is below min, the range is not positive and nextInt throws.
     */
    public static int randomRange(int min, int max) {
        int range = max - min + 1;
        return (random.nextInt(range) + min);
    }

    /**
     * Creates the players up front from fixed raw resources. Any player that is still null is
     * later created by its play method from the id passed in.
     */
    public static void loadSounds(Context context) {
        try {
            backgroundPlayer = MediaPlayer.create(context, R.raw.car1);
            clickPlayer = MediaPlayer.create(context, R.raw.click);
            coinPlayer = MediaPlayer.create(context, R.raw.coins);
            coinPlayerAlt = MediaPlayer.create(context, R.raw.coins);
            coinPlayerExtra = MediaPlayer.create(context, R.raw.coins);
            carCrashPlayer = MediaPlayer.create(context, R.raw.car_crash0);
            carCrashPlayerAlt = MediaPlayer.create(context, R.raw.car_crash1);
            beepPlayer = MediaPlayer.create(context, R.raw.beep);
            enginePlayer = MediaPlayer.create(context, R.raw.car0);
        } catch (Exception e) {
        }
    }

    /**
     * stopAll runs first and releases the background player, so the null check normally creates a
     * new player from id.
     */
    public static void playBackground(Context context, int id) {
        try {
            stopAll();
            if (soundEnabled) {
                if (backgroundPlayer == null) {
                    backgroundPlayer = MediaPlayer.create(context, id);
                }
                if (backgroundPlayer.isPlaying() == false) {
                    if (id != R.xml.app_tracker) {
                        backgroundPlayer.setLooping(true);
                    }

                    backgroundPlayer.start();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * A call made while the click is still playing is ignored rather than restarting it.
     */
    public static void playClick(Context context, int id) {
        if (soundEnabled) {
            try {
                if (clickPlayer == null) {
                    clickPlayer = MediaPlayer.create(context, id);
                }
                if (clickPlayer.isPlaying() == false) {
                    clickPlayer.start();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The coin sound goes to coinPlayer, then coinPlayerAlt, then coinPlayerExtra, and is dropped
     * only when all three are playing.
     */
    public static void playCoin(Context context, int id) {
        if (soundEnabled) {
            try {
                if (coinPlayer == null) {
                    coinPlayer = MediaPlayer.create(context, id);
                }
                if (coinPlayer.isPlaying() == false) {
                    coinPlayer.start();
                } else {
                    // still playing: hand over to the next coin player
                    playCoinAlt(context, id);
                }
            } catch (Exception e) {
            }
        }
    }

    public static void playCoinAlt(Context context, int id) {
        if (soundEnabled) {
            try {
                if (coinPlayerAlt == null) {
                    coinPlayerAlt = MediaPlayer.create(context, id);
                }
                if (coinPlayerAlt.isPlaying() == false) {
                    coinPlayerAlt.start();
                } else {
                    playCoinExtra(context, id);
                }
            } catch (Exception e) {
            }
        }


    }

    public static void playCoinExtra(Context context, int id) {
        if (soundEnabled) {
            try {
                if (coinPlayerExtra == null) {
                    coinPlayerExtra = MediaPlayer.create(context, id);
                }
                if (coinPlayerExtra.isPlaying() == false) {
                    coinPlayerExtra.start();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The crash sound has a separate player from carCrashPlayerAlt, which loadSounds fills from a
     * different resource, so both crash sounds can play at the same time.
     */
    public static void playCarCrash(Context context, int id) {
        if (soundEnabled) {
            try {
                if (carCrashPlayer == null) {
                    carCrashPlayer = MediaPlayer.create(context, id);
                }

                if (carCrashPlayer.isPlaying() == false) {
                    carCrashPlayer.start();
                }
            } catch (Exception e) {
            }
        }
    }

    public static void playCarCrashAlt(Context context, int id) {
        if (soundEnabled) {
            try {
                if (carCrashPlayerAlt == null) {
                    carCrashPlayerAlt = MediaPlayer.create(context, id);
                }
                if (carCrashPlayerAlt.isPlaying() == false) {

                    carCrashPlayerAlt.start();
                }
            } catch (Exception e) {
            }
        }
    }

    public static void playBeep(Context context, int id) {
        if (soundEnabled) {
            try {
                if (beepPlayer == null) {
                    beepPlayer = MediaPlayer.create(context, id);
                }
                if (beepPlayer.isPlaying() == false) {

                    // The beep loops until stopAll releases the player; a repeated call while it
                    // plays changes nothing.
                    beepPlayer.setLooping(true);
                    beepPlayer.start();
                }
            } catch (Exception e) {
            }
        }
    }

    public static void playEngine(Context context, int id) {
        if (soundEnabled) {
            try {
                if (enginePlayer == null) {
                    enginePlayer = MediaPlayer.create(context, id);
                }
                // Like the beep, the engine loops until stopAll releases it, so calling this every
                // frame keeps a single instance playing.
                if (enginePlayer.isPlaying() == false) {
                    enginePlayer.setLooping(true);
                    enginePlayer.start();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Nulling the field after release lets playBackground create a new player next time. Calling
     * this with no player does nothing.
     */
    public static void stopBackground() {
        try {
            if (backgroundPlayer != null) {
                backgroundPlayer.stop();
                backgroundPlayer.setLooping(false);
                backgroundPlayer.release();
                backgroundPlayer = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * All players share one try block, so if one stop or release throws, the players after it in
     * this order are left as they are.
     */
    public static void stopAll() {
        try {
            stopBackground();
            if (clickPlayer != null) {
                clickPlayer.stop();
                clickPlayer.release();
                clickPlayer = null;
            }
            if (coinPlayer != null) {
                coinPlayer.stop();
                coinPlayer.release();
                coinPlayer = null;
            }
            if (coinPlayerAlt != null) {
                coinPlayerAlt.stop();
                coinPlayerAlt.release();
                coinPlayerAlt = null;
            }
            if (coinPlayerExtra != null) {
                coinPlayerExtra.stop();
                coinPlayerExtra.release();
                coinPlayerExtra = null;
            }
            if (enginePlayer != null) {
                enginePlayer.stop();
                enginePlayer.release();
                enginePlayer = null;
            }
            if (carCrashPlayer != null) {
                carCrashPlayer.stop();
                carCrashPlayer.release();
                carCrashPlayer = null;
            }
            if (carCrashPlayerAlt != null) {
                carCrashPlayerAlt.setLooping(false);
                carCrashPlayerAlt.stop();
                carCrashPlayerAlt.release();
                carCrashPlayerAlt = null;
            }
            if (beepPlayer != null) {
                beepPlayer.stop();
                beepPlayer.release();
                beepPlayer = null;
            }
        } catch (Exception e) {
        }
    }
}
