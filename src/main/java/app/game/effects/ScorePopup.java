/*
 * Draws a score number at a physics body's centre, scaled by a Tween the caller owns. Points
 * depend on which GameState body was hit: 10000, 4000, 1000, or 100 for any other body. update
 * returns true until that tween is done.
 */
package app.game.effects;

import com.ralrozo.an.libigtworld2d.IGT2D_Body;

import app.engine.text.FontRenderer;
import app.fireworks.GameState;

public final class ScorePopup  {

	private float tweenValue;
	private float scale, 
				  popupX ,
				  popupY , 
				  scaleFactor, 
				  duration;
	private FontRenderer font;
	private int points;

	public ScorePopup(FontRenderer bestFont, float popupDuration)
	{
		font = bestFont;
		duration = popupDuration;
	}
	
	
	public final boolean update (IGT2D_Body body, Tween base)
	{
		tweenValue = base.step(duration, 8, 0, 1, 2, 30);
		
	    scale = Tween.lerp(tweenValue, 0f, 2.5f, 0f);	
	   

	    // points depend on which body was hit
	    if (body == GameState. body1)
	    	points = 10000;
	    else if (body == GameState. body2)
	    	points = 4000;
	    else if (body == GameState. body3)
	    	points = 1000;
	    else 
	    	points  =   100;


		popupX = body.getCenter().getFX();
		// Only y is multiplied by scaleFactor, which stays 0 until setScaleFactor is called.
		popupY = body.getCenter().getFY() * scaleFactor;
		
		
		// scale the FONT
		font.setScale(scale);	
		
		
		// draw font
		font.drawText( String.valueOf(points),	 //string
				popupX,  //x 
				popupY,              //y
				1);
		
		
		
		return !base.isDone();
	

	}


	public final void setScaleFactor(float scale) {
		scaleFactor = scale;
	}

}
