/*
 * Holds one model's position and heading, places it hidden, and on each move shifts it along
 * positive y, then refreshes the fields from the model's coordinates.
 */
package com.jalteno.extremetrafficracer;

import c.h_2;

public class ModelWrapper {

    float posX;
    float posY;
    float posZ;
    float heading;
    h_2 model;

    public ModelWrapper() {

    }

    void place(float x, float y, float z, float head) {
        posX = x;
        posY = y;
        posZ = z;
        heading = head;
        model.a(posX, posY, posZ);
        model.f(heading);
        model.e(false);
    }

    void setVisible(boolean flag) {
        model.e(flag);
    }

    void move(float moveBy) {
        posY += moveBy;
        model.a(posX, posY, posZ);
        posX = (float) model.a();
        posY = (float) model.b();
        posZ = (float) model.c();
    }
}
