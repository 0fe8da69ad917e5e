package app.engine.sprites;

import android.opengl.Matrix;

/**
 * The view-projection of the design space (origin bottom left, y up) that sprites and shapes are drawn in.
 */
public final class Background {
    public final float[] viewProjection = new float[16];

    public Background(float width, float height) {
        Matrix.orthoM(viewProjection, 0, 0.0f, width, 0.0f, height, -1.0f, 1.0f);
    }
}
