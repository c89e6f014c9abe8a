package com.jalteno.extremetrafficracer;

import c.h_2;

public class TrafficCar {

    float posX;
    float posY;
    float posZ;
    float heading;
    float lateralSpeed;
    boolean crashed;
    float spawnX;
    float speedFactor;
    int turnCount;
    int steerTimer = 0;
    GameRenderer game;
    h_2 model;

    public TrafficCar(GameRenderer rend) {
        game = rend;
    }

    /**
     * steerTimer is drawn from 0 to 250. Only cars drawing 50 or less, about 51 in 251, take the
     * sideways steer in update.
     */
    void spawn(float x, float y, float z, float head) {
        posX = x;
        spawnX = x;
        posY = y;
        posZ = z;
        heading = head;
        model.e(false);
        model.a(posX, posY, posZ);
        model.f(heading);
        speedFactor = 0.4f;
        steerTimer = SoundManager.randomRange(0, 250);
        lateralSpeed = 0f;
        turnCount = 0;
        crashed = false;
        model.b(0d, 0d, -90d);
    }

    void update(float increase) {
        //some cars steer sideways once when they get close
        if (steerTimer <= 50) {

            // Steers once after posY drops below 28. With a positive player speed the car heads
            // toward x = 0, and a centred car heads toward the player's side. Its sideways speed is
            // the player's speed times 0.06, e.g. 10 gives 0.6 per call.
            if ((posY < 28f) && (turnCount == 0)) {

                if (posX < 0f) {
                    lateralSpeed = game.playerCar.speed * 0.06f;
                } else if (posX > 0f) {
                    lateralSpeed = game.playerCar.speed * -0.06f;
                } else {
                    if (game.playerCar.posX > posX)
                        lateralSpeed = game.playerCar.speed * 0.06f;
                    else
                        lateralSpeed = game.playerCar.speed * -0.06f;
                }
                turnCount++;
            }

            //keep checking if un-accounted for steering occurs
            if (Math.abs(spawnX - posX) > 2.5f) {
                // Stopping after drifting 2.5 from the spawn x. A timer of 100 keeps the car past
                // the 50 gate, since nothing here lowers it.
                lateralSpeed = 0f;
                steerTimer = 100;
            }

            posX += lateralSpeed;
            model.e(-90f + (lateralSpeed * 200f));
        }

        //rotate and lift the car once it is crashed
        if (crashed) {
            model.b(game.stateCounter * 5f, game.stateCounter * 2, -game.stateCounter);
            if (posZ < -3.3f)
                posZ += 0.04f;
        }

        // While crashed, posY grows by 0.1 per call, so the car moves away instead of approaching.
        if (crashed)
            posY += 0.1f;
        else
            posY -= increase;

        model.a(posX, posY, posZ);
        posX = (float) model.a();
        posY = (float) model.b();
        posZ = (float) model.c();
    }

    void setVisible(boolean flag) {
        //disable out of bounds sprites
        if ((posY < 65f) && (posY > (-1f)))
            model.e(flag);
        else
            model.e(false);
    }

    /**
     * Copies oppCars[index]'s position, 0.28 lower on z, and its rotation. index must be a valid
     * oppCars slot.
     */
    void followCar(int index, boolean visible) {
        model.e(visible);
        model.a(game.oppCars[index].posX, game.oppCars[index].posY
                , game.oppCars[index].posZ - 0.28f);
        model.b(game.oppCars[index].model.e()
                , game.oppCars[index].model.f()
                , game.oppCars[index].model.g());
    }
}
