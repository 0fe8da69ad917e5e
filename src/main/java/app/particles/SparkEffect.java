package app.particles;

import com.ralrozo.an.slingyshots.GameRenderer;

/**
 * SparkEffect
 *
 * Runs a SparkEmitter with the game's frame time: emit() throws a spark, update() moves and draws them once a frame.
 */
public final class SparkEffect {
    private final SparkEmitter emitter;

    public SparkEffect(SparkEmitter emitter) {
        this.emitter = emitter;
    }

    public void emit() {
        emitter.spawn();
    }

    public void update() {
        emitter.update(GameRenderer.frameTimeMillis() * 0.001f);
        emitter.draw();
    }
}
