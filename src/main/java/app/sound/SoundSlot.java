/*
 * Throttle state for one slot: last play time and millisecond wait before reuse.
 */
package app.sound;

public class SoundSlot {
	public long lastPlayTime;
	public int  cooldown;
}
