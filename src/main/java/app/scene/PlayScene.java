/*
 * Runs the level grid for the current pack: 15 buttons, each backed by a Node that holds its
 * position, size and motion values. init() lays out the Nodes, builds the buttons and marks the
 * scene ready. The first update() after that, called from render() each frame, sets motion values
 * by level state: completed, skipped, next to play or locked. A level button press checks that the
 * level is unlocked and that the gun powder covers its cost from computeLevelCost(), then spends
 * the powder and switches GameState.screen to 103. Otherwise a toast is posted to the UI thread.
 * While GameState.nextLevelPending is set, a phase counter running 101, 102, 103 pulses the next
 * level's button and then presses it automatically.
 */
package app.scene;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.Toast;

import app.engine.sprites.SpriteManager;
import app.engine.text.FontFactory;
import app.engine.text.FontRenderer;
import app.fireworks.FloatTable;
import app.fireworks.GameState;
import app.fireworks.LevelEndScreen;
import app.fireworks.PreferenceManager;
import app.fireworks.ToastThrottle;
import app.game.effects.Tween;
import app.listener.Button2;
import app.listener.SoundListener;
import app.sound.SoundManager;
import game.entity.Node;

import com.ralrozo.an.IGT_GLLibrary_ES10.Music.MusicServiceConnection;
import com.ralrozo.an.adlibrary2.Ad_Handler;
import com.ralrozo.an.slingyshots.GameActivity;
import com.ralrozo.an.slingyshots.R;

import java.util.ArrayList;

/**
 * Level selection screen with 15 buttons in a 3x5 grid.
 */
public final class PlayScene implements SoundListener {

    private final Context context;
    private static FontRenderer textRenderer;
    private static PlayScene instance;
    /**
     * Returns the instance registered by the most recent constructor call.
     */
    public static final PlayScene getInstance() { return instance; }

    private static FontFactory fontFactory;
    private static int labelCounter;

    private Activity activity;
    private Button2[] levelButtons;
    private Button2 backButton;
    /**
     * Created lazily on the first touch, so a press that comes before any touch shows no toast.
     */
    private ToastRunnable toast;
    /**
     * 17 means not enough powder and 18 means the level is locked. ToastRunnable reads the value
     * when it runs on the UI thread.
     */
    private short toastCode;
    private Tween mainTween;
    private Tween secondaryTween;
    private int completedCount;
    /**
     * One-based index of the next level to play, equal to completedCount + 1. Slots below it are
     * unlocked. For example, with 3 levels completed it is 4, so slots 0 to 3 can be played.
     */
    private int selectedIndex;
    private float screenWidth;
    private float screenHeight;
    private float buttonWidth;
    private float buttonHeight;
    private Node[] bounds;
    private int buttonCount;
    private boolean ready;
    private float scale;
    /**
     * Slot of the level after the one just finished, wrapping to 0 after slot 14.
     */
    private int nextIndex;
    /**
     * Step of the next-level sequence. It starts at 101 and goes up by one each time mainTween
     * finishes.
     */
    private short phase;

    /** Header title textures per pack. */
    private final int[] titleImages = {
        R.drawable.title_amazingslingshots,
        R.drawable.title_balloonmania,
        R.drawable.title_nightfantasy,
        R.drawable.title_slingshotbonanza
    };

    public PlayScene(Context context) {
        this.context = context;
        instance = this;
    }

    /**
     * Copies each Node into its button. Changes to bounds show on screen only after this or
     * another setupExtended call.
     */
    private void layoutButtons() {
        for (int slot = 0; slot < buttonCount; slot++) {
            levelButtons[slot].setupExtended(
                    bounds[slot].startX,
                    bounds[slot].startY,
                    bounds[slot].endX,
                    bounds[slot].endY,
                    bounds[slot].velocityX,
                    bounds[slot].velocityY,
                    bounds[slot].accel,
                    bounds[slot].drag,
                    0.5F, 0.5F);
        }
    }

    private void updateSelection() {
        // Stops once all 15 levels are done (selectedIndex 16) or before any progress is loaded.
        if (selectedIndex > buttonCount || selectedIndex <= 0) {
            return;
        }
        // During phase 102 the next button is forced into the pressed state, so it gets the
        // enlarged look without a touch.
        if (GameState.nextLevelPending && this.phase == 102) {
            this.levelButtons[this.selectedIndex - 1].setPressed(true);
        }
        // A pressed button grows to 1.1 times its size, for example 52 to 57.2, with faster motion
        // values. A released button goes back to 52 with slower ones.
        if (this.levelButtons[this.selectedIndex - 1].isPressed()) {
            bounds[selectedIndex - 1].velocityX = 0.75F;
            bounds[selectedIndex - 1].velocityY = 0.0F;
            bounds[selectedIndex - 1].accel = 1.0F;
            bounds[selectedIndex - 1].drag = 1.0F;
            bounds[selectedIndex - 1].endX = buttonWidth * 1.1F;
            bounds[selectedIndex - 1].endY = buttonHeight * 1.1F;
            levelButtons[selectedIndex - 1].setupExtended(
                    bounds[selectedIndex - 1].startX,
                    bounds[selectedIndex - 1].startY,
                    bounds[selectedIndex - 1].endX,
                    bounds[selectedIndex - 1].endY,
                    bounds[selectedIndex - 1].velocityX,
                    bounds[selectedIndex - 1].velocityY,
                    bounds[selectedIndex - 1].accel,
                    bounds[selectedIndex - 1].drag,
                    0.5F, 0.5F);
        } else {
            bounds[selectedIndex - 1].velocityX = 0.25F;
            bounds[selectedIndex - 1].velocityY = 0.0F;
            bounds[selectedIndex - 1].accel = 0.5F;
            bounds[selectedIndex - 1].drag = 1.0F;
            bounds[selectedIndex - 1].endX = buttonWidth;
            bounds[selectedIndex - 1].endY = buttonHeight;
            levelButtons[selectedIndex - 1].setupExtended(
                    bounds[selectedIndex - 1].startX,
                    bounds[selectedIndex - 1].startY,
                    bounds[selectedIndex - 1].endX,
                    bounds[selectedIndex - 1].endY,
                    bounds[selectedIndex - 1].velocityX,
                    bounds[selectedIndex - 1].velocityY,
                    bounds[selectedIndex - 1].accel,
                    bounds[selectedIndex - 1].drag,
                    0.5F, 0.5F);
            // Skipped levels are stored as zero-based slots and index bounds directly, unlike
            // selectedIndex. They are handled only on this released branch.
            ArrayList<Integer> skipped = PreferenceManager.getInstance().getSkippedLevels();
            if (skipped != null && skipped.size() != 0) {
                for (int n = 0; n < skipped.size(); ++n) {
                    if (levelButtons[skipped.get(n)].isPressed()) {
                        bounds[skipped.get(n)].velocityX = 0.75F;
                        bounds[skipped.get(n)].velocityY = 0.0F;
                        bounds[skipped.get(n)].accel = 1.0F;
                        bounds[skipped.get(n)].drag = 1.0F;
                        bounds[skipped.get(n)].endX = buttonWidth * 1.1F;
                        bounds[skipped.get(n)].endY = buttonHeight * 1.1F;
                        levelButtons[skipped.get(n)].setupExtended(
                                bounds[skipped.get(n)].startX,
                                bounds[skipped.get(n)].startY,
                                bounds[skipped.get(n)].endX,
                                bounds[skipped.get(n)].endY,
                                bounds[skipped.get(n)].velocityX,
                                bounds[skipped.get(n)].velocityY,
                                bounds[skipped.get(n)].accel,
                                bounds[skipped.get(n)].drag, 0.5F, 0.5F);
                    } else {
                        bounds[skipped.get(n)].velocityX = 0.25F;
                        bounds[skipped.get(n)].velocityY = 0.0F;
                        bounds[skipped.get(n)].accel = 0.5F;
                        bounds[skipped.get(n)].drag = 1.0F;
                        bounds[skipped.get(n)].endX = buttonWidth;
                        bounds[skipped.get(n)].endY = buttonHeight;
                        levelButtons[skipped.get(n)].setupExtended(
                                bounds[skipped.get(n)].startX,
                                bounds[skipped.get(n)].startY,
                                bounds[skipped.get(n)].endX,
                                bounds[skipped.get(n)].endY,
                                bounds[skipped.get(n)].velocityX,
                                bounds[skipped.get(n)].velocityY,
                                bounds[skipped.get(n)].accel,
                                bounds[skipped.get(n)].drag, 0.5F, 0.5F);
                    }
                }
            }
        }
    }

    /**
     * Sorts presses by button texture: back button or level button.
     */
    @Override
    public void accept(Button2 button) {
        switch (button.getTextureHandle()) {
            case R.drawable.btn_back:
                if (button.getSlot() == 51) {
                    this.goBack(false);
                }
                break;
            case R.drawable.level_crk_hd:
                // For the first level of pack 0 after the tutorial, a true result from the login
                // attempt cancels the selection.
                if (GameState.tutorialShown && GameState.pack == 0
                        && button.getSlot() == 0 && MainMenu.getInstance().onLoginAttempt()) {
                    return;
                }
                // Only unlocked slots go on. The level index is set first because
                // computeLevelCost() builds its lookup key from it.
                if (button.getSlot() < selectedIndex) {
                    GameState.levelIndex = button.getSlot();
                    this.computeLevelCost();
                    if (GameState.powderCount >= GameState.levelCost) {
                        // When levels cost no powder, the cost stays 0, so the check above always
                        // passes and nothing is spent.
                        if (LevelEndScreen.getInstance().levelCostsPowder()) {
                            LevelEndScreen.getInstance().spendPowder(GameState.levelCost);
                        }
                        // Clears any start request before resetting the game scene and switching
                        // to the game screen, code 103.
                        GameState.startRequested = false;
                        GameScene.getInstance().markReset();
                        GameState.screen = 103;
                    } else {
                        GameState.powderShort = true;
                        toastCode = 17;
                        SoundManager.playSound(app.engine.core.SoundManager.getSoundId((short) 111));
                        // Toasts must be shown from the Android UI thread, so the runnable is
                        // posted there rather than run here.
                        if (this.activity != null && this.toast != null) {
                            this.activity.runOnUiThread(this.toast);
                        }
                    }
                } else {
                    toastCode = 18;
                    if (this.activity != null && this.toast != null) {
                        this.activity.runOnUiThread(this.toast);
                    }
                }
        }
    }

    /**
     * Handles touch events if the level has not yet been completed.
     *
     * @param event The MotionEvent to handle.
     */
    public void onTouch(MotionEvent event) {
        // All input is ignored while the automatic next-level sequence is running.
        if (!GameState.nextLevelPending) {
            if (this.toast == null) {
                this.toast = new ToastRunnable();
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                handleTouch(event.getX(), event.getY(), MotionEvent.ACTION_DOWN);
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                handleTouch(event.getX(), event.getY(), MotionEvent.ACTION_UP);
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                handleTouch(event.getX(), event.getY(), MotionEvent.ACTION_MOVE);
            }
        }
    }

    /**
     * Sets selectedIndex to 1 so slot 0 passes the unlock check, then presses the first button.
     */
    public void selectFirst() {
        this.selectedIndex = 1;
        this.accept(levelButtons[0]);
    }

    /**
     * Every button sees the event before updateSelection() redraws the selected and skipped
     * buttons from their new pressed state.
     */
    public void handleTouch(float x, float y, int action) {
        if (GameState.startRequested && GameState.nextLevelPending) {
            return;
        }
        for (int i = 0; i < levelButtons.length; i++) {
            levelButtons[i].onTouch(x, y, action);
        }
        backButton.onTouch(x, y, action);
        this.updateSelection();
    }

    public void render() {
        // update() runs first, so screen switches and fresh layouts take effect before anything is
        // drawn.
        this.update();
        ParallaxBackground.getInstance().draw();
        GameState.colorRendererA.draw();

        SpriteManager.drawSpriteAt(titleImages[GameState.pack], 240.0F, 280.0F, 130.0F, 64.0F, 0.5F, 0.5F);

        // Labels run 1 to 15 with labelCounter equal to i + 1. The next-level button is skipped
        // here and labelled afterwards at its own scale.
        labelCounter = 1;
        levelButtons[0].setFrame((buttonCount + 5));
        for (int i = 0; i < levelButtons.length; ++i) {
            levelButtons[i].setVisible(true);
            levelButtons[i].drawPressedState(false);
            if (levelButtons[i] != levelButtons[nextIndex]) {
                textRenderer.drawStyledText(""+labelCounter, levelButtons[i], levelButtons[i].centerX, levelButtons[i].centerY - SpriteManager.toDesignYScaled(buttonHeight * 0.175F), 4);
            }
            ++labelCounter;
        }
        levelButtons[0].applyColor();
        textRenderer.flush();
        // The pulse scale applies only to the next level's label and is then set back to 1.0 for
        // the other text.
        textRenderer.setScale(this.scale);
        textRenderer.drawStyledText(""+(nextIndex + 1), levelButtons[nextIndex], levelButtons[nextIndex].centerX, levelButtons[nextIndex].centerY - SpriteManager.toDesignYScaled(buttonHeight * 0.175F), 4);
        textRenderer.flush();
        textRenderer.setScale(1.0F);
        backButton.draw();
    }

    /**
     * Slots 0 to 14 match the array indices that accept() and the skipped list rely on. This must
     * run after the bounds are filled, because layoutButtons() reads them.
     */
    public void createButtons() {
        levelButtons = new Button2[buttonCount];
        for (int i = 0; i < this.buttonCount; ++i) {
            levelButtons[i] = new Button2(R.drawable.level_crk_hd, i);
            levelButtons[i].setVisible(true);
            levelButtons[i].setListener(this);
        }
        this.layoutButtons();

        //BACK
        this.backButton = new Button2(R.drawable.btn_back, 51);
        this.backButton.setupCentered(50.0F, 40.0F, 36.0F, 36.0F, 0.5F, 0.5F);
        this.backButton.setVisible(true);
        this.backButton.setSound((short) 111);
        this.backButton.setListener(this);
    }

    public void init() {
        this.activity = GameActivity.getActivity();
        fontFactory = new FontFactory(context);
        textRenderer = fontFactory.createFont("BD_CARTOON_SHOUT.TTF", 14.0F, Color.WHITE, Color.BLACK, 2.0F, 3);
        this.textRenderer.setFilterMode(25);

        this.ready = false;
        this.screenWidth = 480.0F;
        this.screenHeight = 320.0F;

        // In a 480 by 320 design space, left is 103.2, right is 391.2 and spacing is 57.6. The
        // first centre is at (129.2, 198).
        float left = this.screenWidth * 0.215F;
        float right = this.screenWidth * 0.815F;
        float spacing = (right - left) / 5.0F;
        buttonWidth = 52.0F;
        buttonHeight = 52.0F;
        float firstX = left + buttonWidth * 0.5F;
        float firstY = this.screenHeight * 0.7F - buttonHeight * 0.5F;

        this.buttonCount = 15;
        this.bounds = new Node[buttonCount];
        for (int slot = 0; slot < this.buttonCount; ++slot) {
            this.bounds[slot] = new Node();
        }

        int slot = 0;
        // Slot equals row * 5 + column. Columns sit 57.6 apart, and each row's y is 70.2 less (52
        // * 1.35), so rows sit at 198, 127.8 and 57.6.
        for (int zone = 0; zone < 3; ++zone) {
            for (int units = 0; units < 5; ++units) {
                this.bounds[slot].startX = firstX + units * spacing;
                this.bounds[slot].startY = firstY - zone * buttonHeight * 1.35F;
                this.bounds[slot].endX = buttonWidth;
                this.bounds[slot].endY = buttonHeight;
                ++slot;
            }
        }

        this.mainTween = new Tween();
        this.secondaryTween = new Tween();
        this.createButtons();
        // Marks the scene ready so the next update() applies saved progress to the layout.
        this.setReady();
    }

    public void goBack(boolean keepChallenge) {
        // Does nothing only while a next level is both pending and requested. Otherwise it may
        // show the interstitial ad, reloads the level-select progress and goes to screen 101.
        if (!GameState.nextLevelPending || !GameState.startRequested) {
            if (GameActivity.billingSource != null
                    && !(GameActivity.billingSource).isAdFree()
                    && GameState.notificationDelayDone) {
                Ad_Handler.ad_ints_displayAd();
            }
            LevelSelectScene.getInstance().startGame();
            GameState.screen = 101;
        }
    }

    public void setReady() {
        ready = true;
    }

    public final void retrySelected() {
        accept(this.levelButtons[GameState.levelIndex]);
    }

    public void update() {
        // Resumes music that is fading out, but only when no level start is underway and music is
        // switched on.
        if (MusicServiceConnection.isFadingOut() && !GameState.startRequested && !GameState.nextLevelPending && SoundManager.isMusicOn()) {
            MusicServiceConnection.resume(this.context, 450);
        }

        if (GameState.startRequested) {
            GameScene.getInstance().markReset();
            GameState.screen = 103;
            GameState.startRequested = false;
        }
        // Runs once for each setReady() call, because ready is cleared at the end of this block.
        if (this.ready) {
            LevelEndScreen.getInstance().rememberPowder(102);
            completedCount = PreferenceManager.getInstance().getLevelInWorld();

            ArrayList<Integer> skipped = PreferenceManager.getInstance().getSkippedLevels();
            LevelEndScreen.getInstance().checkRefill();
            selectedIndex = completedCount + 1;
            scale = 1.0F;
            // Motion values are set by state: completed slots get 0 and 0.25, skipped slots and
            // the next slot 0.25 and 0.5, locked slots 0.5 and 0.75. With 3 completed, slots 0 to
            // 2 are completed, slot 3 is next and slots 4 to 14 are locked. Skipped values are
            // written after the completed ones, so they win.
            for (int i = 0; i < completedCount; ++i) {
                bounds[i].velocityX = 0.0F;
                bounds[i].velocityY = 0.0F;
                bounds[i].accel = 0.25F;
                bounds[i].drag = 1.0F;
            }
            if (skipped != null) {
                for (int n = 0; n < skipped.size(); ++n) {
                    bounds[skipped.get(n)].velocityX = 0.25F;
                    bounds[skipped.get(n)].velocityY = 0.0F;
                    bounds[skipped.get(n)].accel = 0.5F;
                    bounds[skipped.get(n)].drag = 1.0F;
                }
            }
            if (selectedIndex <= buttonCount) {
                bounds[selectedIndex - 1].velocityX = 0.25F;
                bounds[selectedIndex - 1].velocityY = 0.0F;
                bounds[selectedIndex - 1].accel = 0.5F;
                bounds[selectedIndex - 1].drag = 1.0F;
            }
            for (int slot = this.selectedIndex; slot < buttonCount; ++slot) {
                bounds[slot].velocityX = 0.5F;
                bounds[slot].velocityY = 0.0F;
                bounds[slot].accel = 0.75F;
                bounds[slot].drag = 1.0F;
            }
            this.layoutButtons();
            GameState.hudVisible = true;
            LevelSelectScene.dirty = false;
            this.mainTween.reset();
            this.secondaryTween.reset();
            this.phase = 101;
            MusicServiceConnection.switchTrack(this.context, (short) 102);
            this.ready = false;
        }
        if (GameState.nextLevelPending) {
            // For example, a finished slot of 5 gives 6, and 14 wraps to 0.
            nextIndex = (GameState.finishedLevel < 14) ? (GameState.finishedLevel + 1) : 0;
            switch (phase) {
                case 101:
                    // Phase 101 grows and shrinks the next button from the tween value through
                    // Tween.lerp.
                    scale = Tween.lerp(mainTween.step(4000.0F, 8.0F, 0.0F, 1.0F, 2.0F, 0), 1.0F, 1.5F, 1.0F);
                    levelButtons[nextIndex].setScale(scale);
                    break;
                case 102:
                    mainTween.step(5000.0F, 8.0F, 0.0F, 1.0F, 2.0F, 30);
                    this.computeLevelCost();
                    // Phase 102 updates the selection highlight only if the next level is not
                    // already completed and the powder covers the cost.
                    if (this.nextIndex >= this.completedCount && GameState.powderCount >=
                            GameState.levelCost) {
                        this.updateSelection();
                    }
                    break;
                case 103:
                    // Phase 103 presses the next button once and clears the pending flag, which
                    // ends the sequence.
                    this.accept(this.levelButtons[this.nextIndex]);
                    GameState.nextLevelPending = false;
                    break;
            }
            if (this.secondaryTween.isDone()) {
                this.secondaryTween.reset();
            }
            // Each finished tween moves the sequence one phase on and restarts the tween.
            if (this.mainTween.isDone()) {
                ++this.phase;
                this.mainTween.reset();
            }
            this.levelButtons[this.nextIndex].setScale(this.scale);
        }
    }

    /**
     * The cost is 0 unless levels cost powder. Otherwise it is looked up under a key such as
     * "p1l3" for pack 0, level index 2.
     */
    public final void computeLevelCost() {
        GameState.levelCost = 0;
        if (LevelEndScreen.getInstance().levelCostsPowder()) {
            String key = "p" + (GameState.pack + 1) + "l" + (GameState.levelIndex + 1);
            String[] parts = FloatTable.levelShells.get(key);

            // The parts alternate a shell name and its count, and a trailing odd element is
            // ignored. For example, "pistil","2","palm","1" costs 2*5 + 1*3 = 13. The first
            // matching name wins, so "multiradial" costs 3 even if it also contains "simple".
            // Names that match nothing add nothing.
            for (int n = 0; n < parts.length / 2; ++n) {
                if (parts[n * 2].contains("pistil")) {
                    GameState.levelCost += Integer.parseInt(parts[n * 2 + 1]) * 5;
                } else if (parts[n * 2].contains("beehive")) {
                    GameState.levelCost += Integer.parseInt(parts[n * 2 + 1]) * 2;
                } else if (parts[n * 2].contains("chrysanthenum")) {
                    GameState.levelCost += Integer.parseInt(parts[n * 2 + 1]) * 4;
                } else if (parts[n * 2].contains("crosette")) {
                    GameState.levelCost += Integer.parseInt(parts[n * 2 + 1]) * 2;
                } else if (parts[n * 2].contains("multiradial")) {
                    GameState.levelCost += Integer.parseInt(parts[n * 2 + 1]) * 3;
                } else if (parts[n * 2].contains("palm")) {
                    GameState.levelCost += Integer.parseInt(parts[n * 2 + 1]) * 3;
                } else if (parts[n * 2].contains("simple") && !parts[n * 2].contains("radial")) {
                    GameState.levelCost += Integer.parseInt(parts[n * 2 + 1]) * 1;
                } else if (parts[n * 2].contains("radial") && parts[n * 2].contains("simple")) {
                    GameState.levelCost += Integer.parseInt(parts[n * 2 + 1]) * 1;
                } else if (parts[n * 2].contains("willow")) {
                    GameState.levelCost += Integer.parseInt(parts[n * 2 + 1]) * 3;
                } else if (parts[n * 2].contains("peoney")) {
                    GameState.levelCost += Integer.parseInt(parts[n * 2 + 1]) * 4;
                }
            }

            // Set only when away from the game screen and the powder falls short of the cost.
            GameState.reset = GameState.screen != 103 && GameState.powderCount < GameState.levelCost;
        }
    }

    /**
     * Reuses one Toast placed bottom-centre, 50 pixels up. Code 17 also opens the powder shop, and
     * any other code shows nothing.
     */
    private final class ToastRunnable implements Runnable {
        private Toast toast = new Toast(PlayScene.this.context);

        public ToastRunnable() {
            this.toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 50);
        }

        @Override
        public void run() {
            switch (toastCode) {
                case 17:
                    ToastThrottle.showThrottled(PlayScene.this.context, this.toast, "Not Enough Gun Powder!", Toast.LENGTH_SHORT);
                    LevelEndScreen.getInstance().openPowderShop();
                    return;
                case 18:
                    ToastThrottle.showThrottled(PlayScene.this.context, this.toast, "Complete Previous Levels", Toast.LENGTH_SHORT);
                    return;
            }
        }
    }
}
