/*
 * Animates and draws two kinds of button menu. A slide-in row (first constructor, then setup,
 * setMode and slide, with setButtonParams to retexture a button) moves the buttonRow layout
 * vertically and lays its buttons out every frame. A pause panel (second constructor, then begin
 * and update) slides the pausePanel layout horizontally with up to four buttons and, once it has
 * slid out, unpauses GameState and resumes the world. The first constructor leaves
 * alternateButtons unset and the second leaves buttons and slideTween unset, so each kind must
 * only call its own methods. Both draw a shared overlay sprite over the sound, music or
 * notification button when that setting is off.
 */
package app.game.effects;

import com.ralrozo.an.Notifications.NotificationManager;
import com.ralrozo.an.slingyshots.R;

import app.engine.core.ScreenLayouts;
import app.engine.render.Projectile;
import app.engine.sprites.SpriteManager;
import app.fireworks.GameState;
import app.listener.Button2;
import app.scene.GameScene;
import app.sound.SoundManager;
import game.entity.Node;

public final class ButtonRow {

    private Projectile layout;
    private Tween slideTween;
    private Tween tween;

    /**
     * Overlay sprite: its index and its four stored values are passed to the draw calls that mark
     * a setting as off.
     */
    private Node style;
    private Button2[] buttons;
    private Button2[] alternateButtons;
    private Projectile listLayout;
    /**
     * One row of four values per row button, given by setup; row idx is used for buttons[idx].
     */
    private float[][] slotValues;

    private int offset;
    private float speed;
    private float currentPos;
    private int steps;
    /**
     * Panel y slots for alternate buttons; button i uses slotYs[i], so the panel holds at most
     * four.
     */
    private float[] slotYs;
    private int fromPos;
    private int toPos;
    private int mode;
    private float slotX;
    private boolean fullMenu;
    private boolean done;
    /**
     * Both limits are vertical design positions from toDesignYScaled of 0 and 110, used as the
     * row's y.
     */
    private int leftLimit;
    private int rightLimit;
    private float tweenX;
    private float startPos;
    private float midPos;
    private float endPos;
    private boolean pending;
    /**
     * Set by outside code: when true, update swaps the tween's end values and keeps the panel
     * shown when the slide ends.
     */
    public boolean reversed;
    /**
     * Set by outside code to restart the panel; update consumes it on the next call.
     */
    public boolean pendingReset;

    public ButtonRow(Button2... row) {
        layout = ScreenLayouts.buttonRow;
        listLayout = ScreenLayouts.pausePanel;
        tween = new Tween();
        reversed = false;
        pendingReset = false;
        slotYs = new float[] {96f, 172f, 248f, 326f};
        slotX = 80.0f;
        buttons = row;
        style = new Node();
        style.index = R.drawable.allbutton;
        style.velocityX = 0.857142f;
        style.accel = 1.0f;
        style.velocityY = 0.5f;
        style.drag = 1.0f;
        slideTween = new Tween();
    }

    public ButtonRow(Node sprite, Button2... row) {
        alternateButtons = row;
        listLayout = ScreenLayouts.pausePanel;
        layout = ScreenLayouts.buttonRow;
        tween = new Tween();
        reversed = false;
        pendingReset = false;
        slotYs = new float[] {96f, 172f, 248f, 326f};
        slotX = 80.0f;
        style = new Node();
        style.index = R.drawable.allbutton;
        style.velocityX = 0.857142f;
        style.accel = 1.0f;
        style.velocityY = 0.5f;
        style.drag = 1.0f;
    }

    /**
     * Sets the tween values that update uses and clears the pending flag.
     */
    public final void begin(float start, float mid, float end) {
        startPos = start;
        midPos = mid;
        endPos = end;
        pending = false;
    }

    public final void setPending(boolean val) {
        pending = val;
    }

    /**
     * Call once per frame after begin.
     */
    public void update() {
        int i;
        // Restarting shows every panel button again, since the last slide-out hid them.
        if (pendingReset) {
            for (i = 0; i < alternateButtons.length; i++) {
                alternateButtons[i].setVisible(true);
            }
            tween.reset();
            pendingReset = false;
        }
        // reversed swaps the two end values and uses 9 instead of 10 as the last tween value.
        if (reversed) {
            tweenX = tween.step(startPos, 16.0f, midPos, endPos, 9.0f, 9);
        } else {
            tweenX = tween.step(startPos, 16.0f, endPos, midPos, 9.0f, 10);
        }

        // The panel keeps y 160 and moves only in x, centred on its anchor.
        listLayout.setPosition(tweenX, 160.0f, 0.5f, 0.5f);
        SpriteManager.drawSpriteScaled(
                listLayout.kind,
                false,
                listLayout.anchorX,
                listLayout.anchorY,
                listLayout.extentX,
                listLayout.extentY,
                0.5f,
                0.5f);
        for (i = 0; i < alternateButtons.length; i++) {
            // Buttons with the empty frame are neither placed nor drawn while the panel moves.
            if (alternateButtons[i].getTextureHandle() != R.drawable.nullframe) {
                alternateButtons[i].setupExtended(
                        listLayout.xAt(slotX),
                        listLayout.yAtReversed(slotYs[i]),
                        listLayout.scaleWidth(40.0f),
                        listLayout.scaleHeight(40.0f),
                        alternateButtons[i].texLeft,
                        alternateButtons[i].texTop,
                        alternateButtons[i].texRight,
                        alternateButtons[i].texBottom,
                        0.5f,
                        0.5f);
                alternateButtons[i].drawFlipped(false);
                // Slot 105 gets the overlay when music is off, and slot 104 gets it when sound is
                // off.
                if (alternateButtons[i].getSlot() == 105) {
                    if (!SoundManager.isMusicOn()) {
                        SpriteManager.drawSpriteScaled(
                                style.index,
                                false,
                                listLayout.xAt(slotX),
                                listLayout.yAtReversed(slotYs[i]),
                                listLayout.scaleWidth(40.0f),
                                listLayout.scaleHeight(40.0f),
                                style.velocityX,
                                style.velocityY,
                                style.accel,
                                style.drag,
                                0.5f,
                                0.5f);
                    }
                    // The continue skips the sound check for the slot-105 button.
                    continue;
                }
                if (alternateButtons[i].getSlot() == 104) {
                    if (!SoundManager.isSoundOn()) {
                        SpriteManager.drawSpriteScaled(
                                style.index,
                                false,
                                listLayout.xAt(slotX),
                                listLayout.yAtReversed(slotYs[i]),
                                listLayout.scaleWidth(40.0f),
                                listLayout.scaleHeight(40.0f),
                                style.velocityX,
                                style.velocityY,
                                style.accel,
                                style.drag,
                                0.5f,
                                0.5f);
                    }
                }
            }
        }
        // Once the slide ends, a reversed panel pins its buttons in their slots, with empty ones
        // moved to x 160 of the panel at their own y and size, and stays shown; otherwise every
        // button is hidden and play resumes.
        if (tween.isDone()) {
            if (reversed) {
                for (i = 0; i < alternateButtons.length; i++) {
                    if (alternateButtons[i].getTextureHandle() != R.drawable.nullframe) {
                        alternateButtons[i].setupExtended(
                                listLayout.xAt(slotX),
                                listLayout.yAtReversed(slotYs[i]),
                                listLayout.scaleWidth(40.0f),
                                listLayout.scaleHeight(40.0f),
                                alternateButtons[i].texLeft,
                                alternateButtons[i].texTop,
                                alternateButtons[i].texRight,
                                alternateButtons[i].texBottom,
                                0.5f,
                                0.5f);
                        continue;
                    }
                    alternateButtons[i].setupExtended(
                            listLayout.xAt(160.0f),
                            alternateButtons[i].centerY,
                            alternateButtons[i].width,
                            alternateButtons[i].height,
                            alternateButtons[i].texLeft,
                            alternateButtons[i].texTop,
                            alternateButtons[i].texRight,
                            alternateButtons[i].texBottom,
                            0.5f,
                            0.5f);
                }
            }
            for (i = 0; i < alternateButtons.length; i++) {
                if (reversed) {
                    alternateButtons[i].setVisible(true);
                    continue;
                }
                alternateButtons[i].setVisible(false);
            }
            if (!reversed) {
                if (pending) pending = false;
                GameState.paused = false;
                GameScene.getInstance().resumeWorld();
            }
        }
    }

    /**
     * Mode 98 slides from rightLimit to leftLimit over 9, and mode 97 slides back over 10; any
     * other mode keeps the old ends but still restarts the slide. Needs setup first, which sets
     * the limits.
     */
    public final void setMode(int mode) {
        this.mode = mode;
        if (mode == 98) {
            steps = 9;
            fromPos = rightLimit;
            toPos = leftLimit;
            done = false;
        } else if (mode == 97) {
            steps = 10;
            fromPos = leftLimit;
            toPos = rightLimit;
            done = false;
        }
        slideTween.reset();
    }

    public final void setFullMenu(boolean full) {
        fullMenu = full;
    }

    /**
     * Looks up target by identity and silently does nothing if it is not in the row; vals needs at
     * least four entries.
     */
    public final void setButtonParams(Button2 target, float... vals) {
        int idx = 0;
        while (idx < buttons.length) {
            if (buttons[idx] == target) break;
            idx++;
        }
        if (idx >= buttons.length) return;
        // The slot rows are the caller's arrays from setup, so this write also changes them.
        System.arraycopy(vals, 0, slotValues[idx], 0, 4);
        buttons[idx].setupExtended(
                buttons[idx].centerX,
                buttons[idx].centerY,
                layout.scaleWidth(42.0f),
                layout.scaleHeight(32.0f),
                slotValues[idx][0],
                slotValues[idx][1],
                slotValues[idx][2],
                slotValues[idx][3],
                0.5f,
                0.5f);
    }

    /**
     * True while a slide is still running, false once it has finished or after setMode or setup.
     */
    public final boolean isDone() {
        return done;
    }

    public final boolean isTop() {
        return mode == 97;
    }

    /**
     * Must run before setMode and slide; buttonData needs one row of at least four values per row
     * button.
     */
    public void setup(float speed, int xOffset, int yStart, int yEnd, float[]... buttonData) {
        this.speed = speed;
        offset = xOffset;
        slotValues = new float[buttonData.length][4];
        // Copies row references, not values, so later writes reach the caller's arrays.
        System.arraycopy(buttonData, 0, slotValues, 0, buttonData.length);
        leftLimit = (int) SpriteManager.toDesignYScaled(0);
        rightLimit = (int) SpriteManager.toDesignYScaled(110);
        done = false;
    }

    /** Draws the row in place when {@code drawOnly} is set, otherwise advances the slide animation. */
    public final boolean slide(boolean drawOnly) {
        float yPos;
        int idx;
        // Draw-only mode clips to 480×290, draws the background and the buttons as laid out by the
        // last slide, and returns true.
        if (drawOnly) {
            SpriteManager.enableScissor(0.0f, 0.0f, 480.0f, 290.0f);
            SpriteManager.drawSpriteFrame(
                    layout.kind,
                    false,
                    layout.anchorX,
                    layout.anchorY,
                    layout.extentX,
                    layout.extentY,
                    0.5f,
                    0.5f);
            // setFrame and applyColor are called on the first button only, around the loop that
            // draws all buttons.
            buttons[0].setFrame(buttons.length);
            for (idx = 0; idx < buttons.length; idx++) {
                buttons[idx].drawPressedState(false);
            }
            buttons[0].applyColor();
            // A full menu marks button 0 when sound is off and button 1 when music is off; a short
            // one marks button 1 when notifications are off.
            if (fullMenu) {
                if (!SoundManager.isSoundOn()) {
                    SpriteManager.drawSpriteAt(
                            style.index,
                            buttons[0].centerX,
                            buttons[0].centerY,
                            buttons[0].width,
                            buttons[0].height,
                            style.velocityX,
                            style.velocityY,
                            style.accel,
                            style.drag,
                            0.5f,
                            0.5f);
                }
                if (!SoundManager.isMusicOn()) {
                    SpriteManager.drawSpriteAt(
                            style.index,
                            buttons[1].centerX,
                            buttons[1].centerY,
                            buttons[1].width,
                            buttons[1].height,
                            style.velocityX,
                            style.velocityY,
                            style.accel,
                            style.drag,
                            0.5f,
                            0.5f);
                }
            } else if (!NotificationManager.enabled) {
                SpriteManager.drawSpriteAt(
                        style.index,
                        buttons[1].centerX,
                        buttons[1].centerY,
                        buttons[1].width,
                        buttons[1].height,
                        style.velocityX,
                        style.velocityY,
                        style.accel,
                        style.drag,
                        0.5f,
                        0.5f);
            }
            SpriteManager.disableScissor();
            return true;
        }

        // The slide value is the layout's y, while x stays at offset.
        currentPos = slideTween.step(speed, 8.0f, fromPos, toPos, 2.0f, steps);
        yPos = currentPos;
        int xOff = offset;
        layout.setPosition(xOff, yPos, 0.5f, 0.5f);
        for (idx = 0; idx < buttons.length; idx++) {
            float bx = layout.xAt(50.0f);
            // Buttons sit 60 design units apart, all at x 50: the third, idx 2, is at 120.
            float by = layout.yAt(idx * 60);
            buttons[idx].setupExtended(
                    bx,
                    by,
                    layout.scaleWidth(42.0f),
                    layout.scaleHeight(32.0f),
                    slotValues[idx][0],
                    slotValues[idx][1],
                    slotValues[idx][2],
                    slotValues[idx][3],
                    0.5f,
                    0.5f);
        }
        // Returns true while the slide runs; after it ends, it returns false only in mode 98.
        if (slideTween.isDone()) {
            done = false;
            return mode != 98;
        } else {
            done = true;
            return true;
        }
    }
}
