/*
 * Drives the app's staged startup and per-frame screen dispatch through a shared static step
 * counter. initialize stores the context and sets the step to 1. setupGame, runStartupSteps and
 * advance each do one piece of loading per call and bump the step; when a phase ends it resets the
 * step to 1 so the next phase starts at its own step 1. The returned code moves from 101 to 102 to
 * 105 as phases finish, and tick draws whichever screen GameState.screen names.
 */
package app.scene;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import app.engine.core.ScreenLayouts;
import app.engine.core.SoundManager;
import app.engine.core.SpriteRegistry;
import app.engine.text.FontFactory;
import app.engine.text.fallback.TextDrawer;
import app.fireworks.AnimationLoader;
import app.fireworks.ColorRenderer;
import app.fireworks.ColorTableLoader;
import app.fireworks.ComponentInitializer;
import app.fireworks.FactorLoader;
import app.fireworks.GameState;
import app.fireworks.LevelEndScreen;
import app.fireworks.PositionLoader;
import app.game.effects.CloudTransition;
import app.game.effects.ResultsScreen;
import app.social.FriendsLoader;
import app.social.ScoreClient;

import com.ralrozo.an.adlibrary2.Ad_Handler;
import com.ralrozo.an.adlibrary2.IGT_Ad_RewardVideoAdManager;
import com.ralrozo.an.slingyshots.GameActivity;

public final class GameFlow {

	// used for managing game flow
	private static short state;
	/**
	 * Last code handed back; a call that does no work returns it unchanged, and it is 0 until a
	 * method sets it.
	 */
	private static short nextState;
	private static Context context;

	public static final void initialize(Context context) {

		GameFlow.context = context;
		GameFlow.state = 1;
	}

	/**
	 * Works only when state is 1, so a later call after runStartupSteps has advanced just returns
	 * the current code; the two ColorRenderers created here must exist before step 1 of
	 * runStartupSteps.
	 */
	public static final short setupGame() {
		if (state == 1) {
			ComponentInitializer.initComponents(GameFlow.context);
			
			SpriteRegistry.setContext(context);
			app.sound.SoundManager.init();
			FactorLoader.loadFactorsAsync(context);
			AnimationLoader.loadAnimation(context, "SlingPull");
			PositionLoader.loadPositionsAsync(context, "ShotPositions");
			GameState.colorRendererA = new ColorRenderer(context);
			GameState.colorRendererB = new ColorRenderer(context);
			SoundManager.init(context);
			SpriteRegistry.registerAll();
			new FontFactory(context).createFont("BD_CARTOON_SHOUT.TTF", 30,
					Color.YELLOW, Color.BLACK, 2.0f, 6);
			TextDrawer.init(context);
			GameState.ammoType = 0;

			// Kept at 1 so runStartupSteps begins at its first step.
			state = 1;
			nextState = 101;
		}
		return nextState;
	}

	/** runs the next startup loading step */
	public static final short runStartupSteps() {

		switch (state) {

		case 1:
			// The stored context must be an Activity here or the cast throws.
			GameActivity.setActivity((Activity) context);
			// Assigns the last two color table frames: with frameCount 10 the renderers get frames
			// 8 and 9.
			GameState.colorRendererA.selectFrame(ColorTableLoader.frameCount - 2);
			GameState.colorRendererB.selectFrame(ColorTableLoader.frameCount - 1);
			state++;
			nextState = 101;
			break;
		case 2:
			
			ScreenLayouts.initLayouts();
			
			new LevelEndScreen(context);
			GameState.resultsScreen = new ResultsScreen(context);
			state++;
			nextState = 101;
			break;

		case 3:
			// Stays on this step, returning 101 each call, until the level end screen reports its
			// incremental load done; step 4 does the same for the results screen.
			if (LevelEndScreen.getInstance().initNextStep())
				state++;
			nextState = 101;
			break;
		case 4:

			if (GameState.resultsScreen.advanceLoad())
					state++;
			nextState = 101;

			break;
		case 5:
			GameState.cloudTransition = new CloudTransition();
			GameState.cloudTransition.reset();
			// Reset so advance starts at its own step 1, and 102 marks the startup phase finished.
			state = 1;
			nextState = 102;
			break;

		default:
		// do nothing
		}
		return nextState;
	}

	/**
	 * Finishes in one call and always returns 105, online or not; a reward video is only cached
	 * when there is a connection and none is ready.
	 */
	public static final short startAdLoading() {
		
		long startTime = System.currentTimeMillis();
		
		buildShotPositionString();
		FriendsLoader.handler.sendEmptyMessage(1201);
		GameState.scoreClient = new ScoreClient();
		if (Ad_Handler.hasInternetConn(context)) {
				if(!IGT_Ad_RewardVideoAdManager.isRewardVideoAvailable()){
					IGT_Ad_RewardVideoAdManager.cacheRewardVideo();
				}
		}

		long endTime = System.currentTimeMillis();
		
		return 105;
	}

	/*
	 * Loads the background, menus and scenes step by step once sounds are loaded
	 */
	public static final short advance() {
		// Until sounds report loaded nothing advances and the previous code is returned, so the
		// caller can keep polling.
		if (SoundManager.isLoaded()) {
			switch (GameFlow.state) {
			case 1: // load parallax background stuff
				GameFlow.nextState = 102;

				ParallaxBackground.getInstance().init();
				GameFlow.state++;
				break;
			case 2: // load main menu
				GameFlow.nextState = 102;
				MainMenu.getInstance().init();
				GameFlow.state++;
				break;
			case 3: // load level select stuff
				GameFlow.nextState = 102;
				LevelSelectScene.getInstance().init();
				GameFlow.state++;
				break;
			case 4: // initialize the components
				GameFlow.nextState = 102;
				// Initializes grids 0 to 3; tick later renders the one at GameState.pack.
				for (int i = 0; i < 4; i++)
					ComponentInitializer.levelGrids[i].init();
				state++;
				break;
			case 5: // initialize the game scene
				GameFlow.nextState = 102;
				GameScene.getInstance().initScene();
				GameFlow.state++;
				break;
			case 6: // initialize the level screen
				// Last step hands back 105 and resets the counter.
				GameFlow.nextState = 105;
				LevelScreen.getInstance().initialize();
				GameFlow.state = 1;
				break;
			default:
			}
		}
		return GameFlow.nextState;
	}

	/*
	 * runs one tick of the active game state
	 */
	public static final void tick() {

		// Codes without a case, such as 104, draw no screen, but the level end screen below still
		// updates on every tick.
		switch (GameState.screen) {
		case 100: // main menu
			MainMenu.getInstance().draw();
			break;
		case 101: // select level menu
			LevelSelectScene.getInstance().enter();
			break;
		case 102:
			ComponentInitializer.levelGrids[GameState.pack].render();
			break;
		case 103: // game scene
			GameScene.getInstance().drawFrame();
			break;
		case 105: // level screen
			LevelScreen.getInstance().draw();
			break;
		default:
			break;
		}

		LevelEndScreen.getInstance().updateFrame();
	}

	private static final void buildShotPositionString() {
		// Produces 300 zeros joined by '~': 299 separators, 599 characters and no trailing
		// separator.
		final StringBuilder builder = new StringBuilder();
		for (int i = 0; i < 300; i++) {
			if (i == 299)
				builder.append(0);
			else {
				builder.append(0);
				builder.append("~");
			}
		}
		GameState.lastMessage = builder.toString();
	}

}
