/*
 * Activates and blasts a set of loaded shot items one by one, each after its own delay. start must
 * come first: it binds the world, clamps the count, clears the timers and flags, and loads the
 * items. Each update then checks every item's timer; on the call after that timer has elapsed, it
 * activates the item's body and blasts its shot pack once.
 */
package app.game.effects;

import android.content.Context;

import app.fireworks.ElapsedTimer;
import app.fireworks.FloatTable;
import app.fireworks.GameState;
import app.fireworks.ShotLoader;
import game.entity.GameObject;

import com.ralrozo.an.libigtworld2d.IGT2D_Body;
import com.ralrozo.an.libigtworld2d.IGT2D_FMGI_ShotPack;
import com.ralrozo.an.libigtworld2d.IGTWorld2D;

import java.util.Random;

/**
 * Manages staggered blasts for sets of GameObjects (shot groups). Each object waits on its
 * own timer, so objects are activated and blasted at different times.
 */
public final class BlastSet {

    private final Random random;

    private Context context;
    private IGTWorld2D world;

    private GameObject[] items;
    private IGT2D_Body[] bodies;
    private IGT2D_FMGI_ShotPack[] shotPacks;

    private float[] delays;
    private ElapsedTimer[] spawners;
    private boolean[] spawned;
    private boolean[] blasted;

    /**
     * Chooses which position name is loaded; it cycles 0, 1, 2 across start calls.
     */
    private int index;
    /**
     * Static, so the clamp made in start also sizes the arrays of any BlastSet built later.
     */
    private static short itemCount = 10;

    public BlastSet(Context context) {
        this.context = context;

        index = 0;

        items = new GameObject[itemCount];
        bodies = new IGT2D_Body[itemCount];
        shotPacks = new IGT2D_FMGI_ShotPack[itemCount];
        delays = new float[itemCount];
        spawners = new ElapsedTimer[itemCount];
        spawned = new boolean[itemCount];
        blasted = new boolean[itemCount];

        random = new Random();

        for (int i = 0; i < itemCount; i++) {
            spawners[i] = new ElapsedTimer();

            spawned[i] = false;
            blasted[i] = false;
        }
    }

    private void loadItems() {
        float[] loc = FloatTable.factors.get("p99l99");

        float tx = loc[0];
        float ty = world.getDrawScaleY();
        float front = loc[1];
        float scale = loc[2];

        String path;

        for (int i = 0; i < itemCount; i++) {
            // The path is the same for every item in one load; only the coordinates in the next
            // lines differ per item.
            path = GameState.positionNames.get(index);

            items[i] = ShotLoader.loadShots(context, path + ".item");
            ShotLoader.createShot(items[i], world, "p99l99");

            bodies[i] = items[i].body;
            shotPacks[i] = items[i].shotPack;

            float data[] = GameState.positionCoords.get(i);
            // Design coordinates become world ones: with tx 40 and scale 20, a point (300, 200)
            // gives a centre of (13, 10).
            bodies[i].setCenter((data[0] - tx) / scale, data[1] / scale);
        }

        if (index < 2) index += 1;
        else index = 0;
    }

    public final void update() {
        for (int i = 0; i < itemCount; i++) {
            if (!spawned[i]) {
                // Element 2 of the item's coordinates is the wait handed to its timer.
                spawned[i] = spawners[i].hasElapsed(GameState.positionCoords.get(i)[2], false);
            } else if (!blasted[i]) {
                bodies[i].setActive(true);
                shotPacks[i].doBlast();
                blasted[i] = true;
            }
        }
    }

    public final void start(IGTWorld2D world) {
        this.world = world;

        itemCount = (short) Math.min(GameState.positionNames.size(), items.length);

        for (int idx = 0; idx < itemCount; idx++) {
            spawners[idx].restart();

            spawned[idx] = false;
            blasted[idx] = false;
            delays[idx] = random.nextFloat() * 3.0f;
        }
        loadItems();
    }
}
