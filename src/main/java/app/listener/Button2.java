/*
 * Models an on-screen button in design coordinates. One of the setup methods stores its position,
 * size, anchor and touch bounds, the draw methods pass those values to SpriteManager, and onTouch
 * or onTouchSimple turn a press followed by a release inside the bounds into a sound and a
 * listener callback. A static flag shared by every instance lets only one button start a press at
 * a time. initGeometry, called after a setup method, also builds the corners of a rounded
 * rectangle around the button, a vertex buffer sized for it and a point shader. buildStrip then
 * regenerates that outline on each call and draws a dashed version of it as GL points, shifting
 * the dashes by one point per call.
 */
package app.listener;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import app.engine.assets.AssetReader;
import app.engine.sprites.ShaderProgram;
import app.engine.sprites.SpriteBatch;
import app.engine.sprites.SpriteManager;
import game.entity.Color2;
import app.fireworks.GameState;
import app.fireworks.MathUtils;
import app.sound.SoundManager;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class Button2 {

    /**
     * Touch area in design coordinates, filled by the setup methods; it can be larger than the
     * drawn sprite (1.25 or 2 times the size), so touches near the edge still count.
     */
    private final RectF bounds;
    public boolean highlighted;
    public int imageId;
    /**
     * Rectangle last drawn, seeded by setupCentered and refreshed by drawFlipped through
     * keepDrawnRect.
     */
    public float drawnX, drawnY, drawnWidth, drawnHeight;
    private int handle;
    private int slot;
    private int group;
    private String text;
    private boolean visible;
    private boolean textured = false;
    public boolean pressed;
    private int soundId;
    private float volume;
    public float centerX, centerY;
    public float width, height;
    public float texLeft, texTop, texBottom, texRight;
    private float anchorX, anchorY;
    private float scale = 1.0F;
    /**
     * Selects the drawing path: 0 draws the whole sprite (setupCentered, setupScaled), 1 draws the
     * texture sub-rectangle texLeft..texBottom (setupExtended).
     */
    private int shape;
    private SoundListener listener;
    /**
     * Size used while pressed; each setup method sets it 5 units below width and height, so the
     * button appears to shrink under a finger.
     */
    private float pressedWidth, pressedHeight;
    /**
     * Static, so it is shared by every button: while set, a down event on any other button is
     * ignored until a release or an outside touch resets it.
     */
    private static boolean anyPressed;
    /**
     * Parameter array of the most recent drawFlipped call; keepDrawnRect reads its first four
     * values into drawnX..drawnHeight.
     */
    private float[] lastParams;
    private FloatBuffer vertexBuffer;
    /**
     * positions holds the full outline as x,y float pairs; strip holds the dashed subset that is
     * uploaded. Both have vertexCount floats.
     */
    private float[] positions;
    private float[] strip;
    private int stepSize;
    private int thickness;
    private float cornerRadius;
    private float arcRadius;
    /**
     * One-element array so addLine and addArc can advance the same write index by reference; it
     * counts floats, not points.
     */
    private int[] pointCount;
    private PointF leftLowerCorner;
    private PointF leftUpperCorner;
    private PointF topLeftCorner;
    private PointF topRightCorner;
    private PointF rightUpperCorner;
    private PointF rightLowerCorner;
    private PointF bottomRightCorner;
    private PointF bottomLeftCorner;
    private float[] modelMatrix;
    private ShaderProgram shader;
    /**
     * Float offset where the next dashed copy starts; buildStrip advances it by 2 on each call and
     * wraps it back to 0.
     */
    private int startIndex;
    private int vertexCount;
    private int positionHandle;
    /**
     * Reused arc centre, so buildStrip allocates no PointF per frame.
     */
    private PointF scratchPoint;
    private static final float[] defaultColor = {1, 1, 1, 1};

    /**
     * Leaves soundId at -1, which onTouch treats as no sound.
     */
    public Button2(int handle, int slot) {
        this.handle = handle;
        this.slot = slot;
        this.bounds = new RectF();
        this.textured = false;
        this.soundId = -1;
        this.scale = 1.0F;
    }

    /**
     * Copies x, y, width and height from the first four parameter slots; a null array (drawFlipped
     * while invisible before any visible call) leaves the drawn rectangle unchanged.
     */
    private void keepDrawnRect(float[] params) {
        if (params != null) {
            drawnX = params[0];
            drawnY = params[1];
            drawnWidth = params[2];
            drawnHeight = params[3];
        }
    }

    /**
     * Used by the invisible branches of draw, drawFlipped and drawBorder, always with 0 as the
     * last argument.
     */
    private void drawFallback(float param) {
        SpriteManager.drawSpriteAt(handle, centerX, centerY, width, height, param);
    }

    /**
     * Appends points on a circle of the given radius around arcCenter, walking from startAngle
     * towards endAngle (in degrees, endAngle excluded) and writing x,y pairs at pointCounter[0].
     * The angular step is the horizontal share of the chord between the two corner points times
     * arcSpeed, truncated, made positive and kept at least 1. With buildStrip's values the chord
     * is 8 by 8, so distance truncates to 11 and step is 8/11*10 = 7.27, truncated to 7. A 180 to
     * 90 arc then writes angles 180, 173, ..., 96, which is 13 points.
     */
    private void addArc(final PointF arcCenter,
                        final float radius,
                        float[] vertices,
                        int[] pointCounter,
                        int startAngle,
                        int endAngle,
                        final PointF cornerPosition,
                        final PointF cornerPositionX,
                        float arcSpeed) {
        int distance = (int) MathUtils.pointDistance(cornerPosition, cornerPositionX);
        int angle = 0;
        int step = (int) (((cornerPositionX.x - cornerPosition.x) / distance) * arcSpeed);
        if (step < 0) {
            step = step * (-1);
        }
        if (step < 1) {
            step = 1;
        }
        // A non-positive span walks downward; every arc buildStrip requests goes this way.
        if (endAngle - startAngle <= 0) {
            angle = startAngle;
            while (angle > endAngle) {
                vertices[pointCounter[0]] = (float) (Math.cos(Math.toRadians(angle)) * radius) + arcCenter.x;
                pointCounter[0]++;
                vertices[pointCounter[0]] = (float) (Math.sin(Math.toRadians(angle)) * radius) + arcCenter.y;
                pointCounter[0]++;
                angle -= step;
            }
        } else {
            while (startAngle < endAngle) {
                vertices[pointCounter[0]] = (float) (Math.cos(Math.toRadians(startAngle)) * radius) + arcCenter.x;
                pointCounter[0]++;
                vertices[pointCounter[0]] = (float) (Math.sin(Math.toRadians(startAngle)) * radius) + arcCenter.y;
                pointCounter[0]++;
                startAngle += step;
            }
        }
    }

    /**
     * Writes floor(distance) evenly spaced points from a towards b, each one step past the
     * previous, so a itself is skipped and the last point lands on b. For a at (0,0) and b at
     * (0,32) it writes (0,1) through (0,32): 32 points, 64 floats. A distance below 1 writes
     * nothing.
     */
    private void addLine(PointF a, PointF b, int[] pointCounter, float[] vertices) {
        int distance = (int) MathUtils.pointDistance(a, b);
        float startX = a.x;
        float startY = a.y;
        float dx = (b.x - a.x) / distance;
        float dy = (b.y - a.y) / distance;
        for (int i = 0; i < distance; i++) {
            startX += dx;
            startY += dy;
            vertices[pointCounter[0]] = startX;
            pointCounter[0]++;
            vertices[pointCounter[0]] = startY;
            pointCounter[0]++;
        }
    }

    /**
     * Sets up a shape-1 button drawn from the texture rectangle. Only the number of varargs
     * matters: passing any value, even false, makes the bounds exactly width by height, while
     * passing none enlarges them 1.25 times with the anchor offset enlarged too. For x 100, width
     * 80 and anchorX 0.5, the exact bounds span 60 to 140 and the enlarged ones 50 to 150.
     */
    public final void setupExtended(float x, float y, float width, float height, float texLeft, float texTop, float texRight, float texBottom, float anchorX, float anchorY, boolean... expandBounds) {
        this.centerX = x;
        this.centerY = y;
        this.width = width;
        this.height = height;
        this.pressedWidth = width - 5.0F;
        this.pressedHeight = height - 5.0F;
        this.texLeft = texLeft;
        this.texBottom = texBottom;
        this.texTop = texTop;
        this.texRight = texRight;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        if (expandBounds.length > 0) {
            RectF rect = this.bounds;
            float left = x - anchorX * width;
            rect.left = left;
            float top = y - anchorY * height;
            rect.top = top;
            rect.right = left + width;
            rect.bottom = top + height;
        } else {
            RectF rect = this.bounds;
            float left = x - anchorX * width * 1.25F;
            rect.left = left;
            float top = y - anchorY * height * 1.25F;
            rect.top = top;
            rect.right = left + width * 1.25F;
            rect.bottom = top + height * 1.25F;
        }
        this.shape = 1;
    }

    /**
     * Shape-0 version of setupExtended without texture coordinates. It also seeds the drawn
     * rectangle with the given position and size, and its bounds follow the same exact or 1.25
     * times rule.
     */
    public final void setupCentered(float x, float y, float width, float height, float anchorX, float anchorY, boolean... expandBounds) {
        this.centerX = x;
        this.centerY = y;
        this.width = width;
        this.height = height;
        this.drawnX = x;
        this.drawnY = y;
        this.drawnWidth = width;
        this.drawnHeight = height;
        this.pressedWidth = width - 5.0F;
        this.pressedHeight = height - 5.0F;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        if (expandBounds.length > 0) {
            RectF rect = this.bounds;
            float offsetX = anchorX * width;
            rect.left = x - offsetX;
            float offsetY = anchorY * height;
            rect.top = y - offsetY;
            rect.right = x - offsetX + width;
            rect.bottom = y - offsetY + height;
        } else {
            RectF rect = this.bounds;
            float offsetX = anchorX * width * 1.25F;
            rect.left = x - offsetX;
            float offsetY = anchorY * height * 1.25F;
            rect.top = y - offsetY;
            rect.right = x - offsetX + width * 1.25F;
            rect.bottom = y - offsetY + height * 1.25F;
        }
        this.shape = 0;
    }

    /**
     * Shape-0 setup whose bounds are always twice the size, with the anchor offset doubled as
     * well; for x 100, width 40 and anchorX 0.5 they run from 60 to 140. The stored scale is only
     * read by drawBorder and drawPressedState.
     */
    public final void setupScaled(float x, float y, float width, float height, float scale, float anchorX, float anchorY) {
        this.centerX = x;
        this.centerY = y;
        this.width = width;
        this.height = height;
        this.pressedWidth = width - 5.0F;
        this.pressedHeight = height - 5.0F;
        this.scale = scale;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        RectF rect = this.bounds;
        float offsetX = anchorX * width * 2.0F;
        rect.left = x - offsetX;
        float offsetY = anchorY * height * 2.0F;
        rect.top = y - offsetY;
        rect.right = x - offsetX + width * 2.0F;
        rect.bottom = y - offsetY + height * 2.0F;
        this.shape = 0;
    }

    public final void setVisible(boolean value) {
        this.visible = value;
    }

    public final void setHandle(int value) {
        this.handle = value;
    }

    public final void setScale(float value) {
        this.scale = value;
    }

    public final void setImageId(int value) {
        this.imageId = value;
    }

    public final void setGroup(int value) {
        this.group = value;
    }

    public final void setText(String value) {
        this.text = value;
    }

    /**
     * Resolves the id through the core SoundManager at full volume; onTouch later plays it through
     * the app.sound SoundManager. If the lookup throws a NullPointerException, it is logged,
     * soundId becomes 0 and volume keeps its previous value.
     */
    public final void setSound(short id) {
        try {
            soundId = app.engine.core.SoundManager.getSoundId(id);
            volume = 1.0F;
        } catch (NullPointerException e) {
            Log.e("Button_setSound_sht", e.toString());
            soundId = 0;
        }
    }

    /**
     * Same as setSound, but with a volume chosen by the caller.
     */
    public final void setSoundWithVolume(short id, float vol) {
        try {
            soundId = app.engine.core.SoundManager.getSoundId(id);
            volume = vol;
        } catch (NullPointerException e) {
            Log.e("Button_setSound_sht_f", e.toString());
            soundId = 0;
        }
    }

    public final void setPressed(boolean value) {
        this.pressed = value;
    }

    /**
     * Maps the screen point to design coordinates, truncating each to a whole unit and flipping y
     * so it grows upward inside a DESIGN_HEIGHT-tall space. Event 0 inside a visible button starts
     * a press unless another button holds the shared flag. Event 1 inside while pressed ends the
     * press, plays the sound unless soundId is -1, calls the listener and returns true. Any event
     * outside, or on an invisible button, clears both this press and the shared flag. setListener
     * must have been called before a release reaches the callback.
     */
    public final boolean onTouch(float screenX, float screenY, int event) {
        float x = (int) SpriteManager.screenToDesignX(screenX);
        float y = SpriteBatch.DESIGN_HEIGHT - (int) SpriteManager.screenToDesignY(screenY);
        if (pressed && !bounds.contains(x, y) && visible) {
        }
        if (bounds.contains(x, y) && visible) {
            if (event == 0 && !anyPressed) {
                pressed = true;
                anyPressed = true;
            }
            if (event == 1 && pressed) {
                pressed = false;
                anyPressed = false;
                if (soundId != -1) {
                    SoundManager.playSoundWithVolume(soundId, volume);
                }
                listener.accept(this);
                return true;
            }
        } else {
            pressed = false;
            anyPressed = false;
        }
        return false;
    }

    /**
     * Same press, release and reset rules as onTouch.
     */
    public final boolean onTouchSimple(float screenX, float screenY, int event) {
        float x = (int) SpriteManager.screenToDesignX(screenX);
        float y = SpriteBatch.DESIGN_HEIGHT - (int) SpriteManager.screenToDesignY(screenY);
        if (bounds.contains(x, y) && visible) {
            if (event == 0 && !anyPressed) {
                pressed = true;
                anyPressed = true;
            }
            if (event == 1 && pressed) {
                pressed = false;
                anyPressed = false;
                if (soundId != -1) {
                    SoundManager.playSoundWithVolume(soundId, volume);
                }
                listener.accept(this);
                return true;
            }
        } else {
            pressed = false;
            anyPressed = false;
        }
        return false;
    }

    /**
     * Draws at full size, or at pressedWidth by pressedHeight while pressed; shape 1 adds the
     * texture rectangle. The textured path ignores pressed and tints with GameState.SHADOW_COLOR.
     * An invisible button still goes through drawFallback rather than drawing nothing.
     */
    public final void draw() {
        if (visible) {
            if (shape == 0) {
                if (!textured) {
                    if (!pressed) {
                        SpriteManager.drawSpriteAt(handle, centerX, centerY, width, height, anchorX, anchorY);
                    }
                    if (pressed) {
                        SpriteManager.drawSpriteAt(handle, centerX, centerY, pressedWidth, pressedHeight, anchorX, anchorY);
                    }
                } else {
                    SpriteManager.drawColoredSprite(handle, true, GameState.SHADOW_COLOR, centerX, centerY, width, height, anchorX, anchorY);
                }
            } else if (shape == 1) {
                if (!textured) {
                    if (!pressed) {
                        SpriteManager.drawSpriteAt(handle, centerX, centerY, width, height, texLeft, texTop, texRight, texBottom, anchorX, anchorY);
                    }
                    if (pressed) {
                        SpriteManager.drawSpriteAt(handle, centerX, centerY, pressedWidth, pressedHeight, texLeft, texTop, texRight, texBottom, anchorX, anchorY);
                    }
                } else {
                    SpriteManager.drawColoredSprite(handle, true, GameState.SHADOW_COLOR, centerX, centerY, width, height, texLeft, texTop, texRight, texBottom, anchorX, anchorY);
                }
            }
        } else {
            drawFallback(0.0F);
        }
    }

    /**
     * Chooses size and tint the same way as draw, but passes the flag and a packed parameter array
     * to the rotated or coloured draw call. It then keeps that array, so drawnX, drawnY,
     * drawnWidth and drawnHeight reflect what was just drawn.
     */
    public final void drawFlipped(boolean value) {
        if (visible) {
            if (shape == 0) {
                if (!textured) {
                    if (!pressed) {
                        int h = handle;
                        float[] params = new float[]{centerX, centerY, width, height, anchorX, anchorY};
                        SpriteManager.drawSpriteRotated(h, value, params);
                        lastParams = params;
                    }
                    if (pressed) {
                        int h = handle;
                        float[] params = new float[]{centerX, centerY, pressedWidth, pressedHeight, anchorX, anchorY};
                        SpriteManager.drawSpriteRotated(h, value, params);
                        lastParams = params;
                    }
                } else {
                    int h = handle;
                    Color2 sc = GameState.SHADOW_COLOR;
                    float[] params = new float[]{centerX, centerY, width, height, anchorX, anchorY};
                    SpriteManager.drawColoredSprite(h, value, sc, params);
                    lastParams = params;
                }
            } else if (shape == 1) {
                if (!textured) {
                    if (!pressed) {
                        int h = handle;
                        float[] params = new float[]{centerX, centerY, width, height, texLeft, texTop, texRight, texBottom, anchorX, anchorY};
                        SpriteManager.drawSpriteRotated(h, value, params);
                        lastParams = params;
                    }
                    if (pressed) {
                        int h = handle;
                        float[] params = new float[]{centerX, centerY, pressedWidth, pressedHeight, texLeft, texTop, texRight, texBottom, anchorX, anchorY};
                        SpriteManager.drawSpriteRotated(h, value, params);
                        lastParams = params;
                    }
                } else {
                    int h = handle;
                    Color2 sc = GameState.SHADOW_COLOR;
                    float[] params = new float[]{centerX, centerY, width, height, texLeft, texTop, texRight, texBottom, anchorX, anchorY};
                    SpriteManager.drawColoredSprite(h, value, sc, params);
                    lastParams = params;
                }
            }
        } else {
            drawFallback(0.0F);
        }
        // Runs after every branch; when the button is invisible, lastParams still holds the values
        // of the previous visible call.
        keepDrawnRect(lastParams);
    }

    /**
     * Forwards the caller's values unchanged for untextured buttons, uses the shadow colour for
     * textured ones, and passes a single 0 when the button is invisible.
     */
    public final void applyColor(float... params) {
        if (visible) {
            if (!textured) {
                SpriteManager.flushSprite(getTextureHandle(), params);
            }
            if (textured) {
                SpriteManager.flushWithColor(getTextureHandle(), GameState.SHADOW_COLOR);
            }
        } else {
            SpriteManager.flushSprite(getTextureHandle(), new float[]{0.0F});
        }
    }

    /**
     * Draws at width and height times scale. The value placed just before the anchor is 1 normally
     * and smaller when highlighted: 0.65 for shape 0 and 0.35 for shape 1.
     */
    public final void drawBorder() {
        if (visible) {
            if (shape == 0) {
                if (!highlighted) {
                    SpriteManager.drawSpriteAt(handle, new float[]{centerX, centerY, width * scale, height * scale, 1.0F, anchorX, anchorY});
                }
                if (highlighted) {
                    SpriteManager.drawSpriteAt(handle, new float[]{centerX, centerY, width * scale, height * scale, 0.65F, anchorX, anchorY});
                }
            } else if (shape == 1) {
                if (!highlighted) {
                    SpriteManager.drawSpriteAt(handle, new float[]{centerX, centerY, width * scale, height * scale, texLeft, texTop, texRight, texBottom, 1.0F, anchorX, anchorY});
                }
                if (highlighted) {
                    SpriteManager.drawSpriteAt(handle, new float[]{centerX, centerY, width * scale, height * scale, texLeft, texTop, texRight, texBottom, 0.35F, anchorX, anchorY});
                }
            }
        } else {
            drawFallback(0.0F);
        }
    }

    /**
     * Scaled counterpart of drawFlipped's untextured path; pressed uses pressedWidth and
     * pressedHeight times scale. Unlike draw, drawFlipped and drawBorder, an invisible button
     * draws nothing here.
     */
    public final void drawPressedState(boolean value) {
        if (visible) {
            if (shape == 0) {
                if (!pressed) {
                    SpriteManager.drawSpriteRotated(handle, value, new float[]{centerX, centerY, width * scale, height * scale, anchorX, anchorY});
                }
                if (pressed) {
                    SpriteManager.drawSpriteRotated(handle, value, new float[]{centerX, centerY, pressedWidth * scale, pressedHeight * scale, anchorX, anchorY});
                }
            } else if (shape == 1) {
                if (!pressed) {
                    SpriteManager.drawSpriteRotated(handle, value, new float[]{centerX, centerY, width * scale, height * scale, texLeft, texTop, texRight, texBottom, anchorX, anchorY});
                }
                if (pressed) {
                    SpriteManager.drawSpriteRotated(handle, value, new float[]{centerX, centerY, pressedWidth * scale, pressedHeight * scale, texLeft, texTop, texRight, texBottom, anchorX, anchorY});
                }
            }
        }
    }

    public final int getTextureHandle() {
        return this.handle;
    }

    public final int getHandle() {
        return this.handle;
    }

    public final int getSlot() {
        return this.slot;
    }

    public final int getImageId() {
        return this.imageId;
    }

    public final int getGroup() {
        return this.group;
    }

    public final String getText() {
        return this.text;
    }

    /**
     * Starts a sprite batch on this button's texture handle at the given index.
     */
    public final void setFrame(int index) {
        SpriteManager.beginSpriteBatch(getTextureHandle(), index);
    }

    /**
     * Leaves handle and slot at 0 until setHandle and setSlot are called.
     */
    public Button2() {
        this.bounds = new RectF();
        this.highlighted = false;
        this.textured = false;
        this.soundId = -1;
        this.scale = 1.0F;
    }

    /**
     * Reads centerX, centerY, width and height, so a setup method must run first. It replaces
     * width and height with their converted design sizes, so a second call converts them again.
     * The outline box is 8 units larger than the button (4 per side), and each side's endpoints
     * are pulled in by cornerRadius to leave room for the corner arcs. It calls GLES20, so a GL
     * context must be current.
     */
    public final void initGeometry(Context context) {
        stepSize = 8;
        thickness = 4;
        cornerRadius = 8.0F;
        float[] designSize = SpriteManager.convertToDesign(width, height);
        width = designSize[0];
        height = designSize[1];
        arcRadius = 10.0F;
        scratchPoint = new PointF();
        float baseWidth = width + 8.0F;
        float baseHeight = height + 8.0F;
        leftLowerCorner = new PointF(centerX - (baseWidth / 2.0F), centerY - (baseHeight / 2.0F) + cornerRadius);
        leftUpperCorner = new PointF(centerX - (baseWidth / 2.0F), centerY + (baseHeight / 2.0F) - cornerRadius);
        topLeftCorner = new PointF(centerX - (baseWidth / 2.0F) + cornerRadius, centerY + (baseHeight / 2.0F));
        topRightCorner = new PointF(centerX + (baseWidth / 2.0F) - cornerRadius, centerY + (baseHeight / 2.0F));
        rightUpperCorner = new PointF(centerX + (baseWidth / 2.0F), centerY + (baseHeight / 2.0F) - cornerRadius);
        rightLowerCorner = new PointF(centerX + (baseWidth / 2.0F), centerY - (baseHeight / 2.0F) + cornerRadius);
        bottomRightCorner = new PointF(centerX + (baseWidth / 2.0F) - cornerRadius, centerY - (baseHeight / 2.0F));
        bottomLeftCorner = new PointF(centerX - (baseWidth / 2.0F) + cornerRadius, centerY - (baseHeight / 2.0F));
        pointCount = new int[1];
        // Sizes the buffers for the worst case: each line writes at most its truncated length in
        // points, and each 90 degree arc at most 90 points because its step is at least 1, hence
        // the extra 360. For a 100 by 40 button the sides measure 32, 92, 32 and 92, giving 608
        // points and a vertexCount of 1216 floats. buildStrip then writes 248 line points plus 4 ×
        // 13 arc points.
        int perimeter = (int) (MathUtils.pointDistance(leftLowerCorner, leftUpperCorner)
                + MathUtils.pointDistance(topLeftCorner, topRightCorner)
                + MathUtils.pointDistance(rightUpperCorner, rightLowerCorner)
                + MathUtils.pointDistance(bottomRightCorner, bottomLeftCorner)
                + 360.0);
        vertexCount = perimeter * 2;
        positions = new float[vertexCount];
        strip = new float[vertexCount];
        // Direct buffer in native byte order with 4 bytes per float, as glVertexAttribPointer
        // needs for client-side vertex data.
        ByteBuffer bb = ByteBuffer.allocateDirect(vertexCount * 4);
        bb.order(ByteOrder.nativeOrder());
        vertexBuffer = bb.asFloatBuffer();
        modelMatrix = new float[16];
        Matrix.setIdentityM(modelMatrix, 0);
        String vs = AssetReader.readText(context, "shaders/point.vs");
        String fs = AssetReader.readText(context, "shaders/point.fs");
        shader = new ShaderProgram(vs, fs);
        shader.use();
        // The model matrix is the identity, so positions go in as design coordinates and only the
        // background's view_projection transforms them; the colour starts as opaque white.
        shader.setMatrix4("model", modelMatrix);
        shader.setMatrix4("view_projection", GameState.background.viewProjection);
        shader.setVector4("color", defaultColor);
        positionHandle = shader.getAttribLocation("aPos");
        GLES20.glEnableVertexAttribArray(positionHandle);
    }

    public final boolean isPressed() {
        return pressed;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final boolean isHighlighted() {
        return this.highlighted;
    }

    /**
     * Rebuilds the whole outline into positions on each call, then copies a dashed selection into
     * strip starting at startIndex and draws it as points of the given thickness. Because
     * startIndex moves by one point per call, repeated calls make the dashes travel along the
     * outline. initGeometry must have run first.
     */
    public final void buildStrip() {
        int i;

        // reset counters
        pointCount[0] = 0;

        // clear old buffers
        for (i = 0; i < vertexCount; i++) {
            positions[i] = 0.0F;
            strip[i] = 0.0F;
        }

        // Sides and arcs follow one continuous loop (left upward, top rightward, right downward,
        // bottom leftward, each followed by its corner), so wrapping from the last point to the
        // first stays on the outline.
        addLine(leftLowerCorner, leftUpperCorner, pointCount, positions);        // left
        scratchPoint.x = leftUpperCorner.x + cornerRadius;
        scratchPoint.y = topLeftCorner.y - cornerRadius;
        addArc(scratchPoint, cornerRadius, positions, pointCount, 180, 90, leftUpperCorner, topLeftCorner, arcRadius);     // top left corner

        addLine(topLeftCorner, topRightCorner, pointCount, positions);           // top
        scratchPoint.x = rightUpperCorner.x - cornerRadius;
        scratchPoint.y = topRightCorner.y - cornerRadius;
        addArc(scratchPoint, cornerRadius, positions, pointCount, 90, 0, rightUpperCorner, topRightCorner, arcRadius);     // top right corner

        addLine(rightUpperCorner, rightLowerCorner, pointCount, positions);      // right
        scratchPoint.x = rightLowerCorner.x - cornerRadius;
        scratchPoint.y = bottomRightCorner.y + cornerRadius;
        addArc(scratchPoint, cornerRadius, positions, pointCount, 360, 270, rightLowerCorner, bottomRightCorner, arcRadius);    // bottom right corner

        addLine(bottomRightCorner, bottomLeftCorner, pointCount, positions);     // bottom
        scratchPoint.x = leftLowerCorner.x + cornerRadius;
        scratchPoint.y = bottomLeftCorner.y + cornerRadius;
        addArc(scratchPoint, cornerRadius, positions, pointCount, 270, 180, leftLowerCorner, bottomLeftCorner, arcRadius);   // bottom left corner

        // reset the start offset if out of range
        if (startIndex >= pointCount[0]) {
            // startIndex counts floats and grows by 2 per call, so it returns to 0 after one call
            // per outline point.
            startIndex = 0;
        }

        // copy the outline from a moving offset, skipping stepSize values after each run
        i = startIndex;
        startIndex = i + 2;
        int written = 0;
        int read = 0;
        int stepCounter = 0;
        // Copies runs of 9 points, then skips stepSize floats (4 points), because the counter
        // check fires only once 9 pairs have been copied since the last skip. read counts floats
        // consumed, skipped ones included, so the outline is traversed once. i wraps back by
        // pointCount[0] past the end, so a run near the end continues from the first point. With
        // 300 outline points, that gives about 23 dashes.
        while (read < pointCount[0]) {
            if (stepCounter > stepSize) {
                i += stepSize;
                read += stepSize;
                stepCounter = 0;
            }
            stepCounter++;
            if (i >= pointCount[0]) {
                i -= pointCount[0];
            }
            strip[written++] = positions[i++];
            strip[written++] = positions[i++];
            read += 2;
        }

        ((Buffer) vertexBuffer).clear();
        // The whole strip array is uploaded, including the zeros after the written part, but
        // glDrawArrays draws only written / 2 points.
        vertexBuffer.put(strip);
        ((Buffer) vertexBuffer).position(0);

        // The program is made current again, since other drawing between calls may have bound a
        // different one.
        shader.use();
        shader.setInt("thickness", thickness);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, written / 2);
    }

    /**
     * The listener is called by onTouch and onTouchSimple when a press completes, with this button
     * as its argument.
     */
    public final void setListener(final SoundListener listener) {
        this.listener = listener;
    }

    public final void setSlot(int value) {
        this.slot = value;
    }
}
