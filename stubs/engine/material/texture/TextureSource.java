/* Stand-in for the engine's texture: a named bitmap. */
package engine.material.texture;

import android.graphics.Bitmap;

public class TextureSource {
    public final String name;
    public Bitmap bitmap;

    public TextureSource(String name, Bitmap bitmap) {
        this.name = name;
        this.bitmap = bitmap;
    }
}
