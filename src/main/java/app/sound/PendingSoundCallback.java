/*
 * Adapts the library's SoundCallback so every request, whatever its op, is wrapped as a SoundEvent
 * and queued in SoundManager instead of being acted on at once.
 */
package app.sound;

import com.ralrozo.an.libigtworld2d.IGT2D_SOUND_OP;
import com.ralrozo.an.libigtworld2d.SoundCallback;

public final class PendingSoundCallback extends SoundCallback {
	@Override
	public void play(IGT2D_SOUND_OP op, int soundId, float volume) {
		// put the sound into the pending queue
		SoundEvent event = new SoundEvent(op, soundId, volume);
		SoundManager.enqueue(event);
	}
}
