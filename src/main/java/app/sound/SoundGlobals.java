/*
 * Holds the shared callback instance that SoundManager.init creates; null before then.
 */
package app.sound;

public final class SoundGlobals {
	public static PendingSoundCallback callback;
}
