/*
 * Implements the world library's OpenGL callback interface on GLES 2.0. The library fills one
 * shared direct vertex buffer and calls the *_Buffer draw methods, which point shader attributes
 * at slices of that buffer and draw. Fixed-function matrix calls are emulated: MatrixMode selects
 * modelView or projection, LoadIdentity, MultMatrixf and Orthof change the selected matrix, and
 * GetFloatv and GetIntegerv report matrices and viewport back to the library. Push, pop, rotate
 * and translate only keep one current rotation and translation, which drawInRect uses to place
 * sprites through SpriteManager. The pointer-based draw variants and fillInRect do nothing.
 */
package app.render;

import android.content.Context;
import android.opengl.GLES10;
import android.opengl.GLES11;
import android.opengl.GLES20;
import android.opengl.Matrix;

import app.engine.assets.AssetReader;
import app.engine.sprites.ShaderProgram;
import app.engine.sprites.SpriteBatch;
import app.engine.sprites.SpriteManager;
import app.scene.GameScene;
import app.fireworks.GameState;

import com.ralrozo.an.libigtworld2d.IGT2DPoint;
import com.ralrozo.an.libigtworld2d.IGT2DRect;
import com.ralrozo.an.libigtworld2d.IGT2DSize;
import com.ralrozo.an.libigtworld2d.IGT2D_OGL2;
import com.ralrozo.an.libigtworld2d.SWIGTYPE_p_float;
import com.ralrozo.an.libigtworld2d.SWIGTYPE_p_int;
import com.ralrozo.an.libigtworld2d.SWIGTYPE_p_unsigned_short;
import com.ralrozo.an.libigtworld2d.libigtworld2d;
import com.ralrozo.an.slingyshots.R;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class GlRenderer extends IGT2D_OGL2 {
    /**
     * Offset and scale set by setPosition and setScale. drawBatch_Buffer builds the batch
     * model-view from them.
     */
    private float posX, posY;
    private float scaleX, scaleY;
    /**
     * One current rotation and translation, set by Rotatef and Translatef and cleared by
     * PushMatrix and PopMatrix. No matrix stack is kept.
     */
    private float rotation;
    private float translateX, translateY;
    
    /**
     * Holds the value last passed to MatrixMode. Any value other than GL_MODELVIEW or
     * GL_PROJECTION makes LoadIdentity and MultMatrixf do nothing.
     */
    private int matrixMode;
    private float[] modelView = new float[16];
    private float[] projection;
    /**
     * Scratch copy of the 16 floats passed to MultMatrixf.
     */
    private float[] tmpMatrix;
    
    /**
     * Right and top edges from the last Orthof. They are reported as the viewport size and give
     * the grid shader its inverse sizes.
     */
    private float viewWidth, viewHeight;
    
    /**
     * Direct buffer shared with the library, which writes the vertex data for each *_Buffer draw
     * into it.
     */
    private ByteBuffer vertexBuffer;
  
    // texture shader
    private final ShaderProgram colorTextureProgram;
    /**
     * Attribute locations are looked up once at construction and enabled there, not per draw.
     */
    private final int posLoc, colorLoc, texCoordLoc;

    // grid shader
    private final ShaderProgram colorGridProgram;
    private final int gridPosLoc, gridColorLoc;

    /**
     * Both matrices start as identity and are uploaded to the texture shader. Each program is made
     * current before its attributes are looked up and enabled. The GLES20 calls here need a
     * current GL context.
     */
    public GlRenderer(Context context) {
        Matrix.setIdentityM(modelView, 0);
        projection = new float[16];
        Matrix.setIdentityM(projection, 0);
        tmpMatrix = new float[16];
        
        String vs = AssetReader.readText(context, "shaders/colored_texture.vs");
        String fs = AssetReader.readText(context, "shaders/colored_texture.fs");
        colorTextureProgram = new ShaderProgram(vs, fs);
        colorTextureProgram.use();
        colorTextureProgram.setMatrix4("model_view", modelView);
        colorTextureProgram.setMatrix4("projection", projection);
        posLoc = colorTextureProgram.getAttribLocation("aPos");
        colorLoc = colorTextureProgram.getAttribLocation("aColor");
        texCoordLoc = colorTextureProgram.getAttribLocation("aTexCoords");
        GLES20.glEnableVertexAttribArray(posLoc);
        GLES20.glEnableVertexAttribArray(colorLoc);
        GLES20.glEnableVertexAttribArray(texCoordLoc);

        vs = AssetReader.readText(context, "shaders/color_grid.vs");
        fs = AssetReader.readText(context, "shaders/color_grid.fs");
        colorGridProgram = new ShaderProgram(vs, fs);
        colorGridProgram.use();
        gridPosLoc = colorGridProgram.getAttribLocation("aPos");
        gridColorLoc = colorGridProgram.getAttribLocation("aColor");
        GLES20.glEnableVertexAttribArray(gridPosLoc);
        GLES20.glEnableVertexAttribArray(gridColorLoc);
        
        // Five million bytes in native byte order, as GL reads them, are handed to the library
        // together with the buffer's capacity.
        vertexBuffer = ByteBuffer.allocateDirect(5000000);
        vertexBuffer.order(ByteOrder.nativeOrder());
        libigtworld2d.setOgl2ByteBuffer(vertexBuffer);
        libigtworld2d.setNOgl2BufferSIze(vertexBuffer.capacity());
    }
    
    /**
     * Lists the GameState types that get the spark overlay while aiming in the point-and-size
     * drawInRect.
     */
    private boolean isTexturedType(int type) {
        return (type == GameState.stars ||
                type == GameState.powder ||
                type == GameState.bulletCount ||
                type == GameState.coinCount ||
                type == GameState.enemyCount ||
                type == GameState.bombCount ||
                type == GameState.wave ||
                type == GameState.tick ||
                type == GameState.combo ||
                type == GameState.hits);
    }
    
    public void setEnabled(boolean enabled) {
    }

    @Override
    public void GetFloatv(long pname, SWIGTYPE_p_float params) {
        // Copies the requested 16-float matrix into the library's array. Other parameter names
        // leave the array untouched.
        switch ((int) pname) {
        case GLES11.GL_PROJECTION_MATRIX:
            for (int i = 0; i < 16; i++)
                libigtworld2d.float_array_setitem(params, i, projection[i]);
            break;
        case GLES11.GL_MODELVIEW_MATRIX:
            for (int i = 0; i < 16; i++)
                libigtworld2d.float_array_setitem(params, i, modelView[i]);
            break;
        }
    }
    
    @Override
    public void GetIntegerv(long pname, SWIGTYPE_p_int params) {
        switch ((int) pname) {
        // The viewport is reported as starting at 0,0, with the size from the last Orthof
        // truncated to int.
        case GLES20.GL_VIEWPORT:
            libigtworld2d.int_array_setitem(params, 0, 0);
            libigtworld2d.int_array_setitem(params, 1, 0);
            libigtworld2d.int_array_setitem(params, 2, (int)viewWidth);
            libigtworld2d.int_array_setitem(params, 3, (int)viewHeight);
            break;
        }
    }
    
    @Override
    public void drawBatch(int textureId, SWIGTYPE_p_float vertexArray,
        SWIGTYPE_p_float texCoordArray, SWIGTYPE_p_float colorArray, int size) {
    }
    
    /**
     * Draws size triangles from the shared buffer, laid out as three blocks: all positions (3
     * floats per vertex), then all colors (4), then all texture coordinates (2), three vertices
     * per triangle. For size 10, positions take bytes 0 to 360, colors 360 to 840, and texture
     * coordinates start at 840.
     */
    @Override
    public void drawBatch_Buffer(int textureId, int size) {
        // Alpha blending applies only to this draw. The end sets ONE, ONE_MINUS_SRC_ALPHA again,
        // so that is the blend mode after the call whatever it was before.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        
        colorTextureProgram.use();
        
        // The model-view is rebuilt from setPosition and setScale, replacing any matrix the
        // library built. The y offset is multiplied by the world's vertical draw scale.
        Matrix.setIdentityM(modelView, 0);
        Matrix.translateM(modelView, 0, posX, posY * GameScene.getInstance().getWorld().getDrawScaleY(), 0.0f);
        Matrix.scaleM(modelView, 0, scaleX, scaleY, 0.0f);
        colorTextureProgram.setMatrix4("model_view", modelView);
        colorTextureProgram.setMatrix4("projection", projection);

        final int posSize = 3;
        int byteSize = 4 * posSize * 3 * size;
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(posLoc, posSize, GLES20.GL_FLOAT,
            false, 0, vertexBuffer);

        final int colorSize = 4;
        vertexBuffer.position(byteSize);
        GLES20.glVertexAttribPointer(colorLoc, colorSize, GLES20.GL_FLOAT,
            false, 0, vertexBuffer);
        byteSize += 4 * colorSize * 3 * size;

        final int texCoordSize = 2;
        vertexBuffer.position(byteSize);
        GLES20.glVertexAttribPointer(texCoordLoc, texCoordSize, GLES20.GL_FLOAT,
            false, 0, vertexBuffer);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // posSize also serves as the three vertices per triangle here, giving 3 * size vertices.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, posSize 
            * size);
        
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // Leaves the buffer position at 0, where the draw started.
        vertexBuffer.position(0);
    }
    
    @Override
    public void drawColorGrid(SWIGTYPE_p_float vertexArray,
        SWIGTYPE_p_float colorArray, SWIGTYPE_p_unsigned_short indexArray, int size) {
    }
    
    /**
     * Draws an indexed grid from the shared buffer: size vertices with 3 position floats each,
     * then 4 color floats each, then unsigned-short indices, three per triangle. For size 100,
     * colors start at byte 1200 and indices at byte 2800.
     */
    @Override
    public void drawColorGrid_Buffer(int triangleCount, int size){
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        
        colorGridProgram.use();
        
        Matrix.setIdentityM(modelView, 0);
        // The grid is scaled by 5 in x and y. Its shader gets the inverse view sizes from the last
        // Orthof, not the projection matrix.
        Matrix.scaleM(modelView, 0, 5f, 5f, 1f);
        colorGridProgram.setMatrix4("model", modelView);
        colorGridProgram.setFloat("inv_width", 1.0f / viewWidth);
        colorGridProgram.setFloat("inv_height", 1.0f / viewHeight);

        final int posSize = 3;
        int byteSize = 4 * posSize * size;
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(gridPosLoc, posSize, GLES20.GL_FLOAT,
            false, 0, vertexBuffer);

        final int colorSize = 4;
        vertexBuffer.position(byteSize);
        GLES20.glVertexAttribPointer(gridColorLoc, colorSize, GLES20.GL_FLOAT,
            false, 0, vertexBuffer);
        byteSize += 4 * colorSize * size;

        vertexBuffer.position(byteSize);        
        // Indices are read from the shared buffer at its current position, the byte offset just
        // past the colors.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, triangleCount * 3, GLES20.GL_UNSIGNED_SHORT, vertexBuffer);

        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        vertexBuffer.position(0); 
    }
    
    @Override
    public void LoadIdentity() {
        switch (matrixMode) {
        case GLES10.GL_MODELVIEW:
            Matrix.setIdentityM(modelView, 0);
            break;
        case GLES10.GL_PROJECTION:
            Matrix.setIdentityM(projection, 0);
            break;
        }
    }
    
    @Override
    public void MatrixMode(long mode) {
      matrixMode = (int) mode;
    }
    
    /**
     * Post-multiplies the selected matrix by the library's 16 floats. They are copied into
     * tmpMatrix first because Matrix.multiplyMM works on Java arrays.
     */
    @Override
    public void MultMatrixf(SWIGTYPE_p_float v) {
        for (int i = 0; i < 16; i++) {
            tmpMatrix[i] = libigtworld2d.float_array_getitem(v, i);
        }
        switch (matrixMode) {
        case GLES10.GL_MODELVIEW:
            Matrix.multiplyMM(modelView, 0, modelView, 0, tmpMatrix, 0);
            break;
        case GLES10.GL_PROJECTION:
            Matrix.multiplyMM(projection, 0, projection, 0, tmpMatrix, 0);
            break;
        }
    }
    
    @Override
    public void Orthof(float left, float right, float bottom, float top,
        float zNear, float zFar) {
        // Replaces the projection instead of multiplying into it. It takes right and top as width
        // and height, which matches the view size only when left and bottom are 0.
        Matrix.orthoM(projection, 0, left, right, bottom, top, zNear, zFar);
        viewWidth = right;
        viewHeight = top;
    }
    
    /**
     * Push and pop both just clear rotation and translation, so nesting is not kept and each pair
     * starts from no transform.
     */
    @Override
    public void PopMatrix() {
        rotation = 0;
        translateX = translateY = 0;
    }
    
    @Override
    public void PushMatrix() {
        rotation = 0;
        translateX = translateY = 0;
    }
    
    /**
     * Only the angle is kept, replacing any earlier rotation; the axis is ignored.
     */
    @Override
    public void Rotatef(float angle, float x, float y, float z) {
        rotation = angle;
    }

    /**
     * Scaling from the library is ignored; batch scale comes from setScale.
     */
    @Override
    public void Scalef(float x, float y, float z) {
    }
    
    /**
     * Replaces the translation instead of adding to it; z is dropped.
     */
    @Override
    public void Translatef(float x, float y, float z) {
        translateX = x;
        translateY = y;
    }
    
    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }
    
    public void setPosition(float x, float y) {
        this.posX = x;
        this.posY = y;
    }
    
    /**
     * Draws the sprite type at the current translation and rotation with the given size. For the
     * listed types while the scene is aiming, a 24 by 24 spark is drawn first. It is offset from
     * the translation by shellItem.speed along rotation minus 90 degrees, so at rotation 90 it
     * lies straight along +x.
     */
    @Override
    public void drawInRect(int type, IGT2DPoint point, IGT2DSize size) {
        // spark offset from the current position along the current rotation
        if (isTexturedType(type) && GameScene.getInstance().isAiming())
            SpriteManager.drawSpriteAt(R.drawable.spark_hd, (float) (translateX
                + Math.cos(Math.toRadians(rotation - 90.0f)) 
                    * GameScene.getInstance().shellItem.speed), (float) (translateY
                + Math.sin(Math.toRadians(rotation - 90.0f)) 
                    * GameScene.getInstance().shellItem.speed), 24.0f, 24.0f, 
                        GameScene.getInstance().getProgress(), 0.0f, GameScene.getInstance().getProgress() + 0.25f, 1.0f, 0.5f, 0.5f);
        SpriteBatch.applyUniforms(modelView, projection);
        SpriteManager.drawTextureSpriteTinted(type, false, rotation, 
            translateX, translateY, size.getFWidth(), size.getFHeight(),
            0.5f, 0.5f);
    }
    
    /**
     * Texture coordinates cover one texel: u0 and v0 are u and v over the texture size, and u1 and
     * v1 add one texel. u 32 in a 128-wide texture gives 0.25 to 0.2578. A flip negates width or
     * height.
     */
    @Override
    public void drawInRect(int type, IGT2DRect rect, int u, int v,
        int textureWidth, int textureHeight, boolean flipX, boolean flipY) {
        rect.getPoint();
        IGT2DSize size = rect.getSize();
        float u0 = ((float)u / textureWidth);
        float v0 = ((float)v / textureHeight);
        float u1 = (1.0f / textureWidth) + u0;
        float v1 = (1.0f / textureHeight) + v0;
        float width = size.getFWidth();
        float height = size.getFHeight();
        if (flipX)
            width *= -1.0f;
        if (flipY)
            height *= -1.0f;
        SpriteBatch.applyUniforms(modelView, projection);
        // The misses type goes through drawTextureSprite without a rotation argument, at the same
        // shell-speed offset as the aiming spark. Other types are drawn tinted and rotated at the
        // plain translation.
        if (type == GameState.misses)
            SpriteManager.drawTextureSprite(type, false, (float) (translateX
                + Math.cos(Math.toRadians(rotation - 90.0f)) 
                    * GameScene.getInstance().shellItem.speed), (float) (translateY
                + Math.sin(Math.toRadians(rotation - 90.0f)) 
                    * GameScene.getInstance().shellItem.speed), width, height,
                u0, v0, u1, v1, 0.5f, 0.5f);
        else
            SpriteManager.drawTextureSpriteTinted(type, false, rotation, translateX, 
                translateY, width, height, u0, v0, u1, v1, 0.5f, 0.5f);
    }

    @Override
    public void fillInRect(float x, float y, float width, float height,
        float u0, float v0, float u1, float v1) {
    }
}
