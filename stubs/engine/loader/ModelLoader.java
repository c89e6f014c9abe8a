/*
 * Stand-in for the engine's model loader. It reads a raw resource in the Wavefront OBJ form; a
 * missing resource or one without vertex lines ("v x y z") fails. Nothing is drawn.
 */
package engine.loader;

import engine.SpriteNode;
import engine.view.RenderSurface;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ModelLoader {
    private final RenderSurface surface;
    private final int resourceId;
    private SpriteNode root;

    public ModelLoader(RenderSurface surface, int resourceId) {
        this.surface = surface;
        this.resourceId = resourceId;
    }

    public void load() throws IOException {
        boolean vertices = false;
        try (InputStream in = surface.surfaceView.getResources().openRawResource(resourceId)) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            for (String line; (line = reader.readLine()) != null; ) {
                vertices |= line.trim().startsWith("v ");
            }
        }
        if (!vertices) {
            throw new IOException("no vertices in model " + resourceId);
        }
        root = new SpriteNode();
    }

    public SpriteNode getRoot() {
        return root;
    }

    /** Lets go of the loaded root; the nodes handed out keep their data. */
    public void release() {
        root = null;
    }
}
