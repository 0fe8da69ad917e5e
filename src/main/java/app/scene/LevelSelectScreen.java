/*
 * Runs the pack selection carousel: four pack buttons plus a coming-soon tile laid out left to
 * right from packX[0], one box width apart. Drags move packX[0] directly through a
 * GestureDetector, and a release or fling sets a snap target on a 240-unit grid that update
 * animates toward with a Tween. Taps reach only packs mostly on screen, and accept opens a pack's
 * level grid once enough levels are completed. createPacks must run before render, update or any
 * touch, and loadProgress before render, because they fill the arrays those read.
 */
package app.scene;

import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

import app.engine.render.Projectile;
import app.engine.text.FontFactory;
import app.engine.text.FontRenderer;
import app.engine.sprites.SpriteManager;
import app.game.effects.Tween;
import app.listener.Button2;
import app.listener.SoundListener;
import app.engine.core.ScreenLayouts;
import app.fireworks.ComponentInitializer;
import app.fireworks.GameState;
import app.fireworks.MathUtils;
import app.fireworks.PreferenceManager;

import com.ralrozo.an.slingyshots.R;

public final class LevelSelectScreen implements SoundListener {
    private GestureDetector detector;
    private final Button2[] packs = new Button2[4];
    private final Context context;
    private FontFactory fontLoader;
    private FontRenderer font;
    private int[] packScores;
    private byte[] packProgress;
    private short completedLevels;
    private Tween scroller;
    /**
     * Gap between packX[0] and the finger's design-space x at touch down, so dragging keeps the
     * carousel at the same place under the finger.
     */
    private float dragOffset;
    /**
     * True while update animates packX[0] toward snapTarget; onScroll clears it to hand control
     * back to the finger.
     */
    private boolean isSnapping;
    private float snapTarget;
    private float dragStartX;
    /**
     * Speed passed to the Tween: at least 250 after a plain release, 10 times the distance after a
     * fling.
     */
    private float snapSpeed;
    private final Projectile renderer;
    /**
     * Set by update only once 60 levels are completed; render reads it under the same condition.
     */
    private float comingSoonX;

    public LevelSelectScreen(final Context context) {
        this.renderer = ScreenLayouts.packPanel;
        this.context = context;
        new Scroller(context);
        this.fontLoader = new FontFactory(context);
        this.font = this.fontLoader.createFont("BD_CARTOON_SHOUT.TTF", 28.0f, Color.WHITE, Color.BLACK, 2.0f, 7);
        this.font.setFilterMode(100);
        this.scroller = new Tween();
        this.scroller.reset();
    }

    // Only packs that are mostly on screen receive the tap.
    private void dispatchTap(final float x, final float y, final int action) {
        for (int i = 0; i < this.packs.length; ++i) {
            // Example: a pack 200 wide counts only while its centre lies between 60 and 420.
            if (this.packs[i].centerX > this.packs[i].width * 0.3f && this.packs[i].centerX < 480.0f - this.packs[i].width * 0.3f) {
                this.packs[i].onTouch(x, y, action);
            }
        }
    }

    @Override
    public void accept(final Button2 button) {
        // Maps the pressed button's texture to a pack index. An unrecognised texture leaves
        // GameState.pack unchanged, so the check below uses the previous value.
        switch (button.getTextureHandle()) {
            case R.drawable.pack_amazing_slingshot: {
                GameState.pack = 0;
                break;
            }
            case R.drawable.pack_balloon_mania: {
                GameState.pack = 1;
                break;
            }
            case R.drawable.pack_night_fantasy: {
                GameState.pack = 2;
                break;
            }
            case R.drawable.packs_slingshot_bonanza: {
                GameState.pack = 3;
                break;
            }
        }
        // A pack opens once all levels of the packs before it are completed.
        if ((short) Math.abs(PreferenceManager.getPreferences().getInt("CompletedLevels", 0, false) / 15) >= GameState.pack) {
            // Example: 32 completed levels gives 32 / 15 = 2, so packs 0 to 2 open their grid and
            // switch GameState.screen, while pack 3 does nothing.
            ComponentInitializer.levelGrids[GameState.pack].setReady();
            GameState.screen = 102;
        }
    }

    public void render() {
        this.font.setFilterMode(100);
        // The loop runs one step past the four packs; index 4 is the coming-soon tile, drawn only
        // from 60 completed levels on.
        for (int i = 0; i <= 4; ++i) {
            if (i != 4) {
                this.renderer.setPosition(LevelSelectScene.packX[i], 160.0f, 0.5f, 0.5f);
                this.packs[i].setupCentered(LevelSelectScene.packX[i], LevelSelectScene.offsetY, LevelSelectScene.boxWidth, LevelSelectScene.boxHeight, 0.5f, 0.5f);
                this.packs[i].draw();
                // Same unlock rule as accept. With 20 completed, packs 0 and 1 show progress out
                // of 15 and their score, while packs 2 and 3 get the lock sprite over the button.
                if (this.completedLevels >= i * 15) {
                    this.font.setScale(0.75f);
                    // Label positions are taken from renderer, which setPosition has just placed
                    // at this pack, so the labels move with the carousel.
                    this.font.drawText(packProgress[i] + "/15", this.renderer.xAt(340.0f), this.renderer.yAtReversed(190.0f), 4);
                    this.font.setScale(0.55f);
                    this.font.drawText(String.valueOf(this.packScores[i]), this.renderer.xAt(340.0f), this.renderer.yAtReversed(255.0f), 4);
                } else {
                    SpriteManager.drawSpriteAt(R.drawable.pack_lock, new float[] {this.packs[i].centerX, this.packs[i].centerY, this.packs[i].width, this.packs[i].height, 0.5f, 0.5f});
                }
            }
            else {
                if (this.completedLevels < 60) {
                    continue;
                }
                SpriteManager.drawSpriteAt(R.drawable.pack_comingsoon, new float[] {comingSoonX, LevelSelectScene.offsetY, this.packs[0].width, this.packs[0].height, 0.5f, 0.5f});
            }
        }
        this.font.flush();
    }

    public void onTouch(final MotionEvent motionEvent) {
        // Built on the first touch and reused for every later event.
        if (this.detector == null) {
            this.detector = new GestureDetector(this.context, new GestureHandler());
        }
        this.detector.onTouchEvent(motionEvent);
        // Runs after the detector, so a fling that already started a snap has set isSnapping and
        // skips this release snap.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && !this.isSnapping) {
            this.dragStartX = LevelSelectScene.packX[0];
            // The plain release snaps the current position to a multiple of 240, clamped between
            // −screenWidth + 240 and totalCompleted + 240.
            this.snapTarget = MathUtils.roundToMultiple(this.dragStartX, 240);
            if (this.snapTarget < -LevelSelectScene.screenWidth + 240) {
                this.snapTarget = -LevelSelectScene.screenWidth + 240;
            }
            if (this.snapTarget > LevelSelectScene.totalCompleted + 240) {
                this.snapTarget = LevelSelectScene.totalCompleted + 240;
            }
            // Speed scales with distance but has a floor: 50 units away gives 5000, while 2 units
            // gives 200, which is raised to 250.
            this.snapSpeed = Math.max(100.0f * Math.abs(this.dragStartX - this.snapTarget), 250.0f);
            this.scroller.reset();
            this.isSnapping = true;
        }
    }

    public void createPacks() {
        for (int i = 0; i < this.packs.length; ++i) {
            (this.packs[i] = new Button2(LevelSelectScene.packIcons[i], i)).setVisible(true);
            this.packs[i].setListener(this);
            this.packs[i].setSound((short)111);
        }
    }

    public void loadProgress() {
        this.packScores = LevelSelectScene.getInstance().getHighScores();
        this.packProgress = LevelSelectScene.getInstance().getCompletedPerPack();
        this.completedLevels = (short)PreferenceManager.getPreferences().getInt("CompletedLevels", 0, false);
        // Reads the last pack, defaulting to completedLevels / 15, then stores the current
        // GameState.pack for next time. The value read, not the one written, sets the start
        // position.
        final int intPref = PreferenceManager.getPreferences().getInt("LastPlayedPack", this.completedLevels / 15, false);
        PreferenceManager.getPreferences().putInt("LastPlayedPack", GameState.pack, false);
        PreferenceManager.getPreferences().commit();
        // Places packX[0] from that index through MathUtils.interpolate, using the index range
        // 0..3 and the offsets 240 to −480.
        LevelSelectScene.packX[0] = MathUtils.interpolate(0.0f, 3.0f, 240.0f, -480.0f, intPref);
        this.scroller.reset();
    }

    public void update() {
        if (this.isSnapping) {
            // Moves from dragStartX toward snapTarget at snapSpeed. Once isDone, the Tween is
            // reset for the next snap and the finger-free animation ends.
            LevelSelectScene.packX[0] = this.scroller.step(this.snapSpeed, 8.0f, this.dragStartX, this.snapTarget, 2.5f, 1);
            if (this.scroller.isDone()) {
                this.scroller.reset();
                this.isSnapping = false;
            }
        }
        for (int i = 0; i <= 4; ++i) {
            if (i != 4) {
                // All other positions derive from packX[0], so gestures and snaps only ever need
                // to change packX[0].
                LevelSelectScene.packX[i] = LevelSelectScene.packX[0] + LevelSelectScene.boxWidth * i;
            }
            else {
                if (this.completedLevels < 60) {
                    continue;
                }
                this.comingSoonX = LevelSelectScene.packX[0] + LevelSelectScene.boxWidth * 4.0f;
            }
        }
    }

    private final class GestureHandler implements GestureDetector.OnGestureListener
    {
        @Override
        public boolean onDown(final MotionEvent motionEvent) {
            // If a snap is running, it is retargeted from the current position with the larger
            // factor 175. It keeps running until a scroll cancels it.
            LevelSelectScreen.this.dragOffset = LevelSelectScene.packX[0] - SpriteManager.screenToDesignX(motionEvent.getX());
            if (LevelSelectScreen.this.isSnapping) {
                LevelSelectScreen.this.dragStartX = LevelSelectScene.packX[0];
                LevelSelectScreen.this.snapTarget = MathUtils.roundToMultiple(LevelSelectScene.packX[0], 240);
                LevelSelectScreen.this.snapSpeed = Math.max(175.0f * Math.abs(LevelSelectScreen.this.dragStartX - LevelSelectScreen.this.snapTarget), 250.0f);
                LevelSelectScreen.this.scroller.reset();
            }
            return true;
        }
        
        @Override
        public boolean onFling(final MotionEvent motionEvent, final MotionEvent motionEvent2, final float velocityX, final float velocityY) {
            if (!LevelSelectScreen.this.isSnapping) {
                // Fling distance grows with the velocity and is snapped to whole packs.
                final float delta = MathUtils.roundToMultiple(MathUtils.interpolate(0.0f, 24000.0f, 0.0f, LevelSelectScene.screenWidth, Math.abs(velocityX)), 240) * ((velocityX >= 0.0f) ? 1 : -1);
                LevelSelectScreen.this.dragStartX = LevelSelectScene.packX[0];
                LevelSelectScreen.this.snapTarget = LevelSelectScreen.this.dragStartX;
                LevelSelectScreen.this.snapTarget += delta;
                if (LevelSelectScreen.this.snapTarget < -LevelSelectScene.screenWidth + 240) {
                    LevelSelectScreen.this.snapTarget = -LevelSelectScene.screenWidth + 240;
                }
                if (LevelSelectScreen.this.snapTarget > LevelSelectScene.totalCompleted + 240) {
                    LevelSelectScreen.this.snapTarget = LevelSelectScene.totalCompleted + 240;
                }
                LevelSelectScreen.this.snapTarget = MathUtils.roundToMultiple(LevelSelectScreen.this.snapTarget, 240);
                LevelSelectScreen.this.isSnapping = true;
                LevelSelectScreen.this.snapSpeed = 10.0f * Math.abs(LevelSelectScreen.this.dragStartX - LevelSelectScreen.this.snapTarget);
            }
            return true;
        }
        
        @Override
        public void onLongPress(final MotionEvent motionEvent) {
        }
        
        @Override
        public boolean onScroll(final MotionEvent motionEvent, final MotionEvent motionEvent2, final float distanceX, final float distanceY) {
            LevelSelectScreen.this.isSnapping = false;
            // Clearing isSnapping first stops update from pulling the carousel away from the
            // finger.
            LevelSelectScene.packX[0] = LevelSelectScreen.this.dragOffset + SpriteManager.screenToDesignX(motionEvent2.getX());
            return true;
        }
        
        @Override
        public void onShowPress(final MotionEvent motionEvent) {
        }
        
        @Override
        public boolean onSingleTapUp(final MotionEvent motionEvent) {
            // Replays the tap as a down then an up at the same point, so each eligible pack
            // receives a complete press.
            LevelSelectScreen.this.dispatchTap(motionEvent.getX(), motionEvent.getY(), MotionEvent.ACTION_DOWN);
            LevelSelectScreen.this.dispatchTap(motionEvent.getX(), motionEvent.getY(), MotionEvent.ACTION_UP);
            return true;
        }
    }
}
