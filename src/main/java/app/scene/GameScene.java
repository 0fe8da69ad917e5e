/*
 * Runs one slingshot level frame by frame: drawFrame calls resetScene first, which rebuilds the
 * world and sling after markReset, steps the physics, resolves dialog results and awards points,
 * and then drawFrame moves the shot through its phases and draws the world, sling, popups and HUD.
 * The phase field carries the shot cycle: 503 after a reset, 501 while dragging, 502 on release,
 * 504 while the shell flies and 505 while idle or reloading. Touches arrive through onTouchEvent
 * and onTouch, and button clicks come back through accept, so the state of one frame is shared
 * between these paths and many static GameState fields. When all three balloons are gone or the
 * shells run out, updateEndState waits for the world to settle, counts the unused shells into the
 * score, lowers the sling and switches screens. initScene must run before the first drawFrame,
 * because every later method uses the fonts, nodes, timers and world it creates.
 */
package app.scene;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.util.Log;
import android.view.MotionEvent;

import app.engine.assets.AssetReader;
import app.engine.sprites.SpriteBatch;
import app.engine.sprites.SpriteManager;
import app.engine.text.FontFactory;
import app.engine.text.FontRenderer;
import game.entity.Color2;
import game.entity.GameObject;
import game.entity.Node;
import game.entity.Vector3;
import app.fireworks.AchievementTracker;
import app.fireworks.ComponentInitializer;
import app.fireworks.ElapsedTimer;
import app.fireworks.FloatTable;
import app.fireworks.GameState;
import app.fireworks.LevelController;
import app.fireworks.LevelEndScreen;
import app.fireworks.MathUtils;
import app.fireworks.ShotLoader;
import app.fireworks.WorldJsonReader;
import app.game.effects.BalloonSwing;
import app.game.effects.ButtonRow;
import app.game.effects.EaseTimer;
import app.game.effects.ExitDialog;
import app.game.effects.ScorePopup;
import app.game.effects.Tween;
import app.game.effects.TutorialHand;
import app.game.effects.VolleyEffect;
import app.listener.Button2;
import app.listener.SoundListener;
import app.particles.SparkEffect;
import app.particles.SparkEmitter;
import app.render.GraphicsSettings;
import app.sound.SoundManager;

import com.ralrozo.an.IGT_GLLibrary_ES10.Music.MusicServiceConnection;
import com.ralrozo.an.libigtworld2d.IGT2DPoint;
import com.ralrozo.an.libigtworld2d.IGT2D_BN_STAGE;
import com.ralrozo.an.libigtworld2d.IGT2D_BODY_TYPE;
import com.ralrozo.an.libigtworld2d.IGT2D_Body;
import com.ralrozo.an.libigtworld2d.IGT2D_FMGI_Balloon;
import com.ralrozo.an.libigtworld2d.IGT2D_FMGI_ShotPack;
import com.ralrozo.an.libigtworld2d.IGT2D_FMGI_StaObj;
import com.ralrozo.an.libigtworld2d.IGT2D_SO_STAGE;
import com.ralrozo.an.libigtworld2d.IGT2D_SP_STAGE;
import com.ralrozo.an.libigtworld2d.IGTWorld2D;
import com.ralrozo.an.libigtworld2d.libigtworld2d;
import com.ralrozo.an.slingyshots.GameRenderer;
import com.ralrozo.an.slingyshots.R;

import java.util.Random;

/**
 * Receives clicks from every Button2 that createButtons and the level controller register with
 * this object, and dispatches them in accept. The static getInstance returns the most recently
 * constructed scene, so a second scene replaces the first for all callers.
 */
public final class GameScene implements SoundListener {
    /**
     * Overwritten by each constructor call, so only the newest scene is reachable through
     * getInstance.
     */
    private static GameScene instance;
    private float aimAngleEnd;
    private ElapsedTimer readyTimer;
    public boolean suppressBack;
    private float swing;
    public boolean soundPending;
    private Tween countTween;
    private WorldJsonReader worldReader;
    /**
     * Set when the end sequence starts, from the shell's radius plus a per-world adjustment.
     */
    private float endDelay;
    private FontFactory fontFactory;
    private IGTWorld2D world;
    private boolean volleyArrived;
    private FontRenderer hudFont;
    private IGT2D_Body slingBody;
    private boolean endReady;
    private FontRenderer yellowFont;
    public GameObject shellItem;
    private boolean showSkip;
    private FontRenderer whiteFont;
    private IGT2D_FMGI_ShotPack shotPack;
    private boolean worldSettled;
    private int displayedScore;
    private String levelKey;
    public boolean menuVisible;
    public Button2 musicButton;
    /**
     * Counts the balloons that checkBalloons has seen disappear; drawFrame starts the winning end
     * sequence once it reaches 3.
     */
    private short balloonsGone;
    private int targetScore;
    private Button2 soundButton;
    public boolean inputLocked;
    private boolean scoreAnimating;
    public Button2 pauseButton;
    public boolean shotSettling;
    private TutorialHand tutorialHand;
    private Button2 skipButton;
    private IGT2D_FMGI_Balloon[] balloons;
    /**
     * Level sling style read from FloatTable.slingStyles; setupSkin maps 101, 102 and 103 to their
     * own textures and power, and any other value to the default skin.
     */
    private byte slingStyle;
    private Button2 alertFrame;
    private IGT2D_FMGI_StaObj[] staticObjects;
    private boolean dragReset;
    private Button2 retryButton;
    private boolean[] balloonDone;
    private ElapsedTimer idleTimer;
    private Button2 menuButton;
    private boolean[] staticDone;
    private int soundIndex;
    public Button2 okButton;
    private short balloonType;
    private int lastSoundIndex;
    private Button2 closeButton;
    private float[] initialX;
    private Random random;
    private Button2 cancelButton;
    private float[] initialY;
    private boolean rangeReady;
    private Node menuPanel;
    private float bodyX;
    private float tallyScale;
    private Node groundNode;
    private float bodyY;
    private float tallyProgress;
    private Node ropeNode;
    /**
     * Per-body threshold, set to 25 for every body in resetScene, that checkTargets compares
     * against distance moved divided by 1.5.
     */
    private float[] maxDistance;
    private Tween loadTween;
    private ButtonRow buttonRow;
    private short bodyCount;
    private Tween scoreTween;
    private float bandLeft;
    private short staticCount;
    private Tween staticTweensHolder;
    private float bandRight;
    private boolean[] bodyDone;
    private boolean tallyFinished;
    private float dragRange;
    private boolean reloadPending;
    private boolean tallyVisible;
    private float slingLength;
    private EaseTimer easeTimer;
    private boolean tallySkip;
    private boolean needsReset;
    private float maxRange;
    /**
     * Nine values shared with the rope renderer: 0 holds the smoothed swing, 1 and 2 the unit drag
     * direction, 3 the pull ratio, 4 and 5 the last computeTrajectory point, and 6 to 8 the ball
     * position and the rope end behind it.
     */
    private float[] ropePoints;
    private int tallyIndex;
    private boolean firstLevel;
    private float halfRange;
    private IGT2DPoint ballPosition;
    private FontRenderer scoreFont;
    private boolean notFirstLevel;
    private float pullDistance;
    private IGT2DPoint releasePoint;
    private boolean specialLevel;
    private float maxDrag;
    private int layerA;
    private boolean awaitingFirst;
    private boolean idleCheck;
    private float impulseX;
    private int layerB;
    private boolean needsCountLoad;
    private boolean timeoutFired;
    private float impulseY;
    private int layerC;
    private boolean bonusRound;
    private long levelStartTime;
    private boolean shotInFlight;
    private int layerD;
    private boolean countPulse;
    private String[] itemNames;
    private boolean itemLoaded;
    private int layerE;
    private Button2 activeButton;
    private int targetTotal;
    public float pixelsPerUnitX;
    private ScorePopup targetPopup;
    private int tallyCount;
    public float pixelsPerUnitY;
    private ScorePopup balloonPopup;
    private Tween hintTween;
    private Node slingshotSprite;
    public float offsetX;
    private ScorePopup dynamicPopup;
    private float hintPhase;
    private Node beltBackSprite;
    public float offsetY;
    private boolean[] targetDone;
    private SparkEffect sparkEffect;
    private Node slingshotFrame;
    private float slingX;
    private boolean[] balloonPopDone;
    private SparkEmitter sparkEmitter;
    private Node beltSpriteB;
    private float slingY;
    private boolean[] staticPopDone;
    private boolean canShoot;
    private Node handleNode;
    private byte themeId;
    private Tween[] targetTweens;
    private float aimDistance;
    private BalloonSwing swingLeft;
    private Tween[] balloonTweens;
    /**
     * Shot cycle state; 501 means dragging, 502 released, 503 freshly reset, 504 in flight and 505
     * idle or reloading, and several methods branch on these exact values.
     */
    private int phase;
    private BalloonSwing swingRight;
    private Tween[] staticTweens;
    private float aimX;
    private LevelController levelController;
    private Tween swingTween;
    private float aimY;
    public Button2[] shells;
    private float skipScale;
    private float distLeft;
    private VolleyEffect volley;
    private float tallyStart;
    private float distRight;
    private PointF anchorPoint;
    private float tallyEnd;
    private float aimDy;
    private int activeIndex;
    private boolean playStartSound;
    private float aimDx;
    private int previousIndex;
    private ExitDialog exitDialog;
    private float anchorX;
    private ElapsedTimer shootTimer;
    /**
     * Decides what a confirmed dialog does in handleDialogResult: 502 exits to the level grid, 501
     * restarts the level.
     */
    private short dialogAction;
    private float anchorY;
    private ElapsedTimer shellTimer;
    public boolean aiming;
    private float aimAngle;
    private ElapsedTimer sequenceTimer;
    public boolean dialogOpen;
    /**
     * Ambient sound ids, one of which startSoundLoop plays at random every few seconds.
     */
    private final short[] soundIds = {35, 36, 37, 38, 33, 34};
    /**
     * Reused by every computeTrajectory call and returned to the caller, so a caller that keeps
     * the point must copy it before the next call, as drawFrame does into ballPosition.
     */
    private final IGT2DPoint outPoint = new IGT2DPoint();
    private final IGT2DPoint relPoint = new IGT2DPoint();
    private final Context context;

    public GameScene(Context context) {
        this.context = context;
        instance = this;
    }

    /**
     * Prints the animated score at a fixed spot near the top right of the 480 by 320 design space;
     * a score of zero or less prints nothing.
     */
    private void drawScore() {
        int score = displayedScore;
        if (score > 0) {
            hudFont.drawText(String.valueOf(score), 440.0F, 290.0F, 1);
            hudFont.flush();
        }
    }

    /**
     * Called every frame once the level is over: with true when all balloons are gone, with false
     * when the shells ran out. The first call after a reset sees GameState.endPending, which
     * resetScene sets, and starts the wait; later calls wait for the world to settle, then either
     * end the game or tally the unused shells and lower the sling before leaving to screen 105.
     */
    private void updateEndState(boolean balloonsCleared) {
        boolean endPending = GameState.endPending;
        float defaultScale = 1.0F;
        // endPending is consumed here, so this setup block runs once for each end sequence.
        if (endPending) {
            reloadPending = false;
            inputLocked = true;
            showSkip = false;
            endDelay = ShotLoader.getShotRadius(shellItem.type) * 1.0F;
            if (GameState.bodies.size() > 0) {
                if (worldReader.hasCircle()) {
                    endDelay -= 0.0F;
                } else {
                    endDelay -= 0.0F;
                }
                if (worldReader.hasBlast()) {
                    endDelay += 1.0F;
                }
            } else {
                endDelay -= 1.0F;
            }
            try {
                // A shell still in the sling (loaded but not yet in phase 504) is turned and
                // pinned back to the sling rest point so it stays put while the world settles; the
                // catch logs the error when no sling body exists.
                if (shotInFlight && phase != 504) {
                    slingBody.setAngle(180.0F);
                    syncBodyPosition();
                }
            } catch (NullPointerException e) {
                Log.e("Gamescene", e.getMessage() + "\n" + e.getStackTrace());
            }
            // Both timers restart so the settle wait counts from the moment the level ended, not
            // from the last reset.
            shellTimer.restart();
            sequenceTimer.restart();
            endReady = false;
            worldSettled = false;
            skipButton.setVisible(true);
            GameState.endPending = false;
        }
        // Two-stage wait: first until the world stops animating, the balloons are cleared, or
        // sequenceTimer reports 9 seconds, then until shellTimer reports 1 second. The second
        // argument to hasElapsed is true while paused or while the menu is open. The skip button
        // jumps straight to the end by setting endReady in accept.
        if (!endReady) {
            if (!worldSettled) {
                boolean settled;
                if (world.isWorldAnimating() && !GameState.balloonsCleared
                        && !sequenceTimer.hasElapsed(9.0F, GameState.paused || menuVisible)) {
                    settled = false;
                } else {
                    settled = true;
                }
                // Settling only sets worldSettled; endReady stays false on this frame, so the 1
                // second wait in the other branch always runs afterwards.
                endReady = settled;
                if (settled) {
                    endReady = false;
                    worldSettled = true;
                }
            } else {
                endReady = shellTimer.hasElapsed(1.0F, GameState.paused || menuVisible);
            }
            // The skip button shows while either stage waits and hides once endReady is set.
            showSkip = true;
        } else {
            showSkip = false;
        }
        // The argument overwrites the shared flag on every call, so other code sees whether this
        // end is a win.
        GameState.balloonsCleared = balloonsCleared;
        if (endReady) {
            skipButton.setVisible(false);
            // The losing path runs only once per level because firstEnd is cleared here and set
            // again only by resetScene; it also clears every shell highlight.
            if (!GameState.balloonsCleared) {
                if (GameState.firstEnd) {
                    GraphicsSettings.traceEvent(world, "GameScene_EndGame");
                    GameState.gameOver = true;
                    GameState.outOfFirepower = true;
                    GameState.hudVisible = true;
                    for (int i = 0; i < shells.length; i++) {
                        shells[i].highlighted = false;
                    }
                    GameState.firstEnd = false;
                }
            } else {
                GameState.levelEnding = true;
            }
            // levelEnding is set on a win, so only a win counts the unused shells; a loss skips
            // the tally and the sling lowering.
            if (GameState.levelEnding) {
                // Counting continues while shots remain and the tally has not passed the last
                // shell; after that, the else branch lowers the sling and changes screens.
                if (GameState.shotCount > 0 && !tallyFinished) {
                    // Checked only before the first shell is counted: if a shell is loaded in the
                    // sling (phase 505 or 501 with an item loaded), that loaded shot is counted
                    // first as a bonus round.
                    if (awaitingFirst) {
                        if ((phase == 505 || phase == 501) && itemLoaded) {
                            bonusRound = true;
                            awaitingFirst = false;
                        }
                    }
                    int points;
                    float textY;
                    float textX;
                    if (bonusRound) {
                        // the shot still in the sling counts as a bonus
                        points = activeButton.getGroup() * 1 * 4;
                        scoreFont.setFilterMode(20);
                        // The score text flies from the sling toward the score display; the last
                        // value of each lerp, 290 and 440, is where drawScore prints the score,
                        // and the scale goes 0.25, 1.5, 0.3 over the flight.
                        tallyProgress = loadTween.step(7500.0F, 8.0F, 0.0F, 1.0F, 1.5F, 30);
                        textY = Tween.lerp(tallyProgress, beltBackSprite.startY, 160.0F, 290.0F);
                        textX = Tween.lerp(tallyProgress, slingshotSprite.startX, 240.0F, 440.0F);
                        tallyScale = Tween.lerp(tallyProgress, 0.25F, 1.5F, 0.3F);
                    } else {
                        // The shell's remaining count is read once for each shell, before its
                        // pulse animation clears the count shown on the button.
                        if (needsCountLoad) {
                            tallyCount = shells[tallyIndex].getImageId();
                            needsCountLoad = false;
                        }
                        // For a shell with shots left, the button pulses to 1.9 times its size and
                        // back, and its count is set to 0 when the pulse tween finishes.
                        if (tallyCount > 0) {
                            float countProgress = staticTweensHolder.step(2500.0F, 8.0F, 0.0F, 1.0F, 2.25F, 19);
                            if (staticTweensHolder.isDone()) {
                                countPulse = false;
                                shells[tallyIndex].setImageId(0);
                            }
                            float shellScale = countPulse ? Tween.lerp(countProgress, 1.0F, 1.9F, 1.0F) : defaultScale;
                            shells[tallyIndex].setScale(shellScale);
                            // Each unused shot is worth four times the shell group; for example,
                            // group 2 with 3 shots left gives 2 × 3 × 4 = 24 points.
                            points = shells[tallyIndex].getGroup() * tallyCount * 4;
                            scoreFont.setFilterMode(20);
                            // The flying number starts only after the pulse is half done; before
                            // that, zero points and position keep the text hidden and loadTween
                            // does not advance.
                            if (countProgress > 0.5F) {
                                tallyProgress = loadTween.step(7500.0F, 8.0F, 0.0F, 1.0F, 1.5F, 30);
                                textY = Tween.lerp(tallyProgress, shells[tallyIndex].centerY, 175.0F, 290.0F);
                                textX = Tween.lerp(tallyProgress, shells[tallyIndex].centerX, 210.0F, 440.0F);
                                tallyScale = Tween.lerp(tallyProgress, 0.25F, 1.5F, 0.3F);
                            } else {
                                points = 0;
                                textY = 0.0F;
                                textX = 0.0F;
                            }
                        } else {
                            // A shell with no shots left is skipped at once, adding nothing and
                            // moving the tally to the next shell.
                            tallySkip = true;
                            points = 0;
                            textY = 0.0F;
                            textX = 0.0F;
                        }
                    }
                    if (points > 0) {
                        tallyVisible = true;
                        scoreFont.setScale(tallyScale);
                        scoreFont.drawText(String.valueOf(points), textX, textY, 4);
                    }
                    // The points are added to levelScore and displayedScore together, so the score
                    // counter does not animate the change a second time; the tween and pulse state
                    // reset for the next shell.
                    if (loadTween.isDone() || tallySkip) {
                        awaitingFirst = false;
                        staticTweensHolder.reset();
                        countPulse = true;
                        tallySkip = false;
                        needsCountLoad = true;
                        GameState.levelScore += points;
                        displayedScore += points;
                        loadTween.reset();
                        tallyProgress = 0.0F;
                        tallyScale = 0.0F;
                        if (bonusRound) {
                            bonusRound = false;
                        } else {
                            // The index stops at the last shell and marks the tally finished, and
                            // a shell with no text also ends the tally, so empty trailing slots
                            // are not counted.
                            if (tallyIndex < shells.length - 1) {
                                tallyIndex = tallyIndex + 1;
                            } else {
                                tallyFinished = true;
                            }
                            if (shells[tallyIndex].getText() == null) {
                                tallyFinished = true;
                            }
                        }
                    }
                } else {
                    // After easeTimer finishes lowering the sling, this resets the tally fields
                    // and clears all shell texts, so the next level starts from a clean state,
                    // then switches to screen 105 and returns at once.
                    if (easeTimer.isFinished()) {
                        LevelScreen.getInstance().scheduleEffectReset();
                        ParallaxBackground.getInstance().setTheme(themeId);
                        for (int i = 0; i < shells.length; i++) {
                            shells[i].setText(null);
                        }
                        GameState.screen = 105;
                        tallyFinished = false;
                        awaitingFirst = true;
                        bonusRound = false;
                        itemLoaded = false;
                        tallyIndex = 0;
                        staticTweensHolder.reset();
                        loadTween.reset();
                        return;
                    }
                    // lower the slingshot out of view
                    handleNode.startY = easeTimer.advance();
                    // The sling, its frame and both belts are placed relative to the moving handle
                    // each frame, so the whole slingshot slides down as one piece.
                    float slingTop = slingshotSprite.startY = handleNode.startY + handleNode.endY * 0.725F;
                    slingshotFrame.startY = slingTop;
                    beltBackSprite.startY = slingshotSprite.startY + slingshotSprite.endX * 0.3125F;
                    beltSpriteB.startY = slingshotSprite.startY + slingshotSprite.endX * 0.3125F;
                    // A loaded shell resting in the sling is pinned to the sling's rest point each
                    // frame so it follows the sling as it lowers.
                    if (shotInFlight && shotPack.getStatus() == IGT2D_SP_STAGE.IGT2D_SP_STAGE_RESTING) {
                        try {
                            slingBody.setAngle(180.0F);
                            syncBodyPosition();
                        } catch (NullPointerException e) {
                            Log.e("Gamescene", e.getMessage() + "\n" + e.getStackTrace());
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the volley anchor to the sling rest point and loads the active shell's item right away,
     * without the volley animation that loadNextShot plays.
     */
    private void loadCurrentItem() {
        anchorPoint.set(slingshotSprite.startX, beltBackSprite.startY);
        loadItem(shells[activeIndex].getText());
    }

    /**
     * Runs each frame while reloadPending is set and works in two stages. Until volley.drawShot
     * returns true it keeps drawing the flying shot toward anchorPoint; on its first frame
     * (dragReset still false) it adds one back to the previously selected shell's count. On
     * arrival it loads the active shell's item, shows and places the body, takes one from the
     * shell's count and switches to phase 505.
     */
    private void loadNextShot() {
        inputLocked = true;
        if (!volleyArrived) {
            if (!dragReset) {
                if (previousIndex != -1) {
                    shells[previousIndex].imageId++;
                }
                dragReset = true;
            }
            volleyArrived = volley.drawShot(anchorPoint, shellItem.speed * 1.0F);
        } else {
            dragReset = false;
            // The ball starts at the fixed release point, which resetScene sets to the sling rest
            // point.
            ballPosition.setFX(releasePoint.getFX());
            ballPosition.setFY(releasePoint.getFY());
            ropePoints[6] = ballPosition.getFX();
            activeButton = shells[activeIndex];
            loadItem(shells[activeIndex].getText());
            try {
                slingBody.setVisible(true);
                syncBodyPosition();
            } catch (NullPointerException e) {
                Log.e("Game Scene", e.getMessage() + "\n" + e.getStackTrace());
            }
            if (shells[activeIndex].getImageId() > 0) {
                shells[activeIndex].imageId--;
            }
            // The renderer stays disabled while a shell sits in the sling; updateSling turns it
            // back on at launch.
            GameState.glRenderer.setEnabled(false);
            shotInFlight = true;
            volleyArrived = false;
            phase = 505;
            reloadPending = false;
            // Input is unlocked again unless the menu is open at the moment the reload finishes.
            inputLocked = menuVisible;
        }
    }

    /**
     * Builds the level key from zero-based pack and level numbers, for example pack 0 and level 2
     * give "p1l3", which is one of the two special tutorial levels. The factor row supplies
     * offsetX, offsetY, a single scale used for both axes, the sling position and the theme, in
     * that order. The world is then filled from the JSON asset of the same name.
     */
    private void loadLevel() {
        levelKey = "p" + (GameState.pack + 1) + "l" + (GameState.levelIndex + 1);
        firstLevel = levelKey.equals("p1l1");
        specialLevel = levelKey.equals("p1l3") || levelKey.equals("p1l7");
        notFirstLevel = !firstLevel;
        idleCheck = true;
        timeoutFired = false;
        // The idle hint clock starts at load; drawFrame shows the hint after 60 seconds without a
        // shot.
        levelStartTime = System.currentTimeMillis();

        float[] level = FloatTable.factors.get(levelKey);
        offsetX = level[0];
        offsetY = level[1];
        float scale = level[2];
        slingX = level[3];
        slingY = level[4];
        themeId = (byte) (int) level[5];
        pixelsPerUnitX = scale;
        pixelsPerUnitY = scale;

        GameState.glRenderer.setScale(scale, scale);
        GameState.glRenderer.setPosition(offsetX, offsetY);
        slingStyle = FloatTable.slingStyles.get(levelKey).byteValue();
        ParallaxBackground.getInstance().setTheme(themeId);
        String json = AssetReader.readText(context, "Levels/" + levelKey + ".json");
        worldReader.loadWorld(json, world);
    }

    /**
     * Loads a shell's item file, creates its body and shot pack in the world, and keeps the body
     * hidden until loadNextShot shows it. itemLoaded tells the end tally that a shell is waiting
     * in the sling.
     */
    private void loadItem(String item) {
        String itemFile = item + ".item";

        shellItem = ShotLoader.loadShots(context, itemFile);

        ShotLoader.createShot(shellItem, world, levelKey);

        slingBody = shellItem.body;
        slingBody.setVisible(false);

        shotPack = shellItem.shotPack;

        itemLoaded = true;
    }

    /**
     * Bends the given point sideways in proportion to the swing, using the sling sprite as its
     * frame: offsets are measured from the sling centre and the vertical offset is normalized by
     * the sprite height. The side comes from the sign of swingValue, and zero counts as negative.
     * With swing 0 the bend term 1 − cos(0) is 0 and the point comes back unchanged; with swing
     * 0.5 at one sprite height above the centre, bend is 1 − cos(1) ≈ 0.46, shifting X right by
     * 0.46 of the sprite width.
     */
    private final IGT2DPoint computeTrajectory(float swingValue, IGT2DPoint shotPoint) {
        float swingMagnitude;
        if (swingValue > 0.0F) {
            swingMagnitude = 1.0F;
        } else {
            swingMagnitude = -1.0F;
        }

        relPoint.setFX(shotPoint.getFX() - slingshotSprite.startX);
        relPoint.setFY(shotPoint.getFY() - slingshotSprite.startY);

        float normalizedY = relPoint.getFY() / slingshotSprite.endY;
        float centerDist = relPoint.getFX() / slingshotSprite.endX;
        float trajectoryAngle = (swingMagnitude < 0.0F ? 1.0F - centerDist : centerDist) * 0.0F + 0.0F;

        double bend = 1.0 - Math.cos(2.0F * normalizedY * swingValue);

        outPoint.setFX((float) (slingshotSprite.startX + relPoint.getFX()
                + swingMagnitude * bend * slingshotSprite.endX));

        outPoint.setFY((float) (slingshotSprite.startY + relPoint.getFY()
                - bend * slingshotSprite.endY * (Math.sin(trajectoryAngle) * -1.5)));

        // The bent point is also stored in ropePoints 4 and 5 for the rope renderer.
        ropePoints[4] = outPoint.getFX();
        ropePoints[5] = outPoint.getFY();

        return outPoint;
    }

    /**
     * Runs every frame from resetScene and acts only when the dialog reports a confirmed result,
     * which it then clears so the action happens once. For an exit (502) it may return the level
     * cost in powder when the player was not aiming, then goes to the level grid on screen 102.
     * For a retry (501) it charges the level cost if there is enough powder and restarts, and
     * otherwise opens the powder shop.
     */
    private final void handleDialogResult() {
        if (exitDialog.getResult()) {
            short action = dialogAction;
            if (action != 501) {
                if (action == 502) {
                    if (!aiming && LevelEndScreen.getInstance().levelCostsPowder()
                            && LevelEndScreen.getInstance().tickRefill()) {
                        LevelEndScreen.getInstance().addPowder(GameState.levelCost);
                    }
                    ComponentInitializer.levelGrids[GameState.pack].setReady();
                    GameState.screen = 102;
                    ParallaxBackground.getInstance().setTheme(themeId);
                    buttonRow.setPending(true);
                    buttonRow.reversed = false;
                    buttonRow.pendingReset = true;
                    pauseButton.setVisible(true);
                }
            } else {
                GameState.restartPending = true;
                GameState.startRequested = true;
                if (GameState.powderCount >= GameState.levelCost) {
                    if (LevelEndScreen.getInstance().levelCostsPowder()) {
                        LevelEndScreen.getInstance().spendPowder(GameState.levelCost);
                    }
                    GameState.startRequested = true;
                    buttonRow.setPending(true);
                    buttonRow.reversed = false;
                    buttonRow.pendingReset = true;
                    pauseButton.setVisible(true);
                    ComponentInitializer.levelGrids[GameState.pack].setReady();
                    ParallaxBackground.getInstance().setTheme(themeId);
                    GameState.screen = 102;
                } else {
                    LevelEndScreen.getInstance().openPowderShop();
                }
            }
            exitDialog.setResult(false);
        }
    }

    /**
     * Animates the shown score toward GameState.levelScore while the game is neither paused nor
     * over. As long as the two differ, each frame re-targets the tween from the current shown
     * value, so a new score during an animation continues smoothly from where the counter is; when
     * the tween finishes the animation stops until the score changes again.
     */
    private final void updateScoreCounter() {
        if (!GameState.paused && !GameState.gameOver) {
            int shown = displayedScore;
            int score = GameState.levelScore;
            if (shown != score) {
                startScore = shown;
                targetScore = score;
                scoreAnimating = true;
            }
            if (scoreAnimating) {
                displayedScore = (int) countTween.step(1000.0F, 8.0F, startScore, targetScore, 2.0F, 30);
                if (countTween.isDone()) {
                    scoreAnimating = false;
                    countTween.reset();
                }
            }
        }
    }

    /**
     * Start value of the running score animation, refreshed by updateScoreCounter each frame the
     * shown and actual scores differ.
     */
    private int startScore;

    /**
     * Clears the highlight of every other shell after a selection; shells with the same texture
     * handle as the chosen button are not touched, and nothing happens if the button is not
     * highlighted.
     */
    private void deselectOthers(Button2 button) {
        if (button.highlighted) {
            for (int i = 0; i < shells.length; i++) {
                if (shells[i].getTextureHandle() != button.getTextureHandle() && shells[i].highlighted) {
                    shells[i].highlighted = false;
                }
            }
        }
    }

    /**
     * In phase 501 it turns the finger position into the sling pull: the pull beyond maxDrag, the
     * reach it allows, the clamped aim point, the smoothed swing and the belt geometry, and it
     * moves the loaded body with the finger. Called with any other phase while a shell is loaded,
     * it launches the shell. The deltas at the end always refresh, because onTouchEvent reads them
     * for the belt angles.
     */
    private void updateSling() {
        if (phase == 501) {
            aimDx = delta(aimX, slingshotSprite.startX);
            float dy = aimDy = delta(aimY, beltBackSprite.startY);
            if (!rangeReady) {
                rangeReady = true;
            }
            double angle = Math.atan2(dy, aimDx);
            float length = MathUtils.magnitude(aimDx, aimDy);
            float drag = maxDrag;
            // Only the drag beyond maxDrag counts as pull; a shorter drag keeps a tiny positive
            // value so later divisions stay finite.
            if ((pullDistance = length - drag) < 0.0F) {
                pullDistance = 0.0001F;
            }
            float pull = pullDistance;
            float range = maxRange;
            // Worked example with sling width 100: maxDrag is 80 and maxRange 90; a drag of 100
            // gives pull 20 and reach 40 + 20 / 90 × 80 ≈ 57.8, below the cap of 90, so the aim
            // point is pulled back to 57.8 along the drag angle.
            if ((halfRange = drag / 2.0F + pull / range * (drag / 1.0F)) > range) {
                halfRange = range;
            }
            // keep the pull inside the allowed range
            if (pull + drag > halfRange) {
                aimX = (float) (slingshotSprite.startX + halfRange * Math.cos(angle));
                aimY = (float) (beltBackSprite.startY + halfRange * Math.sin(angle));
            }
            // The direction uses aimDx and aimDy from before the clamp above, so it is the
            // finger's direction rather than the clamped point's.
            float norm = (float) Math.sqrt(aimDx * aimDx + aimDy * aimDy);
            ropePoints[1] = aimDx / norm;
            ropePoints[2] = aimDy / norm;
            ropePoints[3] = pullDistance / maxRange;
            // The target swing is the horizontal share of the pull scaled by 1.25 over the sling
            // length and clamped to −1…1; mixing 60% old and 40% new smooths it. For example, a
            // target of 1 from swing 0 gives 0.4, then 0.64 on the next frame.
            float target = MathUtils.clamp(-1.0F, 1.0F, aimDx / norm * pullDistance * 1.25F / slingLength);
            swing = swing * 0.6F + target * 0.4F;
            ropePoints[0] = swing;
            slingBody.getDensity();
            slingBody.getArea();
            // The band end points slide outward by up to dragRange as the swing grows in either
            // direction, and return to their rest positions at swing 0.
            if (swing > 0.0F) {
                bandLeft = MathUtils.interpolate(0.0F, 1.0F, anchorX, dragRange + anchorX - 2.0F, swing);
                bandRight = MathUtils.interpolate(0.0F, 1.0F, anchorY, dragRange + anchorY, swing);
            } else if (swing < 0.0F) {
                bandLeft = MathUtils.interpolate(0.0F, -1.0F, anchorX, anchorX - dragRange - 2.0F, swing);
                bandRight = MathUtils.interpolate(0.0F, -1.0F, anchorY, anchorY - dragRange - 2.0F, swing);
            } else {
                bandLeft = anchorX;
                bandRight = anchorY;
            }
            if (aimDx < 0.0F) {
                beltSpriteB.endX = (float) MathUtils.distance(aimX, aimY, bandLeft, beltBackSprite.startY) * -1.0F;
                beltBackSprite.endX = (float) MathUtils.distance(aimX, aimY, bandRight, beltSpriteB.startY) * -1.0F;
            } else {
                beltSpriteB.endX = (float) MathUtils.distance(aimX, aimY, bandLeft, beltBackSprite.startY) * -1.0F;
                beltBackSprite.endX = (float) MathUtils.distance(aimX, aimY, bandRight, beltSpriteB.startY) * -1.0F;
            }
            // Belt widths are negative distances, so adding half of each width places the belt
            // centre between its band end and the aim point.
            beltBackSprite.startX = bandRight + beltBackSprite.endX * 0.5F;
            beltSpriteB.startX = bandLeft + beltSpriteB.endX * 0.5F;
            // The loaded body follows the aim point, nudged by up to 0.55 of the shell speed per
            // axis and converted to world units the same way as syncBodyPosition, and is turned to
            // match the aim angle.
            if (shotInFlight) {
                float ratioX = (aimX - slingshotSprite.startX) / 60.0F;
                float ratioY = (aimY - beltBackSprite.startY) / 60.0F;
                float sizeX = shellItem.speed;
                float nudgeX = MathUtils.interpolate(1.0F, -1.0F, -sizeX * 0.55F, sizeX * 0.55F, ratioX);
                float sizeY = shellItem.speed;
                float nudgeY = MathUtils.interpolate(1.0F, -1.0F, -sizeY * 0.55F, sizeY * 0.55F, ratioY);
                slingBody.setCenter((aimX + nudgeX - offsetX) / pixelsPerUnitX,
                        (aimY + nudgeY - offsetY) / (pixelsPerUnitY * world.getDrawScaleY()));
                slingBody.setAngle(aimAngle + 180.0F);
            }
        } else if (shotInFlight) {
            MathUtils.magnitude(aimDx, aimDy);
            float norm = (float) Math.sqrt(aimDx * aimDx + aimDy * aimDy);
            float dirX = aimDx / norm;
            float power = GameState.slingPower;
            float ix = impulseX = dirX * pullDistance * 1.25F / halfRange * (power * -40500.0F);
            float iy = impulseY = aimDy / norm * pullDistance * 1.25F / halfRange * (power * -40500.0F);
            if (ix == 0.0F) {
                impulseX = power * -40500.0F * 1e-05F;
            }
            if (iy == 0.0F) {
                impulseY = power * -40500.0F * 1e-05F;
            }
            slingBody.setActive(true);
            GameState.glRenderer.setEnabled(true);
            slingBody.ApplyLinearImpulse(impulseX, impulseY, slingBody.getCenter().getFX() + -1.0F,
                    slingBody.getCenter().getFY());
            shotPack.doIgnite();
            shotPack.addSound(app.engine.core.SoundManager.getSoundId(shellItem.state));
        }
        aimDx = delta(aimX, slingshotSprite.startX);
        aimDy = delta(aimY, beltBackSprite.startY);
        distLeft = delta(aimX, bandLeft);
        distRight = delta(aimX, bandRight);
    }

    /**
     * On the first level while the tutorial hand is active, the background and an overlay are
     * drawn, then one of four hint sprites chosen by the hand state writes 1 into the stencil
     * buffer. The stencil test then passes only where that value is 1, so the second background
     * draw shows only inside the hint shape. Otherwise the background is drawn once with the
     * stencil test off.
     */
    private void drawMask() {
        if (firstLevel && tutorialHand.getState() != 3) {
            ParallaxBackground.getInstance().draw();
            GameState.colorRendererA.draw();
            GLES20.glEnable(GLES20.GL_STENCIL_TEST);
            GLES20.glStencilFunc(GLES20.GL_ALWAYS, 1, 1);
            GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);
            byte state = tutorialHand.getState();
            if (state != 0) {
                if (state != 1) {
                    if (state != 2) {
                        SpriteManager.playSprite(1199344899);
                    } else {
                        SpriteManager.playSprite(-526122988);
                    }
                } else {
                    SpriteManager.playSprite(1459049424);
                }
            } else {
                SpriteManager.playSprite(-526123006);
            }
            GLES20.glStencilFunc(GLES20.GL_EQUAL, 1, 1);
            GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
        }
        ParallaxBackground.getInstance().draw();
        GLES20.glDisable(GLES20.GL_STENCIL_TEST);
    }

    /**
     * Builds the spark emitter shown at the sling while aiming, with up to 500 particles.
     */
    private void createSparks() {
        sparkEmitter = new SparkEmitter(500);
        sparkEmitter.setTexture(R.drawable.spark_hd, 1.0F, 1.0F);
        sparkEmitter.setPosition(aimX, aimY);
        sparkEmitter.setScale(5.0F, 5.0F);
        sparkEmitter.setDamping(0.65F);
        sparkEmitter.setRange(1.0F, 3.0F);

        // The spark texture is split into four side-by-side frames: frame i covers u from i/4 to
        // (i + 1)/4 and the full height, for example frame 2 spans 0.5 to 0.75.
        float[][] sparkFrames = new float[4][4];
        for (int i = 0; i < sparkFrames.length; i++) {
            sparkFrames[i][0] = i * (1.0F / sparkFrames.length);
            sparkFrames[i][1] = 0.0F;
            sparkFrames[i][2] = sparkFrames[i][0] + 1.0F / sparkFrames.length;
            sparkFrames[i][3] = 1.0F;
        }
        sparkEmitter.setFrames(sparkFrames, 0.95F, 1.25F);
        sparkEffect = new SparkEffect(sparkEmitter);
    }

    /**
     * Picks the sling textures, power and elasticity for the level's style, then lays out the
     * handle, sling, frame and belts from the handle size. The default case leaves slingElasticity
     * as the previous level set it. The sling sprite is a square half the handle height placed
     * 0.715 handle heights above the handle. anchorX and anchorY both end up as horizontal
     * positions, the outer ends of the two belts, which updateSling uses as band rest points.
     */
    private void setupSkin() {
        handleNode.index = R.drawable.sling_handle;
        switch (slingStyle) {
            case 101:
                GameState.slingPower = 1.0F;
                slingshotSprite.index = R.drawable.slingshotmetal;
                slingshotFrame.index = R.drawable.slingshotmetal_front;
                beltBackSprite.index = R.drawable.slingbelt3;
                beltSpriteB.index = R.drawable.slingbelt_front3;
                GameState.slingElasticity = 0.5F;
                break;
            case 102:
                GameState.slingPower = 0.75F;
                slingshotSprite.index = R.drawable.slingshot3;
                slingshotFrame.index = R.drawable.slingshot3_front;
                beltBackSprite.index = R.drawable.slingbelt3;
                beltSpriteB.index = R.drawable.slingbelt_front3;
                GameState.slingElasticity = 0.8F;
                break;
            case 103:
                GameState.slingPower = 0.6F;
                slingshotSprite.index = R.drawable.slingshotplastic;
                slingshotFrame.index = R.drawable.slingshotplastic_front;
                beltBackSprite.index = R.drawable.slingbelt_back_rubber;
                beltSpriteB.index = R.drawable.slingbelt_front_rubber;
                GameState.slingElasticity = 1.0F;
                break;
            default:
                GameState.slingPower = 1.0F;
                slingshotSprite.index = R.drawable.slingshot3;
                slingshotFrame.index = R.drawable.slingshot3_front;
                beltBackSprite.index = R.drawable.slingbelt3;
                beltSpriteB.index = R.drawable.slingbelt_front3;
                break;
        }
        float width = SpriteManager.convertToDesign(33.0F, 0.0F)[0];
        float height = SpriteManager.scaledToDesignY(88.0F);
        handleNode.startX = slingX;
        handleNode.startY = slingY;
        handleNode.endX = width;
        handleNode.endY = height;
        slingshotSprite.startX = slingX;
        slingshotSprite.startY = slingY + 0.715F * height;
        slingshotSprite.endX = height * 0.5F;
        slingshotSprite.endY = height * 0.5F;
        slingshotFrame.startX = slingX;
        slingshotFrame.startY = slingshotSprite.startY;
        slingshotFrame.endX = slingshotSprite.endX;
        slingshotFrame.endY = slingshotSprite.endY;
        beltBackSprite.startX = slingshotSprite.startX - slingshotSprite.endX * 0.15625F;
        beltBackSprite.startY = slingshotSprite.startY + slingshotSprite.endX * 0.3125F;
        float beltWidth = slingshotSprite.endX * -0.535F;
        beltBackSprite.endX = beltWidth;
        beltBackSprite.endY = 0.085F * slingshotSprite.endX;
        beltSpriteB.startX = slingshotSprite.startX - 0.15625F * slingshotSprite.endX + beltWidth * 0.5F;
        beltSpriteB.startY = slingshotSprite.startY + slingshotSprite.endX * 0.3125F;
        beltSpriteB.endX = beltWidth;
        beltSpriteB.endY = beltBackSprite.endY;
        // The belt widths are negative, so the absolute value is needed to reach the belt's far
        // edge from its centre.
        anchorY = beltBackSprite.startX + Math.abs(beltBackSprite.endX * 0.5F);
        anchorX = beltSpriteB.startX + Math.abs(beltSpriteB.endX * 0.5F);
    }

    /**
     * Each call clears the world of every body except ground and reloads the level; resetCount
     * alternates so the first call reuses the world and the next destroys it and builds a new one
     * before the counter goes back to 0.
     */
    private void resetWorld() {
        GameState.resetCount++;
        GameState.levelLoaded = false;
        if (GameState.resetCount <= 1) {
            world.reset();
            for (IGT2D_Body body : world.getBodiesArray()) {
                if (body.getType() != IGT2D_BODY_TYPE.IGT2D_BODY_TYPE_GROUND) {
                    body.setActive(false);
                    body.setVisible(false);
                    body.delete();
                    world.deleteBody(body);
                }
            }
        } else {
            // rebuild the world from scratch every second reset
            GameState.resetCount = 0;
            for (IGT2D_Body body : world.getBodiesArray()) {
                if (body.getType() != IGT2D_BODY_TYPE.IGT2D_BODY_TYPE_GROUND) {
                    body.setActive(false);
                    body.setVisible(false);
                    body.delete();
                    world.deleteBody(body);
                }
            }
            libigtworld2d.DestroyIGTWorld2D(world);
            // The old native world is destroyed first, so nothing may keep using the previous
            // reference; getWorld returns the new one.
            world = null;
            world = GraphicsSettings.buildWorld();
        }
        loadLevel();
    }

    /**
     * Returns the scene set by the most recent constructor, or null if none has been built.
     */
    public static final GameScene getInstance() {
        return instance;
    }

    /**
     * While paused, the alert frame is shown and drawn under a dim overlay so a touch on it can
     * close the pause menu; with the menu open but not paused only the overlay is drawn.
     */
    private final void updatePauseFrame() {
        if (GameState.paused) {
            alertFrame.setVisible(true);
            alertFrame.draw();
            GameState.colorRendererA.draw();
        }
        if (menuVisible && !GameState.paused) {
            GameState.colorRendererA.draw();
        }
        if (!GameState.paused && !menuVisible) {
            alertFrame.setVisible(false);
        }
    }

    /**
     * Places the sling body at the sling rest point in world units: design minus offset, divided
     * by pixels per unit, with Y also divided by the world draw scale. For example, X 80, offset
     * 20 and 10 pixels per unit give 6.
     */
    private void syncBodyPosition() {
        slingBody.setCenter((slingshotSprite.startX - offsetX) / pixelsPerUnitX,
                (beltBackSprite.startY - offsetY) / (pixelsPerUnitY * world.getDrawScaleY()));
    }

    /**
     * Ping-pongs the skip button size: each tween run goes from tallyStart to tallyEnd, then the
     * two swap, so the factor moves between 0.85 and 1.15 and the size between about 27.2 and
     * 36.8.
     */
    private final void drawSkipButton() {
        if (showSkip) {
            float size = Tween.lerp(swingTween.step(4000.0F, 8.0F, tallyStart, tallyEnd, 2.5F, 30),
                    0.85F, 1.0F, 1.15F) * 32.0F;
            skipScale = size;
            skipButton.setupCentered(440.0F, 40.0F, size, size, 0.5F, 0.5F);
            skipButton.draw();
            if (swingTween.isDone()) {
                float start = tallyStart;
                tallyStart = tallyEnd;
                tallyEnd = start;
                swingTween.reset();
            }
        }
    }

    /**
     * Scores each of the three balloons once, when its status first becomes gone; the balloonDone
     * flag prevents a second award. Balloon 1 gives 10000 and sets slot flag 2, balloon 2 gives
     * 4000 and slot 1, balloon 3 gives 1000 and slot 0. The matching popup flag starts that
     * balloon's score popup in drawFrame.
     */
    private void checkBalloons() {
        for (int i = 0; i < 3; i++) {
            if (!balloonDone[i] && balloons[i].getStatus() == IGT2D_BN_STAGE.IGT2D_BN_STAGE_GONE) {
                balloonsGone++;
                balloonDone[i] = true;
                if (balloons[i] == GameState.balloon1) {
                    balloonType = 601;
                } else if (balloons[i] == GameState.balloon2) {
                    balloonType = 602;
                } else if (balloons[i] == GameState.balloon3) {
                    balloonType = 603;
                }
                switch (balloonType) {
                    case 601:
                        GameState.slotFlags[2] = true;
                        GameState.levelScore += 10000;
                        balloonPopDone[2] = true;
                        break;
                    case 602:
                        GameState.slotFlags[1] = true;
                        GameState.levelScore += 4000;
                        balloonPopDone[1] = true;
                        break;
                    case 603:
                        GameState.slotFlags[0] = true;
                        GameState.levelScore += 1000;
                        balloonPopDone[0] = true;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Awards 100 once for each body that has moved far enough from where resetScene recorded it:
     * the distance divided by 1.5 must reach maxDistance, so with the threshold of 25 the body
     * must move 37.5 units.
     */
    private void checkTargets() {
        for (int i = 0; i < bodyCount; i++) {
            if (!bodyDone[i]) {
                bodyX = GameState.bodies.get(i).getCenter().getFX();
                float y = bodyY = GameState.bodies.get(i).getCenter().getFY();
                if ((float) MathUtils.distance(initialX[i], initialY[i], bodyX, y) / 1.5F >= maxDistance[i]) {
                    GameState.levelScore += 100;
                    bodyDone[i] = true;
                    targetDone[i] = true;
                }
            }
        }
    }

    /**
     * Ignored while paused or when the button is hidden. Choosing a shell that is not yet
     * highlighted discards the loaded body and shot pack, remembers the previous slot and sets
     * reloadPending, so drawFrame runs loadNextShot with the volley animation from the new shell.
     * Either way the button becomes the only highlighted shell and its slot goes to the level
     * controller.
     */
    private void selectShell(Button2 button) {
        if (!GameState.paused && button.isVisible()) {
            if (!button.highlighted) {
                if (!canShoot) {
                    // When no shot can be taken, the shell being replaced gets one shot back on
                    // its count.
                    shells[activeIndex].setImageId(shells[activeIndex].imageId + 1);
                }
                if (tutorialHand.getState() == 2 && firstLevel) {
                    firstLevel = true;
                    tutorialHand.setState((byte) 0);
                    if (!notFirstLevel) {
                        notFirstLevel = true;
                    }
                }
                previousIndex = activeIndex;
                activeIndex = button.getSlot();
                volley.reset(shells[activeIndex]);
                slingBody.setActive(false);
                slingBody.setVisible(false);
                slingBody.deleteAllShapes();
                slingBody.delete();
                shotPack.delete();
                reloadPending = true;
            }
            button.highlighted = true;
            levelController.hitCount = button.getSlot();
            deselectOthers(button);
        }
    }

    /**
     * Awards 100 once for each static object whose status first becomes gone, and starts its
     * popup.
     */
    private void checkStaticObjects() {
        for (int i = 0; i < staticCount; i++) {
            if (!staticDone[i] && staticObjects[i].getStatus() == IGT2D_SO_STAGE.IGT2D_SO_STAGE_GONE) {
                GameState.levelScore += 100;
                staticDone[i] = true;
                staticPopDone[i] = true;
            }
        }
    }

    public IGTWorld2D getWorld() {
        return world;
    }

    /**
     * Returns the hint phase, which resetScene cycles through 0, 0.25, 0.5 and 0.75 while aiming.
     */
    public float getProgress() {
        return hintPhase;
    }

    /**
     * Creates the HUD, pause menu and dialog buttons; each gets this scene as listener, so clicks
     * reach accept, which tells them apart by texture and slot id. Must run after menuPanel
     * exists, since the alert frame and button row are laid out from its width.
     */
    public void createButtons() {
        pauseButton = new Button2(R.drawable.allbutton, 103);
        pauseButton.setupExtended(20.0F, 300.0F, 32.0F, 32.0F, 0.0F, 0.0F, 0.142857F, 0.5F, 0.5F, 0.5F);
        pauseButton.setVisible(true);
        pauseButton.setSound((short) 111);
        pauseButton.setListener(this);
        skipButton = new Button2(R.drawable.btn_skip, 121);
        skipButton.setupCentered(440.0F, 40.0F, 32.0F, 32.0F, 0.5F, 0.5F);
        skipButton.setVisible(false);
        skipButton.setSound((short) 111);
        skipButton.setListener(this);
        retryButton = new Button2(R.drawable.allbutton, 104);
        retryButton.setupExtended(72.0F, 252.0F, 32.0F, 32.0F, 0.142857F, 0.5F, 0.285714F, 1.0F, 0.5F, 0.5F);
        retryButton.setVisible(false);
        retryButton.setSound((short) 111);
        retryButton.setListener(this);
        menuButton = new Button2(R.drawable.allbutton, 105);
        menuButton.setupExtended(72.0F, 312.0F, 32.0F, 32.0F, 0.712485F, 0.5F, 0.857142F, 1.0F, 0.5F, 0.5F);
        menuButton.setVisible(false);
        menuButton.setSound((short) 111);
        menuButton.setListener(this);
        soundButton = new Button2(R.drawable.allbutton, 106);
        soundButton.setupExtended(72.0F, 150.0F, 32.0F, 32.0F, 0.428517F, 0.5F, 0.571428F, 1.0F, 0.5F, 0.5F);
        soundButton.setVisible(false);
        soundButton.setSound((short) 111);
        soundButton.setListener(this);
        musicButton = new Button2(R.drawable.allbutton, 107);
        musicButton.setupExtended(72.0F, 90.0F, 32.0F, 32.0F, 0.0F, 0.5F, 0.142857F, 1.0F, 0.5F, 0.5F);
        musicButton.setVisible(false);
        musicButton.setSound((short) 111);
        musicButton.setListener(this);
        alertFrame = new Button2(R.drawable.nullframe, 112);
        float panelWidth = menuPanel.endX;
        // The alert frame is a nearly full-screen invisible button centred in the area beside the
        // panel; while paused, a touch on it closes the pause row in accept.
        alertFrame.setupCentered(panelWidth + (480.0F - panelWidth) * 0.5F, menuPanel.startY, 470.0F, 320.0F, 0.5F, 0.5F, true);
        alertFrame.setVisible(false);
        alertFrame.setSound((short) 111);
        alertFrame.setListener(this);

        okButton = new Button2(R.drawable.btn_blank, 86);
        okButton.setVisible(true);
        okButton.setSound((short) 111);
        okButton.setListener(this);

        cancelButton = new Button2(R.drawable.btn_blank, 85);
        cancelButton.setVisible(true);
        cancelButton.setSound((short) 111);
        cancelButton.setListener(this);

        closeButton = new Button2(R.drawable.btn_close, 84);
        closeButton.setVisible(true);
        closeButton.setSound((short) 111);
        closeButton.setListener(this);
        // The three dialog buttons belong to the exit dialog, which onBackPressed and the retry
        // button open.
        exitDialog = new ExitDialog(context);
        exitDialog.setButtons(okButton, cancelButton, closeButton);

        buttonRow = new ButtonRow(menuPanel, musicButton, soundButton, menuButton, retryButton);
        float rowWidth = menuPanel.endX;
        buttonRow.begin(300.0F, -(0.5F * rowWidth), rowWidth * 0.3F);
    }

    /**
     * One-time setup of fonts, sling nodes, buttons, timers, popups, the physics world and sparks,
     * which resetScene and drawFrame rely on. The world must be built before the tutorial hand,
     * which takes its draw scale.
     */
    public void initScene() {
        needsReset = false;
        fontFactory = new FontFactory(context);
        hudFont = fontFactory.createFont("BD_CARTOON_SHOUT.TTF", 18.0F, Color.WHITE, Color.BLACK, 2.0F, 3);
        yellowFont = fontFactory.createFont("BD_CARTOON_SHOUT.TTF", 35.0F, Color.rgb(255, 255, 107), Color.BLACK, 2.5F, 3);
        whiteFont = fontFactory.createFont("BD_CARTOON_SHOUT.TTF", 35.0F, Color.WHITE, Color.BLACK, 2.0F, 3);
        scoreFont = fontFactory.createFont("BD_CARTOON_SHOUT.TTF", 22.0F, Color.WHITE, Color.BLACK, 2.0F, 3);

        // The first texture of each renderer layer is kept for world.draw in drawFrame.
        layerA = GameRenderer.layerATextures[0];
        layerB = GameRenderer.layerBTextures[0];
        layerC = GameRenderer.layerCTextures[0];
        layerD = GameRenderer.layerDTextures[0];
        layerE = GameRenderer.layerETextures[0];

        handleNode = new Node();
        slingshotSprite = new Node();
        slingshotFrame = new Node();
        beltBackSprite = new Node();
        beltSpriteB = new Node();

        ropeNode = new Node();
        ropeNode.index = R.drawable.slingshotpathtex2;
        ropeNode.endX = 2.0F;
        ropeNode.endY = 32.0F;

        menuPanel = new Node(0, -40.0F, 160.0F, 80.0F, 180.0F);
        groundNode = new Node(0, 240.0F, 15.0F, 480.0F, 30.0F);
        groundNode.velocityY = 0.8F;
        groundNode.startY = 12.0F;
        createButtons();

        worldReader = new WorldJsonReader(context);
        swingLeft = new BalloonSwing();
        swingRight = new BalloonSwing();
        shootTimer = new ElapsedTimer();
        shellTimer = new ElapsedTimer();
        sequenceTimer = new ElapsedTimer();
        readyTimer = new ElapsedTimer();
        countTween = new Tween();
        countTween.setLooping(true);

        balloons = new IGT2D_FMGI_Balloon[3];
        balloonDone = new boolean[3];
        ropePoints = new float[9];

        ballPosition = new IGT2DPoint();
        releasePoint = new IGT2DPoint();
        levelController = new LevelController(context, this);
        volley = new VolleyEffect(context);
        anchorPoint = new PointF();
        easeTimer = new EaseTimer();
        aiming = false;

        balloonPopup = new ScorePopup(whiteFont, 3000.0F);
        targetPopup = new ScorePopup(yellowFont, 2250.0F);
        dynamicPopup = new ScorePopup(yellowFont, 2250.0F);

        balloonTweens = new Tween[3];
        balloonPopDone = new boolean[3];
        world = GraphicsSettings.buildWorld();
        random = new Random();
        idleTimer = new ElapsedTimer();
        idleTimer.restart();
        tutorialHand = new TutorialHand(world.getDrawScaleY());
        createSparks();
    }

    /**
     * fromKey is true for the device back key and false when the pause menu's button calls it. In
     * order: an open dialog is closed, a game-over screen handles the key itself, a paused game
     * closes the pause menu and sets suppressBack, and otherwise the exit dialog opens with action
     * 502 and a longer message while aiming.
     */
    public void onBackPressed(boolean fromKey) {
        boolean handled;
        if (fromKey) {
            if (dialogOpen) {
                if (GameState.paused) {
                    accept(closeButton);
                } else {
                    accept(closeButton);
                }
            }
            if (!GameState.shopOpen && GameState.gameOver) {
                LevelEndScreen.getInstance().handleBackPressed();
                handled = true;
            } else {
                handled = false;
            }
        } else {
            handled = false;
        }
        if (GameState.paused && !dialogOpen && fromKey) {
            accept(alertFrame);
            suppressBack = true;
        }
        if (!handled && !GameState.shopOpen && !GameState.levelEnding && !suppressBack
                && !GameState.gameOver && !dialogOpen) {
            String[] lines = aiming ? new String[]{"You will lose ", "Do you want to Exit?"}
                    : new String[]{"Do you want to Exit?"};
            dialogAction = 502;
            dialogOpen = true;
            exitDialog.showMessage(83, lines);
            menuVisible = true;
            GraphicsSettings.traceEvent(world, "GameScene_OnBackPressed");
        }
        // Cleared on every call, so suppressBack blocks the exit dialog only during the call that
        // closed the pause menu.
        suppressBack = false;
    }

    /**
     * Pauses through the same path as the pause button, but only while the world exists, the level
     * is running and the pause button is showing.
     */
    public final void onMenuClick() {
        if (world != null && !GameState.gameOver && !GameState.levelEnding && pauseButton.isVisible()) {
            accept(pauseButton);
        }
    }

    /**
     * Makes the next resetScene call, made at the start of the next drawFrame, rebuild the level.
     */
    public void markReset() {
        needsReset = true;
    }

    /**
     * On resume, an unfinished drag is cancelled: the phase goes back to 505, shooting is disabled
     * and the loaded shell returns to the sling rest point.
     */
    public final void resumeWorld() {
        IGTWorld2D current = world;
        if (current != null) {
            GraphicsSettings.traceEnd(current, "GameScene_resumeWorld");
            if (phase == 501) {
                phase = 505;
                canShoot = false;
                slingBody.setAngle(180.0F);
                syncBodyPosition();
            }
        }
    }

    /**
     * Called at the start of every drawFrame. When needsReset is set, it fades out music, rebuilds
     * the world and sling, loads the level's shells and resets every per-level flag, array and
     * tween. Every call then steps the physics, resolves dialog results, updates the score
     * counter, awards points and cycles the hint phase.
     */
    public void resetScene() {
        if (needsReset) {
            if (!MusicServiceConnection.isFadingOut()) {
                MusicServiceConnection.fadeOut(context, 500);
            }
            resetWorld();
            setupSkin();
            // Sling sizes derive from the sprite width; for width 44, dragRange is about 7.33,
            // slingLength about 33.8, maxRange 39.6, maxDrag 35.2 and the starting reach 17.6.
            float slingWidth = slingshotSprite.endX;
            dragRange = slingWidth / 6.0F;
            slingLength = slingWidth / 1.3F;
            maxRange = 0.9F * slingWidth;
            halfRange = (maxDrag = slingWidth * 0.8F) / 2.0F;
            itemNames = FloatTable.levelShells.get(levelKey);
            // Half the level's shell entries count as shells; checkOutOfShots and advanceLevel
            // look only at the first targetTotal buttons, for example 3 of 6 entries.
            targetTotal = itemNames.length / 2;
            shells = levelController.startLevel(itemNames);
            activeIndex = 0;
            loadCurrentItem();
            swingLeft.setupSingle(1.8F, 1000, world.getDrawScaleY());
            swingRight.setupGroup(15, 35, world.getDrawScaleY());
            // Balloon references come from GameState as set while the level loaded, so
            // checkBalloons compares against the same objects.
            balloons[0] = GameState.balloon1;
            balloons[1] = GameState.balloon2;
            balloons[2] = GameState.balloon3;
            for (int i = 0; i < 3; i++) {
                balloonDone[i] = false;
            }
            ParallaxBackground.getInstance().setLevel((short) (GameState.levelIndex % 8));
            // Phase 503 is neither aiming nor flying, so nothing happens to the sling until a drag
            // starts.
            phase = 503;
            balloonsGone = 0;
            GameState.levelScore = 0;
            previousIndex = -1;
            GameState.isPlaying = false;
            inputLocked = true;
            GameState.outOfShots = false;
            reloadPending = true;
            volleyArrived = false;
            shotSettling = false;
            shotInFlight = false;
            GameState.outOfFirepower = false;
            GameState.hudVisible = false;
            GameState.gameOver = false;
            GameState.firstEnd = true;
            GameState.levelEnding = false;
            playStartSound = true;
            aiming = false;
            dialogOpen = false;
            GameState.paused = false;
            showSkip = false;
            dragReset = true;
            menuVisible = false;
            dialogOpen = false;
            rangeReady = false;
            itemLoaded = false;
            canShoot = true;
            tallyStart = 0.0F;
            tallyEnd = 1.0F;

            // Each per-body array is indexed in GameState.bodies order and recreated at the
            // current body count, so the counts of the previous level never apply.
            short count = (short) GameState.bodies.size();
            bodyCount = count;
            initialX = new float[count];
            initialY = new float[count];
            maxDistance = new float[count];
            bodyDone = new boolean[count];
            targetDone = new boolean[count];
            targetTweens = new Tween[count];

            swingTween = new Tween();
            swingTween.setLooping(true);
            swingTween.reset();
            loadTween = new Tween();
            loadTween.setLooping(true);
            loadTween.reset();
            scoreTween = new Tween();
            scoreTween.setLooping(true);
            scoreTween.reset();
            staticTweensHolder = new Tween();
            staticTweensHolder.setLooping(true);
            staticTweensHolder.reset();

            tallyFinished = false;
            tallySkip = false;
            tallyVisible = false;
            awaitingFirst = true;
            needsCountLoad = true;
            tallyVisible = false;
            bonusRound = false;
            tallyIndex = 0;
            countPulse = true;

            hintTween = new Tween();
            hintTween.setLooping(true);
            hintTween.reset();
            hintPhase = 0.0F;
            sparkEmitter.setPosition(slingshotSprite.startX, beltBackSprite.startY);
            for (int i = 0; i < bodyCount; i++) {
                IGT2D_Body body = GameState.bodies.get(i);
                initialX[i] = body.getCenter().getFX();
                initialY[i] = body.getCenter().getFY();
                bodyDone[i] = false;
                targetDone[i] = false;
                targetTweens[i] = new Tween();
                targetTweens[i].setLooping(true);
                targetTweens[i].reset();
                maxDistance[i] = 25.0F;
            }

            short objectCount = (short) GameState.staticObjects.size();
            staticCount = objectCount;
            staticObjects = new IGT2D_FMGI_StaObj[objectCount];
            staticDone = new boolean[objectCount];
            boolean[] staticFlags = new boolean[objectCount];
            staticPopDone = new boolean[objectCount];
            staticTweens = new Tween[objectCount];
            for (int i = 0; i < staticCount; i++) {
                staticObjects[i] = GameState.staticObjects.get(i);
                staticDone[i] = false;
                staticPopDone[i] = false;
                staticTweens[i] = new Tween();
                staticTweens[i].setLooping(true);
                staticTweens[i].reset();
            }
            targetPopup.setScaleFactor(world.getDrawScaleY());
            dynamicPopup.setScaleFactor(world.getDrawScaleY());
            balloonPopup.setScaleFactor(world.getDrawScaleY());
            GameState.balloonsCleared = false;
            for (int i = 0; i < 3; i++) {
                GameState.slotFlags[i] = false;
                balloonPopDone[i] = false;
                balloonTweens[i] = new Tween();
                balloonTweens[i].setLooping(true);
                balloonTweens[i].reset();
            }
            // Selecting the first shell goes through accept to selectShell: if that shell is not
            // highlighted, the body from loadCurrentItem is discarded and the animated reload is
            // queued.
            accept(shells[activeIndex]);

            releasePoint.setFX(slingshotSprite.startX);
            releasePoint.setFY(beltBackSprite.startY);
            // Prepares the level-end lowering: over 1500, the handle moves down by twice its
            // height.
            easeTimer.restart(1500.0F, handleNode.startY, handleNode.startY - handleNode.endY * 2.0F);
            // Makes the first updateEndState call of this level run its one-time setup.
            GameState.endPending = true;
            hudFont.setFilterMode(10);
            displayedScore = GameState.levelScore;
            scoreAnimating = false;
            shootTimer.restart();
            shellTimer.restart();
            sequenceTimer.restart();
            readyTimer.restart();
            Button2 lastShell = shells[shells.length - 1];
            tutorialHand.setup(
                    new PointF(handleNode.startX, slingshotSprite.startY),
                    new PointF(lastShell.centerX, lastShell.centerY),
                    new PointF(GameState.body2.getCenter().getFX(),
                            GameState.body2.getCenter().getFY() * world.getDrawScaleY()),
                    slingshotSprite, slingshotFrame, beltBackSprite.index, beltSpriteB.index);
            tutorialHand.setState((byte) 0);
            // With sound off there is nothing to clear; otherwise, once readyTimer reports 0.1
            // seconds, the assignment sets soundPending and pending sounds are cleared a single
            // time.
            soundPending = !SoundManager.isSoundOn();
            GraphicsSettings.traceEnd(world, "GameScene_ResetScene");
            needsReset = false;
        }
        if (!soundPending && (soundPending = readyTimer.hasElapsed(0.1F, false))) {
            SoundManager.clearPending();
        }
        if (!GameState.gameOver) {
            // The physics steps in seconds from the frame time, and stops once the game is over.
            world.update(GameRenderer.frameTimeMillis() * 0.001F);
        }
        handleDialogResult();
        if (GameState.paused) {
            pauseButton.setVisible(false);
        } else {
            pauseButton.setVisible(true);
        }
        // Runs every frame so ropePoints 4 and 5 follow the swing even when not aiming.
        computeTrajectory(swing, releasePoint);
        updateScoreCounter();
        // Points are awarded only after the first aim, so bodies settling at the level start
        // cannot score.
        if (rangeReady) {
            checkBalloons();
            checkStaticObjects();
            checkTargets();
        }

        // While aiming, each finished hint tween adds 0.25 to the phase, wrapping after 0.75 back
        // to 0.
        if (phase == 501) {
            hintPhase = hintTween.step(1000.0F, 8.0F, 0.0F, 0.0F, 1.0F, 30);
            if (hintTween.isDone()) {
                hintTween.reset();
                if (hintPhase >= 0.75F) {
                    hintPhase = 0.0F;
                } else {
                    hintPhase += 0.25F;
                }
            }
        }
        updateEffects();
    }

    /**
     * Picks the next shell that still has shots, then reloads it through accept. If the current
     * shell is empty, it moves to the next slot, or from the last counted slot scans from slot 0
     * for any shell with shots. It calls itself again while the chosen shell is empty, for example
     * with slots 0 and 1 empty and slot 2 holding 2 it goes 0 → 1 → 2. drawFrame calls it only
     * after checkOutOfShots found a shell with shots.
     */
    public final void advanceLevel() {
        if (shells[activeIndex].getImageId() <= 0) {
            int current = activeIndex;
            if (current >= targetTotal - 1) {
                for (int i = 0; i < targetTotal; i++) {
                    if (shells[i].getImageId() > 0) {
                        previousIndex = activeIndex;
                        activeIndex = i;
                        break;
                    }
                }
            } else {
                previousIndex = current;
                activeIndex = current + 1;
            }
        }
        if (shells[activeIndex].getImageId() <= 0) {
            advanceLevel();
        } else {
            reloadPending = true;
            accept(shells[activeIndex]);
        }
    }

    /**
     * Click dispatch by texture: the allbutton slots are 103 pause, 104 (the retryButton field)
     * toggles sound, 105 (menuButton) toggles music, 106 (soundButton) runs the exit path of
     * onBackPressed, and 107 (musicButton) opens the retry dialog with action 501. Every shell
     * texture selects that shell. Slots 84 to 86 drive the dialog, 121 skips the end wait, and 112
     * closes the pause row.
     */
    @Override
    public void accept(Button2 button) {
        switch (button.getTextureHandle()) {
            case R.drawable.allbutton:
                switch (button.getSlot()) {
                    case 103: {
                        GameState.paused = true;
                        GraphicsSettings.traceEvent(world, "GameScene_OnButtonClick_PuaseGame");
                        buttonRow.reversed = true;
                        buttonRow.pendingReset = true;
                        pauseButton.setVisible(false);
                        break;
                    }
                    case 104:
                        SoundManager.setSoundOn(!SoundManager.isSoundOn());
                        break;
                    case 105:
                        SoundManager.setMusicOn(!SoundManager.isMusicOn());
                        break;
                    case 106:
                        getInstance().onBackPressed(false);
                        break;
                    case 107: {
                        String[] lines = {"You will lose  ", "Do you want to Retry?"};
                        dialogAction = 501;
                        dialogOpen = true;
                        exitDialog.showMessage(83, lines);
                        break;
                    }
                    default:
                        break;
                }
                break;
            case R.drawable.beehive_hd:
                selectShell(button);
                break;
            // 85 is cancel and 86 is OK; OK does nothing once the game is over, and otherwise
            // computes the level cost and, if it is affordable, checks for a refill before
            // confirming. handleDialogResult later acts on the dialog's result.
            case R.drawable.btn_blank: {
                int id = button.getSlot();
                if (id != 85) {
                    if (id != 86 || GameState.gameOver) {
                        break;
                    }
                    ComponentInitializer.levelGrids[GameState.pack].computeLevelCost();
                    if (GameState.powderCount >= GameState.levelCost) {
                        LevelEndScreen.getInstance().checkRefill();
                    }
                    exitDialog.showMessage(86);
                    GraphicsSettings.traceEvent(world, "GameScene_OnButtonClick_MenuAlertOk");
                    break;
                }
                exitDialog.showMessage(87);
                if (!GameState.paused) {
                    GraphicsSettings.traceEnd(world, "GameScene_OnButtonClick_MenuAlertCancel");
                }
                menuVisible = false;
                break;
            }
            case R.drawable.btn_close:
                if (button.getSlot() != 84) {
                    break;
                }
                exitDialog.showMessage(87);
                if (!GameState.paused) {
                    GraphicsSettings.traceEnd(world, "GameScene_OnButtonClick_MenuAlertClose");
                }
                menuVisible = false;
                break;
            case R.drawable.btn_skip:
                // Skipping sets endReady directly, so updateEndState goes straight to the tally or
                // game-over step.
                if (button.getSlot() == 121) {
                    endReady = true;
                    shellTimer.restart();
                    sequenceTimer.restart();
                }
                break;
            case R.drawable.chrysanthanum_hd:
                selectShell(button);
                break;
            case R.drawable.crossette_hd:
                selectShell(button);
                break;
            case R.drawable.mradial_hd:
                selectShell(button);
                break;
            case R.drawable.nullframe:
                if (button.getSlot() == 112) {
                    buttonRow.reversed = false;
                    buttonRow.pendingReset = true;
                    pauseButton.setVisible(true);
                }
                break;
            case R.drawable.palm_hd:
                selectShell(button);
                break;
            case R.drawable.peoney_hd:
                selectShell(button);
                break;
            case R.drawable.pistil_hd:
                selectShell(button);
                break;
            case R.drawable.simple_hd:
                selectShell(button);
                break;
            case R.drawable.sradial_hd:
                selectShell(button);
                break;
            case R.drawable.willow_hd:
                selectShell(button);
                break;
            default:
                break;
        }
    }

    /**
     * Starts a background thread that plays a random ambient sound every 5 to 10 seconds while the
     * screen is 103. The screen is checked again after each sleep, so the thread can end up to 10
     * seconds after the screen changes. The do-while never picks the same index twice in a row,
     * which works because soundIds has more than one entry.
     */
    public void startSoundLoop() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (GameState.screen == 103) {
                    try {
                        Thread.sleep((random.nextInt(6) + 5) * 1000L);
                    } catch (InterruptedException interruptedException) {
                        interruptedException.printStackTrace();
                    }
                    if (GameState.screen == 103) {
                        lastSoundIndex = soundIndex;
                        do {
                            soundIndex = random.nextInt(soundIds.length);
                        } while (soundIndex == lastSoundIndex);
                        SoundManager.playSound(app.engine.core.SoundManager.getSoundId(soundIds[soundIndex]));
                    }
                }
            }
        }).start();
    }

    /**
     * True only while dragging, before the balloons are cleared, and while a shot is allowed.
     */
    public boolean isAiming() {
        return phase == 501 && !GameState.balloonsCleared && canShoot;
    }

    /**
     * Hands down, up and move events to onTouch for the buttons, then handles the sling drag when
     * input is unlocked, the game is playing and neither pause nor menu is active. A move that
     * comes within 35 design units of the sling centre starts a drag (phase 501); lifting the
     * finger during a drag sets phase 502 and lets updateSling launch.
     */
    public void onTouchEvent(MotionEvent motionEvent) {
        if (motionEvent != null) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                onTouch(motionEvent.getX(), motionEvent.getY(), MotionEvent.ACTION_DOWN);
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                onTouch(motionEvent.getX(), motionEvent.getY(), MotionEvent.ACTION_UP);
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                onTouch(motionEvent.getX(), motionEvent.getY(), MotionEvent.ACTION_MOVE);
            }
            // With at most one counted shell and no shots left, input stays locked so no new drag
            // can start.
            if (targetTotal <= 1 && GameState.shotCount <= 0) {
                inputLocked = true;
            }
            if (!inputLocked && !GameState.paused && GameState.isPlaying && !menuVisible) {
                aimX = SpriteManager.screenToDesignX(motionEvent.getX());
                // Screen coordinates become design coordinates, with Y flipped against the 320
                // unit design height.
                aimY = 320.0F - SpriteManager.screenToDesignY(motionEvent.getY());
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    if (phase != 501 && (aimDistance = (float) MathUtils.distance(aimX, aimY,
                            slingshotSprite.startX, beltBackSprite.startY)) <= 35.0F) {
                        phase = 501;
                        dragReset = true;
                    }
                    if (phase == 501) {
                        canShoot = true;
                        updateSling();
                        // Belt angles, in degrees plus 180, point from each band end toward the
                        // finger; drawFrame rotates the back belt by aimAngleEnd and the front
                        // belt by aimAngle.
                        aimAngle = (float) Math.toDegrees(Math.atan2(aimDy, distLeft)) + 180.0F;
                        aimAngleEnd = (float) Math.toDegrees(Math.atan2(aimDy, distRight)) + 180.0F;
                    }
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP && phase == 501) {
                    phase = 502;
                    updateSling();
                }
            }
        }
    }

    public void updateEffects() {
        sparkEffect.update();
    }

    /**
     * Routes a touch to the buttons that may react in the current state. With the game over or a
     * dialog open, only the dialog buttons receive touches. The four menu buttons react only while
     * the pause button is hidden. Shell buttons come last, and the loop stops at the first shell
     * that takes the touch.
     */
    public void onTouch(float x, float y, int action) {
        if (!GameState.gameOver && !dialogOpen) {
            if (!GameState.levelEnding && !GameState.outOfFirepower && !GameState.shopOpen) {
                pauseButton.onTouch(x, y, action);
            }
            if (!pauseButton.isVisible()) {
                musicButton.onTouch(x, y, action);
                soundButton.onTouch(x, y, action);
                menuButton.onTouch(x, y, action);
                retryButton.onTouch(x, y, action);
            }
            alertFrame.onTouch(x, y, action);
            skipButton.onTouch(x, y, action);
        } else {
            okButton.onTouch(x, y, action);
            closeButton.onTouch(x, y, action);
            cancelButton.onTouch(x, y, action);
        }
        if (!inputLocked && !GameState.paused && !dialogOpen && shells != null) {
            for (int i = 0; i < shells.length; i++) {
                if (shells[i].onTouchSimple(x, y, action)) {
                    return;
                }
            }
        }
    }

    /**
     * Marks the level out of shots unless one of the first targetTotal shells still has a count
     * above zero.
     */
    public void checkOutOfShots() {
        GameState.outOfShots = true;
        for (int i = 0; i < targetTotal; i++) {
            if (shells[i].getImageId() > 0) {
                GameState.outOfShots = false;
                break;
            }
        }
    }

    /**
     * One full frame: scene update, background, then the end sequence if the balloons are gone or
     * the shots are out; otherwise, once the level controller is ready, it reloads, aims, launches
     * and waits on the shell. World, sling, popups, HUD and overlays follow in back-to-front
     * order.
     */
    public void drawFrame() {
        resetScene();
        drawMask();
        // Clearing all balloons wins over running out of shots when both happen on the same frame.
        if (balloonsGone >= 3) {
            updateEndState(true);
        } else if (GameState.outOfShots) {
            updateEndState(false);
        } else if (levelController.complete) {
            if (reloadPending) {
                loadNextShot();
            }
            if (phase == 501) {
                aiming = true;
                dragReset = true;
                idleCheck = false;
                // The stretch sound plays once per drag; playStartSound is set again after each
                // launch.
                if (playStartSound) {
                    SoundManager.playSoundWithVolume(app.engine.core.SoundManager.getSoundId((short) 76), 1.0F);
                    playStartSound = false;
                }
                if (firstLevel && tutorialHand.getState() == 0) {
                    tutorialHand.setState((byte) 1);
                }
                // The shared trajectory point is copied at once; ropePoints 7 and 8 put the rope
                // end behind the ball along the drag direction, scaled by the pull ratio.
                IGT2DPoint point = computeTrajectory(swing, releasePoint);
                ballPosition.setFX(point.getFX());
                ballPosition.setFY(point.getFY());
                ropePoints[6] = ballPosition.getFX();
                ropePoints[7] = ballPosition.getFX() - ropePoints[1] * ropePoints[3];
                ropePoints[8] = ballPosition.getFY() - ropePoints[2] * ropePoints[3];
                // interpolate maps the drag from −50…50 to 1…−1, so the sparks shift opposite to
                // the drag, for example a drag of −50 on X gives the full positive offset. Sparks
                // come out only while a shot is allowed and the emitter stays within 50 units of
                // the sling centre.
                float sparkOffsetX = SpriteManager.convertToDesign(shellItem.speed * 0.25F, 0.0F)[0]
                        * MathUtils.interpolate(-50.0F, 50.0F, 1.0F, -1.0F, aimDx);
                float sparkOffsetY = SpriteManager.convertToDesign(shellItem.speed * 0.6F, 0.0F)[0]
                        * MathUtils.interpolate(-50.0F, 50.0F, 1.0F, -1.0F, aimDy);
                sparkEmitter.setPosition(aimX + sparkOffsetX, aimY + sparkOffsetY);
                double sparkDistance = MathUtils.distance(slingshotSprite.startX, beltBackSprite.startY,
                        sparkEmitter.getHead().x, sparkEmitter.getHead().y);
                if (canShoot && sparkDistance < 50.0) {
                    sparkEffect.emit();
                }
            }
            // Launch bookkeeping runs once, because phase 504 is set at the end: achievement
            // checks, the release sound, hiding an emptied shell, tutorial steps and one less
            // shot.
            if (shotInFlight && phase == 502) {
                itemLoaded = false;
                AchievementTracker.getInstance().checkAchievement(10, shellItem.type);
                AchievementTracker.getInstance().checkAchievement(11, shellItem.type);
                AchievementTracker.getInstance().checkAchievement(12, shellItem.type);
                AchievementTracker.getInstance().checkAchievement(13, shellItem.type);
                AchievementTracker.getInstance().checkAchievement(14, shellItem.type);
                SoundManager.playSoundWithVolume(app.engine.core.SoundManager.getSoundId((short) 75), 1.0F);
                inputLocked = true;
                if (shells[activeIndex].getImageId() <= 0) {
                    shells[activeIndex].setVisible(false);
                }
                if (firstLevel) {
                    if (tutorialHand.getState() == 1) {
                        if (activeIndex != 1) {
                            tutorialHand.setState((byte) 2);
                        } else {
                            firstLevel = false;
                        }
                    } else {
                        firstLevel = false;
                    }
                }
                if (specialLevel) {
                    if (tutorialHand.getState() == 2) {
                        specialLevel = false;
                    } else {
                        tutorialHand.setState((byte) 2);
                    }
                }
                // Every shot restarts the idle hint clock until the one-minute hint has fired
                // once.
                if (!firstLevel && !timeoutFired) {
                    idleCheck = true;
                    levelStartTime = System.currentTimeMillis();
                }
                GameState.shotCount--;
                playStartSound = true;
                phase = 504;
            }
            // The shell counts as settled when shootTimer passes the shell's posX value; then the
            // next shell is chosen unless all are empty, and reloadPending queues its load.
            if (phase == 504) {
                if (shotInFlight) {
                    if (!shotSettling) {
                        shotSettling = shootTimer.hasElapsed(shellItem.posX, GameState.paused || menuVisible);
                    } else {
                        phase = 505;
                        shotInFlight = false;
                        reloadPending = true;
                        shotSettling = false;
                        checkOutOfShots();
                        if (!GameState.outOfShots) {
                            advanceLevel();
                        }
                    }
                } else {
                    shotInFlight = false;
                    inputLocked = false;
                    phase = 505;
                }
            }
        }
        if (firstLevel && !GameState.paused && phase == 505 && tutorialHand.getState() == 0) {
            tutorialHand.updateState();
        }
        // Outside a drag, a short resting belt is drawn at the sling point instead of the
        // stretched belts.
        if (phase != 501) {
            SpriteManager.drawSpriteScaled(beltBackSprite.index, false, slingshotSprite.startX, beltBackSprite.startY,
                    15.0F, 5.0F, 0.25F, 0.0F, 0.75F, 1.0F, 0.5F, 0.5F);
        }
        if (!GameState.gameOver) {
            // The world is drawn in its own transform, offset then scaled by pixels per unit, the
            // inverse of the conversion in syncBodyPosition; the sprite batch is ended before and
            // started again after.
            SpriteManager.endBatch();
            SpriteManager.translateModel(offsetX, offsetY, 0.0F);
            SpriteManager.scaleModel(pixelsPerUnitX, pixelsPerUnitY, 0.0F);
            if (firstLevel && !GameState.paused && phase == 501 && tutorialHand.getState() == 1 && !notFirstLevel) {
                tutorialHand.updateState();
            }
            world.draw(layerA, layerB, layerC, layerD, layerE);
            SpriteBatch.applyGlobalUniforms();
            // swingLeft animates before the first play and swingRight during play.
            if (!GameState.isPlaying && !aiming) {
                swingLeft.step();
            } else {
                swingRight.draw();
            }
            yellowFont.setFilterMode((bodyCount + staticCount) * 5);
            whiteFont.setFilterMode(15);
            // Each popup update returns whether it is still showing; the flag clears when it
            // finishes, so every popup runs once. Static popups use GameState.dynamicBodies at the
            // same index as the static objects.
            for (int i = 0; i < bodyCount; i++) {
                if (targetDone[i]) {
                    targetDone[i] = targetPopup.update(GameState.bodies.get(i), targetTweens[i]);
                }
            }
            for (int i = 0; i < staticCount; i++) {
                if (staticPopDone[i]) {
                    staticPopDone[i] = dynamicPopup.update(GameState.dynamicBodies.get(i), staticTweens[i]);
                }
            }
            // Popup index 0 floats over body1, 1 over body2 and 2 over body3.
            for (int i = 0; i < 3; i++) {
                if (balloonPopDone[i]) {
                    IGT2D_Body body = null;
                    if (i != 0) {
                        if (i != 1) {
                            if (i == 2) {
                                body = GameState.body3;
                            }
                        } else {
                            body = GameState.body2;
                        }
                    } else {
                        body = GameState.body1;
                    }
                    balloonPopDone[i] = balloonPopup.update(body, balloonTweens[i]);
                }
            }
            whiteFont.flush();
            yellowFont.flush();
            SpriteManager.beginBatch();
        }
        // The sling is drawn back to front: handle, back belt, sling, then rope, front belt and
        // frame, so the loaded shell appears between the two belts.
        Color2 color = GameState.WHITE_COLOR;
        SpriteManager.drawNode(handleNode, color, false, 0.0F, 0.0F, 0.0F, Vector3.BLUE, 0.0F, handleNode.startX);
        if (phase == 501 && !GameState.balloonsCleared) {
            float sign = Math.signum(swing);
            // tilt maps the swing size 0…1 to an angle of 90…0 degrees and takes its cosine with
            // the swing's sign: swing 0 gives 0, swing 1 gives 1, and swing −0.5 gives about
            // −0.707.
            float tilt = (float) Math.cos(Math.toRadians(MathUtils.interpolate(0.0F, 1.0F, 90.0F, 0.0F, Math.abs(swing)))) * sign;
            SpriteManager.drawNode(beltBackSprite, color, false, 0.0F, 0.0F, 0.0F, Vector3.BLUE, aimAngleEnd, bandRight);
            SpriteManager.drawWaveSprite(slingshotSprite.index, false, tilt, color, slingshotSprite.startX,
                    slingshotSprite.startY, slingshotSprite.endX, slingshotSprite.endY, 0.5F, 0.5F);
        } else {
            SpriteManager.drawSpriteScaled(slingshotSprite.index, false, slingshotSprite.startX, slingshotSprite.startY,
                    slingshotSprite.endX, slingshotSprite.endY, 0.5F, 0.5F);
        }
        if (phase == 501 && !GameState.balloonsCleared) {
            float sign = Math.signum(swing);
            float tilt = (float) Math.cos(Math.toRadians(MathUtils.interpolate(0.0F, 1.0F, 90.0F, 0.0F, Math.abs(swing)))) * sign;
            SpriteManager.attachSpriteBody(ropeNode.index, ropePoints, slingBody);
            SpriteManager.drawNode(beltSpriteB, color, false, 0.0F, 0.0F, 0.0F, Vector3.BLUE, aimAngle, bandLeft);
            SpriteManager.drawWaveSprite(slingshotFrame.index, false, tilt, color, slingshotFrame.startX,
                    slingshotFrame.startY, slingshotFrame.endX, slingshotFrame.endY, 0.5F, 0.5F);
        } else {
            SpriteManager.drawSpriteScaled(slingshotFrame.index, false, slingshotFrame.startX, slingshotFrame.startY,
                    slingshotFrame.endX, slingshotFrame.endY, 0.5F, 0.5F);
        }
        if (GameState.showGround) {
            float[] region = new float[10];
            region[0] = groundNode.startX;
            region[1] = groundNode.startY;
            region[2] = groundNode.endX;
            region[3] = groundNode.endY;
            region[4] = 0.0F;
            region[5] = groundNode.velocityY;
            region[6] = 1.0F;
            region[7] = 1.0F;
            region[8] = 0.5F;
            region[9] = 0.5F;
            SpriteManager.drawSpriteScaled(R.drawable.bg_5_swamp_hd2_1122, false, region);
        }
        drawScore();
        if (GameState.gameOver && !GameState.shopOpen) {
            GameState.colorRendererA.draw();
        }
        levelController.update();
        // The tally text is flushed only on frames where updateEndState drew it.
        if (tallyVisible) {
            scoreFont.flush();
            tallyVisible = false;
        }
        drawSkipButton();
        if (firstLevel && shotInFlight) {
            tutorialHand.drawHint();
        }
        // show the hint again after a minute without a shot
        if (!GameState.paused && !GameState.outOfShots && !GameState.outOfFirepower && !GameState.shopOpen
                && !firstLevel && idleCheck && !specialLevel
                && (System.currentTimeMillis() - levelStartTime) * 0.001F >= 60.0F) {
            // After the minute passes this runs every frame, because idleCheck stays set;
            // timeoutFired only stops later shots from restarting the clock.
            tutorialHand.updateState();
            tutorialHand.drawHint();
            timeoutFired = true;
        }
        if (firstLevel && !GameState.paused && phase == 505 && tutorialHand.getState() == 2 && !notFirstLevel) {
            tutorialHand.updateState();
        }
        if (specialLevel && phase == 505) {
            tutorialHand.updateState();
        }
        // Overlays are drawn last, over the scene: pause frame, pause button, pause row and
        // dialog; the dialog's return value decides whether it stays open.
        updatePauseFrame();
        if (!GameState.gameOver && !GameState.levelEnding && !dialogOpen) {
            pauseButton.draw();
        }
        if (GameState.paused && !dialogOpen) {
            buttonRow.update();
        }
        if (dialogOpen) {
            dialogOpen = exitDialog.updateDialog(true, true);
        }
    }

    /**
     * Offset of a design coordinate from an origin; updateSling uses it for aim and band
     * distances.
     */
    private float delta(float value, float origin) {
        return value - origin;
    }
}
