/* Stand-in for the engine's model node, the root that ModelLoader hands out. Nothing is drawn. */
package engine;

import c.h_2;

public class SpriteNode extends h_2 {
    @Override
    public SpriteNode duplicate(boolean shareGeometry) {
        return (SpriteNode) super.duplicate(shareGeometry);
    }
}
