/*
 * Stand-in for the engine's node type that a Sprite is, under the name the game imports: a node
 * that also keeps a heading, yaw and roll. Nothing is drawn.
 */
package c.h;

import c.h_2;

public class c_2 extends h_2 {
    public float yaw, roll;

    public void c(float heading, float yaw, float roll) {
        this.heading = heading;
        this.yaw = yaw;
        this.roll = roll;
    }

    public void g(float heading) {
        this.heading = heading;
    }

    public float i() {
        return heading;
    }
}
