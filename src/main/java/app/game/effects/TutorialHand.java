package app.game.effects;

import android.graphics.PointF;

import com.ralrozo.an.slingyshots.R;

import app.engine.sprites.SpriteManager;
import app.fireworks.GameState;
import app.fireworks.MathUtils;
import game.entity.Node;

/**
 * TutorialHand: animated tutorial hand with three states.
 * 
 * setup(...) stores the geometry and loads the "SlingPull" path data.
 * setState(byte state) switches between state 0 (hand moves along a short path),
 * state 1 (glowing balloon with the hand) and state 2 (tap animation).
 * drawHint() draws the plain hand in state 0.
 */
public final class TutorialHand {
	private Tween pulseTween; // hand movement / tap frame timer
	private Tween indexTween; // path index timer
	private Tween orbitTween; // state 1 timer
	private byte state; // 0, 1 or 2
	private int stageWidth, stageHeight; // dimensions passed to setup
	private float scale, orbitRadius, pulseScale;
	private Node hand, handTap, balloon;
	private PointF startPoint, endPoint;
	private float startX, startY, endX, endY, handX, handY;
	private float[][] pathPoints; // path data loaded under "SlingPull"
	private int tweenDuration;

	public TutorialHand(float endY) {
		this.pulseTween = new Tween();
		this.indexTween = new Tween();
		this.orbitTween = new Tween();
		this.pulseTween.setLooping(true);
		this.indexTween.setLooping(true);
		this.orbitTween.setLooping(true);
		this.hand = new Node(R.drawable.hand, 0, 0, 32, 32);

		this.handTap = new Node(R.drawable.hand_tap, 0, 0, 32, 32);
		this.handTap.velocityX = 0;
		this.handTap.accel = 0.25f;
		SpriteManager.addAnimatedSprite(-526123006, 120, 180, 90.0f, 0.0f);
		SpriteManager.addAnimatedSprite(-526122988, 65, 180, 0, 220);
		SpriteManager.addAnimatedSprite(1459049424, 60, 180, 270.0f, endY * 205);
		SpriteManager.addRect(1199344899, 240, 160, 480, 320);
		this.scale = 1;
	}

	// Steps the tap sprite to its next frame
	private final void advanceTapFrame() {
		// Because of <=, u goes 0, 0.25, 0.5, 0.75, then back to 0: four frames, each 0.25 wide.
		if (handTap.velocityX <= 0.5f) {
			handTap.velocityX += 0.25f;
		} else {
			handTap.velocityX = 0;
		}
		handTap.accel = handTap.velocityX + 0.25f;
	}

	public final byte getState() {
		return state;
	}

	// Stores the tutorial geometry and loads the sling pull path
	public final void setup(PointF startPoint, PointF endPoint, PointF balloonPos, Node hand, Node handTap, int width,
			int height) {
		this.startPoint = startPoint;
		this.endPoint = endPoint;
		this.stageWidth = width;
		this.stageHeight = height;
		this.balloon = new Node(R.drawable.balloon_glow, balloonPos.x, balloonPos.y, 96, 96);

		// State 0 indexes these rows up to column 10, so each row needs at least 11 values.
		this.pathPoints = GameState.factorCache.get("SlingPull");
	}

	// Resets the timers and sets the hand path for the given state
	public final void setState(byte state) {

		pulseTween.reset();
		indexTween.reset();
		orbitTween.reset();
		this.state = state;

		// Reads startPoint, endPoint and balloon, so setup() must run first.
		switch (state) {
		case 0:
			startX = startPoint.x + 5;
			endX = startX - 35;
			startY = startPoint.y;
			endY = startY - 28.5f;

			// On this level the hand moves right instead of left.
			if (GameState.pack == 0 && GameState.levelIndex == 7) {
				endX = startX + 35;
			}
			tweenDuration = 19;

			break;
		case 1:
			startX = balloon.startX + 50;
			endX = startX - 25;
			startY = balloon.startY - 100;
			endY = balloon.startY - 50;
			break;
		case 2:
			handX = 30;
			handY = endPoint.y - 12.5f;
			tweenDuration = 30;
			break;
		}
	}

	public void drawHint() {
		if (GameState.paused == true || state != 0) {
			return;
		}
		SpriteManager.drawSpriteAt(hand.index, handX, handY, hand.endX, hand.endY, 0.5f, 0.5f);

	}

	public final void updateState() {
		// If any flag is set, no timer is stepped, so every state freezes where it is.
		if (GameState.outOfFirepower == true || GameState.shopOpen == true || GameState.hudVisible == true
				|| GameState.paused == true || GameState.levelEnding == true) {
			return;
		}

		switch (state) {
		case 0: // hand moves along a short path
			handX = pulseTween.step(8000, 16.0f, startX, endX, 2.5f, tweenDuration);
			// handY follows the straight line between the two points. With x 105→70 and y
			// 200→171.5, a handX of 87.5 gives a handY of 185.75.
			handY = MathUtils.interpolate(startX, endX, startY, endY, handX);

			// The cast truncates, so the last row is used only when the step returns exactly
			// length - 1.
			int index = (int) indexTween.step(8000, 16, 0, pathPoints.length - 1, 2.5f, 30);

			if (pulseTween.isDone()) {
				pulseTween.reset();
			}
			if (indexTween.isDone()) {
				indexTween.reset();
			}

			float c2y = pathPoints[index][1];
			float c3x = pathPoints[index][2];
			float c3y = pathPoints[index][3];
			float destX = pathPoints[index][4];
			float destY = pathPoints[index][7];
			float destYReversed = pathPoints[index][8];
			float pivotX = pathPoints[index][9];
			float pivotY = pathPoints[index][10];
			break;
		case 1: // pulsing balloon glow with the hand moving along a curve
			pulseScale = orbitTween.step(10000, 16.0f, 0, 1, 5.0f, 30);

			Tween.lerp(pulseScale, 0, 180, 360);
			// The glow goes 96 → 72 → 96, so it is back at full size at the end of each cycle.
			orbitRadius = Tween.lerp(pulseScale, 96, 72, 96);
			handX = Tween.lerp(pulseScale, startX, endX, startX);
			handY = Tween.lerp(pulseScale, startY, endY, startY);

			if (orbitTween.isDone()) {
				orbitTween.reset();
			}

			SpriteManager.drawSpriteScaled(balloon.index, true, balloon.startX, balloon.startY, orbitRadius, orbitRadius,
					0.5f, 0.5f);

			SpriteManager.drawSpriteAt(hand.index, handX, handY, hand.endX * 2, hand.endY * 2, 0.5f, 0.5f);
			break;
		case 2: // tap animation
			pulseScale = pulseTween.step(400, 8.0f, 0, 1, 2.0f, tweenDuration);
			if (pulseTween.isDone()) {
				pulseTween.reset();
				advanceTapFrame();
			}

			// On screen 103, the tap hand is drawn only for pack 0, level 0.
			if ((GameState.screen == 103 && GameState.levelIndex == 0 && GameState.pack == 0)
					|| GameState.screen != 103) {
				SpriteManager.drawSpriteAt(handTap.index, handX, handY, handTap.endX, handTap.endY, handTap.velocityX,
						0.0f, handTap.accel, 1.0f, 0.5f, 0.5f);
			}
			break;
		}
	}
}
