package app.particles;

import android.graphics.PointF;

import app.engine.sprites.SpriteManager;

import java.util.Random;

/**
 * SparkEmitter
 *
 * Up to a fixed number of sparks thrown from the head (the emitter's position) in random directions, slowed by
 * damping, drawn as frames of a sprite sheet that fade out over their life.
 */
public final class SparkEmitter {
    private final float[] x, y, vx, vy, life, lifeTotal;
    private final int[] frame;
    private final Random random = new Random();
    private final PointF head = new PointF();
    private int count;

    private int spriteId;
    private float width, height;
    private float scaleX, scaleY;
    private float damping;
    private float minSpeed, maxSpeed;
    private float[][] frames;
    private float minLife, maxLife;

    public SparkEmitter(int maxSparks) {
        x = new float[maxSparks];
        y = new float[maxSparks];
        vx = new float[maxSparks];
        vy = new float[maxSparks];
        life = new float[maxSparks];
        lifeTotal = new float[maxSparks];
        frame = new int[maxSparks];
    }

    /** The sprite sheet and the size of a spark at scale 1. */
    public void setTexture(int spriteId, float width, float height) {
        this.spriteId = spriteId;
        this.width = width;
        this.height = height;
    }

    public void setPosition(float x, float y) {
        head.set(x, y);
    }

    public PointF getHead() {
        return head;
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /** The part of its speed a spark keeps each frame (at 60 frames a second). */
    public void setDamping(float damping) {
        this.damping = damping;
    }

    /** The range of a new spark's speed, in design units per frame (at 60 frames a second). */
    public void setRange(float minSpeed, float maxSpeed) {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
    }

    /** The texture regions {u0, v0, u1, v1} a spark is drawn with (one at random) and its life range in seconds. */
    public void setFrames(float[][] frames, float minLife, float maxLife) {
        this.frames = frames;
        this.minLife = minLife;
        this.maxLife = maxLife;
    }

    /** Throws one spark from the head, if there is room for it. */
    public void spawn() {
        if (count < x.length) {
            double angle = random.nextDouble() * 2.0 * Math.PI;
            float speed = minSpeed + random.nextFloat() * (maxSpeed - minSpeed);
            x[count] = head.x;
            y[count] = head.y;
            vx[count] = (float) Math.cos(angle) * speed;
            vy[count] = (float) Math.sin(angle) * speed;
            lifeTotal[count] = minLife + random.nextFloat() * (maxLife - minLife);
            life[count] = lifeTotal[count];
            frame[count] = random.nextInt(frames.length);
            count++;
        }
    }

    /** Moves the sparks on by dt seconds and removes those that burnt out. */
    public void update(float dt) {
        float steps = dt * 60.0f;
        float keep = (float) Math.pow(damping, steps);
        int i = 0;
        while (i < count) {
            life[i] -= dt;
            if (life[i] <= 0.0f) {
                count--;
                x[i] = x[count];
                y[i] = y[count];
                vx[i] = vx[count];
                vy[i] = vy[count];
                life[i] = life[count];
                lifeTotal[i] = lifeTotal[count];
                frame[i] = frame[count];
            } else {
                x[i] += vx[i] * steps;
                y[i] += vy[i] * steps;
                vx[i] *= keep;
                vy[i] *= keep;
                i++;
            }
        }
    }

    public void draw() {
        for (int i = 0; i < count; i++) {
            float[] f = frames[frame[i]];
            SpriteManager.drawSpriteScaled(spriteId, false, x[i], y[i], width * scaleX, height * scaleY,
                    f[0], f[1], f[2], f[3], life[i] / lifeTotal[i], 0.5f, 0.5f);
        }
    }
}
