/*
 * Shows a fading "+points" label rising with a gunpowder icon. animateGain steps the tween,
 * derives alpha from the y position and draws the label; draw then flushes that text with the
 * alpha colour and draws the icon. animateGain must therefore run before draw each frame. When the
 * tween finishes, the popup hides itself and rewinds.
 */
package app.game.effects;

import android.content.Context;
import android.graphics.Color;

import app.engine.sprites.SpriteManager;
import app.engine.text.FontFactory;
import app.engine.text.FontRenderer;
import app.fireworks.MathUtils;
import game.entity.Color2;

import com.ralrozo.an.slingyshots.R;

public class GunpowderPopup {
	private Tween  tween;
	private float popupAlpha, popupY;
	public boolean visible;
	private FontFactory fontFactory ;
	private FontRenderer font;
	
	public GunpowderPopup(Context context)
	{
		tween = new Tween();
		tween.reset();
		fontFactory = new FontFactory(context);
		font = fontFactory.createFont("BD_CARTOON_SHOUT.TTF", 15,  Color.WHITE /*front*/ , Color.BLACK /*shadow*/, 2 /*shadow radius*/, 6 /*shadow translation*/);
	}
	
		public void draw()
		{

		if (visible)
		{
			font.flushWithColor(new Color2(1,1,1,popupAlpha));
			SpriteManager.drawSpriteAt(R.drawable.usegunpowder, //handle
					245,popupY,24,24,popupAlpha,					0.5f,0.5f);
		}
	}

	public void hide()
	{
		visible = false;
	}

	public void show()
	{
		visible = true;
	}

	public void animateGain(int points)
	{
		font.setFilterMode(30);
		if (visible)
		{
			 popupY = tween.step(7580f, 8, 150, 280, 2, 30);
			 // Alpha is mapped from popupY, over the range 150 to 280, onto 1 to 0.
			 popupAlpha   = MathUtils.interpolate(150f, 280f, 1.0f, 0f, popupY);
			
			
			
			font.setScale(1f );
			font.drawText("+"+points,	 //string
					220,  //x 
					popupY,              //y
					4);
			
			if (tween.isDone()) {popupY = 160;tween.reset();this.visible =false;}
			
			
		}
	}

	


}
