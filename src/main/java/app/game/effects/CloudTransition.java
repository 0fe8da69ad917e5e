/*
 * Plays a three-phase cloud wipe built from five pairs of cloud sprites. reset() loads the
 * endpoints and enters phase 0. start() raises the static flag that isTransitionDone() and
 * updateAndDraw() report. Each updateAndDraw() call steps cloudTimer, places and draws the clouds,
 * and advances the phase when the timer completes: phase 0 moves into a still hold (phase 1), then
 * swapTargets() reverses every endpoint pair for phase 2, and the end of phase 2 drops the flag to
 * false.
 */
package app.game.effects;

import app.engine.sprites.SpriteManager;
import app.fireworks.MathUtils;
import com.ralrozo.an.slingyshots.R;
import game.entity.Node;

public final class CloudTransition {
    private Tween cloudTimer = new Tween();
    private Node cloudTexture = new Node(R.drawable.clouds_loading, 240.0f, 480f, 480f, 320f);

    private byte cloudState;
    private int cloudFrames;
    /**
     * Static, so every instance shares it and isTransitionDone() reads it without one; it is true
     * from start() until phase 2's timer completes.
     */
    private static boolean transitionDone;
    private float cloudFromX;
    private float cloudToX;
    private float cloudFromY;
    private float cloudToY;
    private float cloudAltFromX;
    private float cloudAltToX;
    private float cloudAltFromY;
    private float cloudAltToY;
    private float cloudDuration;

    private float cloudStartX;
    private float cloudMidX;
    private float cloudMidY;

    private float cloudProgress;
    /**
     * The hold phase redraws from these arrays, so they keep whatever the last moving frame stored
     * in them.
     */
    private float[] cloudAngles = new float[5];
    private float[] cloudOffsets = new float[5];

    public static boolean isTransitionDone() {
        return transitionDone;
    }

    /**
     * Index 0 returns base unchanged. Odd indices subtract a random amount below 6 times the
     * index, and even ones add it. For example, index 3 gives a value in (base - 18, base] and
     * index 4 one in [base, base + 24). New randomness on each call makes the layers jitter every
     * frame.
     */
    private final float jitter(float base, int index) {
        return base
                + index * 6
					* (float) Math.random()
                * (int) Math.pow(-1.0, index);
    }

    /**
     * Exchanges each from/to pair so the next tween runs the same path backwards; it is called
     * once, when the hold ends.
     */
    private final void swapTargets() {
        float tmp = cloudFromX;

        cloudFromX = cloudToX;
        cloudToX = tmp;
        tmp = cloudFromY;
        cloudFromY = cloudToY;
        cloudToY = tmp;

        tmp = cloudAltFromX;
        cloudAltFromX = cloudAltToX;
        cloudAltToX = tmp;
        tmp = cloudAltFromY;
        cloudAltFromY = cloudAltToY;
        cloudAltToY = tmp;
    }

    public final boolean updateAndDraw() {
        int layer;
        if (cloudState == 0 || cloudState == 2) {
            cloudProgress = cloudTimer.step(cloudDuration, 8f, cloudFromX,
                    cloudToX, 2f, cloudFrames);

            cloudStartX = MathUtils.interpolate(cloudFromX, cloudToX, cloudFromY,
                    cloudToY, cloudProgress);

            // cloudMidY is chained from cloudMidX through the alternate pair, so both mid values
            // follow the same progress.
            cloudMidX = MathUtils.interpolate(cloudFromX, cloudToX, cloudAltFromX,
                    cloudAltToX, cloudProgress);

            cloudMidY = MathUtils.interpolate(cloudAltFromX, cloudAltToX, cloudAltFromY,
					cloudAltToY, cloudMidX);
            layer = 0;
            // Each layer is drawn at 315 and then at 135 degrees. The arrays are overwritten
            // between the two draws, so after the loop they hold the 135-degree values.
            for (; layer < 5; ++layer) {
                cloudAngles[layer] = jitter(cloudProgress, layer);
                cloudOffsets[layer] = jitter(cloudMidX, layer);
                // The batch is closed around each transformed draw so the translate and rotate
                // reach a single sprite, and a batch is open again on return.
                SpriteManager.endBatch();
                SpriteManager.translateModel(cloudOffsets[layer], cloudAngles[layer], 0f);
                SpriteManager.rotateModel(315f, 0f, 0f, 1f);
                SpriteManager.drawSpriteScaled(cloudTexture.index, true, 0f, 0f,
						960f, 640f, 0.5f, 0.5f);
				SpriteManager.beginBatch();
                cloudAngles[layer] = jitter(cloudStartX, layer);
                cloudOffsets[layer] = jitter(cloudMidY, layer);
                SpriteManager.endBatch();
                SpriteManager.translateModel(cloudOffsets[layer], cloudAngles[layer], 0f);
                SpriteManager.rotateModel(135f, 0f, 0f, 1f);
                SpriteManager.drawSpriteScaled(cloudTexture.index, true, 0f, 0f, 960f, 640f,
						0.5f, 0.5f);
				SpriteManager.beginBatch();
            }
        } else {
            // clouds hold still, but the timer keeps running
            cloudTimer.step(cloudDuration, 8f, cloudFromX, cloudToX, 2f, cloudFrames);
            // Both rotations reuse the stored 135-degree values from the last moving frame, so the
            // two sprites of a layer overlap.
            layer = 0;
            for (; layer < 5; ++layer) {
                SpriteManager.endBatch();
                SpriteManager.translateModel(cloudOffsets[layer], cloudAngles[layer], 0f);
                SpriteManager.rotateModel(315f, 0f, 0f, 1f);
                SpriteManager.drawSpriteScaled(cloudTexture.index, true, 0f, 0f,
						960f, 640f, 0.5f, 0.5f);
                SpriteManager.beginBatch();
                SpriteManager.endBatch();
                SpriteManager.translateModel(cloudOffsets[layer], cloudAngles[layer], 0f);
                SpriteManager.rotateModel(135f, 0f, 0f, 1f);
                SpriteManager.drawSpriteScaled(cloudTexture.index, true, 0f, 0f,
						960f, 640f, 0.5f, 0.5f);
				SpriteManager.beginBatch();
            }
        }
        // Completion of phase 0 starts a 1500-duration hold; completion of the hold reverses the
        // endpoints for phase 2.
        if (cloudTimer.isDone()) {
            switch (cloudState) {
                case 0:
                    cloudTimer.reset();
                    cloudDuration = 1500f;
                    cloudFrames = 30;
                    cloudState = 1;
                    break;
                case 1:
                    swapTargets();

                    cloudTimer.reset();
                    cloudDuration = 1500f;
                    cloudFrames = 18;
                    cloudState = 2;
                    break;
                case 2:
                    // cloudState stays 2, so later calls keep drawing phase 2 and return false
                    // until reset().
                    transitionDone = false;
                    break;
                default:
					break;
            }
        }
        return transitionDone;
    }

    /**
     * Clears the shared flag, so it has to run before start(); calling it afterwards makes
     * updateAndDraw() return false at once.
     */
    public final void reset() {
        cloudFromX = 480f;
        cloudToX = 160f;
        cloudFromY = -160f;
        cloudToY = 160f;
        cloudAltFromX = 720f;
        cloudAltToX = 240f;
        cloudAltFromY = -240f;
        cloudAltToY = 240f;
        cloudDuration = 3000f;
        cloudState = 0;
        cloudFrames = 18;
        transitionDone = false;
        cloudTimer.reset();
    }

    public final void start() {
        transitionDone = true;
    }
}
