/*
 * Stand-in for the engine's model loader. It reads the vertex lines ("v x y z") of a raw
 * resource in the Wavefront OBJ form into the root node; a missing resource or one without
 * vertices fails. Nothing is drawn.
 */
package engine.loader;

import engine.SpriteNode;
import engine.view.RenderSurface;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ModelLoader {
    private final RenderSurface surface;
    private final int resourceId;
    private SpriteNode root;

    public ModelLoader(RenderSurface surface, int resourceId) {
        this.surface = surface;
        this.resourceId = resourceId;
    }

    public void load() throws IOException {
        List<Float> values = new ArrayList<>();
        try (InputStream in = surface.surfaceView.getResources().openRawResource(resourceId)) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            for (String line; (line = reader.readLine()) != null; ) {
                String[] parts = line.trim().split("\\s+");
                if (parts[0].equals("v")) {
                    for (int i = 1; i <= 3; i++) {
                        values.add(Float.parseFloat(parts[i]));
                    }
                }
            }
        }
        if (values.isEmpty()) {
            throw new IOException("no vertices in model " + resourceId);
        }
        root = new SpriteNode();
        root.vertices = new float[values.size()];
        for (int i = 0; i < values.size(); i++) {
            root.vertices[i] = values.get(i);
        }
    }

    public SpriteNode getRoot() {
        return root;
    }

    /** Lets go of the loaded root; the nodes handed out keep their data. */
    public void release() {
        root = null;
    }
}
