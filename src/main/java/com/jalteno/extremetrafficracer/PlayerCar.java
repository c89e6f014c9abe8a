/*
 * Moves the player's car model each frame from its steer value and the GameRenderer's shared
 * stateCounter. spawn places the model hidden at a starting pose. In game state 2, updateMovement
 * then applies steering and keeps x within ±2.5; once stateCounter is above zero, it also lifts
 * and tilts the car. It then reads the position back from the model. followCar lets a second
 * PlayerCar copy the pose of the renderer's playerCar, 0.28 lower on z.
 */
package com.jalteno.extremetrafficracer;

import c.h_2;

public class PlayerCar {

    float posX;
    float posY;
    float posZ;
    float steer;
    float speed = 0f;
    GameRenderer game;
    h_2 model;
    float heading;

    public PlayerCar(GameRenderer rend) {
        game = rend;
    }

    void spawn(float x, float y, float z, float head) {
        posX = x;
        posY = y;
        posZ = z;
        heading = head;
        model.e(false);
        model.a(posX, posY, posZ);
        model.f(heading);
        model.b(0d, 0d, -90d);
    }

    /**
     * Only gameState 2 moves the car; any other value just passes visible to the model.
     */
    void updateMovement(boolean visible) {
        model.e(visible);
        switch (SoundManager.gameState) {
            case 2: {
                // Steering turns and moves the car only before the crash starts, that is while
                // stateCounter is below 1.
                if (game.stateCounter < 1)
                    model.e(-90f + (steer * 150f));

                //push player back inside and stop steering if out of bounds
                if ((posX < -2.5f) || (posX > 2.5f)) {
                    // Outside the lane, the car is nudged 0.04 back toward the centre on each call
                    // and its steering is cleared; for example, posX -2.6 becomes -2.56.
                    if (posX < 0f)
                        model.a(posX += 0.04d);
                    else
                        model.a(posX -= 0.04f);
                    steer = 0;
                } else {
                    if (game.stateCounter < 1)
                        posX += steer;
                    model.a(posX);
                }

                //crash movement once the crash state has started
                if (game.stateCounter > 0) {
                    // z rises by 0.04 per call only while it is below -3.3, while y grows by 0.05
                    // on every call.
                    if (posZ < -3.3f)
                        posZ += 0.04f;
                    posY += 0.05f;
                    model.a(posX, posY, posZ);

                    //apply crash angle
                    model.b(game.stateCounter * 8f, game.stateCounter * 4, game.stateCounter * 2);
                }

                posX = (float) model.a();
                posY = (float) model.b();
                posZ = (float) model.c();
            }
            break;
        }
    }

    void followCar(boolean visible) {
        model.e(visible);
        model.a(game.playerCar.posX, game.playerCar.posY
                , game.playerCar.posZ - 0.28f);
        model.b(game.playerCar.model.e()
                , game.playerCar.model.f()
                , game.playerCar.model.g());
    }
}
