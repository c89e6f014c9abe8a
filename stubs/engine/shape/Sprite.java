/* Stand-in for the engine's flat textured quad: it keeps its size and settings. Nothing is drawn. */
package engine.shape;

import android.graphics.Bitmap;

import c.h.c_2;

public class Sprite extends c_2 {
    public final float width, height;
    public boolean depthTest = true;
    public boolean overlay;
    public Bitmap bitmap;
    public int tilesX = 1, tilesY = 1;
    public float[] color = {1, 1, 1, 1};

    public Sprite(float width, float height, int tilesX, int tilesY) {
        this.width = width;
        this.height = height;
        setTiling(tilesX, tilesY);
    }

    public void setDepthTest(boolean depthTest) {
        this.depthTest = depthTest;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setOverlay(boolean overlay) {
        this.overlay = overlay;
    }

    public void setTiling(int x, int y) {
        tilesX = x;
        tilesY = y;
    }

    public void setColor(float r, float g, float b, float a) {
        color = new float[]{r, g, b, a};
    }
}
