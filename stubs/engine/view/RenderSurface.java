/*
 * Stand-in for the engine's GL surface. No renderer is rebuilt: nothing is drawn. It makes the
 * surfaceView; once that view is attached to a window it calls onSceneCreated (the first time
 * only) and then onDrawFrame on the main looper at the frame rate set, until the view is detached.
 */
package engine.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import c.h_2;
import engine.material.texture.TextureSource;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class RenderSurface {

    /** The nodes that are drawn, in the order they were added, and the clear colour. */
    public static class Scene {
        public final List<h_2> nodes = new ArrayList<>();
        public float[] backgroundColor = {0, 0, 0, 1};

        public void add(h_2 node) {
            nodes.add(node);
        }

        public void setBackgroundColor(float r, float g, float b, float a) {
            backgroundColor = new float[]{r, g, b, a};
        }
    }

    /** Sends changed texture pixels to the GPU; with no GPU here there is nothing to send. */
    public static class TextureManager {
        public void reload(TextureSource texture) {
        }
    }

    public final View surfaceView;
    protected final TextureManager textureManager = new TextureManager();
    private final Scene scene = new Scene();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long frameMillis = 1000 / 30;
    private boolean created;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, frameMillis);
            onDrawFrame(null);
        }
    };

    public RenderSurface(Context context) {
        surfaceView = new View(context);
        surfaceView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                if (!created) {
                    created = true;
                    onSceneCreated();
                }
                handler.postDelayed(frame, frameMillis);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                handler.removeCallbacks(frame);
            }
        });
    }

    protected void onSceneCreated() {
    }

    public void onDrawFrame(GL10 gl) {
    }

    public Scene getScene() {
        return scene;
    }

    public void setFrameRate(int framesPerSecond) {
        frameMillis = 1000 / framesPerSecond;
    }
}
