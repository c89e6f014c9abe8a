/* Stand-in for the engine's error for a texture that can't be used. */
package engine.material.texture;

public class TextureLoadException extends Exception {

    public TextureLoadException(String message) {
        super(message);
    }
}
