/*
 * Runs the opening tally of a fireworks level and draws its shell panel. startLevel loads name and
 * burst-count pairs into up to ten shell buttons and resets every counter. update is then called
 * once per frame. It drives updateShell's three-state loop, which counts shots per burst, checks
 * each shell's burst goal and pulses the finished shell, and it draws each shell, its count label
 * and a stats panel. The fields shellIndex, state, shotsFired and burstsFired carry progress
 * between frames, while setupDone, initialized, tallying and showingStats order the phases: setup,
 * a one-time hand-off to GameScene, then the panel sliding out under resultTimer.
 */
package app.fireworks;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;

import com.ralrozo.an.slingyshots.R;

import app.game.effects.Tween;
import app.game.effects.VolleyEffect;
import app.engine.render.Projectile;
import app.engine.sprites.SpriteManager;
import app.engine.text.FontFactory;
import app.engine.text.FontRenderer;
import game.entity.Color2;
import game.entity.Node;
import app.listener.Button2;
import app.listener.SoundListener;
import app.engine.core.ScreenLayouts;
import app.engine.core.SoundManager;
import app.scene.GameScene;

public final class LevelController {
    /**
     * Set true once setup has finished and the first button has been handed to GameScene;
     * startLevel clears it.
     */
    public boolean complete;
    /**
     * Drives the stats panel slide from y 160 to 500 after every shell is tallied; its duration
     * grows by 2500 per shell.
     */
    private Tween resultTimer;
    private Tween countdownTimer;
    /**
     * Times the pulse of a finished shell in state 103.
     */
    private Tween stateTimer;
    /**
     * Paces state 101, where one shot is counted each time it completes.
     */
    private Tween shootTimer;
    // 101 = firing shots, 102 = checking bursts, 103 = finishing the shell
    private short state;
    /**
     * Starts at powderCount plus levelCost and drops by one per counted shot; it is shown on the
     * panel except on the free levels of pack 0.
     */
    private int shotsLeft;
    /**
     * Shell currently being tallied; once it equals shellCount, update stops calling updateShell.
     */
    private int shellIndex;
    private int shellCount;
    /**
     * Per shell, the shots counted in the current burst; cleared when a new burst starts.
     */
    private short[] shotsFired;
    /**
     * Per shell, the bursts completed so far, compared with the burst count stored as the button's
     * image id.
     */
    private short[] burstsFired;
    /**
     * Compared with a pressed button's slot in update; startLevel zeroes it.
     */
    public int hitCount;
    private final float sceneWidth;
    private final float sceneHeight;
    /**
     * Fixed position and icon for each of the ten shell slots, set once in the constructor.
     */
    private final Node[] shellSprites;
    /**
     * Per shell scale for the stats row, normally 1 and animated during the 103 pulse.
     */
    private float[] scales;
    /**
     * Jagged table of stats row positions: row n holds n + 1 points and serves a level with n + 1
     * shells.
     */
    private PointF[][] gridPoints;
    private final Button2[] buttons;
    /**
     * maxWidth is twice baseWidth, and baseWidth is the first button's width after startLevel; the
     * 103 pulse sizes a button from these two.
     */
    private float maxWidth;
    private float baseWidth;
    /**
     * setupDone turns true when the volley effect or the last shell finishes; initialized turns
     * true after the one-time hand-off in update.
     */
    private boolean setupDone;
    private boolean initialized;
    /**
     * tallying keeps the panel slide running, and showingStats keeps the panel drawn until that
     * slide ends.
     */
    private boolean tallying;
    private boolean showingStats;
    private final FontFactory textFactory;
    private final FontRenderer smallText;
    private final FontRenderer bigText;
    /**
     * Count label positions per shell, at each button's right edge.
     */
    private final float[] labelX;
    private final float[] labelY;
    /**
     * Start point handed to the volley effect.
     */
    private final PointF origin;
    private final VolleyEffect volley;
    /**
     * Button centres captured by startLevel and passed to LevelEndScreen as coin points.
     */
    private final PointF[] anchors;
    /**
     * Layout frame that converts design coordinates; update re-centres it on the sliding panel
     * each frame.
     */
    private Projectile camera;

    /**
     * Builds all ten shell slots and both text renderers up front, so startLevel only relabels and
     * resizes them; the listener receives events from every shell button.
     */
    public LevelController(Context context, SoundListener listener) {
        this.camera = ScreenLayouts.levelGrid;
        this.stateTimer = new Tween();
        this.shootTimer = new Tween();
        this.stateTimer.setEnabled(true);
        this.shootTimer.setEnabled(true);
        this.countdownTimer = new Tween();
        this.resultTimer = new Tween();
        this.resultTimer.setEnabled(true);
        this.countdownTimer.setEnabled(true);
        this.shellSprites = new Node[10];
        this.buttons = new Button2[10];
        this.labelY = new float[10];
        this.labelX = new float[10];
        this.burstsFired = new short[10];
        this.shotsFired = new short[10];
        this.scales = new float[10];
        this.gridPoints = new PointF[3][3];
        // Starting stats positions; while the panel shows, update rebuilds them each frame from
        // the moved camera.
        this.gridPoints[0][0] = new PointF(this.camera.xAt(250), this.camera.yAtReversed(510));
        this.gridPoints[1][0] = new PointF(this.camera.xAt(100), this.camera.yAtReversed(510));
        this.gridPoints[1][1] = new PointF(this.camera.xAt(510), this.camera.yAtReversed(510));
        this.gridPoints[2][0] = new PointF(this.camera.xAt(100), this.camera.yAtReversed(510));
        this.gridPoints[2][1] = new PointF(this.camera.xAt(510), this.camera.yAtReversed(510));
        this.gridPoints[2][2] = new PointF(this.camera.xAt(300), this.camera.yAtReversed(590));
        this.sceneWidth = this.camera.extentX;
        this.sceneHeight = this.camera.extentY;
        // Spacing between neighbouring slots: a 32-unit sprite plus a 3.2 gap, converted
        // separately for each axis.
        final float hInterval = SpriteManager.convertToDesign(32 + 3.2F, 0.0F)[0];
        final float vInterval = SpriteManager.scaledToDesignY(32 + 3.2F);
        int j = -1;
        int i = -1;
        this.anchors = new PointF[10];
        // Shells are laid out in columns of four.
        for (int shellIndex = 0; shellIndex < 10; ++shellIndex) {
            this.shellSprites[shellIndex] = new Node();
            this.shellSprites[shellIndex].index = R.drawable.sel_power;
            this.shellSprites[shellIndex].endX = 32.0f;
            this.shellSprites[shellIndex].endY = 32.0f;
            // j is the column and i the row within it. Slot 5 gives j = 1 and i = 1, so it sits
            // one interval right of slot 0 and one interval lower, at y 240 - vInterval.
            if (shellIndex % 4 == 0) {
                ++j;
                i = 0;
            }
            else {
                ++i;
            }
            shellSprites[shellIndex].startX = 20.0f + j * hInterval;
            shellSprites[shellIndex].startY = 240.0f - i * vInterval;
            this.buttons[shellIndex] = new Button2();
            // The hit area is three quarters of the 32-unit sprite, centred on the slot.
            this.buttons[shellIndex].setupScaled(this.shellSprites[shellIndex].startX, this.shellSprites[shellIndex].startY, this.shellSprites[shellIndex].endX * 0.75f, this.shellSprites[shellIndex].endY * 0.75f, 1.0f, 0.5f, 0.5f);
            this.buttons[shellIndex].setListener(listener);
            this.buttons[shellIndex].setSoundWithVolume((short)57, 1.0f);
            // The label sits at the button's right edge, 0.3 of its height above the centre.
            labelX[shellIndex] = this.buttons[shellIndex].centerX + this.buttons[shellIndex].width * 0.5f;
            labelY[shellIndex] = this.buttons[shellIndex].centerY + this.buttons[shellIndex].height * 0.3f;
            this.anchors[shellIndex] = new PointF();
            this.buttons[shellIndex].initGeometry(context);
        }
        this.textFactory = new FontFactory(context);
        this.smallText = this.textFactory.createFont("BD_CARTOON_SHOUT.TTF", 10.0f, Color.WHITE, Color.BLACK, 1.5f, 7);
        this.smallText.setFilterMode(15);
        this.bigText = this.textFactory.createFont("BD_CARTOON_SHOUT.TTF", 18.0f, Color.WHITE, Color.BLACK, 1.5f, 6);
        this.origin = new PointF(240.0f, 200);
        this.volley = new VolleyEffect(context);
    }

    /**
     * Advances the shell at shellIndex by one frame; it must only run while shellIndex <
     * shellCount, which update checks.
     */
    private final void updateShell() {
        switch (this.state) {
            case 101: {
                // A beehive with a burst count of 3 needs 2 shots per burst, so it completes 101
                // six times and spends six of shotsLeft before reaching 103.
                this.shootTimer.step(750.0f, 16.0f, 0.0f, 1.0f, 2.5f, 30);
                if (this.shootTimer.isDone()) {
                    --this.shotsLeft;
                    ++this.shotsFired[this.shellIndex];
                    this.shootTimer.reset();
                    // Icons outside the table give 0 shots per burst, so a single shot closes each
                    // of their bursts.
                    if (this.shotsFired[this.shellIndex] >= shotsPerBurst(this.buttons[this.shellIndex].getHandle())) {
                        ++this.burstsFired[this.shellIndex];
                        this.state = 102;
                        break;
                    }
                    break;
                }
                break;
            }
            case 102: {
                // A burst count of 0 or less still ends after the first burst, because burstsFired
                // is already 1 here.
                if (this.burstsFired[this.shellIndex] >= this.buttons[this.shellIndex].getImageId()) {
                    this.state = 103;
                    app.sound.SoundManager.playSoundWithVolume(SoundManager.getSoundId((short)112), 1.0f);
                    break;
                }
                // Another burst is needed, so the shot counter is cleared before 101 counts again.
                this.shotsFired[this.shellIndex] = 0;
                this.state = 101;
                break;
            }
            case 103: {
                final float progress = this.stateTimer.step(1000.0f, 3.0f, 0.0f, 1.0f, 1.5f, 30);
                // Button size and stats scale come from the same progress value, so the button and
                // its stats row pulse together.
                final float size = Tween.lerp(progress, this.baseWidth, this.maxWidth, this.baseWidth);
                this.scales[this.shellIndex] = Tween.lerp(progress, 1.0f, 1.5f, 1.0f);
                // The shell's button becomes visible only once its tally finishes; startLevel
                // hides it.
                this.buttons[this.shellIndex].setVisible(true);
                this.buttons[this.shellIndex].setupCentered(this.buttons[this.shellIndex].centerX, this.buttons[this.shellIndex].centerY, size, size, 0.5f, 0.5f);
                if (this.stateTimer.isDone()) {
                    this.stateTimer.reset();
                    ++this.shellIndex;
                    this.state = 101;
                    // After the last shell, setupDone lets the next update perform the hand-off,
                    // and the scene's sound loop starts.
                    if (this.shellIndex >= this.shellCount) {
                        this.setupDone = true;
                        GameScene.getInstance().startSoundLoop();
                        break;
                    }
                    break;
                }
                else {
                    break;
                }
            }
        }
    }

    /**
     * Per frame: run setup or the one-time hand-off, advance the tally, then draw each shell and
     * the stats panel.
     */
    public final void update() {
        if (!this.initialized) {
            // Until setupDone, the volley effect runs and its return value ends setup; updateShell
            // can also set setupDone.
            if (!this.setupDone) {
                GameState.colorRendererA.draw();
                this.setupDone = this.volley.updateVolley();
            }
            else {
                // Runs once, because initialized skips this block afterwards; tallying starts the
                // panel slide.
                GameScene.getInstance().accept(this.buttons[0]);
                this.complete = true;
                this.tallying = true;
                this.initialized = true;
            }
        }
        if (this.shellIndex < this.shellCount) {
            this.updateShell();
        }
        for (int i = 0; i < this.shellCount; ++i) {
            SpriteManager.drawSpriteAt(this.shellSprites[i].index, this.shellSprites[i].startX, this.shellSprites[i].startY, this.shellSprites[i].endX, this.shellSprites[i].endY, 0.5f, 0.5f);
            float panelY = 160.0f;
            // The slide waits until every shell is tallied. Its duration is shellCount × 2500, so
            // three shells take 7500, moving from y 160 to 500.
            if (this.tallying && this.shellIndex >= this.shellCount) {
                panelY = this.resultTimer.step(this.shellCount * 2500, 8.0f, 160.0f, 500.0f, 3.0f, 0);
                // When the slide ends, the panel stays hidden for the rest of the level.
                if (this.resultTimer.isDone()) {
                    this.tallying = false;
                    this.showingStats = false;
                    this.resultTimer.reset();
                }
            }
            if (this.showingStats) {
                // The panel frame is centred at x 240 and follows panelY, so every point derived
                // from it moves with the slide.
                this.camera.reset(240.0f, panelY, this.sceneWidth, this.sceneHeight, 0.5f, 0.5f);
                this.gridPoints[0][0] = new PointF(this.camera.xAt(420), this.camera.yAtReversed(340));
                this.gridPoints[1][0] = new PointF(this.camera.xAt(420), this.camera.yAtReversed(300));
                this.gridPoints[1][1] = new PointF(this.camera.xAt(420), this.camera.yAtReversed(380));
                this.gridPoints[2][0] = new PointF(this.camera.xAt(420), this.camera.yAtReversed(290));
                this.gridPoints[2][1] = new PointF(this.camera.xAt(420), this.camera.yAtReversed(350));
                this.gridPoints[2][2] = new PointF(this.camera.xAt(420), this.camera.yAtReversed(410));
                SpriteManager.drawSpriteScaled(R.drawable.shop_gunpowder6, false, this.camera.posX, this.camera.posY, this.camera.extentX, this.camera.extentY, 0.5f, 0.5f);
                SpriteManager.drawSpriteAt(R.drawable.usegunpowder, this.camera.xAt(360), this.camera.yAtReversed(140), 32.0f, 32.0f, 0.5f, 0.5f);
                this.bigText.setFilterMode(15);
                this.bigText.setScale(this.camera.scaleWidth(1.0f));
                // Free levels of pack 0 show the stored powder count; all others show the shots
                // left.
                if (GameState.pack == 0 && GameState.levelIndex < GameState.freeLevels) {
                    this.bigText.drawText(String.valueOf(GameState.powderCount), this.camera.xAt(360), this.camera.yAtReversed(210), 4);
                }
                else {
                    this.bigText.drawText(String.valueOf(this.shotsLeft), this.camera.xAt(360), this.camera.yAtReversed(210), 4);
                }
                this.bigText.flush();
                this.bigText.setFilterMode(10);
                this.bigText.setScale(this.camera.scaleWidth(0.7f));
                // levelIndex counts from zero, so index 0 is shown as Level 1.
                this.bigText.drawText("Level " + String.valueOf(GameState.levelIndex + 1), this.camera.xAt(360), this.camera.yAtReversed(62.5f), 4);
                this.bigText.flush();
            }
            // The button is drawn outside the sprite batch, and the batch restarts afterwards.
            SpriteManager.endBatch();
            SpriteManager.drawWithTransform(this.shellSprites[i].startX, this.shellSprites[i].startY, 0.0f, 180.0f, 0.0f, 0.0f, 1.0f);
            // count is the shell's burst count from startLevel.
            int count = this.buttons[i].imageId;
            if (this.buttons[i].isPressed()) {
                count = this.buttons[i].imageId;
                // The pressed state is released only when input is unlocked and the button's slot
                // equals hitCount.
                if (!GameScene.getInstance().inputLocked && this.hitCount == this.buttons[i].getSlot()) {
                    this.buttons[i].setPressed(false);
                }
            }
            // Shells with a burst count of zero or less are drawn as a shadow-coloured silhouette
            // without a label.
            if (count <= 0) {
                SpriteManager.drawColoredSprite(this.buttons[i].getHandle(), true, GameState.SHADOW_COLOR, this.shellSprites[i].startX, this.shellSprites[i].startY, this.buttons[i].width, this.buttons[i].height, 0.5f, 0.5f);
            }
            else {
                this.buttons[i].draw();
            }
            SpriteManager.beginBatch();
            this.smallText.setFilterMode(15);
            if (count > 0 && this.buttons[i].isVisible()) {
                this.smallText.drawText(String.valueOf(count), this.labelX[i] - 2.0f, this.labelY[i] - 2.5f, 1);
                this.smallText.flush();
            }
        }
        if (this.showingStats) {
            // Rows run up to the current shell; k == shellIndex is skipped once shellIndex reaches
            // shellCount, since no shell exists there.
            for (int k = 0; k <= this.shellIndex; ++k) {
                if (k < this.shellIndex || this.shellIndex < this.shellCount) {
                    this.bigText.setFilterMode(30);
                    this.bigText.setScale(this.camera.scaleWidth(0.75f) * this.scales[k]);
                    // Row shellCount - 1 of gridPoints holds one point per shell, so with two
                    // shells row 1 supplies both positions.
                    SpriteManager.drawSpriteScaled(R.drawable.usegunpowder, false, this.gridPoints[this.shellCount - 1][k].x - this.camera.scaleWidth(55.5f), this.gridPoints[this.shellCount - 1][k].y, this.camera.scaleWidth(16.0f * this.scales[k]), this.camera.scaleHeight(16.0f * this.scales[k]), 0.5f, 0.5f);
                    this.bigText.setScale(this.camera.scaleWidth(0.45f) * this.scales[k]);
                    // Each row reads: powder icon, shots per burst, "x", bursts done, then an
                    // arrow.
                    this.bigText.drawText(String.valueOf(shotsPerBurst(this.buttons[k].getHandle())), this.gridPoints[this.shellCount - 1][k].x - this.camera.scaleWidth(45.5f), this.gridPoints[this.shellCount - 1][k].y + this.camera.scaleHeight(5.0f), 4);
                    this.bigText.setScale(this.camera.scaleWidth(0.45f) * this.scales[k]);
                    this.bigText.drawText("x", this.gridPoints[this.shellCount - 1][k].x - this.camera.scaleWidth(40.5f), this.gridPoints[this.shellCount - 1][k].y - this.camera.scaleHeight(2.0f), 4);
                    this.bigText.setScale(this.camera.scaleWidth(0.65f) * this.scales[k]);
                    this.bigText.drawText(String.valueOf(this.burstsFired[k]), this.gridPoints[this.shellCount - 1][k].x - this.camera.scaleWidth(30.0f), this.gridPoints[this.shellCount - 1][k].y - this.camera.scaleHeight(1.0f), 4);
                    SpriteManager.drawSpriteScaled(R.drawable.arrow, false, this.gridPoints[this.shellCount - 1][k].x - this.camera.scaleWidth(14.0f), this.gridPoints[this.shellCount - 1][k].y - this.camera.scaleHeight(1.0f), this.camera.scaleWidth(16.0f * this.scales[k]), this.camera.scaleHeight(8.0f * this.scales[k]), 0.5f, 0.5f);
                    // Once the burst goal is met, the row also shows the goal and the shell's
                    // icon, drawn with a negative height.
                    if (this.burstsFired[k] >= this.buttons[k].getImageId()) {
                        this.bigText.setScale(this.camera.scaleWidth(0.45f) * this.scales[k]);
                        this.bigText.drawText(String.valueOf(this.buttons[k].getImageId()), this.gridPoints[this.shellCount - 1][k].x + this.camera.scaleWidth(17.0f), this.gridPoints[this.shellCount - 1][k].y + this.camera.scaleHeight(5.0f), 4);
                        SpriteManager.drawSpriteScaled(this.buttons[k].getHandle(), false, this.gridPoints[this.shellCount - 1][k].x + this.camera.scaleWidth(7.0f), this.gridPoints[this.shellCount - 1][k].y - this.camera.scaleHeight(1.0f), this.camera.scaleWidth(16.0f * this.scales[k]), -this.camera.scaleHeight(16.0f * this.scales[k]), 0.5f, 0.5f);
                    }
                    // The row's text is flushed in one yellow colour, then the scale is restored.
                    this.bigText.flushWithColor(new Color2(0.9764f, 1.0f, 0.2352f, 1.0f));
                    this.bigText.setScale(this.camera.scaleWidth(0.75f));
                }
            }
        }
    }

    // The specs hold pairs of shell name and burst count.
    public final Button2[] startLevel(final String[] specs) {
        // A trailing unpaired entry is ignored, so five entries give two shells. The arrays have
        // ten slots, so at most ten pairs fit.
        this.shellCount = specs.length / 2;
        final int[] iconIds = new int[this.shellCount];
        final int[] points = new int[this.shellCount];
        this.hitCount = 0;
        GameState.shotCount = 0;
        this.state = 101;
        this.shotsLeft = GameState.powderCount + GameState.levelCost;
        this.shellIndex = 0;
        int i = 0;
        // cursor walks specs two entries at a time while i counts shells.
        int cursor = 0;
        while (i < this.shellCount) {
            this.buttons[i].setText(specs[cursor++]);
            this.buttons[i].setHandle(this.iconForName(this.buttons[i].getText()));
            // Integer.parseInt throws NumberFormatException for a count that is not an integer.
            // For example, {"palm", "2", "simple", "1"} gives a palm shell with 2 bursts worth 250
            // points and a simple shell with 1 burst worth 100.
            this.buttons[i].setImageId(Integer.parseInt(specs[cursor++]));
            // GameState.shotCount sums burst counts across shells, not single shots; the example
            // above gives 3.
            GameState.shotCount += this.buttons[i].getImageId();
            this.buttons[i].setSlot(i);
            this.buttons[i].highlighted = false;
            this.buttons[i].setVisible(false);
            iconIds[i] = this.buttons[i].getHandle();
            points[i] = this.pointsFor(iconIds[i]);
            this.buttons[i].setGroup(points[i]);
            // Anchors copy the centre before setupScaled resizes the button to 24 units.
            this.anchors[i].x = this.buttons[i].centerX;
            this.anchors[i].y = this.buttons[i].centerY;
            this.buttons[i].setupScaled(this.shellSprites[i].startX, this.shellSprites[i].startY, 24.0f, 24.0f, 1.0f, 0.5f, 0.5f);
            this.resultTimer.reset();
            this.shotsFired[i] = 0;
            this.burstsFired[i] = 0;
            this.scales[i] = 1.0f;
            ++i;
        }
        // The pulse widths come from the first button only, so every shell grows between the same
        // two sizes.
        this.baseWidth = this.buttons[0].width;
        this.maxWidth = this.baseWidth * 2.0f;
        this.setupDone = false;
        this.initialized = false;
        this.complete = false;
        this.tallying = false;
        // showingStats starts true and tallying false, so the panel stays at y 160 until setup
        // ends.
        this.showingStats = true;
        this.volley.start(this.origin, this.shellCount, this.buttons);
        LevelEndScreen.getInstance().setCoinPoints(this.anchors);
        LevelEndScreen.getInstance().setupLevel(iconIds, points);
        return this.buttons;
    }

    /**
     * Maps a shell name to its icon by substring, and the first match wins. Names are matched
     * exactly as spelled here, and any other name gives 0.
     */
    public final int iconForName(final String s) {
        int n;
        if (s.contains("pistil")) {
            n = R.drawable.pistil_hd;
        }
        else if (s.contains("beehive")) {
            n = R.drawable.beehive_hd;
        }
        else if (s.contains("chrysanthenum")) {
            n = R.drawable.chrysanthanum_hd;
        }
        else if (s.contains("crosette")) {
            n = R.drawable.crossette_hd;
        }
        else if (s.contains("multiradial")) {
            n = R.drawable.mradial_hd;
        }
        else if (s.contains("palm")) {
            n = R.drawable.palm_hd;
        }
        else if (s.contains("simple") && !s.contains("radial")) {
            n = R.drawable.simple_hd;
        }
        else if (s.contains("radial") && s.contains("simple")) {
            n = R.drawable.sradial_hd;
        }
        else if (s.contains("willow")) {
            n = R.drawable.willow_hd;
        }
        else if (s.contains("peoney")) {
            n = R.drawable.peoney_hd;
        }
        else {
            n = 0;
        }
        return n;
    }

    /**
     * Score for each shell icon, and 0 for any icon not listed. startLevel stores it as the
     * button's group and passes it to LevelEndScreen.
     */
    private final short pointsFor(final int icon) {
        short points = 0;
        switch (icon) {
            case R.drawable.simple_hd: {
                points = 100;
                break;
            }
            case R.drawable.sradial_hd: {
                points = 50;
                break;
            }
            case R.drawable.beehive_hd: {
                points = 50;
                break;
            }
            case R.drawable.crossette_hd: {
                points = 200;
                break;
            }
            case R.drawable.mradial_hd: {
                points = 175;
                break;
            }
            case R.drawable.chrysanthanum_hd: {
                points = 225;
                break;
            }
            case R.drawable.palm_hd: {
                points = 250;
                break;
            }
            case R.drawable.willow_hd: {
                points = 125;
                break;
            }
            case R.drawable.peoney_hd: {
                points = 275;
                break;
            }
            case R.drawable.pistil_hd: {
                points = 300;
                break;
            }
        }
        return points;
    }

    /**
     * Shots counted per burst for each icon, from 1 for simple up to 5 for pistil, and 0 for any
     * icon not listed; it is static so both the tally and the stats rows can call it.
     */
    public static final short shotsPerBurst(final int icon) {
        short shots = 0;
        switch (icon) {
            case R.drawable.simple_hd: {
                shots = 1;
                break;
            }
            case R.drawable.sradial_hd: {
                shots = 1;
                break;
            }
            case R.drawable.beehive_hd: {
                shots = 2;
                break;
            }
            case R.drawable.crossette_hd: {
                shots = 2;
                break;
            }
            case R.drawable.mradial_hd: {
                shots = 3;
                break;
            }
            case R.drawable.chrysanthanum_hd: {
                shots = 4;
                break;
            }
            case R.drawable.palm_hd: {
                shots = 3;
                break;
            }
            case R.drawable.willow_hd: {
                shots = 3;
                break;
            }
            case R.drawable.peoney_hd: {
                shots = 4;
                break;
            }
            case R.drawable.pistil_hd: {
                shots = 5;
                break;
            }
        }
        return shots;
    }
}
