package app.sound;

import com.ralrozo.an.libigtworld2d.IGT2D_SOUND_OP;

import java.util.UUID;

public final class SoundEvent {
	public IGT2D_SOUND_OP op;
	public int soundId;
	public float volume;

	public UUID uuid;

	public SoundEvent(IGT2D_SOUND_OP op, int soundId, float volume) {
		this.op = op;
		this.soundId = soundId;
		this.volume = volume;
		this.uuid = UUID.randomUUID();
	}
}
