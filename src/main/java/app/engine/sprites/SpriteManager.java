/*
 * Keeps the loaded GL sprite batches in three static lookup tables (by resource or caller id, by
 * GL texture id, and by name) and draws them in a fixed design coordinate space that is scaled
 * onto the real screen. Call initialize and setScreenMetrics first: they set viewScale, the design
 * size and the screen size that every coordinate conversion divides by. Loading methods decode a
 * bitmap, upload it through a new SpriteBatch and register the batch. The draw methods then look
 * the batch up, optionally convert the size through convertToDesign, choose a layout from the
 * length of the float varargs, and forward to a SpriteBatch quad call. Model-matrix helpers wrap
 * SpriteBatch's static transform calls so that drawNode can reset, transform, draw and reset
 * again.
 */
package app.engine.sprites;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.SparseArray;

import app.engine.core.SpriteRegistry;
import app.fireworks.GameState;
import com.ralrozo.an.libigtworld2d.IGT2D_Body;
import game.entity.Color2;
import game.entity.Node;
import game.entity.Vector3;

import java.util.HashMap;

public final class SpriteManager {

    // ===== Static State Fields =====
    public static SparseArray<SpriteBatch> spritesById = new SparseArray<>();
    /**
     * Keyed by the GL texture id that loadResourceSprite returns; drawTextureSprite and
     * drawTextureSpriteTinted look batches up here instead of by resource id.
     */
    public static SparseArray<SpriteBatch> spritesByTextureId = new SparseArray<>();
    /**
     * Filled only by addNamedBitmap; a name already present is never overwritten.
     */
    public static HashMap<String, SpriteBatch> spritesByName = new HashMap<>();

    private static Context appContext;
    /**
     * Holds the most recently uploaded bitmap until the next loadResourceSprite call recycles it,
     * so at most one such bitmap is kept alive by this class.
     */
    private static Bitmap lastBitmap;

    /**
     * Ratio of the screen diagonal to the 480 by 320 reference diagonal; convertToDesign and the
     * scaled Y helpers multiply by it.
     */
    public static float viewScale;
    public static float referenceDiagonal;

    // screen size & design size
    private static float designWidth;
    /**
     * Stays 0 until setScreenMetrics receives orientation 0 or 1; until then every design
     * conversion divides by zero and yields Infinity or NaN.
     */
    private static float designHeight;
    /**
     * Set from the display size truncated to a whole number, so any fractional pixel is dropped
     * before it is used as a divisor or multiplier.
     */
    public static float screenWidth;
    public static float screenHeight;

    // ===== Initialization =====

    public static final void initialize(GLSurfaceView glSurfaceView, Context context, int screenW, int screenH) {
        // SpriteBatch gets the raw screen size before this method derives its own scale.
        SpriteBatch.init(context, screenW, screenH);
        float refW = 480.0f;
        float refH = 320.0f;
        // For 480 by 320 this is sqrt(230400 + 102400) = sqrt(332800), about 576.9.
        referenceDiagonal = (float) Math.sqrt(refW * refW + refH * refH);
        float screenDiagonal = (float) Math.sqrt(
                screenW * screenW + screenH * screenH);
        // Example: a 960 by 640 screen has a diagonal of about 1153.8, so viewScale = 1153.8 /
        // 576.9 = 2.0; a screen of the reference size gives exactly 1.0.
        viewScale = (1.0f / referenceDiagonal) * screenDiagonal;
        // The context is kept for loadResourceSprite, which needs it for resource access, so
        // initialize must run before any resource load.
        appContext = context;
    }

    /**
     * Picks the design size from the orientation flag and stores the physical screen size;
     * together these fix every ratio in the coordinate conversion methods.
     */
    public static final void setScreenMetrics(float displayW, float displayH, float dpiOrientation) {
        // Orientation 0 selects a 320 by 480 portrait design space; 1 selects 480 by 320
        // landscape; any other value leaves the previous design size in place.
        if (dpiOrientation == 0.0f) {
            designWidth = 320.0f;
            designHeight = 480.0f;
        }
        if (dpiOrientation == 1.0f) {
            designWidth = 480.0f;
            designHeight = 320.0f;
        }
        screenWidth = (int) displayW;
        screenHeight = (int) displayH;
    }
    // ===== Sprite Loading =====

    public static final int loadResourceSprite(int resourceId, float x, float y) {
        // The previously uploaded bitmap is recycled before any new decode, whether or not this
        // call ends up loading anything.
        if (lastBitmap != null) {
            lastBitmap.recycle();
            lastBitmap = null;
        }
        int textureId = -1;
        // A resource id already present is skipped entirely, so loading the same resource twice
        // keeps the first batch.
        if (spritesById.get(resourceId) == null) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = false;
            // Turning off scaling and clearing the density makes the decoded bitmap keep the pixel
            // size stored in the resource instead of being resized for the device density.
            opts.inScaled = false;
            opts.inDensity = 0;
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeResource(
                    appContext.getResources(), resourceId, opts);
            if (bitmap != null) {
                // The copy has the same width and height as the decoded bitmap; it is this copy
                // that is uploaded and later recycled through lastBitmap.
                lastBitmap = Bitmap.createScaledBitmap(
                        bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
                SpriteBatch spriteBatch = new SpriteBatch();
                textureId = spriteBatch.loadTexture(lastBitmap, false);
                // Records the resource-to-texture mapping that removeSprite uses to find the entry
                // in spritesByTextureId.
                SpriteRegistry.resourceIds.put(resourceId, textureId);
                spritesById.put(resourceId, spriteBatch);
                spritesByTextureId.put(textureId, spriteBatch);
                // Origin offsets are added to texture region coordinates in the 8- and 10-value
                // draw layouts; zero here means the region is used as given.
                spriteBatch.originX = 0.0f;
                spriteBatch.originY = 0.0f;
            }
        }
        return textureId;
    }

    /**
     * Uploads a caller-supplied bitmap under a string key; a null bitmap or a name already
     * registered leaves the table unchanged. The x and y arguments do not affect the result.
     */
    public static final void addNamedBitmap(Bitmap bitmap, String name, float x, float y) {
        if (!spritesByName.containsKey(name) && bitmap != null) {
            Bitmap scaled = Bitmap.createScaledBitmap(
                    bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
            SpriteBatch spriteBatch = new SpriteBatch();
            spriteBatch.loadTexture(scaled, true);
            spritesByName.put(name, spriteBatch);
            spriteBatch.originX = 0.0f;
            spriteBatch.originY = 0.0f;
        }
    }

    /**
     * Deletes the batch's textures before dropping the name, so a later addNamedBitmap with the
     * same name uploads a fresh texture; an unknown name does nothing.
     */
    public static final void removeNamedSprite(String name) {
        SpriteBatch spriteBatch = spritesByName.get(name);
        if (spriteBatch != null) {
            spriteBatch.deleteTextures();
            spritesByName.remove(name);
        }
    }

    /**
     * Removes a batch from both id tables; the texture id key comes from SpriteRegistry, which
     * loadResourceSprite filled when the batch was created.
     */
    public static final void removeSprite(int id) {
        SpriteBatch spriteBatch = spritesById.get(id);
        if (spriteBatch != null) {
            spriteBatch.deleteTextures();
            spritesById.remove(id);
            spritesByTextureId.remove(SpriteRegistry.resourceIds.get(id));
        }
    }

    // ===== Model/View Management =====

    public static final void beginBatch() {
        // Both beginBatch and endBatch reset the shared model matrix, so any transform applied
        // between them is discarded at either call.
        SpriteBatch.resetModel();
    }

    public static final void endBatch() {
        SpriteBatch.resetModel();
    }

    public static final void rotateModel(float angle, float x, float y, float z) {
        SpriteBatch.rotateModel(angle, x, y, z);
    }

    public static final void translateModel(float x, float y, float z) {
        SpriteBatch.translateModel(x, y, z);
    }

    /**
     * The translate, rotate, translate-back sequence makes the rotation pivot on (translateX,
     * translateY, translateZ) rather than on the model origin; the last three arguments are passed
     * straight to rotateModel.
     */
    public static final void drawWithTransform(float translateX, float translateY, float translateZ, float rotation,
                                               float offsetX, float offsetY, float offsetZ) {
        translateModel(translateX, translateY, translateZ);
        rotateModel(rotation, offsetX, offsetY, offsetZ);
        translateModel(-translateX, -translateY, -translateZ);
    }

    public static final void scaleModel(float x, float y, float z) {
        SpriteBatch.scaleModel(x, y, z);
    }

    /**
     * The id must already be registered: there is no null check, so an unknown id throws
     * NullPointerException.
     */
    public static final void beginSpriteBatch(int id, int quadCount) {
        SpriteBatch spriteBatch = spritesById.get(id);
        spriteBatch.beginBatch(quadCount);
    }

    public static void disableScissor() {
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
    }

    /**
     * GL scissor boxes are measured from the bottom-left corner, so the top edge y + h is flipped
     * against designHeight. Example with design 320 by 480 and screen 640 by 960: x 10, y 20, w
     * 100, h 50 gives left round(10/320*640) = 20, bottom round((480 - 70)/480*960) = 820, width
     * 200 and height 100 pixels.
     */
    public static void enableScissor(float x, float y, float w, float h) {
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
        GLES20.glScissor(designToPixelX(x), designToPixelY(designHeight - (y + h)),
                designToPixelX(w), designToPixelY(h));
    }

    // ===== Coordinate Conversion =====

    public static final float designToScreenX(float designX) {
        // Example: with design width 480 and screen width 960, design X 120 becomes 240 screen
        // units.
        return (designX / designWidth) * screenWidth;
    }

    public static final int designToPixelX(float designX) {
        // Same ratio as designToScreenX, rounded to the nearest whole pixel for GL calls that need
        // ints.
        return Math.round((designX / designWidth) * screenWidth);
    }

    public static float toPixelYRatio(float value) {
        return screenToDesignY(designToScreenX(value) * value / value);
    }

    public static final float screenToDesignX(float screenX) {
        // Inverse of designToScreenX: screen X 240 with design 480 and screen 960 gives 240 * 480
        // / 960 = 120.
        return (screenX * designWidth) / screenWidth;
    }

    public static final float screenToDesignY(float screenY) {
        return (screenY * designHeight) / screenHeight;
    }

    public static final int designToPixelY(float designY) {
        return Math.round((designY / designHeight) * screenHeight);
    }

    /**
     * Scales a raw size by viewScale and then maps it into design units. Example with viewScale 2,
     * design width 480 and screen width 960: x 50 becomes 100, then 100 * 480 / 960 = 50.
     */
    public static final float[] convertToDesign(float x, float y) {
        return new float[]{
                screenToDesignX(viewScale * x),
                screenToDesignY(viewScale * y)
        };
    }

    /**
     * Same computation as toDesignYScaled: the Y half of convertToDesign.
     */
    public static final float scaledToDesignY(float y) {
        return screenToDesignY(viewScale * y);
    }

    public static final float toDesignYScaled(float y) {
        return screenToDesignY(viewScale * y);
    }

    public static final float getScale() {
        return viewScale;
    }

    // ===== Sprite Drawing — Core =====

    public static final float[] drawSpriteById(int spriteId, boolean convertCoords,
                                               float alpha, float... params) {
        int paramCount = params.length;
        SpriteBatch spriteBatch = spritesById.get(spriteId);
        // Only the size pair is converted; the position in params[0..1] is used as given. The
        // conversion runs even when no batch is registered, and fewer than four values throws
        // ArrayIndexOutOfBoundsException.
        if (convertCoords) {
            float[] designSize = convertToDesign(params[2], params[3]);
            params[2] = designSize[0];
            params[3] = designSize[1];
        }
        switch (paramCount) {
            case 4:
                if (spriteBatch != null) {
                    spriteBatch.drawRotatedQuad(params[0], params[1], params[2], params[3], 0.0f, 0.0f, 1.0f, 1.0f, alpha);
                }
                break;
            case 6:
                if (spriteBatch != null) {
                    // params[4..5] are anchor fractions of the size. Example: x 100, width 40 and
                    // anchor 0.5 move the left edge to 100 - 0.5 * 40 = 80.
                    params[0] -= params[4] * params[2];
                    params[1] -= params[5] * params[3];
                    spriteBatch.drawRotatedQuad(params[0], params[1], params[2], params[3],
                            0.0f, 0.0f, 1.0f, 1.0f, alpha);
                }
                break;
            case 8:
                if (spriteBatch != null) {
                    // params[4..7] give the texture region's start and end corners; the region
                    // size is end minus start with the batch origin taken off both ends. With the
                    // zero origin set at load, a region from 0.25 to 0.75 gives width 0.5.
                    float w = (params[6] - spriteBatch.originX) -
                            (params[4] + spriteBatch.originX);
                    float h = (params[7] - spriteBatch.originY) -
                            (params[5] + spriteBatch.originY);
                    spriteBatch.drawRotatedQuad(params[0], params[1], params[2], params[3],
                            params[4] + spriteBatch.originX,
                            params[5] + spriteBatch.originY, w, h, alpha);
                }
                break;
            case 10:
                if (spriteBatch != null) {
                    // Ten values combine the region in params[4..7] with an anchor in
                    // params[8..9], applied to the position before drawing.
                    params[0] -= params[8] * params[2];
                    params[1] -= params[9] * params[3];
                    float w = (params[6] - params[4]) - spriteBatch.originX;
                    float h = (params[7] - params[5]) - spriteBatch.originY;
                    spriteBatch.drawRotatedQuad(params[0], params[1], params[2], params[3],
                            params[4] + spriteBatch.originX,
                            params[5] + spriteBatch.originY, w, h, alpha);
                }
                break;
        }
        return params;
    }

    /**
     * Textured draw of a batch registered by id, converting the size only when convertCoords is
     * true. Odd lengths add a tint value that is passed to drawTintedQuad: 5 is position, size and
     * tint; 7 puts the tint at params[4] and the anchor at params[5..6]; 9 is region plus tint at
     * params[8]; 11 adds an anchor at params[9..10]. Lengths 4, 6, 8 and 10 match drawSpriteById
     * without alpha.
     */
    public static final float[] drawSpriteScaled(int id, boolean convertCoords, float... params) {
        int paramCount = params.length;
        SpriteBatch spriteBatch = spritesById.get(id);
        if (convertCoords) {
            float[] tmp = convertToDesign(params[2], params[3]);
            params[2] = tmp[0];
            params[3] = tmp[1];
        }
        switch (paramCount) {
            case 4:
                if (spriteBatch != null) {
                    spriteBatch.drawTexturedQuad(params[0], params[1], params[2], params[3], 0.0f, 0.0f, 1.0f, 1.0f);
                }
                break;
            case 5:
                if (spriteBatch != null) {
                    spriteBatch.drawTintedQuad(params[0], params[1], params[2], params[3],
                            0.0f, 0.0f, 1.0f, 1.0f, params[4]);
                }
                break;
            case 6:
                if (spriteBatch != null) {
                    params[0] -= params[4] * params[2];
                    params[1] -= params[5] * params[3];
                    spriteBatch.drawTexturedQuad(params[0], params[1], params[2], params[3],
                            0.0f, 0.0f, 1.0f, 1.0f);
                }
                break;
            case 7:
                if (spriteBatch != null) {
                    // The tint stays at params[4], so the anchor in this layout is read from
                    // params[5] and params[6].
                    params[0] -= params[5] * params[2];
                    params[1] -= params[6] * params[3];
                    spriteBatch.drawTintedQuad(params[0], params[1], params[2], params[3],
                            0.0f, 0.0f, 1.0f, 1.0f, params[4]);
                }
                break;
            case 8:
                if (spriteBatch != null) {
                    float w = (params[6] - spriteBatch.originX) -
                            (params[4] + spriteBatch.originX);
                    float h = (params[7] - spriteBatch.originY) -
                            (params[5] + spriteBatch.originY);
                    spriteBatch.drawTexturedQuad(params[0], params[1], params[2], params[3],
                            params[4] + spriteBatch.originX,
                            params[5] + spriteBatch.originY, w, h);
                }
                break;
            case 9:
                if (spriteBatch != null) {
                    // Tinted region layouts pass params[4..5] as the region start with no origin
                    // added, and use end minus start as the region size.
                    float w = params[6] - params[4];
                    float h = params[7] - params[5];
                    spriteBatch.drawTintedQuad(params[0], params[1], params[2], params[3],
                            params[4], params[5], w, h, params[8]);
                }
                break;
            case 10:
                if (spriteBatch != null) {
                    params[0] -= params[8] * params[2];
                    params[1] -= params[9] * params[3];
                    float w = (params[6] - params[4]) - spriteBatch.originX;
                    float h = (params[7] - params[5]) - spriteBatch.originY;
                    spriteBatch.drawTexturedQuad(params[0], params[1], params[2], params[3],
                            params[4] + spriteBatch.originX,
                            params[5] + spriteBatch.originY, w, h);
                }
                break;
            case 11:
                if (spriteBatch != null) {
                    params[0] -= params[9] * params[2];
                    params[1] -= params[10] * params[3];
                    float w = params[6] - params[4];
                    float h = params[7] - params[5];
                    spriteBatch.drawTintedQuad(params[0], params[1], params[2], params[3],
                            params[4], params[5], w, h, params[8]);
                }
                break;
        }
        return params;
    }

    /**
     * Same layouts and in-place edits as drawSpriteScaled, except that the size in params[2..3] is
     * always converted through convertToDesign, so the array must hold at least four values.
     */
    public static final float[] drawSpriteAt(int id, float... params) {
        int paramCount = params.length;
        SpriteBatch spriteBatch = spritesById.get(id);
        float[] tmp = convertToDesign(params[2], params[3]);
        params[2] = tmp[0];
        params[3] = tmp[1];
        switch (paramCount) {
            case 4:
                if (spriteBatch != null) {
                    spriteBatch.drawTexturedQuad(params[0], params[1], params[2], params[3], 0.0f, 0.0f, 1.0f, 1.0f);
                }
                break;
            case 5:
                if (spriteBatch != null) {
                    spriteBatch.drawTintedQuad(params[0], params[1], params[2], params[3],
                            0.0f, 0.0f, 1.0f, 1.0f, params[4]);
                }
                break;
            case 6:
                if (spriteBatch != null) {
                    params[0] -= params[4] * params[2];
                    params[1] -= params[5] * params[3];
                    spriteBatch.drawTexturedQuad(params[0], params[1], params[2], params[3],
                            0.0f, 0.0f, 1.0f, 1.0f);
                }
                break;
            case 7:
                if (spriteBatch != null) {
                    params[0] -= params[5] * params[2];
                    params[1] -= params[6] * params[3];
                    spriteBatch.drawTintedQuad(params[0], params[1], params[2], params[3],
                            0.0f, 0.0f, 1.0f, 1.0f, params[4]);
                }
                break;
            case 8:
                if (spriteBatch != null) {
                    float w = (params[6] - spriteBatch.originX) -
                            (params[4] + spriteBatch.originX);
                    float h = (params[7] - spriteBatch.originY) -
                            (params[5] + spriteBatch.originY);
                    spriteBatch.drawTexturedQuad(params[0], params[1], params[2], params[3],
                            params[4] + spriteBatch.originX,
                            params[5] + spriteBatch.originY, w, h);
                }
                break;
            case 9:
                if (spriteBatch != null) {
                    float w = params[6] - params[4];
                    float h = params[7] - params[5];
                    spriteBatch.drawTintedQuad(params[0], params[1], params[2], params[3],
                            params[4], params[5], w, h, params[8]);
                }
                break;
            case 10:
                if (spriteBatch != null) {
                    params[0] -= params[8] * params[2];
                    params[1] -= params[9] * params[3];
                    float w = (params[6] - params[4]) - spriteBatch.originX;
                    float h = (params[7] - params[5]) - spriteBatch.originY;
                    spriteBatch.drawTexturedQuad(params[0], params[1], params[2], params[3],
                            params[4] + spriteBatch.originX,
                            params[5] + spriteBatch.originY, w, h);
                }
                break;
            case 11:
                if (spriteBatch != null) {
                    params[0] -= params[9] * params[2];
                    params[1] -= params[10] * params[3];
                    float w = params[6] - params[4];
                    float h = params[7] - params[5];
                    spriteBatch.drawTintedQuad(params[0], params[1], params[2], params[3],
                            params[4], params[5], w, h, params[8]);
                }
                break;
        }
        return params;
    }

    /**
     * Draws by id using only the three untinted layouts with anchoring or a region: 6, 8 and 10
     * values. Lengths 4, 5, 7, 9 and 11 are not handled here and draw nothing, although the size
     * may still be converted.
     */
    public static final float[] drawSpriteRotated(int id, boolean convertCoords, float... params) {
        int paramCount = params.length;
        SpriteBatch spriteBatch = spritesById.get(id);
        if (convertCoords) {
            float[] tmp = convertToDesign(params[2], params[3]);
            params[2] = tmp[0];
            params[3] = tmp[1];
        }
        switch (paramCount) {
            case 6:
                if (spriteBatch != null) {
                    params[0] -= params[4] * params[2];
                    params[1] -= params[5] * params[3];
                    spriteBatch.drawTexturedQuad(params[0], params[1], params[2], params[3],
                            0.0f, 0.0f, 1.0f, 1.0f);
                }
                break;
            case 8:
                if (spriteBatch != null) {
                    float w = (params[6] - spriteBatch.originX) -
                            (params[4] + spriteBatch.originX);
                    float h = (params[7] - spriteBatch.originY) -
                            (params[5] + spriteBatch.originY);
                    spriteBatch.drawTexturedQuad(params[0], params[1], params[2], params[3],
                            params[4] + spriteBatch.originX,
                            params[5] + spriteBatch.originY, w, h);
                }
                break;
            case 10:
                if (spriteBatch != null) {
                    params[0] -= params[8] * params[2];
                    params[1] -= params[9] * params[3];
                    float w = (params[6] - params[4]) - spriteBatch.originX;
                    float h = (params[7] - params[5]) - spriteBatch.originY;
                    spriteBatch.drawTexturedQuad(params[0], params[1], params[2], params[3],
                            params[4] + spriteBatch.originX,
                            params[5] + spriteBatch.originY, w, h);
                }
                break;
        }
        return params;
    }

    /**
     * Same three layouts as drawSpriteRotated, but the size is always converted, as in
     * drawSpriteAt.
     */
    public static final float[] drawSpriteNoFlip(int id, float... params) {
        int paramCount = params.length;
        SpriteBatch spriteBatch = spritesById.get(id);
        float[] tmp = convertToDesign(params[2], params[3]);
        params[2] = tmp[0];
        params[3] = tmp[1];
        switch (paramCount) {
            case 6:
                if (spriteBatch != null) {
                    params[0] -= params[4] * params[2];
                    params[1] -= params[5] * params[3];
                    spriteBatch.drawTexturedQuad(params[0], params[1], params[2], params[3],
                            0.0f, 0.0f, 1.0f, 1.0f);
                }
                break;
            case 8:
                if (spriteBatch != null) {
                    float w = (params[6] - spriteBatch.originX) -
                            (params[4] + spriteBatch.originX);
                    float h = (params[7] - spriteBatch.originY) -
                            (params[5] + spriteBatch.originY);
                    spriteBatch.drawTexturedQuad(params[0], params[1], params[2], params[3],
                            params[4] + spriteBatch.originX,
                            params[5] + spriteBatch.originY, w, h);
                }
                break;
            case 10:
                if (spriteBatch != null) {
                    params[0] -= params[8] * params[2];
                    params[1] -= params[9] * params[3];
                    float w = (params[6] - params[4]) - spriteBatch.originX;
                    float h = (params[7] - params[5]) - spriteBatch.originY;
                    spriteBatch.drawTexturedQuad(params[0], params[1], params[2], params[3],
                            params[4] + spriteBatch.originX,
                            params[5] + spriteBatch.originY, w, h);
                }
                break;
        }
        return params;
    }

    // ===== Sprite Drawing — Named =====

    public static final float[] drawNamedSprite(String name, boolean convertCoords, float... params) {
        int paramCount = params.length;
        SpriteBatch spriteBatch = spritesByName.get(name);
        if (convertCoords) {
            float[] tmp = convertToDesign(params[2], params[3]);
            params[2] = tmp[0];
            params[3] = tmp[1];
        }
        switch (paramCount) {
            case 4:
                if (spriteBatch != null) {
                    spriteBatch.drawTexturedQuad(params[0], params[1], params[2], params[3], 0.0f, 0.0f, 1.0f, 1.0f);
                }
                break;
            case 5:
                if (spriteBatch != null) {
                    spriteBatch.drawTintedQuad(params[0], params[1], params[2], params[3],
                            0.0f, 0.0f, 1.0f, 1.0f, params[4]);
                }
                break;
            case 6:
                if (spriteBatch != null) {
                    params[0] -= params[4] * params[2];
                    params[1] -= params[5] * params[3];
                    spriteBatch.drawTexturedQuad(params[0], params[1], params[2], params[3],
                            0.0f, 0.0f, 1.0f, 1.0f);
                }
                break;
            case 7:
                if (spriteBatch != null) {
                    params[0] -= params[5] * params[2];
                    params[1] -= params[6] * params[3];
                    spriteBatch.drawTintedQuad(params[0], params[1], params[2], params[3],
                            0.0f, 0.0f, 1.0f, 1.0f, params[4]);
                }
                break;
            case 8:
                if (spriteBatch != null) {
                    float w = (params[6] - spriteBatch.originX) -
                            (params[4] + spriteBatch.originX);
                    float h = (params[7] - spriteBatch.originY) -
                            (params[5] + spriteBatch.originY);
                    spriteBatch.drawTexturedQuad(params[0], params[1], params[2], params[3],
                            params[4] + spriteBatch.originX,
                            params[5] + spriteBatch.originY, w, h);
                }
                break;
            case 9:
                if (spriteBatch != null) {
                    float w = params[6] - params[4];
                    float h = params[7] - params[5];
                    spriteBatch.drawTintedQuad(params[0], params[1], params[2], params[3],
                            params[4], params[5], w, h, params[8]);
                }
                break;
            case 10:
                if (spriteBatch != null) {
                    params[0] -= params[8] * params[2];
                    params[1] -= params[9] * params[3];
                    float w = (params[6] - params[4]) - spriteBatch.originX;
                    float h = (params[7] - params[5]) - spriteBatch.originY;
                    spriteBatch.drawTexturedQuad(params[0], params[1], params[2], params[3],
                            params[4] + spriteBatch.originX,
                            params[5] + spriteBatch.originY, w, h);
                }
                break;
            case 11:
                if (spriteBatch != null) {
                    params[0] -= params[9] * params[2];
                    params[1] -= params[10] * params[3];
                    float w = params[6] - params[4];
                    float h = params[7] - params[5];
                    spriteBatch.drawTintedQuad(params[0], params[1], params[2], params[3],
                            params[4], params[5], w, h, params[8]);
                }
                break;
        }
        return params;
    }

    // ===== Sprite Drawing — Texture =====

    public static final float[] drawTextureSprite(int textureId, boolean convertCoords, float... params) {
        int paramCount = params.length;
        SpriteBatch spriteBatch = spritesByTextureId.get(textureId);
        if (convertCoords) {
            float[] tmp = convertToDesign(params[2], params[3]);
            params[2] = tmp[0];
            params[3] = tmp[1];
        }
        switch (paramCount) {
            case 4:
                if (spriteBatch != null) {
                    spriteBatch.drawTexturedQuad(params[0], params[1], params[2], params[3], 0.0f, 0.0f, 1.0f, 1.0f);
                }
                break;
            case 5:
                if (spriteBatch != null) {
                    spriteBatch.drawTintedQuad(params[0], params[1], params[2], params[3],
                            0.0f, 0.0f, 1.0f, 1.0f, params[4]);
                }
                break;
            case 6:
                if (spriteBatch != null) {
                    params[0] -= params[4] * params[2];
                    params[1] -= params[5] * params[3];
                    spriteBatch.drawTexturedQuad(params[0], params[1], params[2], params[3],
                            0.0f, 0.0f, 1.0f, 1.0f);
                }
                break;
            case 7:
                if (spriteBatch != null) {
                    params[0] -= params[5] * params[2];
                    params[1] -= params[6] * params[3];
                    spriteBatch.drawTintedQuad(params[0], params[1], params[2], params[3],
                            0.0f, 0.0f, 1.0f, 1.0f, params[4]);
                }
                break;
            case 8:
                if (spriteBatch != null) {
                    float w = (params[6] - spriteBatch.originX) -
                            (params[4] + spriteBatch.originX);
                    float h = (params[7] - spriteBatch.originY) -
                            (params[5] + spriteBatch.originY);
                    spriteBatch.drawTexturedQuad(params[0], params[1], params[2], params[3],
                            params[4] + spriteBatch.originX,
                            params[5] + spriteBatch.originY, w, h);
                }
                break;
            case 9:
                if (spriteBatch != null) {
                    float w = params[6] - params[4];
                    float h = params[7] - params[5];
                    spriteBatch.drawTintedQuad(params[0], params[1], params[2], params[3],
                            params[4], params[5], w, h, params[8]);
                }
                break;
            case 10:
                if (spriteBatch != null) {
                    params[0] -= params[8] * params[2];
                    params[1] -= params[9] * params[3];
                    float w = (params[6] - params[4]) - spriteBatch.originX;
                    float h = (params[7] - params[5]) - spriteBatch.originY;
                    spriteBatch.drawTexturedQuad(params[0], params[1], params[2], params[3],
                            params[4] + spriteBatch.originX,
                            params[5] + spriteBatch.originY, w, h);
                }
                break;
            case 11:
                if (spriteBatch != null) {
                    params[0] -= params[9] * params[2];
                    params[1] -= params[10] * params[3];
                    float w = params[6] - params[4];
                    float h = params[7] - params[5];
                    spriteBatch.drawTintedQuad(params[0], params[1], params[2], params[3],
                            params[4], params[5], w, h, params[8]);
                }
                break;
        }
        return params;
    }

    /**
     * Texture-id version of drawSpriteById: the same four layouts with a separate alpha argument
     * forwarded to drawRotatedQuad.
     */
    public static final float[] drawTextureSpriteTinted(int textureId, boolean convertCoords,
                                                        float alpha, float... params) {
        int paramCount = params.length;
        SpriteBatch spriteBatch = spritesByTextureId.get(textureId);
        if (convertCoords) {
            float[] tmp = convertToDesign(params[2], params[3]);
            params[2] = tmp[0];
            params[3] = tmp[1];
        }
        switch (paramCount) {
            case 4:
                if (spriteBatch != null) {
                    spriteBatch.drawRotatedQuad(params[0], params[1], params[2], params[3],
                            0.0f, 0.0f, 1.0f, 1.0f, alpha);
                }
                break;
            case 6:
                if (spriteBatch != null) {
                    params[0] -= params[4] * params[2];
                    params[1] -= params[5] * params[3];
                    spriteBatch.drawRotatedQuad(params[0], params[1], params[2], params[3],
                            0.0f, 0.0f, 1.0f, 1.0f, alpha);
                }
                break;
            case 8:
                if (spriteBatch != null) {
                    float w = (params[6] - spriteBatch.originX) -
                            (params[4] + spriteBatch.originX);
                    float h = (params[7] - spriteBatch.originY) -
                            (params[5] + spriteBatch.originY);
                    spriteBatch.drawRotatedQuad(params[0], params[1], params[2], params[3],
                            params[4] + spriteBatch.originX,
                            params[5] + spriteBatch.originY, w, h, alpha);
                }
                break;
            case 10:
                if (spriteBatch != null) {
                    params[0] -= params[8] * params[2];
                    params[1] -= params[9] * params[3];
                    float w = (params[6] - params[4]) - spriteBatch.originX;
                    float h = (params[7] - params[5]) - spriteBatch.originY;
                    spriteBatch.drawRotatedQuad(params[0], params[1], params[2], params[3],
                            params[4] + spriteBatch.originX,
                            params[5] + spriteBatch.originY, w, h, alpha);
                }
                break;
        }
        return params;
    }

    // ===== Sprite Drawing — Body / Entity =====

    public static final float[] drawSpriteFrame(int cacheIndex, boolean convertCoords, float... params) {
        Node entry = GameState.spriteCache.get(cacheIndex);
        if (entry == null) return null;
        float x = params[0];
        float y = params[1];
        float screenX = params[2];  // raw params used before conversion
        float screenY = params[3];
        int paramCount = params.length;
        SpriteBatch spriteBatch;
        spriteBatch = spritesById.get(entry.index);
        // The converted size goes into the locals only, leaving params[2..3] as the caller passed
        // them.
        if (convertCoords) {
            float[] tmp = convertToDesign(params[2], params[3]);
            screenX = tmp[0];
            screenY = tmp[1];
        }
        switch (paramCount) {
            case 4:
                if (spriteBatch != null) {
                    spriteBatch.drawTexturedQuad(x, y, screenX, screenY,
                            entry.velocityX, entry.velocityY, entry.accel, entry.drag);
                }
                break;
            case 5:
                if (spriteBatch != null) {
                    spriteBatch.drawTintedQuad(x, y, screenX, screenY,
                            entry.velocityX, entry.velocityY, entry.accel, entry.drag, params[4]);
                }
                break;
            case 6:
                if (spriteBatch != null) {
                    spriteBatch.drawTexturedQuad(x - params[4] * screenX,
                            y - params[5] * screenY, screenX, screenY,
                            entry.velocityX, entry.velocityY, entry.accel, entry.drag);
                }
                break;
            case 7:
                if (spriteBatch != null) {
                    // In this layout the anchor comes first at params[4..5] and the tint last at
                    // params[6], the reverse of drawSpriteScaled's seven-value order.
                    spriteBatch.drawTintedQuad(x - params[4] * screenX,
                            y - params[5] * screenY, screenX, screenY,
                            entry.velocityX, entry.velocityY, entry.accel, entry.drag, params[6]);
                }
                break;
            case 10:
                if (spriteBatch != null) {
                    // params[4..7] select a sub-range of the entry's region as fractions. Example:
                    // region start 0.5, width 0.25, params[4] 0.2 and params[6] 0.6 give start 0.5
                    // + 0.2 * 0.25 = 0.55 and width 0.25 * 0.4 = 0.1. params[8..9] are the anchor.
                    spriteBatch.drawTexturedQuad(x - params[8] * screenX,
                            y - params[9] * screenY, screenX, screenY,
                            entry.velocityX + params[4] * entry.accel,
                            entry.velocityY + params[5] * entry.drag,
                            entry.accel * (params[6] - params[4]),
                            entry.drag * (params[7] - params[5]));
                }
                break;
            case 11:
                if (spriteBatch != null) {
                    // Same sub-range and anchor as the ten-value case, with the tint value in
                    // params[10].
                    spriteBatch.drawTintedQuad(x - params[8] * screenX,
                            y - params[9] * screenY, screenX, screenY,
                            entry.velocityX + params[4] * entry.accel,
                            entry.velocityY + params[5] * entry.drag,
                            entry.accel * (params[6] - params[4]),
                            entry.drag * (params[7] - params[5]), params[10]);
                }
                break;
        }
        return params;
    }

    /**
     * Draws only when exactly six values are given (position, size, anchor) and the id is
     * registered; every other length still converts the size if asked but draws nothing.
     */
    public static final float[] drawColoredSprite(int id, boolean convertCoords, Color2 color,
                                                  float... params) {
        int paramCount = params.length;
        SpriteBatch spriteBatch = spritesById.get(id);
        if (convertCoords) {
            float[] tmp = convertToDesign(params[2], params[3]);
            params[2] = tmp[0];
            params[3] = tmp[1];
        }
        if (paramCount == 6 && spriteBatch != null) {
            params[0] -= params[4] * params[2];
            params[1] -= params[5] * params[3];
            spriteBatch.drawColoredQuad(params[0], params[1], params[2], params[3],
                    0.0f, 0.0f, 1.0f, 1.0f, color);
        }
        return params;
    }

    /**
     * Forwards to drawWave with the given alpha and color, for 4 values (position, size) or 6
     * (plus anchor); other lengths draw nothing.
     */
    public static final float[] drawWaveSprite(int id, boolean convertCoords, float alpha,
                                               Color2 color, float... params) {
        int paramCount = params.length;
        SpriteBatch spriteBatch = spritesById.get(id);
        if (convertCoords) {
            float[] tmp = convertToDesign(params[2], params[3]);
            params[2] = tmp[0];
            params[3] = tmp[1];
        }
        switch (paramCount) {
            case 4:
                if (spriteBatch != null) {
                    spriteBatch.drawWave(params[0], params[1], params[2], params[3], alpha, color);
                }
                break;
            case 6:
                if (spriteBatch != null) {
                    params[0] -= params[4] * params[2];
                    params[1] -= params[5] * params[3];
                    spriteBatch.drawWave(params[0], params[1], params[2], params[3], alpha, color);
                }
                break;
        }
        return params;
    }

    // ===== Sprite Drawing — Animated / Shape =====

    public static final void addRect(int id, float x, float y, float w, float h) {
        // The rectangle is centred on (x, y): x 100 and width 40 give a left edge of 80.
        SpriteBatch spriteBatch = new SpriteBatch();
        spriteBatch.fillRectBuffer(x - w * 0.5f, y - h * 0.5f, w, h);
        spritesById.put(id, spriteBatch);
    }

    /**
     * Builds a circular batch through buildCircle and stores it under the caller's id, replacing
     * any earlier entry with that id.
     */
    public static final void addAnimatedSprite(int id, float size, int subdivisions,
                                               float u, float v) {
        // Subdivisions are capped at 180; no lower bound is applied here.
        if (subdivisions > 180) {
            subdivisions = 180;
        }
        SpriteBatch spriteBatch = new SpriteBatch();
        spriteBatch.buildCircle(size, subdivisions, u, v);
        spritesById.put(id, spriteBatch);
    }

    /**
     * playSprite, flushSprite, flushWithColor and resetSprite do no null check, so calling them
     * with an unregistered id throws NullPointerException.
     */
    public static final void playSprite(int id) {
        spritesById.get(id).drawBatch();
    }

    public static final void flushSprite(int id, float... params) {
        int paramCount = params.length;
        SpriteBatch spriteBatch = spritesById.get(id);
        // With no extra values the batch is flushed as is; otherwise only params[0] is used, as
        // the value for flushWithAlpha, and any further values are ignored.
        if (paramCount <= 0) {
            spriteBatch.flushAll();
        } else {
            spriteBatch.flushWithAlpha(params[0]);
        }
    }

    public static final void flushWithColor(int id, Color2 color) {
        SpriteBatch spriteBatch = spritesById.get(id);
        spriteBatch.flushWithColor(color);
    }

    /**
     * Same effect as flushSprite called with no extra values.
     */
    public static final void resetSprite(int id) {
        spritesById.get(id).flushAll();
    }

    // ===== Sprite Drawing — Node / Scene =====

    public static final void drawNode(Node part, Color2 color, boolean convertCoords,
                                      float x, float y, float z,
                                      Vector3 position, float rotation,
                                      float scale) {
        // Resetting first starts this node from a clean model matrix instead of whatever the
        // previous draw left behind.
        endBatch();
        translateModel(x, y, z);
        // The pivot for the node's rotation is (scale, part.startY, 0), and the rotation axis
        // comes from position.
        drawWithTransform(scale, part.startY, 0.0f, rotation,
                position.valueX, position.valueY, position.valueZ);
        // The part's start pair is used as the draw position and its end pair as the size; the 0.5
        // anchors centre the quad on that position, and only this six-value layout draws in
        // drawColoredSprite.
        drawColoredSprite(part.index, convertCoords, color, part.startX, part.startY,
                part.endX, part.endY, 0.5f, 0.5f);
        // Resetting again afterwards keeps this node's translate and rotation from affecting the
        // next sprite drawn.
        beginBatch();
    }

    /**
     * bounds must hold at least nine values; the first nine are passed in order to drawRope
     * together with the body. An unregistered id throws NullPointerException.
     */
    public static final void attachSpriteBody(int id, float[] bounds, IGT2D_Body body) {
        SpriteBatch spriteBatch = spritesById.get(id);
        spriteBatch.drawRope(bounds[0], bounds[1], bounds[2],
                bounds[3], bounds[4], bounds[5], bounds[6], bounds[7], bounds[8], body);
    }
}
