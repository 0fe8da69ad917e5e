package app.render;

import android.util.Log;

import app.engine.sprites.SpriteBatch;
import app.fireworks.GameState;
import app.sound.SoundGlobals;
import com.ralrozo.an.libigtworld2d.IGT2D_WORLD_DETAIL;
import com.ralrozo.an.libigtworld2d.IGTWorld2D;
import com.ralrozo.an.libigtworld2d.libigtworld2d;
import com.ralrozo.an.slingyshots.GameActivity;

/**
 * GraphicsSettings
 *
 * Builds the physics world drawn by the GlRenderer, with the graphics detail chosen in the preferences,
 * and pauses and resumes it around the game's dialogs.
 */
public final class GraphicsSettings {
    /** The world detail; "Graphics Preference" is 60 unless changed. */
    private static IGT2D_WORLD_DETAIL detailLevel = qualityFromIndex(60);

    /**
     * Creates a world over the design space with the GlRenderer as its drawing director (one for the whole game, kept
     * in GameState.glRenderer) and the game's sound callback.
     */
    public static final IGTWorld2D buildWorld() {
        // The renderer is made once and reused by every later world, so it outlives any single
        // world.
        if (GameState.glRenderer == null) {
            GameState.glRenderer = new GlRenderer(GameActivity.getActivity());
        }
        IGTWorld2D world = libigtworld2d.CreateIGTWorld2D((int) SpriteBatch.DESIGN_WIDTH, (int) SpriteBatch.DESIGN_HEIGHT,
                GameState.glRenderer);
        world.setSoundCallback(SoundGlobals.callback);
        // Detail is read only here, at build time, so applyQuality does not change a world that
        // already exists.
        world.setWorldDetailLevel(detailLevel);
        return world;
    }

    /** The world detail for the graphics preference, 0 (low) to 100 (very high). */
    public static final IGT2D_WORLD_DETAIL qualityFromIndex(int index) {
        // Scales 0..100 linearly onto 0..VERYHIGH and rounds: if VERYHIGH were 3, then 60 gives
        // round(180 / 100.0) = 2.
        return IGT2D_WORLD_DETAIL.swigToEnum(
                Math.round(index * IGT2D_WORLD_DETAIL.IGT2D_WORLD_DETAIL_VERYHIGH.swigValue() / 100.0f));
    }

    /** Sets the detail of the worlds built from now on. */
    public static final void applyQuality(IGT2D_WORLD_DETAIL detail) {
        detailLevel = detail;
    }

    /** Pauses the world when the game stops for the named event (pause button, back key, dialogs, level end). */
    public static final void traceEvent(IGTWorld2D world, String event) {
        Log.d("GraphicsSettings", "pause: " + event);
        world.pause();
    }

    /** Resumes the world when the named event is over. */
    public static final void traceEnd(IGTWorld2D world, String event) {
        Log.d("GraphicsSettings", "resume: " + event);
        world.resume();
    }
}
