package app.facebook;

class ScoreRecord
{
	public long timestamp;
	public long value;
	public ChallengeCountdown item;
	public boolean dirty;
}
