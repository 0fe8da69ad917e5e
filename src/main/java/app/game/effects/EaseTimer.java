package app.game.effects;

/**
 * EaseTimer: eased value moving between two bounds over a duration.
 * 
 * restart(duration, start, end) resets with animation parameters.
 * advance() returns the current eased value.
 * isFinished() returns true when the tween is done.
 */
public final class EaseTimer {
	private Tween tween;
	private float duration, from, to, value;

	public EaseTimer() {
		this.tween = new Tween();
		this.tween.setLooping(true);
	}

	public float advance() {
		value = tween.step(duration, 8, from, to, 8, 30);
		return value;
	}

	public boolean isFinished() {
		return tween.isDone();
	}

	/**
	 * Only stores the bounds and resets the tween; advance() uses the new values from its next
	 * call.
	 */
	public void restart(float duration, float from, float to) {
		this.duration = duration;
		this.from = from;
		this.to = to;
		tween.reset();
	}
}
