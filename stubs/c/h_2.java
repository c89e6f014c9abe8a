/*
 * Stand-in for the 3D engine's scene node, under the name the game imports. No renderer is
 * rebuilt: a node draws nothing, it keeps what is set on it and gives it back.
 */
package c;

import engine.material.Appearance;

public class h_2 implements Cloneable {
    public float x, y, z;
    public double rotationX, rotationY, rotationZ;
    public float heading;
    public float scaleX = 1, scaleY = 1, scaleZ = 1;
    public boolean visible = true;
    public boolean transparent;
    public int renderMode;
    public Appearance appearance;

    /** Position. */
    public void a(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void a(float x) {
        this.x = x;
    }

    public float a() {
        return x;
    }

    public float b() {
        return y;
    }

    public float c() {
        return z;
    }

    /** Rotation in degrees about x, y and z. */
    public void b(double x, double y, double z) {
        rotationX = x;
        rotationY = y;
        rotationZ = z;
    }

    public void e(float z) {
        rotationZ = z;
    }

    public double e() {
        return rotationX;
    }

    public double f() {
        return rotationY;
    }

    public double g() {
        return rotationZ;
    }

    public void e(boolean visible) {
        this.visible = visible;
    }

    public void f(float heading) {
        this.heading = heading;
    }

    public void setPosition(float x, float y, float z) {
        a(x, y, z);
    }

    public void setRotation(float x, float y, float z) {
        b(x, y, z);
    }

    public void setScale(float x, float y, float z) {
        scaleX = x;
        scaleY = y;
        scaleZ = z;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setAppearance(Appearance appearance) {
        this.appearance = appearance;
    }

    /** A copy with the same settings, sharing the appearance and geometry. */
    public h_2 duplicate(boolean shareGeometry) {
        try {
            return (h_2) clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
