/*
 * Plays the logo splash and draws the loading screen and progress bar, all through static state.
 * init must run first: it builds the background layout, rewinds both tweens and starts at phase
 * 102. update is called each frame; it steps the current phase's tween, draws the logo and motto,
 * and advances through 102, 100, 103, 101 and 105 as each tween finishes. finished is set one
 * update after reaching 105. drawProgressBar sizes the bar from a loader code, and code 303 raises
 * the quit flag.
 */
package app.game.effects;

import app.engine.render.Projectile;
import app.engine.sprites.SpriteManager;
import app.fireworks.MathUtils;

import com.ralrozo.an.slingyshots.R;

public final class SplashScreen 
{	
	private static Projectile background;
	private static Tween logoScale;
	private static Tween mottoTween  ;
	private static boolean showMotto  ;
	private static boolean finished  ;
	private static float logoWidth  ;
	private static float logoHeight  ;
	private static float logoAlpha  ;
	private static float mottoAlpha  ;
	private static float mottoHeight  ;
	private static float mottoProgress  ;
	private static byte phase  ;
	private static float fade  ;
	private static float fadeHeight  ;
	private static float fadeFactor  ;
	private static boolean quitRequested ;
	
	public static final void init()
	{
		logoScale = new Tween();
		mottoTween = new Tween();
		logoScale.reset();
		mottoTween.reset();
		
		background = new Projectile(R.drawable.igt_loadingbg,
								960,640,
								240,160,
								480, 320,
								960,640);
		background.setPosition(240,160,0.5f,0.5f);
		phase = 102;
		logoAlpha = 0.5f;
		logoHeight = 82;
		showMotto = false;
		finished = false;
		quitRequested = false;
		fade = 0;
		
		
	}	

	public static final void update()
	{
		switch (phase) {
			case 100:
				// Emerge phase: logoWidth runs from 580 to 480 and is used as the logo's x. Alpha
				// goes from 0.5 to 1, and logoHeight goes from 82 to 148 and is used as the drawn
				// width.
				logoWidth = logoScale.step(4000f, 16, 580, 480, 5f, 10);
				logoAlpha = MathUtils.interpolate(580f, 480f, 0.5f, 1.0f, logoWidth);
				logoHeight = MathUtils.interpolate(580f, 480f,  82, 148, logoWidth);
				break;
			case 101:
				// Phases 101 and 102 only wait for the tween; their step value is discarded.
				logoScale.step(7500f, 16, 0, 1f, 2.5f, 30);
				break;
			case 102:
				logoScale.step(10000f, 16, 0, 1f, 3f, 30);
				break;
				
			
			case 103:
				// Script phase: mottoProgress moves from 360 to 310 and is used as the motto's y.
				// Its alpha rises from 0 to 1 while its height shrinks from 32 to 16.
				mottoProgress = logoScale.step(4000f, 16, 360, 310, 3f, 19);
				mottoAlpha = MathUtils.interpolate(360f, 310f, 0.0f, 1.0f, mottoProgress);
				mottoHeight = MathUtils.interpolate(360f, 310f, 32, 16, mottoProgress);
				break;
			default:
		}
		
		// Nothing is drawn during the opening wait (phase 102) or after finishing.
		if (phase != PHASE_SLOW2 && !finished)
		{
		
			if (showMotto) SpriteManager.drawSpriteScaled(R.drawable.igt_motto,false, 
					background.xAt(480),background.yAtReversed(mottoProgress), 
					background.scaleWidth(132),background.scaleHeight(mottoHeight), 
					0f, 0f,  
					1f,  
					mottoAlpha,   
					0.5f, 0.5f 	/* center */);

			SpriteManager.drawSpriteScaled(R.drawable.igt_logowithdot, false, 
					background.xAt(logoWidth),background.yAtReversed(240), 
					background.scaleWidth(logoHeight),background.scaleHeight(96),
					 0f, 0f,  
					logoAlpha,  
					1f,   
					0.5f, 0.5f 	/* center */);
		
		}
		
		
		if (logoScale.isDone()) 
		{
			switch (phase)
			{
			// Each phase rewinds the tween except 101, which moves to 105 with the tween still
			// done, so the next update sets finished.
			case PHASE_EMERGE:
				phase = PHASE_SCRIPT;
				showMotto = true;
				logoScale.reset();
				break;
			case PHASE_SLOW:
				phase = PHASE_END;
				break;
			case PHASE_SLOW2:
				phase = PHASE_EMERGE;
				logoScale.reset();
				break;
			case PHASE_SCRIPT:
				logoScale.reset();
				phase = PHASE_SLOW;
				break;
			case PHASE_END:
				finished = true;
				break;
			default:
			}
		}



	}

	public static boolean isFinished() {
		return finished;
	}

	
	private final static byte PHASE_EMERGE = 100;
	private final static byte PHASE_SLOW = 101;
	private final static byte PHASE_SCRIPT = 103;
	private final static byte PHASE_END = (short)105;
	private final static byte PHASE_SLOW2 = 102;


	/**
	 * Before the splash finishes, draws the background and a cropped sling_loading sprite;
	 * afterwards, draws the poster.
	 */
	public static final void drawLoading()
	{
	
		if (!finished)
		{
			SpriteManager.drawSpriteScaled(background.kind,false,
					//position
					background.anchorX, background.anchorY,

					//size
					480, 320,

					
					//center
					0.5f, 0.5f);
			
			SpriteManager.drawSpriteScaled(R.drawable.sling_loading,false,
					//position
					230, 80, 

					//size
					104, 80,

					//crop
					0.5f,0f,
					1f,1f,

					//anchor
					0.5f, 0.5f);
				
		} else 
			SpriteManager.drawSpriteScaled(R.drawable.loading_poster,true,
					//position
					0, 320, 
					//size
					525, 350,

					0,1);

		
	}
	
	/**
	 * Maps a loader code to fade 0 to 5 and sets fadeFactor to 1 - fade/5. For code 101, fade 3
	 * gives 0.4; codes 102, 105 and 303 give 0; unknown codes give 1. The second sprite is cropped
	 * from fadeFactor, and its height fadeHeight is derived from fadeFactor. Needs init to have
	 * built background.
	 */
	public static final void drawProgressBar(short loader)
	{
		switch (loader)
		{
		case PHASE_SLOW2: fade = 5;break;	
		case PHASE_EMERGE: fade = 1;break;	
		case PHASE_SLOW: fade = 3;break;	
		case PHASE_END: fade = 5;break;	
		case 106: fade = 2;break;	
		case 303: fade = 5;break;	
		default: fade = 0;
		}
		
		fadeHeight = MathUtils.interpolate(1, 0, 0, 80, fadeFactor = 1 -  fade/5);
		
		SpriteManager.drawSpriteScaled(R.drawable.sling_loading,false,
				//position
				background.xAt(430), 5, 

				//size
				background.scaleWidth(112), background.scaleHeight(80),

				//crop
				0f,0f,
				0.5f,1f,
				//anchor
				0.5f, 0f);
		

		
		SpriteManager.drawSpriteScaled(R.drawable.sling_loading,false,
				//position
				background.xAt(430), 5, 

				//size
				background.scaleWidth(112), background.scaleHeight(fadeHeight),

				//crop
				0.5f, fadeFactor,
				1f,1f  ,
				//anchor
				0.5f, 0f   );

		SpriteManager.drawSpriteScaled(R.drawable.bg_2_pine,true,
				//position
				0f, -1f, 

				//size
				512f, 45f,

		
				
				//crop
				0f,0.72f,
				1f,1f  ,
				
				//anchor
				0f, 0f );
		
		// 303 also records a quit request, which is read through isQuitRequested.
		if (loader == 303) quitRequested = true;
	
		
	}

	public static boolean isQuitRequested() {
		return quitRequested;
	}


}
