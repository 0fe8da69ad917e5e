package app.sound;

import com.ralrozo.an.libigtworld2d.IGT2D_SOUND_OP;

import java.util.UUID;

/**
 * The uuid depends only on soundId, so all events for one sound share the same active-stream key.
 */
public final class SoundEvent {
	public IGT2D_SOUND_OP op;
	public int soundId;
	public float volume;

	public UUID uuid;

	public SoundEvent(IGT2D_SOUND_OP op, int soundId, float volume) {
		this.op = op;
		this.soundId = soundId;
		this.volume = volume;
		// the sound's own id: a stop finds the stream that the sound's play started
		this.uuid = new UUID(0L, soundId);
	}
}
