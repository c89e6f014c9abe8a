/* Stand-in for the engine's texture that text is drawn onto; its bitmap can be replaced. */
package engine.material.texture;

import android.graphics.Bitmap;

public class FontTexture extends TextureSource {

    public FontTexture(String name, Bitmap bitmap) {
        super(name, bitmap);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
