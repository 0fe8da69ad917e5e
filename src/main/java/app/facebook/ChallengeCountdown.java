/*
 * A CountDownTimer whose constructor passes the total duration and tick interval straight to the
 * base class; on each tick it splits the remaining milliseconds into hours, minutes and seconds
 * and builds zero-padded strings from them, and it does nothing on finish.
 */
package app.facebook;

import android.os.CountDownTimer;

import java.util.concurrent.TimeUnit;

public class ChallengeCountdown extends CountDownTimer
{
   public ChallengeCountdown (long startTime, long interval)
   {
      super (startTime, interval);
   }
   
   public void onTick (long millisUntilFinished)
   {
      long hours = 0;
      long minutes = 0;
      long seconds = 0;
      
      hours = TimeUnit.MILLISECONDS.toHours (millisUntilFinished);
      // Minutes and seconds are what is left after whole hours and whole minutes; 3,725,000 ms
      // gives 1 h, 62 - 60 = 2 m and 3725 - 3720 = 5 s.
      minutes = TimeUnit.MILLISECONDS.toMinutes (millisUntilFinished) - TimeUnit.MILLISECONDS.toHours (millisUntilFinished) * 60;
      seconds = TimeUnit.MILLISECONDS.toSeconds (millisUntilFinished) - TimeUnit.MINUTES.toSeconds (TimeUnit.MILLISECONDS.toMinutes (millisUntilFinished));
      
      String loop = hours + "h " + minutes + "m";
      // Values below 10 get a leading zero, so 5 becomes "05".
      String finalOutput = seconds > 9 ? seconds + "" : "0" + seconds;
      String minutesOutput = minutes > 9 ? minutes + "" : "0" + minutes;
      String hoursOutput = hours > 9 ? hours + "" : "0" + hours;
      finalOutput = minutesOutput + " : " + finalOutput;
   }
   
   public void onFinish ()
   {
      
   }
}
