/*
 * Draws a three-layer scrolling background behind the menus, and a fixed two-sprite backdrop
 * during the game scene, over a randomly chosen color table frame. init builds three copies of
 * each layer for two themes, picks a starting frame and applies the pine theme, so it must run
 * before draw, setTheme or update. draw is called each frame; it steps a tween and, whenever that
 * tween finishes, wraps and scrolls the layers at per-layer speeds. The singleton is the most
 * recently constructed instance, reached through getInstance.
 */
package app.scene;

import android.content.Context;

import app.engine.sprites.SpriteManager;
import game.entity.Node;
import app.fireworks.ColorRenderer;
import app.fireworks.ColorTableLoader;
import app.fireworks.GameState;
import app.game.effects.Tween;

import com.ralrozo.an.slingyshots.R;

import java.util.Random;

public final class ParallaxBackground {

	private Context context;

	public ParallaxBackground(Context context) {
		this.context = context;
		// getInstance returns whichever instance was built last, or null before any.
		instance = this;
	}

	private Tween overlay;
	/**
	 * These point at one theme's arrays; scroll and update index mid and far using the near
	 * length, so all three must be the same size.
	 */
	private Node[] nearSprites;

	private Node[] midSprites;
	private Node[] farSprites;
	private float nearSpeed;
	private float midSpeed;
	private float farSpeed;
	private float midOffset, farOffset;
	private final Node[] pineNear = new Node[3];
	private final Node[] pineMid = new Node[3];
	private final Node[] pineFar = new Node[3];
	private final Node[] forestNear = new Node[3];
	private final Node[] forestMid = new Node[3];
	private final Node[] forestFar = new Node[3];
	/**
	 * Static, so shared by every instance; each init replaces it.
	 */
	private static ColorRenderer levelLoader;
	private static Random random;

	private static ParallaxBackground instance;

	public static final ParallaxBackground getInstance() {
		return instance;
	}

	/**
	 * Near, mid and far move left by 0.75, 0.375 and 0.1875 per call, each half the speed of the
	 * layer in front of it.
	 */
	private final void scroll() {
		for (int i = 0; i < nearSprites.length; i++) {
			nearSprites[i].startX -= nearSpeed;
			midSprites[i].startX -= midSpeed;
			farSprites[i].startX -= farSpeed;
		}
	}

	/**
	 * endX acts as tile width here: with width 512 a copy wraps once x reaches 240 - 1024 = -784
	 * and jumps to 752, one width right of the copy then at 240.
	 */
	private void wrapSprite(Node s) {
		if (s.startX <= 240 + (-2 * s.endX))
			s.startX = 240 + s.endX;
	}

	/**
	 * Any theme other than 2 falls through to the pine layers.
	 */
	public final void setTheme(byte theme) {
		switch (theme) {
			default:
			case 0:
				nearSprites = pineNear;
				midSprites = pineMid;
				farSprites = pineFar;
				farOffset = 70f;
				midOffset = 90;
				GameState.moreGamesHighlight = true;
				break;
			case 2:
				nearSprites = forestNear;
				midSprites = forestMid;
				farSprites = forestFar;
				farOffset = 70f;
				midOffset = 90;
				GameState.moreGamesHighlight = true;
				break;

		}
		// Mid and near share one batch sized for both and are flushed together at the end of draw;
		// far gets its own batch.
		SpriteManager.beginSpriteBatch(farSprites[0].index, farSprites.length);
		SpriteManager.beginSpriteBatch(midSprites[0].index, midSprites.length
				+ nearSprites.length);
	}

	public void chooseRandomLevel() {

		// During the game scene the current frame is first recorded in shotsFired, so both it and
		// the previous frame are excluded below.
		if (GameState.screen == 103) {
			GameState.shotsFired = GameState.maxBalls;
		}
		short previous = GameState.maxBalls;
		short ball;

		do {
			// Picks from 0 to frameCount - 3, so the two frames GameFlow gives its renderers are
			// never chosen; frameCount - 2 must be positive, and the loop repeats until a value
			// differs from both excluded ones.
			ball = (short) random.nextInt(ColorTableLoader.frameCount - 2);
			GameState.maxBalls = (short) ball;

		} while (ball == previous
				|| ball == GameState.shotsFired);

		levelLoader.selectFrame(ball);
	}

	/**
	 * Selects the frame as given, with no range check, and records it in maxBalls just as the
	 * random choice does.
	 */
	public void setLevel(short levelNumber) {
		GameState.maxBalls = levelNumber;
		
		levelLoader.selectFrame(levelNumber);
	}

	public void draw() {

		// Drawn first so the layers land on top of it.
		levelLoader.draw();
		if (GameState.screen != 103) {
			// Layers move only when the tween completes a cycle and the level select scene is not
			// marked dirty, not on every draw.
			overlay.step(10f, 16f, 0f, 1f, 1f, 30);
			if (overlay.isDone()) {
				overlay.reset();
				if (!LevelSelectScene.dirty)
					update();
			}
			for (int i = 0; i < farSprites.length; i++) {
				SpriteManager.drawSpriteRotated(farSprites[i].index, false,
						farSprites[i].startX, farSprites[i].startY,
						farSprites[i].endX, farSprites[i].endY, 0.5f, 0.5f);
			}
			// Far sprites are flushed before the mid and near sprites are drawn, so they end up
			// behind them.
			SpriteManager.flushSprite(farSprites[0].index);

			// mid and near layers use texture regions of their sprite
			for (int i = 0; i < midSprites.length; i++) {
				SpriteManager.drawSpriteRotated(midSprites[i].index, false,
						midSprites[i].startX, midSprites[i].startY,
						midSprites[i].endX, midSprites[i].endY,
						midSprites[i].velocityX, midSprites[i].velocityY, midSprites[i].accel,
						midSprites[i].drag, 0.5f, 0.5f);
			}

			for (int i = 0; i < nearSprites.length; i++) {
				SpriteManager.drawSpriteRotated(nearSprites[i].index, false,
						nearSprites[i].startX, nearSprites[i].startY,
						nearSprites[i].endX, nearSprites[i].endY,
						nearSprites[i].velocityX, nearSprites[i].velocityY, nearSprites[i].accel,
						nearSprites[i].drag, 0.5f, 0.5f);
			}
			SpriteManager.flushSprite(midSprites[0].index);
		} else {
			// draw the swamp background
			SpriteManager.drawSpriteScaled(R.drawable.bg_5_swamp_mount_hd2, false,
					240, farSprites[0].startY - farOffset + 32.5f,
					farSprites[0].endX, farSprites[0].endY, 0.5f, 0.5f);
			// This backdrop stays at x 240 and takes y from the first far and mid tiles minus the
			// theme offsets: for pine, 90 - 70 + 32.5 = 52.5 and 65 - 90 + 55 = 30.
			SpriteManager.drawSpriteScaled(R.drawable.bg_5_swamp_hd2_1122,
					false, 240, midSprites[0].startY - midOffset + 55,
					midSprites[0].endX, midSprites[0].endY, midSprites[0].velocityX,
					midSprites[0].velocityY, midSprites[0].accel, midSprites[0].drag, 0.5f,
					0.5f);

		}

	}

	public void init() {
		// The renderer and the random source must exist before chooseRandomLevel uses them.
		levelLoader  = new ColorRenderer(context);
		random = new Random();

		// choose a random level to start
		chooseRandomLevel();

		// Node(int index, float startx, float starty, float endx,float endy)

		// LOADING ALL THE PINE STUFF
		pineNear[0] = new Node(R.drawable.bg_2_pine, 240, 30, 512, 64);
		// Each layer places copies one width either side of the first, at x 240 - 512 = -272, 240
		// and 752, so the strip stays covered while it scrolls.
		pineNear[1] = new Node(pineNear[0].index, pineNear[0].startX
				- pineNear[0].endX, pineNear[0].startY, pineNear[0].endX,
				pineNear[0].endY);
		pineNear[2] = new Node(pineNear[0].index, pineNear[0].startX
				+ pineNear[0].endX, pineNear[0].startY, pineNear[0].endX,
				pineNear[0].endY);
		// These four fields become the extra draw arguments for mid and near sprites; far sprites
		// never set them, and draw does not pass them for that layer.
		pineNear[0].velocityX = pineNear[1].velocityX = pineNear[2].velocityX = 0;
		pineNear[0].velocityY = pineNear[1].velocityY = pineNear[2].velocityY = .8f;
		pineNear[0].accel = pineNear[1].accel = pineNear[2].accel = 1;
		pineNear[0].drag = pineNear[1].drag = pineNear[2].drag = 1;

		pineMid[0] = new Node(R.drawable.bg_2_pine, 240, 65, 512, 192);
		pineMid[1] = new Node(pineMid[0].index, pineMid[0].startX
				- pineMid[0].endX, pineMid[0].startY, pineMid[0].endX,
				pineMid[0].endY);
		pineMid[2] = new Node(pineMid[0].index, pineMid[0].startX
				+ pineMid[0].endX, pineMid[0].startY, pineMid[0].endX,
				pineMid[0].endY);
		pineMid[0].velocityX = pineMid[1].velocityX = pineMid[2].velocityX = 0;
		pineMid[0].velocityY = pineMid[1].velocityY = pineMid[2].velocityY = 0;
		pineMid[0].accel = pineMid[1].accel = pineMid[2].accel = 1;
		pineMid[0].drag = pineMid[1].drag = pineMid[2].drag = .8f;

		pineFar[0] = new Node(R.drawable.bg_mount_pine, 240, 90, 512, 48);
		pineFar[1] = new Node(pineFar[0].index, pineFar[0].startX
				- pineFar[0].endX, pineFar[0].startY, pineFar[0].endX,
				pineFar[0].endY);
		pineFar[2] = new Node(pineFar[0].index, pineFar[0].startX
				+ pineFar[0].endX, pineFar[0].startY, pineFar[0].endX,
				pineFar[0].endY);

		// LOADING ALL THE FOREST STUFF
		forestNear[0] = new Node(R.drawable.bg_3_forest, 240, 25, 512, 64);
		forestNear[1] = new Node(forestNear[0].index, forestNear[0].startX
				- forestNear[0].endX, forestNear[0].startY, forestNear[0].endX,
				forestNear[0].endY);
		forestNear[2] = new Node(forestNear[0].index, forestNear[0].startX
				+ forestNear[0].endX, forestNear[0].startY, forestNear[0].endX,
				forestNear[0].endY);
		forestNear[0].velocityX = forestNear[1].velocityX = forestNear[2].velocityX = 0;
		forestNear[0].velocityY = forestNear[1].velocityY = forestNear[2].velocityY = .75f;
		forestNear[0].accel = forestNear[1].accel = forestNear[2].accel = 1;
		forestNear[0].drag = forestNear[1].drag = forestNear[2].drag = 1;

		forestMid[0] = new Node(R.drawable.bg_3_forest, 240, 65, 512, 192);
		forestMid[1] = new Node(forestMid[0].index, forestMid[0].startX
				- forestMid[0].endX, forestMid[0].startY, forestMid[0].endX,
				forestMid[0].endY);
		forestMid[2] = new Node(forestMid[0].index, forestMid[0].startX
				+ forestMid[0].endX, forestMid[0].startY, forestMid[0].endX,
				forestMid[0].endY);
		forestMid[0].velocityX = forestMid[1].velocityX = forestMid[2].velocityX = 0;
		forestMid[0].velocityY = forestMid[1].velocityY = forestMid[2].velocityY = 0;
		forestMid[0].accel = forestMid[1].accel = forestMid[2].accel = 1;
		forestMid[0].drag = forestMid[1].drag = forestMid[2].drag = .8f;

		forestFar[0] = new Node(R.drawable.bg_mount_forest, 240, 110, 512, 64);
		forestFar[1] = new Node(forestFar[0].index, forestFar[0].startX
				- forestFar[0].endX, forestFar[0].startY, forestFar[0].endX,
				forestFar[0].endY);
		forestFar[2] = new Node(forestFar[0].index, forestFar[0].startX
				+ forestFar[0].endX, forestFar[0].startY, forestFar[0].endX,
				forestFar[0].endY);

		nearSpeed = .75f;
		midSpeed = .375f;
		farSpeed = .1875f;

		overlay = new Tween();
		// Pine is the starting theme, and setTheme also opens the sprite batches that draw relies
		// on.
		setTheme((byte) 0);

	}

	/**
	 * Wraps before moving, so a copy that crossed the limit on the previous scroll is repositioned
	 * first.
	 */
	public void update() {
		for (int i = 0; i < nearSprites.length; i++) {
			wrapSprite(nearSprites[i]);
			wrapSprite(midSprites[i]);
			wrapSprite(farSprites[i]);
		}
		scroll();
	}

}
