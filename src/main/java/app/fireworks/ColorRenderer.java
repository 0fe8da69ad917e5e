/*
 * Draws a full-screen quad whose four corner colors come from a table holding 16 floats per frame.
 * The constructor loads the table and builds the shader. It sets model and view_projection to
 * identity so the -1..1 corners land straight in clip space, then prepares native-order direct
 * buffers. selectFrame copies one frame's colors into the color buffer, and draw binds both
 * buffers and renders. selectFrame must run before draw, because the color buffer holds no frame
 * colors until then. The GL calls need a current GL context.
 */
package app.fireworks;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import app.engine.assets.AssetReader;
import app.engine.sprites.ShaderProgram;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class ColorRenderer {
    private final float[] quadVertices;
    private final float[] colorScratch;
    private final float[] colorTable;
    private ShaderProgram shader;
    private float[] matrix;
    private int positionLocation;
    private int colorLocation;
    private FloatBuffer vertexBuffer;
    private FloatBuffer colorBuffer;

    public ColorRenderer(Context ctx) {
        // Corners go bottom-left, bottom-right, top-left, top-right, so a four-vertex triangle
        // strip covers the square.
        quadVertices = new float[]{-1, -1, 1, -1, -1, 1, 1, 1};
        colorScratch = new float[16];
        colorTable = ColorTableLoader.loadColors(ctx);
        matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        
        String vert = AssetReader.readText(ctx, "shaders/color.vs");
        String frag = AssetReader.readText(ctx, "shaders/color.fs");
        shader = new ShaderProgram(vert, frag);
        
        shader.use();
        shader.setMatrix4("model", matrix);
        shader.setMatrix4("view_projection", matrix);
        
        positionLocation = shader.getAttribLocation("aPos");
        colorLocation = shader.getAttribLocation("aColor");
        
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glEnableVertexAttribArray(colorLocation);
        
        ByteBuffer vb = ByteBuffer.allocateDirect(quadVertices.length * 4);
        vb.order(ByteOrder.nativeOrder());
        vertexBuffer = vb.asFloatBuffer();
        vertexBuffer.put(quadVertices);
        ((Buffer) vertexBuffer).position(0);
        
        ByteBuffer cb = ByteBuffer.allocateDirect(colorScratch.length * 4);
        cb.order(ByteOrder.nativeOrder());
        colorBuffer = cb.asFloatBuffer();
    }

    public final void draw() {
        shader.use();
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glVertexAttribPointer(colorLocation, 4, GLES20.GL_FLOAT, false, 0, colorBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    public final void selectFrame(int idx) {
        shader.use();
        // Frame idx starts at 16 * idx, so idx 2 copies table floats 32 to 47; an idx at or past
        // the frame count makes arraycopy throw.
        int offset = colorScratch.length * idx;
        System.arraycopy(colorTable, offset, colorScratch, 0, colorScratch.length);
        ((Buffer) colorBuffer).clear();
        colorBuffer.put(colorScratch);
        ((Buffer) colorBuffer).position(0);
    }
}
