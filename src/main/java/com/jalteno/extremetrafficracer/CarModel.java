/*
 * Moves a scene model and keeps its coordinates in its own fields. place, setVisible and move
 * drive the model field: move slides it toward the camera along y, reads the position back from
 * the model, and parks it at (100, 100) once it passes y = -2. placeWithRotation, setAltVisible
 * and advance drive altModel instead, moving it along z while turning its heading. Whichever model
 * field a method uses must be assigned before that method is called.
 */
package com.jalteno.extremetrafficracer;

import c.h_2;
import c.h.c_2;

public class CarModel {

    c_2 altModel;
    h_2 model;
    float posX;
    float posY;
    float posZ;
    float yawAngle;
    float rollAngle;
    float heading;

    public CarModel() {

    }

    void place(float x, float y, float z, float head) {
        posX = x;
        posY = y;
        posZ = z;
        heading = head;
        model.e(false);
        model.a(posX, posY, posZ);
        model.f(heading);
    }

    /**
     * The model shows only while posY is strictly between -1 and 60; outside that range it stays
     * hidden whatever the flag is.
     */
    void setVisible(boolean flag) {
        //disable out of bounds sprites
        if ((posY < 60f) && (posY > (-1f)))
            model.e(flag);
        else
            model.e(false);
    }

    void move(float moveBy) {
        posY -= moveBy;
        model.a(posX, posY, posZ);
        // The fields are read back from the model, so later steps use the coordinates the model
        // actually holds.
        posX = (float) model.a();
        posY = (float) model.b();
        posZ = (float) model.c();
        // once behind the camera, park it far away
        if (posY < (-2)) {
            // A posY of 100 is beyond setVisible's limit of 60, so the parked model stays hidden
            // until it is placed again.
            posY = 100f;
            posX = 100f;
        }
    }

    void placeWithRotation(float x, float y, float z, float head, float yaw, float roll) {
        posX = x;
        posY = y;
        posZ = z;
        heading = head;
        yawAngle = yaw;
        rollAngle = roll;
        altModel.a(posX, posY, posZ);
        altModel.c(heading, yawAngle, rollAngle);
        altModel.b(90d, 0d, 180d);
    }

    void setAltVisible(boolean flag) {
        altModel.e(flag);
    }

    void advance(float moveBy) {
        posZ += moveBy;
        altModel.a(posX, posY, posZ);
        // The heading turns by 0.4 per unit moved; for example, moveBy 2 adds 0.8.
        heading += 0.4f * moveBy;
        altModel.g(heading);
        posX = (float) altModel.a();
        posY = (float) altModel.b();
        posZ = (float) altModel.c();
        heading = (float) altModel.i();
    }
}
