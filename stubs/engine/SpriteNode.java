/* Stand-in for the engine's model node: a scene node with the vertices that ModelLoader read. */
package engine;

import c.h_2;

public class SpriteNode extends h_2 {
    public float[] vertices;

    @Override
    public SpriteNode duplicate(boolean shareGeometry) {
        return (SpriteNode) super.duplicate(shareGeometry);
    }
}
