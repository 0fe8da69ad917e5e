/*
 * Runs a small state machine over MusicService that decides when a track ends and when the next
 * one starts. start reads the track length, seeds two level slots and calls MusicService.init,
 * whose bind leads onServiceConnected to store the service. The game calls onTimeUpdate each
 * frame. play, resume, fadeOut and stop forward to the service only from one state value each
 * (102, 103, 101, 101) and then move the state on.
 */
package com.ralrozo.an.IGT_GLLibrary_ES10.Music;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.IBinder;

import app.fireworks.GameState;

import com.ralrozo.an.slingyshots.GameRenderer;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class MusicServiceConnection  implements ServiceConnection
{
	private static HashMap<Short, Integer> levelMap;

	/**
	 * The duration comes back as a millisecond string; a null value makes parseInt throw. This
	 * must run before switchTrack, which unboxes values from levelMap.
	 */
	public static void start(Context context,int resId,int fadeMillis)
	{
		Uri audioUri = Uri.parse("android.resource://" + context.getPackageName() + File.separator + resId);
		MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
		mediaMetadataRetriever.setDataSource(context, audioUri);
		String durationStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
		try {
			mediaMetadataRetriever.release();
		} catch (IOException e) {
			e.printStackTrace();
		}
		durationMs = Integer.parseInt(durationStr);
		fadeDelayMs = 45 * 1000;
		
		levelMap = new HashMap<Short, Integer>();
		levelMap.put((short) 100,1);		
		levelMap.put((short) 105,0);
		
		elapsedMs = 0;
		resourceId = resId;
		MusicService.init(context,resId,fadeMillis);
	}

	public static void setIdle()
	{
		state = 102;
	}

	public static boolean isBound(){
		
		if(service!=null)	
		  return true;		
		  else
		  return false;	
		}

	/**
	 * Screens 100 to 102 choose slot 100, and every other value except 103 chooses slot 105. A
	 * track starts only if the chosen slot is 0 or below and state is 102. The chosen slot is then
	 * marked 1 and the other 0, so a repeat call for the same screen does nothing until both slots
	 * are reset. Both slots play resourceId with a 500 ms fade.
	 */
	public static void switchTrack(Context context, short level) 
	{
	    if (level == 103) 
	    {
	        return; // No switch. Let the track fade out.
	    }
	    
	    int oldLevel;
	    int newLevel;
	    switch (level) {
	        case 100:
	        case 101:            
	        case 102:              
	            oldLevel = 105;
	            newLevel = 100;
	            break;
	        default:
	            oldLevel = 100;
	            newLevel = 105;
	            break;
	    }

	    if((levelMap.get((short) newLevel) <=0 &&  state == 102))
	    {
	        levelMap.put((short) newLevel,1);
	        levelMap.put((short) oldLevel,0);
	        MusicServiceConnection.play(context, resourceId, 500);   
	    }
	}
	
	public static boolean isFadingOut()
	{
		return MusicService.fadingOut;
	}

	
	public static void fadeOut(Context context , int fadeMillis)
	{
	    if(state == 101)
	    {
	    	service.fadeOut(fadeMillis);
	    	state = 103;	    	
	    }
	}

	/**
	 * state starts at 0, so nothing plays until setIdle, stop or a disconnect has set it to 102.
	 */
	public static void play(Context context, int resId,int fadeMillis) 
	{
	    if (state == 102)
	    {	    	
	        service.play(context,resId,fadeMillis);
	        state = 101;
	    }
	}

	public static void resume(Context context , int fadeMillis)
	{
	    if(state == 103)
	    {
	    	service.resume(fadeMillis);
	    	state = 101;	    	
	    }
	}

	public static void stop(Context context , int fadeMillis) 
	{
	    if(state == 101)
	    {
	    	service.stop(fadeMillis);	    	
	        state = 102;
	    }
	}

	/**
	 * Adds each frame's time while state is 101. Once the total reaches durationMs, it stops the
	 * track without a fade and resets the count. After fadeDelayMs (45 seconds), it clears both
	 * slots and calls switchTrack for whatever screen is current then.
	 */
	public static void onTimeUpdate(final Context context)
	{	
		
		if(GameState.screen == 103)
		{
			MusicServiceConnection.fadeOut(context,100);			
			return;
		}
		
		
	    if(state == 101 )	    	
	    {	 	    	
	    	
            elapsedMs = elapsedMs + GameRenderer.frameTimeMillis();  
            
            if(elapsedMs >= durationMs)
            {           	            
                MusicServiceConnection.stop(context, 0);
                elapsedMs = 0;
                
                //schedule a track switch
                ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();
                worker.schedule(new Runnable() {
                	@Override
                    public void run() {
                		// the finished track's slot plays again
                		levelMap.put((short) 100, 0);
                		levelMap.put((short) 105, 0);
                		MusicServiceConnection.switchTrack(context,GameState.screen);
                    }
                    }, fadeDelayMs, TimeUnit.MILLISECONDS);
                // shutdown still lets the already scheduled delayed task run before the thread
                // ends.
                worker.shutdown();                
            }
	    }
	}	

    private static MusicService service;
    private static long durationMs;
    private static long elapsedMs;
    private static short state;
    private static int resourceId;
    private static long fadeDelayMs;
 
		/**
		 * Fades in only if nothing is playing, the screen was on at init and the user has not
		 * paused. Otherwise the state is left unchanged.
		 */
		@Override
		public void onServiceConnected(ComponentName name, IBinder ibinder) 
		{
			MusicService.connected = true;	
			service = (( MusicService.LocalBinder ) ibinder).getService();
			 if( service != null && MusicService.isPlaying() == false && MusicService.screenOn == true && MusicService.pausedByUser == false)
			 {				
			   service.fadeIn(MusicService.fadeMillis);
			   state = 101;
			 }		
			
		}
		
		@Override
		public void onServiceDisconnected(ComponentName name) 
		{
			state = 102;
		}

}
