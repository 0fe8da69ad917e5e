package app.game.effects;

import android.graphics.PointF;

import com.ralrozo.an.slingyshots.GameRenderer;

/**
 * Tween: stateful easing timer, advanced once per call by the last frame's time.
 * 
 * step(duration, frameStep, from, to, exponent, type) adds the last frame's milliseconds
 * (GameRenderer.frameTimeMillis()) to the tween's clock, in whole steps of frameStep ms
 * (the rest is carried to the next call), and returns the eased value between from and to.
 * The value is "to" once duration ms have been spent; isDone() then returns true.
 * An even type eases in (starts slow: t^exponent), an odd type eases out (ends slow);
 * exponent 1 is linear.
 * A looping tween starts its next run on the next call (a ping-pong one runs it back
 * from "to" to "from"); otherwise it holds at the end until reset().
 * A disabled tween holds its value.
 * lerp(t, a, b, c) and lerpPoint(t, a, b, c): quadratic bezier from a (t = 0) to c (t = 1),
 * b being the control point.
 */
public final class Tween {
	private float elapsed; // ms spent in this run
	private float pending; // frame ms not yet spent (less than one frame step)
	private boolean done;
	private boolean looping;
	private boolean pingPong;
	private boolean backwards; // ping-pong: this run goes from "to" back to "from"
	private boolean enabled = true;

	public float step(float duration, float frameStep, float from, float to, float exponent, int type) {
		if (enabled && !(done && !looping)) {
			if (done) {
				// looping: the next run starts
				done = false;
				if (pingPong) {
					backwards = !backwards;
				}
			}
			pending += GameRenderer.frameTimeMillis();
			float steps = (float) Math.floor(pending / frameStep);
			elapsed += steps * frameStep;
			pending -= steps * frameStep;
			if (elapsed >= duration) {
				done = true;
				if (looping) {
					elapsed = duration > 0 ? elapsed % duration : 0;
				}
			}
		}
		float t = done ? 1 : (duration > 0 ? Math.min(elapsed / duration, 1) : 1);
		if (backwards) {
			t = 1 - t;
		}
		float eased;
		if ((type & 1) == 0) {
			eased = (float) Math.pow(t, exponent);
		} else {
			eased = 1 - (float) Math.pow(1 - t, exponent);
		}
		return from + (to - from) * eased;
	}

	public boolean isDone() {
		return done;
	}

	public void reset() {
		elapsed = 0;
		pending = 0;
		done = false;
		backwards = false;
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	public void setPingPong(boolean pingPong) {
		this.pingPong = pingPong;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public static float lerp(float t, float a, float b, float c) {
		float u = 1 - t;
		return u * u * a + 2 * u * t * b + t * t * c;
	}

	public static PointF lerpPoint(float t, PointF a, PointF b, PointF c) {
		return new PointF(lerp(t, a.x, b.x, c.x), lerp(t, a.y, b.y, c.y));
	}
}
