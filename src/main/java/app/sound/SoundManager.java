/*
 * Static sound dispatcher: callers and the library callback append SoundEvents to a FIFO queue,
 * and each processQueue call applies up to three of them to a SoundPool. init must run first,
 * since it builds the queue, stream map, slots, pool and shared callback. Plain plays are
 * throttled through slots with per-sound cooldowns, while looping plays and stops go straight
 * through. Started streams are remembered by event UUID so stops can find them.
 */
package app.sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.ralrozo.an.libigtworld2d.IGT2D_SOUND_OP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;

public final class SoundManager {

	/**
	 * processQueue does nothing unless both ready and soundOn are true; musicOn and musicStarted
	 * are only stored and read.
	 */
	private static boolean ready, musicOn, soundOn, musicStarted;

	/**
	 * Event UUID to SoundPool stream id; a newer play of the same UUID overwrites the older entry.
	 */
	private static HashMap<UUID, Integer> activeStreams;

	public static SoundPool soundPool;

	private static Queue<SoundEvent> pending;

	private static SoundSlot[] slots;

	public static void clearPending() {
		pending.clear();
	}

	public static boolean isMusicStarted() {
		return SoundManager.musicStarted;
	}
	
	public static boolean isMusicOn() {
		return musicOn;
	}
	
	public static boolean isSoundOn() {
		return soundOn;
	}

	public static void setMusicStarted(boolean musicStarted) {
		SoundManager.musicStarted = musicStarted;
	}

	public static void setMusicOn(boolean musicOn) {
		SoundManager.musicOn = musicOn;
	}

	public static void setSoundOn(boolean soundOn) {
		SoundManager.soundOn = soundOn;
		// Changing the sound setting discards queued events, so earlier requests never play
		// afterwards.
		SoundManager.clearPending();
	}

	public static void playSound(int soundId) {
		SoundManager.playSoundWithVolume(soundId, 1);
	}

	public static void playSoundWithVolume(int soundId, float volume) {
		SoundManager.pending.add(new SoundEvent(IGT2D_SOUND_OP.IGT2D_SOUND_OP_PLAY, soundId, volume));
	}

	public static void enqueue(SoundEvent event) {
		SoundManager.pending.add(event);
	}

	public static final void init() {
		pending = new LinkedList<SoundEvent>();
		activeStreams = new HashMap<UUID, Integer>();

		// Three slots cap how many throttled plays can be cooling down at once.
		SoundManager.slots = new SoundSlot[3];

		for (int i = 0; i < SoundManager.slots.length; ++i) {
			SoundManager.slots[i] = new SoundSlot();
		}	
		SoundGlobals.callback = new PendingSoundCallback();

		// initially not ready
		ready = false;

		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			var attrs = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setUsage(AudioAttributes.USAGE_GAME).build();
			SoundManager.soundPool = new SoundPool.Builder().setMaxStreams(10).setAudioAttributes(attrs).build();
		} else {
			SoundManager.soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 1);
		}
		SoundManager.soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

			@Override
			public void onLoadComplete(SoundPool sp, int sampleId, int status) {
				// now ready to handle play/other requests
				ready = true;
			}
		});

		// ready is set here without waiting for any load to complete.
		ready = true;
	}

	public static final int loadSound(Context c, int id) {
		return SoundManager.soundPool.load(c, id, 1);
	}

	/**
	 * Same volume on both channels, priority 1, rate 1.0; loop 0 plays once and -1 repeats until
	 * stopped.
	 */
	private static void startStream(int soundId, float volume, UUID uuid, int loop) {
		int streamId = SoundManager.soundPool.play(soundId, volume, volume, 1, loop, 1.0f);
		activeStreams.put(uuid, streamId);
	}

	/**
	 * A STOP for a UUID with a recorded stream stops and forgets it; otherwise the same event
	 * starts a single play.
	 */
	private static void toggleSound(SoundEvent event) {
		if (activeStreams.containsKey(event.uuid)) {
			Integer streamId = activeStreams.remove(event.uuid);
			SoundManager.soundPool.stop(streamId);
		} else {
			SoundManager.startStream(event.soundId, event.volume, event.uuid, 0);
		}
	}

	private static void stopStream(UUID uid) {
		Integer streamId = activeStreams.remove(uid);
		SoundManager.soundPool.stop(streamId);
	}

	private static void stopAllStreams() {
		// iterate over a copy, since stopStream removes entries from the map
		for (UUID uuid : new ArrayList<UUID>(SoundManager.activeStreams.keySet())) {
			SoundManager.stopStream(uuid);
		}
	}

	public static final void processQueue() {

		if (!ready || !soundOn) {
			return;
		}

		// While screen is 103, the queue is held until the game scene sets soundPending.
		if (app.fireworks.GameState.screen == 103 && !app.scene.GameScene.getInstance().soundPending) {
			return;
		}

		// determine how many we'll process this pass (max 3)
		int size = SoundManager.pending.size();
		// With 7 queued, successive calls handle 3, 3, then 1, in order.
		if (size > 3) {
			size = 3;
		}

		for (int i = 0; i < size; i++) {
			SoundEvent event = SoundManager.pending.poll();
			if (event == null) {
				continue;
			}

			if (event.op == IGT2D_SOUND_OP.IGT2D_SOUND_OP_PLAY) {
				for (int j = 0; j < SoundManager.slots.length; j++) {
					// A slot is free once now exceeds lastPlayTime plus cooldown: played at 1000
					// with cooldown 200, it frees after 1200. The first free slot takes the play;
					// if none is free, the already-polled event is dropped.
					if (System.currentTimeMillis() > SoundManager.slots[j].lastPlayTime + SoundManager.slots[j].cooldown) {

						startStream(event.soundId, event.volume, event.uuid, 0);

						SoundManager.slots[j].lastPlayTime = System.currentTimeMillis();
						// The per-sound table supplies the cooldown; 0 frees the slot on the next
						// millisecond.
						if (app.engine.core.SoundManager.cooldowns.containsKey(event.soundId)) {
							SoundManager.slots[j].cooldown = app.engine.core.SoundManager.cooldowns.get(event.soundId);
						} else {
							SoundManager.slots[j].cooldown = 0;
						}
						break;
					}
				}
			} else if (event.op == IGT2D_SOUND_OP.IGT2D_SOUND_OP_STOP) {
				SoundManager.toggleSound(event);
			} else if (event.op == IGT2D_SOUND_OP.IGT2D_SOUND_OP_PLAYLOOP) {
				// Looped plays bypass the slots.
				SoundManager.startStream(event.soundId, event.volume, event.uuid, -1);
			} else if (event.op == IGT2D_SOUND_OP.IGT2D_SOUND_OP_STOPALL) {
				SoundManager.stopAllStreams();
			}
		}
	}

}
