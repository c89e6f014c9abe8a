/* Stand-in for the engine's material: it keeps its texture and settings. Nothing is drawn. */
package engine.material;

import engine.material.texture.TextureLoadException;
import engine.material.texture.TextureSource;

import java.util.ArrayList;
import java.util.List;

public class Appearance {
    public boolean blending;
    public float alphaReference;
    public final List<Object> states = new ArrayList<>();
    public TextureSource texture;

    public void setBlending(boolean blending) {
        this.blending = blending;
    }

    public void addState(Object state) {
        states.add(state);
    }

    public void setAlphaReference(float reference) {
        alphaReference = reference;
    }

    /** A texture without a bitmap (an asset that could not be read) can't be used. */
    public void setTexture(TextureSource texture) throws TextureLoadException {
        if (texture.bitmap == null) {
            throw new TextureLoadException("no bitmap for texture " + texture.name);
        }
        this.texture = texture;
    }
}
