/*
 * Runs a star-rating panel that slides horizontally. show(99) slides it in from x -150 to 240 and
 * clears done. submitRating takes a zero-based star value. updateRatingDialog draws each frame and
 * returns false once a show(100) slide-out to x 500 has finished. A top rating either swaps the
 * stars for a rate button or opens the store page, depending on GameState.vibrate. setButtons must
 * run before show, because it creates the timer and stores the buttons.
 */
package app.game.effects;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import app.engine.core.ScreenLayouts;
import app.engine.render.Projectile;
import app.engine.sprites.SpriteManager;
import app.engine.text.FontFactory;
import app.engine.text.FontRenderer;
import app.fireworks.GameState;
import app.fireworks.ToastThrottle;
import app.listener.Button2;
import app.scene.LevelScreen;

public final class RatingDialog 
{
	private Projectile screen = ScreenLayouts.ratingDialog;
	private Tween timer;
	private Button2 closeButton, starButtons [], rateButton;
	private byte rating;
	private float tweenValue;
	private int slideFrom, slideTo, slideTarget;
	private int lastKey;
	
	
	private FontFactory fontFactory ;
	private FontRenderer titleFont,bodyFont;
	private boolean done;
	private Context context;

	@SuppressWarnings("unused")
	public RatingDialog(Context context)
	{
	fontFactory = new FontFactory(context);
	titleFont = fontFactory.createFont("BD_CARTOON_SHOUT.TTF",12,  Color.WHITE /*front*/ , Color.BLACK /*shadow*/, 0.5f /*shadow radius*/, 8 /*shadow translation*/);
	bodyFont = fontFactory.createFont("BD_CARTOON_SHOUT.TTF",15,  Color.WHITE /*front*/ , Color.BLACK /*shadow*/, 0.35f /*shadow radius*/, 8 /*shadow translation*/);
	
	titleFont.setFilterMode(70);
	bodyFont.setFilterMode(100);
	
	
	titleFont.setScale(1.0f );
	bodyFont.setScale(0.85f)	 ;
	this.context = context;
	
	}

	public void submitRating(byte value) {
		rating = value;
		rating++;
		if (rating >= 5) 
		{
			if (GameState.vibrate)
				{
					rateButton.setVisible(true);
				for (int i= 0; i < starButtons.length; i++)starButtons[i].setVisible(false);	
				}
				else
				{
				
				LevelScreen.getInstance().accept(closeButton);
				
				Uri uri=Uri.parse( "market://details?id="+ context.getPackageName());

				Intent  intent = new Intent(Intent.ACTION_VIEW,uri);
				try {
					context.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// no app store on the device
				}
				}
			
		}
		
		if (rating == 4) {Toast rateFeedbackToast = new Toast(context);
		rateFeedbackToast.setGravity(Gravity.CENTER_HORIZONTAL|	Gravity.BOTTOM, 
				0,(int) (SpriteManager.screenToDesignY(200)));
		ToastThrottle.showThrottled(context, rateFeedbackToast,"Thanks for the Feedback!", Toast.LENGTH_LONG);
		}
		
		titleFont.setFilterMode(70);
		done =true;
		
	}



	
	public final boolean updateRatingDialog()
	{		
		titleFont.setFilterMode(100);
		bodyFont.setFilterMode(100);
		GameState.colorRendererA.draw();
		// The argument order differs from the field names: slideTo is the start, slideTarget is
		// the end and slideFrom is the direction. The result is the panel's x; y stays at 160.
		tweenValue = timer.step(2000f, 8,  slideTo, slideTarget, 2, slideFrom);	
		screen.setPosition(tweenValue, 160, 0.5f,0.5f);

		closeButton.setupCentered(screen.xAt(425f),screen.yAtReversed(23f),screen.scaleWidth(36f),screen.scaleHeight(36f),0.5f,0.5f);

		SpriteManager.drawSpriteScaled(screen.kind,false,
				//position
				screen.anchorX, screen.anchorY,

				//size
				screen.extentX, screen.extentY,

			
				
				//anchor
				0.5f, 0.5f);
		

		closeButton.drawFlipped(false);

		//
		if (!done ||(done && rating <= 4))
		{
			// Stars stay on screen until a rating of 5 or more is submitted. Stars below rating
			// get the first crop set (0.0 to 0.5) and the rest get the second (0.5 to 1.0); with
			// rating 3, stars 0 to 2 differ from 3 and 4. Star i sits at design x 75+72*i, giving
			// 75, 147, 219, 291 and 363.
			for (int i = 0; i <starButtons.length; i++)
			{
				
			SpriteManager.scaledToDesignY(32);
			SpriteManager.toDesignYScaled(32);
				if (i < rating) 		starButtons[i].setupExtended(screen.xAt( 75+72*i),screen.yAtReversed(180f),screen.scaleWidth(32f),screen.scaleHeight(32f),
					0.0f,0,
					0.5f,1.0f,
					0.5f,0.5f);
				else starButtons[i].setupExtended(screen.xAt( 75+72*i), screen.yAtReversed(180f),screen.scaleWidth(32f),screen.scaleHeight(32f),
					0.5f,0,
					1.0f,1.0f,
					0.5f,0.5f);
				
				starButtons[i].drawFlipped(false);
		
				}
		
		
		titleFont.setScale(0.85f);
		titleFont.drawText("How would you like to " ,	 //string
				screen.xAt(230f),  
				screen.yAtReversed(80f), 

				4  /*anchor mode*/);

		titleFont.drawText("rate your experience? " ,	 //string
				screen.xAt(230f),  
				screen.yAtReversed(115f),

				4  /*anchor mode*/);
		
		titleFont.flush();
		} 



		
		else if (rating >= 5 )
		{
			
			// With a top rating and GameState.vibrate unset, only the panel and close button are
			// drawn.
			if (GameState.vibrate )
				{
				
					rateButton.setupCentered(
							//position
							screen.xAt(215f), screen.yAtReversed(195f),
							//size
							screen.scaleWidth(72), screen.scaleHeight(32) ,
							//anchor
							0.5f, 0.5f
				
				
				);
					rateButton.draw();
					titleFont.setScale(0.65f);
					titleFont.drawText("Enjoying Slingyshots? " ,	 //string
						screen.xAt(215f),  
						screen.yAtReversed(50f), 
		
						4  /*anchor mode*/);
					
					titleFont.setScale(1f);
					bodyFont.setScale(0.5f);
					bodyFont.drawText("We appreciate your Reviews " ,	 //string
							screen.xAt(215f),  
							screen.yAtReversed(80f), 
			
							4  /*anchor mode*/);
					
					bodyFont.drawText("and ratings. It will help us in " ,	 //string
							screen.xAt(215f),  
							screen.yAtReversed(110f), 
			
							4  /*anchor mode*/);
					bodyFont.drawText("improving this game. " ,	 //string
						screen.xAt(215f),  
						screen.yAtReversed(140f), 

						4  /*anchor mode*/);
					
					// The label is centred on rateButton, so rateButton must be set up earlier in
					// the same frame.
					bodyFont.drawText("Rate Now" ,	 //string
							rateButton.centerX,rateButton.centerY, 
					
									4  /*anchor mode*/);
						
					bodyFont.setScale(1f);

					titleFont.flush();
					bodyFont.flush();
				}

		}
		
		// Only key 100 ends the dialog. After show(99) it keeps running even when the slide is
		// done.
		if  (timer.isDone() )
		{
			
			if (lastKey == 100 )
			{
				
				return false;
			}
		
		
		}
		return true;
	}

	

	public final void setButtons(  Button2 close,  Button2 rate, Button2 ... stars)
	{
		
		timer = new Tween();
		closeButton = close;
		starButtons = stars;
		rateButton= rate;
		rating = 0;
	}

	/**
	 * 99 slides the panel in, resets done and hides the rate button. 100 slides it out to x 500.
	 * Any other value keeps the old slide settings but still rewinds the timer.
	 */
	public final void show( int direction)
	{
		lastKey = direction;
		switch (direction)
		{
		case 99: 
			slideFrom = 1;
			slideTo =  -150;
			slideTarget = 240;
			done = false;
			rateButton.setVisible(false);
			break;
	
		case 100: 
			slideFrom = 0;
			slideTo =  240;
			slideTarget = 500;
			break;
		
		
		default:
			break;
		}
		
		timer.reset();
	}
	

}
