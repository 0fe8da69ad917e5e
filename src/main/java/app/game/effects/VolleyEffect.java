/*
 * Animates gunpowder orbs flying from one origin point to a set of balloons, plus a single orb
 * flight handled separately. start() sizes every per-shot array to count and must run before
 * updateVolley(), which walks a sliding window of shots through a three-state cycle of wait, fly
 * and pulse. reset() then drawShot() form a second path that shares origin, current, progress,
 * bounce and iconId with the volley, so the two paths overwrite each other's values.
 */
package app.game.effects;

import android.content.Context;
import android.graphics.PointF;

import com.ralrozo.an.slingyshots.R;

import app.engine.sprites.SpriteManager;
import app.engine.text.FontFactory;
import app.fireworks.GameState;
import app.fireworks.LevelController;
import app.fireworks.MathUtils;
import app.listener.Button2;

/**
 * VolleyEffect: gunpowder shot animation.
 * 
 * start(PointF origin, int count, Button2... balloons) prepares one shot per target.
 * updateVolley() advances every active shot.
 * reset(Button2) and drawShot(PointF, float) animate a single shot along a curve.
 */

public final class VolleyEffect {
	private Tween mainTween;
	private Tween[] approachTweens;
	private Tween[] explodeTweens;
	private Tween[] pulseTweens;
	private Tween[] shotTweens;

	private PointF origin;
	private PointF pivot;
	private PointF current;
	private Context context;
	/**
	 * Per-shot state read by updateVolley: 2 waits on shotTweens, 0 flies on approachTweens, 1
	 * pulses in place on explodeTweens.
	 */
	private short[] stepStates;
	private PointF[] controlPoints, startPoints;
	private FontFactory textPainter;
	/**
	 * remaining sets the first index updateVolley visits (count - remaining), so each decrement
	 * drops the lowest index from later frames.
	 */
	private int iconId, remaining, count, finished, startValue, endValue;
	private float baseRadius, scaleMin, scaleMax;
	private float progress, bounce, cycleProgress;
	private short[] stepCounts;
	private float[] alphaStart, alphaEnd, delays, offsets;

	public VolleyEffect(Context context) {
		origin = new PointF();
		current = new PointF();
		pivot = new PointF();
		this.context = context;
		mainTween = new Tween();
		mainTween.setLooping(true);
	}

	// Advances each active shot. state: 0 = flying along the curve, 1 = post-flight timer,
	// 2 = delay before the next flight. Always returns false.
	public boolean updateVolley() {
		for (int i = count - remaining; i < count; i++) {
			switch (stepStates[i]) {
			case 0:
				progress = approachTweens[i].step(delays[i], 8.0f, 0, 1, 3.0f, 30);
				// current is a single shared field, so state 1 draws at whatever position was
				// written last in this frame.
				current = Tween.lerpPoint(progress, origin, controlPoints[i], startPoints[i]);

				bounce = Tween.lerp(progress, scaleMin, scaleMax, scaleMin);
				SpriteManager.drawSpriteAt(iconId, current.x, current.y, bounce, bounce, 0.5f, 0.5f);

				if (i == count - 1) {
					MathUtils.interpolate(0, 1, endValue, startValue, progress);
				}

				pulseTweens[i].step(1000, 8.0f, 0, 1, 3.0f, 30);
				if (pulseTweens[i].isDone()) {
					// Steps through 0, 0.25, 0.5 and 0.75, then wraps back to 0.
					cycleProgress += 0.25f;

					if (cycleProgress > 0.75f) {
						cycleProgress = 0.0f;
					}
					pulseTweens[i].reset();
				}
				if (approachTweens[i].isDone()) {
					finished++;
					approachTweens[i].reset();
					stepStates[i] = 1;
				}
				break;
			case 1:
				progress = explodeTweens[i].step(1000, 3.0f, 0, 1, 1.5f, 30);
				bounce = Tween.lerp(progress, scaleMin, scaleMax, scaleMin);
				SpriteManager.drawSpriteAt(iconId, current.x, current.y, bounce, bounce, 0.5f, 0.5f);
				if (explodeTweens[i].isDone()) {
					explodeTweens[i].reset();
					stepStates[i] = 2;
					remaining--;
					// Only the last shot's pulse ending returns early, which skips any shots after
					// it in this frame (none, since it is the highest index).
					if (i == count - 1) {
						return false;
					}
				}
				break;
			case 2:
				// The wait for shot i is offsets[i], i * 2000, so shot 0 starts flying almost at
				// once and later shots start in sequence.
				progress = shotTweens[i].step(offsets[i], (float) 16, 0, 1, 2.5f, 30);
				if (shotTweens[i].isDone()) {
					shotTweens[i].reset();
					stepStates[i] = 0;
				}
				break;
			}
		}
		return false;
	}

	// Initialize interpolation points from the origin to each balloon
	public void start(PointF origin, int count, Button2... balloons) {
		textPainter = new FontFactory(context);
		textPainter.createFont("BD_CARTOON_SHOUT.TTF", 10, android.graphics.Color.WHITE,
				android.graphics.Color.BLACK, 0.1f, 3);
		// Keeps the caller's PointF rather than a copy, so reset() later writes into that same
		// object through origin.set.
		this.origin = origin;

		this.count = count;
		this.startPoints = new PointF[count];
		this.controlPoints = new PointF[count];
		this.delays = new float[count];
		this.alphaStart = new float[count];
		this.alphaEnd = new float[count];
		this.stepCounts = new short[count];

		approachTweens = new Tween[count];
		explodeTweens = new Tween[count];
		pulseTweens = new Tween[count];
		shotTweens = new Tween[count];
		offsets = new float[count];
		this.stepStates = new short[count];
		for (int i = 0; i < count; i++) {
			this.approachTweens[i] = new Tween();
			this.explodeTweens[i] = new Tween();
			this.pulseTweens[i] = new Tween();
			this.shotTweens[i] = new Tween();

			// balloons must hold at least count entries, and at least one for balloons[0] below.
			this.stepCounts[i] = (short) (balloons[i].getImageId() * LevelController.shotsPerBurst(
					balloons[i].getHandle()));

			// The flight time grows with the index: shot 0 gets 2500, shot 1 gets 4000 and shot 2
			// gets 5500.
			this.delays[i] = 1000 + (i + 1) * 1500;
			this.offsets[i] = i * 2000;

			// Every shot begins in the wait state, so its first flight waits for its offset.
			this.stepStates[i] = 2;

			this.approachTweens[i].setLooping(true);
			this.explodeTweens[i].setLooping(false);
			this.pulseTweens[i].setLooping(true);
			this.shotTweens[i].setLooping(true);
			this.approachTweens[i].reset();
			this.explodeTweens[i].reset();
			this.pulseTweens[i].reset();
			this.shotTweens[i].reset();
		}

		Button2[] balloonArray = new Button2[count];

		for (int i = 0; i < count; i++) {
			this.startPoints[i] = new PointF(balloons[i].centerX, balloons[i].centerY);
			// The curve bends through a point 30 left of the balloon centre and 50 along y.
			this.controlPoints[i] = new PointF(this.startPoints[i].x - 30, this.startPoints[i].y + 50);
			alphaStart[i] = 0;
			alphaEnd[i] = alphaStart[i] + 0.25f;
		}

		cycleProgress = 0;
		iconId = R.drawable.usegunpowder;
		scaleMin = balloons[0].width;
		// For a balloon width of 40, each orb swells from 40 up to 74 and back during a flight.
		scaleMax = scaleMin * 1.85f;
		remaining = count;
		finished = 0;
		startValue = GameState.powderCount;
		endValue = GameState.powderCount + GameState.levelCost;

	}

	// Animate powder orb from button to target balloon. Returns true when arc completes.
	public boolean drawShot(PointF target, float r2) {

		// Unlike the per-shot tweens, this one is shared and must be set up by reset() before
		// drawShot runs.
		progress = mainTween.step(1500, 8.0f, 0, 1, 4.0f, 18);

		current = Tween.lerpPoint(progress, origin, pivot, target);

		float angle = MathUtils.interpolate(origin.y, target.y, 360, 0, current.y);
		// The orb's size follows its y position, going from baseRadius at origin.y to r2 at
		// target.y.
		bounce = MathUtils.interpolate(origin.y, target.y, baseRadius, r2, current.y);
		SpriteManager.drawSpriteAt(iconId, current.x, current.y, bounce, -bounce, 0.5f, 0.5f);
		if (mainTween.isDone()) {
			mainTween.reset();
			return true;
		}
		return false;
	}

	public void reset(Button2 start) {
		iconId = start.getTextureHandle();
		float shotSize = start.width;
		float shotHeight = start.height;
		origin.set(start.centerX, start.centerY);
		// The bend point sits 40 to the right of the button centre at the same height.
		pivot.set(start.centerX + 40, start.centerY);
		this.mainTween.reset();
		baseRadius = start.width;
	}

}
