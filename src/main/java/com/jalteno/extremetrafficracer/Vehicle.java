/*
 * Keeps a coin's place and heading; spawn stores all four values and passes them to body, so the
 * two stay in step.
 */
package com.jalteno.extremetrafficracer;

import c.h_2;

/**
 * A coin on the road.
 */
public class Vehicle {

    float posX;
    float posY;
    float posZ;
    float heading;
    h_2 body;

    public Vehicle() {

    }

    void spawn(float x, float y, float z, float angle) {
        posX = x;
        posY = y;
        posZ = z;
        heading = angle;
        body.e(false);
        body.a(posX, posY, posZ);
        body.f(heading);
    }
}
