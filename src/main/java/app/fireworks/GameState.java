/*
 * Holds the game's shared mutable state as static fields with no methods, so any class can read or
 * change them directly. PreferenceManager loads and saves several of them, such as powderCount,
 * coinBalance, the timer fields and the audio and rating flags. PositionLoader replaces the two
 * position lists from a background thread. Fields without an initializer keep the Java defaults
 * (0, false or null) until assigned.
 */
package app.fireworks;

import android.util.SparseArray;

import app.engine.sprites.Background;
import app.game.effects.CloudTransition;
import app.game.effects.ResultsScreen;
import app.render.GlRenderer;
import app.social.ScoreClient;
import com.ralrozo.an.libigtworld2d.IGT2D_Body;
import com.ralrozo.an.libigtworld2d.IGT2D_FMGI_Balloon;
import com.ralrozo.an.libigtworld2d.IGT2D_FMGI_StaObj;
import game.entity.Color2;
import game.entity.Node;

import java.util.ArrayList;
import java.util.HashMap;

public final class GameState {
    public static int pack;
    public static int levelScore;
    public static int selectedWorld;

    public static int levelIndex;
    public static int hits;
    public static int misses;
    public static int combo;
    public static int stars;
    public static int freeLevels = 3;

    public static boolean isPlaying;
    public static boolean levelEnding;
    public static boolean outOfFirepower;
    public static boolean outOfShots;
    public static boolean hasWon;
    public static boolean gameOver;

    public static short ammoType;
    public static short shopTab;
    public static boolean[] slotFlags = new boolean[3];
    public static short shotCount;
    public static boolean adShown;
    public static boolean flagA;
    public static boolean flagB;
    public static short screen = 100;
    public static ColorRenderer colorRendererA;

    public static int bombCount;
    public static int bulletCount;

    // ===== Powder system =====
    public static short powderCount; // current powder (max 200)
    public static int powder;

    public static short shotsFired = 0;
    public static int finishedLevel;
    public static boolean shopOpen = false;
    public static boolean nextLevelPending;
    public static int wave;
    public static int enemyCount;
    public static int selectedCannon;
    /**
     * Seconds left in the current 599 second powder period; loadTimedState sets it to 599 minus
     * the elapsed remainder.
     */
    public static short remainingTime;
    /**
     * Millisecond timestamp read from Previous Time; loadTimedState measures deltaTime from it.
     */
    public static long previousTime;
    /**
     * Millisecond time of the last saveState; loadTimedState counts elapsed powder periods from
     * it.
     */
    public static long scrapTime;
    public static long rateItTime;

    /**
     * Multiples of 24: 72, 168, 336, 672 and 840.
     */
    public static float[] starThresholds = {
        3 * 24,
        7 * 24,
        14 * 24,
        28 * 24,
        35 * 24
    };

    public static boolean reset;

    public static ColorRenderer colorRendererB;
    public static short maxBalls = 10;
    public static int coinBalance;           // persisted coin total
    public static boolean vibrate;

    // ===== Persistence =====
    public static boolean firstInstall;
    /**
     * Set true by the PreferenceManager constructor and cleared once loadAudioSettings has applied
     * the stored audio choices; audio preferences are written only while it is false.
     */
    public static boolean prefsLoaded;
    /**
     * saveState returns without writing unless this is true.
     */
    public static boolean needsSave;

    public static float cameraX;
    public static float cameraY;

    public static boolean hudVisible = true;
    public static boolean endPanelVisible = true;

    public static boolean startRequested = false;
    public static float gravity = -9.8f;
    public static boolean powderShort = false;
    public static boolean pendingLoad = false;

    public static final Color2 SHADOW_COLOR = new Color2(0.1f, 0.1f, 0.1f, 0.8f);
    public static int tick;
    public static Background background;

    public static int levelCost;
    public static ScoreClient scoreClient;
    /**
     * Index-aligned with positionNames: entry i holds the x, y and z read for name i.
     */
    public static ArrayList<float[]> positionCoords;
    public static ArrayList<String> positionNames;
    public static GlRenderer glRenderer;
    public static ResultsScreen resultsScreen;
    public static boolean tutorialShown;
    public static CloudTransition cloudTransition;
    public static String lastMessage;
    public static final SparseArray<Node> spriteCache = new SparseArray<>();
    public static final HashMap<String, float[][]> factorCache = new HashMap<String, float[][]>();
    public static ArrayList<IGT2D_Body> bodies = new ArrayList<IGT2D_Body>();
    public static boolean musicOn;
    public static boolean isMonkeying;
    public static ArrayList<IGT2D_FMGI_StaObj> staticObjects = new ArrayList<IGT2D_FMGI_StaObj>();
    public static ArrayList<IGT2D_Body> dynamicBodies = new ArrayList<IGT2D_Body>();
    public static final Color2 WHITE_COLOR = new Color2(1, 1, 1, 1);
    /**
     * False for five minutes after a first install; otherwise PreferenceManager sets it true at
     * once.
     */
    public static boolean notificationDelayDone;
    public static IGT2D_Body body1;
    public static IGT2D_Body body2;
    public static IGT2D_Body body3;
    public static IGT2D_FMGI_Balloon balloon1;
    public static IGT2D_FMGI_Balloon balloon2;
    public static IGT2D_FMGI_Balloon balloon3;
    /**
     * Computed in loadTimedState from the stored rate count and last prompt time; markRated and
     * incrementRateCount write only while it is true.
     */
    public static boolean rateDialogDue;
    /**
     * True once a week has passed since the stored highlight_more_games time; saveState then
     * stores a new timestamp.
     */
    public static boolean moreGamesHighlight;
    public static float[] scoreScratch = new float[1];
    public static boolean paused;
    public static boolean balloonsCleared;
    public static boolean endPending;
    public static boolean firstEnd;
    public static boolean levelLoaded;
    public static boolean restartPending;
    public static boolean showGround;
    public static int resetCount;
    public static float slingPower;
    public static float slingElasticity;
    public static int coinCount;
}
