/*
 * Schedules game reminders with AlarmManager and shows them as notifications when the alarms fire.
 * scheduleAlarm packs the title, text and target activity name into a broadcast Intent aimed at
 * this receiver. It sets one wake-up alarm per delay, under request code alarmColId + i. onReceive
 * reads those extras back and posts the notification. Group 100 holds the refill reminder and
 * group 200 a random game message; cancelAlarms clears a group by rebuilding the same
 * PendingIntents.
 */
package com.ralrozo.an.Notifications;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;

import app.fireworks.GameState;

import com.ralrozo.an.slingyshots.R;

import java.util.Random;

public class NotificationManager extends BroadcastReceiver 
{		
    
	String iconName = "app_icon";
	public static int messageIndex;
	private static Random random;
	public static boolean enabled;
	
	static String channelId = "slingyshots_Channel_01";
	private static boolean muted;	
	
	public static String[] titles = new String[]{
 
		"Sling Fireworks",
		"Enjoy SlingyShots",
		"Fireworks Fantasy"
	 };
	 
	 public static String[] messages = new String[]{
		
		"Sling Fireworks and Play Interesting Levels.",
		"Enjoy Awesome Fireworks Spectacle.",
		"Explore more Levels. Enjoy Firework Fantasy."		
	 };

	/**
	 * PendingIntents match on request code and Intent target, not on extras. So rebuilding each
	 * code from alarmColId to alarmColId + total - 1 is enough to cancel its alarm. After that,
	 * the channel is deleted on Android O and later, and all shown notifications are removed.
	 */
	public static void cancelAlarms(int alarmColId,int total,Activity activity,String className)
	{				
	 AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Activity.ALARM_SERVICE);
	 Intent intent = new Intent(activity, NotificationManager.class);	     
	 intent.putExtra("className",className);
	 for(int i=0;i< total;i++)
	 {		
		int id =  alarmColId + i;
		PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		alarmManager.cancel(pendingIntent);
	 }
	 
	 android.app.NotificationManager mNotifyMgr =  (android.app.NotificationManager)activity.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			
			mNotifyMgr.deleteNotificationChannel(channelId);
		}		
		
       if(mNotifyMgr != null)
	  {
		  mNotifyMgr.cancelAll();	
	   }
 	
	}
	
	/**
	 * Does nothing unless enabled is set. When powderCount is under 200, a refill alarm is set
	 * with scoreScratch as its delay list; the target is 100 below 100 and 200 otherwise. For
	 * example, powderCount 80 and remainingTime 180 give (100 - 80) * 180 / 3600 = 1 hour. A game
	 * alarm using one of the three title and message pairs at random is then set in every case.
	 */
	public static void scheduleGameAlarms(Activity activity)	
	{
		if(!enabled)
			return;
		if(GameState.powderCount < 200)
		{	
			int limit = 200;
			if(GameState.powderCount < 100)
				limit =  100;
			// hours until the lives are refilled
			 GameState.scoreScratch[0] = (limit - GameState.powderCount) * GameState.remainingTime / 3600.0F;
				
			scheduleAlarm(
					 "Notification_Life"
					,100
					,activity
					 ,GameState.scoreScratch					 
					 ,"com.ralrozo.an.slingyshots.GameActivity"
					 ,"Fireworks refilled"
					 ,"Let's blast them."
					 ,null);			
		} 		
		random = new Random();
		messageIndex =  random.nextInt(3);		
		scheduleAlarm(
				 "Notification_Game"
				,200
				,activity
				 ,GameState.starThresholds
				 ,"com.ralrozo.an.slingyshots.GameActivity"
				 ,titles[messageIndex]
				 ,messages[messageIndex]
				 ,null);		
	}
	 
	/**
	 * Clears ten request codes per group, 100 to 109 and 200 to 209, which covers delay arrays of
	 * up to ten entries.
	 */
	public static void cancelAll(Activity activity)
	{				
		cancelAlarms(100,10,activity,"com.ralrozo.an.slingyshots.GameActivity");
		cancelAlarms(200,10,activity,"com.ralrozo.an.slingyshots.GameActivity");		
	}
	
	/**
	 * Hours become milliseconds through a factor of 3,600,000, so 0.5 sets an alarm 1,800,000 ms
	 * after the current wall-clock time. One Intent is reused, but each request code gets its own
	 * PendingIntent, built after that entry's code and delay extras are set. Cancelling before set
	 * replaces any alarm left under the same code. The icon extra is added only when iconBytes is
	 * not null.
	 */
	public static void scheduleAlarm(String id,int alarmColId,Activity activity,float []delayInHoursArray,String activityName,String title,String message,byte[] iconBytes)
	{
	 AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Activity.ALARM_SERVICE);	
	 Intent nIntent = new Intent(activity, NotificationManager.class);	    	
	 nIntent.putExtra("className",activityName);
	 nIntent.putExtra("id",id);
	 nIntent.putExtra("title",title);		 
	 nIntent.putExtra("content",message);
	 if(iconBytes!=null)
	   nIntent.putExtra("icon",iconBytes);
	 PendingIntent[] pendingIntents = new PendingIntent[delayInHoursArray.length];
	
	 for(int i=0;i<pendingIntents.length;i++)
	 {				 
		 long delayMillis = (long)(delayInHoursArray[i]*60*60*1000);
		 int requestCode =  alarmColId + i;
		 nIntent.putExtra("code",requestCode);
		 nIntent.putExtra("delay",delayInHoursArray[i]);
		 pendingIntents[i] = PendingIntent.getBroadcast(activity,requestCode, nIntent, PendingIntent.FLAG_UPDATE_CURRENT);    
	     alarmManager.cancel(pendingIntents[i]);
	     alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() +  delayMillis, pendingIntents[i]);
	 }
	}
	
	/**
	 * Unless muted is set, builds the notification from the alarm Intent's extras. The target
	 * activity is loaded by class name. If anything fails, such as an unknown name, the exception
	 * is printed and nothing is shown.
	 */
	@Override
	public void onReceive(Context context, Intent intent) 
	{	   	
		if(muted)
		  return;
		
	    String id = intent.getStringExtra("id");			    
	    String title = intent.getStringExtra("title");
	    String contents = intent.getStringExtra("content");	 
	    int code = intent.getIntExtra("code",0);	 
        long delay = intent.getLongExtra("delay",0);
        String activityName = intent.getStringExtra("className");
		
		android.app.NotificationManager mNotifyMgr =  (android.app.NotificationManager)
				  context.getSystemService(Context.NOTIFICATION_SERVICE);
				
		// Channels exist only from Android O on. Creating one with an existing id updates that
		// channel rather than adding a second.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String ACTIVITY_NAME = "SlingyShots";
			
			int importance = android.app.NotificationManager.IMPORTANCE_HIGH;
			NotificationChannel mChannel = new NotificationChannel(channelId, ACTIVITY_NAME, importance);
			// Configure the notification channel.
			mChannel.setDescription("Life Notification");
			mChannel.enableLights(true);
			mChannel.setLightColor(Color.RED);
			mChannel.enableVibration(false);
			mNotifyMgr.createNotificationChannel(mChannel);	
		}			
        		
		Notification.Builder mBuilder = new Notification.Builder(context);
        mBuilder.setTicker("SlingyShots");
        
		try 
		{
			Class activityClass = Class.forName(activityName.trim());			
			
			Intent notificationIntent =  new Intent(context, activityClass);
			notificationIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
		    PendingIntent contentIntent = PendingIntent.getActivity( context, 0, notificationIntent, 0);
			mBuilder.setContentIntent(contentIntent)			
		     .setLights( Color.WHITE, 1000, 2000)
		     .setAutoCancel(true);
				        
	        mBuilder.setDefaults( Notification.DEFAULT_SOUND );
	        mBuilder.setAutoCancel( true );
	        
	        //sound uri
	        String packageName = context.getPackageName();
	    	Uri sound = Uri.parse("android.resource://" + packageName + "/" + R.raw.life_notification);                     
	        		
	        //icon
	        int iconId = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());		
	        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),iconId); 
	        
	        mBuilder
	             .setContentTitle(title)
	             .setContentText(contents)	             
	             .setLargeIcon(bmp)
	             .setSmallIcon(R.drawable.notify_logo4_64x64)
	             .setSound(sound);
	        
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {	
				mBuilder.setChannelId(channelId);
			}
			
	        Notification notif = mBuilder.build();    
	        notif.flags |= Notification.FLAG_SHOW_LIGHTS;
	        
	         // A fixed id means each new notification replaces the one shown before.
	         int NOTIFICATION_ID = 1;
	        
		     mNotifyMgr.notify(NOTIFICATION_ID,notif);
			
			
		} catch (Exception e) 
		{		
			e.printStackTrace();
		}
	}
	   
}
