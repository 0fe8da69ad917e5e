/*
 * Plain holder for a score value, its timestamp, countdown and dirty flag.
 */
package app.facebook;

class ScoreRecord
{
	public long timestamp;
	public long value;
	public ChallengeCountdown countdown;
	public boolean dirty;
}
