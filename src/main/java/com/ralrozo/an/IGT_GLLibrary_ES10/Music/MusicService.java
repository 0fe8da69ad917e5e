/*
 * Plays audio resources through one static MediaPlayer and fades them in, out or to a stop. Each
 * fade steps a shared 0–100 volume on a timer thread and passes every step through adjustVolume's
 * log curve. init records the track and fade length, samples the screen state and binds the
 * service. MusicServiceConnection then drives play, resume, fadeOut and stop on the bound
 * instance. All fades share the static volume and the static player.
 */
package com.ralrozo.an.IGT_GLLibrary_ES10.Music;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public final class MusicService extends Service implements MediaPlayer.OnErrorListener  
{
	public static Context appContext;
	public static MediaPlayer player;	
	public static boolean fadingOut;
	private final IBinder binder = new LocalBinder();
	
	static boolean connected;//to track
	static MusicServiceConnection connection;			
	static boolean screenOn;//to pause
	public static boolean pausedByUser;
	
	static int resId;
	static int fadeMillis;
	private static int volume;
	
	/**
	 * Releases any current player before creating the next one, so the field holds at most one
	 * MediaPlayer. Looping is off, so each track plays once.
	 */
	private static void createPlayer(Context context,int resId,int fadeMillis)
	{	
		if(player != null)
		{
			player.release();		
		}
		player = MediaPlayer.create(context,resId);
		player.setLooping( false );
		
	}
		
	/**
	 * BIND_AUTO_CREATE starts the service if needed. The result arrives later in
	 * connection.onServiceConnected, so init must create the connection before this call.
	 */
	private static void bindToService(Context context)
	{
		 try {
	            Intent intent = new Intent( context, MusicService.class );
	            context.bindService( intent, connection, Context.BIND_AUTO_CREATE );
	           } catch (Exception e) {
	            System.err.println("--Music Initialized Initialization Error");
	        }		
	}
	
	public static void init(Context context,int resId,int fadeMillis)
	{
		connection = new MusicServiceConnection();	
		
	    MusicService.resId = resId;
	    MusicService.fadeMillis = fadeMillis;
	     //check screen
	     
	     PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
	     // Sampled once here; on bind, the connection fades music in only if the screen was on at
	     // this moment.
	     MusicService.screenOn = pm.isScreenOn();	     
	     
	     if(player == null)
	     {	    	
	    	 createPlayer(context,MusicService.resId,MusicService.fadeMillis); 
	    	 MusicService.player.pause();	    	
	     }	     	
	     bindToService(context);	 	
	}
	
	
	/**
	 * A null player gives false. So does any exception from the player, which is swallowed.
	 */
	public static boolean isPlaying()
	{
		boolean playing = false;
		if(player!=null)
		{
			try 
			{
				playing = player.isPlaying();
			}
			catch (Exception e) 
			{
			}
		}		
		return playing;
	}
	
	
	/**
	 * Moves the shared volume by delta, clamps it to 0–100, and maps it to a gain of 1 - ln(100 -
	 * v) / ln(100). For v = 0 the gain is 0. For v = 50 it is 1 - 3.91 / 4.61 ≈ 0.15. For v = 100
	 * the log of 0 is negative infinity, so the result is positive infinity, which the clamp turns
	 * into 1.
	 */
	private static void adjustVolume(int delta)
	{
	    volume += delta;
	    final float MIN_VOLUME = 0;
	    final float MAX_VOLUME = 100;

	    // check if volume is within min and max
	    if (volume < MIN_VOLUME) 
	    {
	        volume = (int) MIN_VOLUME;
	    } 
	    else if (volume > MAX_VOLUME) 
	    {
	        volume = (int) MAX_VOLUME;
	    }

	    // calculate the log of the volume (common volume curve)
	    float logVolume = 1 - (float) Math.log( MAX_VOLUME - volume ) / (float) Math.log( MAX_VOLUME );

	    // ensure the new log-scaled value is within min and max
	    if (logVolume < 0) 
	    {
	        logVolume = 0;
	    } 
	    else if (logVolume > 1) 
	    {
	        logVolume = 1;
	    }
		// adjust the media player volume		
	   if(player!=null)
	   {
		   try 
		   {
			   player.setVolume( logVolume, logVolume );
		   }
		   catch (Exception e) 
		   {
			   System.err.println("--Music Stop Play Timer Thread Error");
		   }
	   }
	  }
	
	
	 /**
	  * Starts at full volume and lowers it one step per tick, pausing the player and cancelling
	  * the timer once volume reaches 0. With fadeMillis 0 or less, it pauses at once. The Timer is
	  * a daemon, so it does not hold the process open.
	  */
	 public void fadeOut(int fadeMillis) 
	 {		
	        fadingOut = true;
	        volume = fadeMillis > 0 ? 100 : 0;
	        adjustVolume( 0 );

	        if( fadeMillis > 0 ) 
	        {

	            final Timer timer = new Timer( true );
	            TimerTask timerTask = new TimerTask()
	            	{
					    public void run() 
					    {
					    	try 
					    	{
					    		 adjustVolume( -1 );
					 	        if( volume == 0 ) 
					 	        {
					 	        	if(player != null &&  isPlaying())
					         	       	player.pause();	         	                  
					  	            timer.cancel();
					  	            timer.purge();	  	            
					 	        }						
					 	       
							} catch (Exception e) {
								 System.err.println("--Music Pause Timer Thread Error");
							}				      
					    }
					};				

	            // A fade has 100 steps, so the period is fadeMillis / 100; 500 ms gives a 5 ms
	            // tick. Anything under 100 ms would give 0, which Timer.schedule rejects, so it is
	            // raised to 1 ms.
	            int delay = fadeMillis / 100;
	            if( delay == 0 ) 
	            {
	            	delay = 1;
	            }
	            timer.schedule( timerTask, delay, delay );
	        }	        
	        else if(player != null &&  isPlaying())
	        	player.pause();
	    }
	
	 
	 /**
	  * While pausedByUser is set, this only clears fadingOut. Otherwise it starts the player at
	  * volume 0 (or 100 without a fade) and raises it one step per tick until 100, when the timer
	  * cancels itself.
	  */
	 protected void fadeIn(int fadeMillis) 
	 {												
		    fadingOut = false;
		    if(pausedByUser)
		    	return;
	        volume = fadeMillis > 0 ? 0 : 100;
	        adjustVolume( 0 );
	        try 
	        {
				if(player != null &&  !isPlaying())
				       player.start();				       
			}
	        catch (Exception e)
	        {
	        	 System.err.println("--Music Play Timer Thread Error");
	        }
	        
	        if(fadeMillis > 0 ) 
	        {

	            final Timer timer = new Timer( true );
	            TimerTask timerTask = new TimerTask()
	            	{
					    public void run() 
					    {
					    	try 
					    	{	
					    		adjustVolume(1);
					    		if(volume == 100) 
						        {
						            timer.cancel();
						            timer.purge();
						        }
							}
					    	catch (Exception e) 
					    	{
							  System.err.println("--Music Play Timer Thread Error");
							}	 
					    }
				 };
				  
				  int delay = fadeMillis / 100;
				  if( delay == 0 ) 
				  {
					delay = 1;
				  }
				  timer.schedule( timerTask, delay, delay );	        
	          }
	 }
	 
	 public class LocalBinder extends Binder 
	 {
	        MusicService getService() 
	        {
	            return MusicService.this;
	        }
	 }
	 
	
	 /**
	  * Swaps in a new player for resId. It then runs fadeIn on its own thread, so the caller does
	  * not wait for the player to start.
	  */
	 public void play(final Context context,int resId,int fadeMillis) 
	 {		 		
	    	fadingOut = false;
	    	createPlayer(context,resId,fadeMillis);
			
			new Thread(new Runnable() 
			{
		        public void run() 
		        {
		        	fadeIn(fadeMillis);          
		        } 
		    }).start();	   	
	    } 

	 public void resume(int fadeMillis) 
	 {		 		
	    	fadingOut = false;
	      if(player != null && !isPlaying())
	      {	 			
	    	  fadeIn(fadeMillis);
	      }			
	    } 
	 

	 /**
	  * Works like fadeOut but calls stop instead of pause at volume 0, and leaves fadingOut
	  * unchanged. Exceptions while setting up the fade are printed, not thrown.
	  */
	 public void stop(int fadeMillis) 
	 {
		 try 
		 {
		    volume = fadeMillis > 0 ? 100 : 0;
		    adjustVolume(0);
		    if( fadeMillis > 0 ) 
		    {
		        final Timer timer = new Timer( true );
		        TimerTask timerTask = new TimerTask()
		        		{
		                    public void run() 
		                    {	                    	
			                    	 adjustVolume( -1 );
				 	                 if( volume == 0 ) 
				 	                 {				 	                	 
				         			      if(player != null && isPlaying())
				        	       		  {
				         			    	  player.stop();
				        	       		  }	         	                  
				  	                      timer.cancel();
				  	                      timer.purge();		
				 	                  }		                    		                    	
		                    }
		                };
		                
		             int delay = fadeMillis / 100;		                
		             if( delay == 0 ) 
		             {
		               delay = 1;
		             }		                
		             timer.schedule(timerTask,delay,delay);			          
		     } 	   
		     else if(player != null && isPlaying())
		    	 player.stop();
		 }
		 catch (Exception e)
		 {
			e.printStackTrace();
		 }
	 }                      

	@Override
	public IBinder onBind(Intent intent) 
	{		
		 return binder; 
	}

	/**
	 * Shows a short toast, then stops and releases the static player. The finally block nulls the
	 * field even if stop throws, so later isPlaying calls return false. Returning false marks the
	 * error as unhandled, which makes MediaPlayer call its completion listener.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) 
	{		
		Toast toast = Toast.makeText(appContext, "--Music Player Failed", Toast.LENGTH_SHORT);
	    toast.show();
		
	   if (MusicService.player != null) 
	   {
	       try 
	       {
	            MusicService.player.stop();
	            MusicService.player.release();
	        }
	        finally 
	        {
	            MusicService.player = null;
	        }
	    }
		return false;
	}

}
