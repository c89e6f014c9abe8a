package com.jalteno.extremetrafficracer;

import android.view.MotionEvent;
import android.view.View;

import engine.shape.Sprite;

/**
 * Runs the game's states after each frame and takes the touches.
 */
public class InputController {

    GameRenderer game;
    float steerInput;

    public InputController(GameRenderer rend) {
        game = rend;
    }

    void update() {
        switch (SoundManager.adState) {
            case 0: {
                //the logo shows for a second, then the game loads behind it
                if (++game.frameCounter > 60) {
                    game.loadModels();
                    game.addUiToScene();
                    game.logo.setVisible(false);
                    game.resetGame();
                }
            }
            break;
            case 9:
                game.frameCounter++;
                break;
        }
        if (SoundManager.adState != 0)
            showScreens();
    }

    /**
     * Shows the screens and buttons of the current state; the tab animation changes its frame every
     * 8 frames.
     */
    void showScreens() {
        int state = SoundManager.adState;
        game.splash.setVisible(state == 9);
        for (int i = 0; i < game.tabAnimation.length; i++) {
            game.tabAnimation[i].setVisible(state == 9 && i == (game.frameCounter / 8) % 8);
        }
        game.popup.setVisible(false);
        game.pausedImage.setVisible(false);
        game.gameOverImage.setVisible(false);
        game.fontQuad.setVisible(false);
        game.fontQuad2.setVisible(false);
        game.soundOffIcon.setVisible(!SoundManager.soundEnabled);
        for (Sprite button : game.exitButtons) {
            button.setVisible(false);
        }
    }

    void handleTouch(View v, MotionEvent me) {
    }
}
