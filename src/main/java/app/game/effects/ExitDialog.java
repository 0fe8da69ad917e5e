/*
 * Draws and drives a sliding modal panel in three layouts: a confirm box with OK and Cancel, a
 * message box whose middle can show the level's gunpowder cost, and a share panel with a status
 * for each slot. A show call (showDialog or showMessage) records a key, picks the slide start, end
 * and direction, and rewinds openTween. The matching update method is then called every frame: it
 * moves the panel, lays out and draws the buttons and text, and returns false once the slide has
 * finished under a closing key. setButtons or setShareButtons must run before any show call,
 * because they create the tweens that the show call resets. result carries the outcome to
 * getResult.
 */
package app.game.effects;

import android.content.Context;
import android.graphics.Color;

import app.engine.core.ScreenLayouts;
import app.engine.render.Projectile;
import app.engine.sprites.SpriteManager;
import app.engine.text.FontFactory;
import app.engine.text.FontRenderer;
import app.fireworks.GameState;
import app.fireworks.LevelEndScreen;
import app.listener.Button2;
import app.scene.PlayScene;
import app.share.SharePrompt;

import com.ralrozo.an.slingyshots.R;

public final class ExitDialog 
{
	/**
	 * Shared layout object from ScreenLayouts. Every update repositions it, then converts the
	 * panel's design coordinates through xAt, yAtReversed, scaleWidth and scaleHeight.
	 */
	private Projectile screen = ScreenLayouts.exitDialog;
	private Tween openTween,selectTween;
	private Button2 closeButton, buttons [];
	private String[] messages;
	private float dialogY;
	private int slideDirection;
	/**
	 * Key from the latest show call. The update methods finish only when it matches a closing key:
	 * 95 for confirm and share, 86 or 87 for messages.
	 */
	private int lastKey;
	private int slideFrom, slideTo;
	private boolean result;
	
	/**
	 * Static, so each new ExitDialog replaces the renderer that every instance draws with.
	 */
	public static  FontRenderer font;
	private FontFactory fontFactory ;

	@SuppressWarnings("unused")
	public ExitDialog(Context context)
	{
	fontFactory = new FontFactory(context);
	font = fontFactory.createFont("BD_CARTOON_SHOUT.TTF", 10,  Color.WHITE /*front*/ , Color.BLACK /*shadow*/, 2f /*shadow radius*/, 6 /*shadow translation*/);
	font.setFilterMode(50);
	}

	public void setMessages(String[] msgs) 
	{
		messages = msgs;
		font.setFilterMode(50);
	}

	private Button2 okButton,cancelButton;

	/**
	 * Renders one frame of the confirm layout and returns true while it should keep being called.
	 * It ends only after showDialog(95) and once openTween reports done. At that point it sets
	 * result to true and turns the HUD back on, except when GameState.screen is 105. After
	 * showDialog(93) it keeps returning true, so the close must come from a later showDialog(95).
	 */
	public final boolean updateConfirm()
	{
		font.setFilterMode(50);
		GameState.hudVisible = false;

		GameState.colorRendererA.draw();
		// Steps the slide between slideFrom and slideTo. For showDialog(93) the y goes from 450 to
		// 160; for 95 it goes from 160 to -150.
		dialogY = openTween.step(2000f, 8, slideFrom, slideTo, 2, slideDirection);	
		screen.setPosition(240, dialogY, 0.5f,0.5f);

		// The button rectangles follow the moving panel, so they are recomputed every frame before
		// they are drawn below.
		closeButton.setupCentered(screen.xAt(425f),screen.yAtReversed(25f),screen.scaleWidth(36f),screen.scaleHeight(36f),0.5f,0.5f);
		okButton.setupCentered(screen.xAt(120f),screen.yAtReversed(174f),screen.scaleWidth(64f),screen.scaleHeight(36f),0.5f,0.5f);
		cancelButton.setupCentered(screen.xAt(310f),screen.yAtReversed(174f),screen.scaleWidth(64f),screen.scaleHeight(36f),0.5f,0.5f);

	
		 
		SpriteManager.drawSpriteScaled(screen.kind,false,
				//position
				screen.anchorX, screen.anchorY,

				//size
				screen.extentX, screen.extentY,

			
				
				//anchor
				0.5f, 0.5f);
		

		closeButton.drawFlipped(false);
		okButton.drawFlipped(false);
		cancelButton.drawFlipped(false);

		
		font.setScale(0.85f);
		// A single supplied message replaces the default question. With no messages or with
		// several, the fixed text is shown.
		if (messages != null && messages.length == 1)
		{
			font.drawText(messages[0],	 //string
					screen.xAt(220f),  
					screen.yAtReversed(85f), 

					4  /*anchor mode*/);
		}else 
		{
			
			
			
			font.drawText( "Do you want to exit?" ,	 //string
					screen.xAt(220f),  //x 
					screen.yAtReversed(85f), //y



					4  /*anchor mode*/);
			}
		
		font.setScale(0.85f);	
		
		font.drawStyledText( "OK",okButton	,okButton.centerX, screen.yAtReversed(174f), 4 );
		font.drawStyledText( "Cancel",cancelButton	,cancelButton.centerX, screen.yAtReversed(174f), 4 );
		
		
		// The text drawn above is sent out here, after the panel and buttons.
		font.flush();
		
		if  (openTween.isDone() )
		{
			if (lastKey == 95 )
			{
				result = true;
				if ( GameState.screen != 105) GameState.hudVisible = true;
				return false;
			}
		
		
		}
		return true;
	}

	

	
	/**
	 * Renders one frame of the message layout. drawGameplay skips the colour overlay and enables
	 * the gunpowder cost line; showButtons toggles the buttons and their labels. messages must be
	 * non-empty, and the two-line layouts read messages[1]. Returns false after openTween finishes
	 * under key 86 (result true) or key 87 (result false).
	 */
	public final boolean updateDialog(boolean drawGameplay, boolean showButtons)
	{
		if (!drawGameplay)GameState.colorRendererA.draw();

		
		dialogY = openTween.step(2000f, 8, slideFrom, slideTo, 2, slideDirection);	
		screen.setPosition(240, dialogY, 0.5f,0.5f);

		closeButton.setupCentered(screen.xAt(425f),screen.yAtReversed(25f),screen.scaleWidth(36f),screen.scaleHeight(36f),0.5f,0.5f);
		okButton.setupCentered(screen.xAt(120f),screen.yAtReversed(174f),screen.scaleWidth(64f),screen.scaleHeight(36f),0.5f,0.5f);
		cancelButton.setupCentered(screen.xAt(310f),screen.yAtReversed(174f),screen.scaleWidth(64f),screen.scaleHeight(36f),0.5f,0.5f);

		SpriteManager.drawSpriteScaled(screen.kind,false,
				//position
				screen.anchorX, screen.anchorY,

				//size
				screen.extentX, screen.extentY,

			
				
				//anchor
				0.5f, 0.5f);
		
		if (showButtons){
			closeButton.drawFlipped(false);
			okButton.drawFlipped(false);
			cancelButton.drawFlipped(false);
		}
		
		font.setFilterMode(50);

		
		// paint the text
		
		font.setScale(0.85f);
		// One message is centred. Otherwise messages[0] appears only in the gunpowder-cost layout,
		// and messages[1] is always the main line.
		if (messages.length == 1)
		{
			font.drawText(messages[0],	 //string
					screen.xAt(220f),  
					screen.yAtReversed(85f), 

					4  /*anchor mode*/);
		}else if (LevelEndScreen.getInstance().levelCostsPowder())
		{
						
			
			font.drawText(messages[0],	 //string
					screen.xAt(190f),  
					screen.yAtReversed(72f), 
					 4);
			
			// computeLevelCost runs before GameState.levelCost is printed beside the gunpowder
			// icon. The cost is drawn at scale 1, and the scale then goes back to 0.85 for the
			// line below.
			if (drawGameplay)
			{
			// gunpowder score
			PlayScene. getInstance().computeLevelCost();
			
			SpriteManager.drawSpriteScaled(R.drawable.gunpowdersingle,false,
					//position
					screen.xAt(315),  //x 
					screen.yAtReversed(70), //y

					//size
					screen.scaleWidth(14),screen.scaleHeight(14),

					//anchor
					0.5f, 0.5f);	
			
			font.setScale(1);
			font.drawText(String.valueOf(GameState.levelCost),	 //string
					screen.xAt(287.5f),  
					screen.yAtReversed(72f), 
					 4);
			font.setScale(0.85f);
			}
		
		
			font.drawText(messages[1] ,	 //string
					screen.xAt(220f),  
					screen.yAtReversed(100f  ), 


					4  /*anchor mode*/);
		} else
		{
			font.drawText(messages[1] ,	 //string
					screen.xAt(220f),  //x 
					screen.yAtReversed(85f), //y



					4  /*anchor mode*/);
		}
		
		if (showButtons)
		{
			
			float yButtons = screen.yAtReversed(175f);
				font.drawStyledText( "OK",okButton	,okButton.centerX, yButtons, 4 );
				font.drawStyledText( "Cancel",cancelButton	,cancelButton.centerX, yButtons, 4 );
		}
		
		
		font.flush(); 
		
		if  (openTween.isDone())
		{
			
			if (lastKey == 86 )
			{
				result = true;
				return false;
			} else if (lastKey == 87 )
			{
				result = false;
				return false;
			}
		
		
		}
		return true;
	}






	/**
	 * Renders the share layout: a header, the close button, and buttons[1] onward in a row, each
	 * with a status read from SharePrompt's share library for that button's slot. buttons[0] is
	 * never laid out or drawn. It ends like updateConfirm, only for key 95 once the slide is done.
	 */
	public final boolean updateShareDialog()
	{
		GameState.hudVisible = false;

		font.setFilterMode(50);
		GameState.colorRendererA.draw();
		dialogY = openTween.step(2000f, 8, slideFrom, slideTo, 2, slideDirection);	
		screen.setPosition(240, dialogY, 0.5f,0.5f);

		closeButton.setupCentered(screen.xAt(420f),screen.yAtReversed(25f),screen.scaleWidth(36f),screen.scaleHeight(36f),0.5f,0.5f);


		 
		SpriteManager.drawSpriteScaled(screen.kind,false,
				//position
				screen.anchorX, screen.anchorY,

				//size
				screen.extentX, screen.extentY,

			
				
				//anchor
				0.5f, 0.5f);
		
		// text size
		font.setScale(screen.scaleByFit(0.85f));
		


		// place the share buttons
		
		for (int i= 1; i < buttons.length; i++)
		{
		// Buttons sit 102 design units apart, shifted left by scaleWidth(16). For example, button
		// 1 centres at xAt(102) minus that shift, and button 3 at xAt(306) minus the same.
		buttons[i].setupCentered(
				screen.xAt(i*102) - screen.scaleWidth(16f),
				screen.yAtReversed(135f),
				screen.scaleWidth(56f),screen.scaleHeight(56f),0.5f,0.5f);
		}
		
		SpriteManager.drawSpriteScaled(R.drawable.share_head,false,
				//position
				screen.xAt(220f), screen.yAtReversed(5f),

				//size
				screen.scaleWidth(160f), screen.scaleHeight(36f),

				//anchor
				0.5f, 0.5f);


		font.drawText("Get Free FirePower" ,	 //string
				screen.xAt(220f),  
				screen.yAtReversed(5f), 

				4  /*anchor mode*/);


		closeButton.drawFlipped(false);
		
		for (int i= 1; i < buttons.length; i++)
		{
			// status 2: draw a rotating progress icon over the button
			if (SharePrompt.getShareLib().getSlotState((byte)buttons[i].getSlot()) == 2)
			{
				// State 2 spins a progress icon: selectTween sweeps 0 to 359 as the rotation. The
				// sprite batch is ended before the transformed draw and begun again after it.
				float selectY = selectTween.step(2000f, 8, 0, 359, 5, slideDirection);	
				SpriteManager.endBatch();
				SpriteManager.drawWithTransform(buttons[i].centerX,buttons[i].centerY,0,selectY,0,0,1);

				SpriteManager.drawSpriteAt(
						R.drawable.progress,
						buttons[i].centerX,buttons[i].centerY, 16.0f,16.0f, 0.5f,0.5f);
				

				SpriteManager.beginBatch();

				// Rewinding the tween when it is done keeps the spin looping for as long as the
				// slot stays in state 2.
				if (selectTween.isDone()) selectTween.reset();

			}
			
			if (buttons[i].getHandle() != R.drawable.share_other) buttons[i].drawFlipped(false);
			else buttons[i].drawFlipped(false);
			
			

		}
		
		// add progress status
		for (int i= 1; i < buttons.length; i++)
		{
			byte status = (byte)SharePrompt.getShareLib().getSlotState((byte)buttons[i].getSlot());
			// Status text is anchored 60% of the drawn width across and 20% of the drawn height up
			// from the button's drawn corner.
			float x= buttons[i].drawnX + buttons[i].drawnWidth*0.60f, y = 0.2f*buttons[i].drawnHeight + buttons[i].drawnY;
			
			// slot 5 gets no status text
			if (buttons[i].getSlot() == 5)
			{
				continue;
			}
			
			// State 1 shows messages[i], so messages must line up index for index with buttons.
			// States 2 and 3 show fixed text at half scale, then restore the fitted scale.
			if (status == 1 ) 
				font.drawText(messages[i],	 //string
						x, 
						y, 
		
						4  /*anchor mode*/);
			else if (status == 2 )
			{
				font.setScale(0.5f);
				font.drawText(". . .",	 //string
						x, 
						y, 
		
						4  /*anchor mode*/);
				font.setScale(screen.scaleByFit(0.85f));

			}
			else if (status == 3 )
				{	

				font.setScale(0.5f);
				font.drawText("added",	 //string
						x, 
						y, 
		
						4  /*anchor mode*/);
				font.setScale(screen.scaleByFit(0.85f));

				}

			
		}
		
		
		
			
		font.flush();
		
		if  (openTween.isDone())
		{
			
			if (lastKey == 95 )
			{
				if ( GameState.screen != 105) GameState.hudVisible = true;
				result = true;
				return false;
			}
		
		
		}
		return true;
	}

	
	
	/**
	 * Must be called before showDialog or showMessage for the confirm and message layouts, because
	 * it creates openTween and clears result.
	 */
	public final void setButtons( Button2 ok, Button2 cancel, Button2 close)
	{
		
		openTween = new Tween();
		closeButton = close;
		okButton = ok;
		cancelButton = cancel;
		result = false;
		
	}

	
	/**
	 * Share-layout counterpart of setButtons. It also creates selectTween for the spinner.
	 */
	public final void setShareButtons(Button2 close, Button2 ... buttons)
	{
		
		openTween = new Tween();
		selectTween = new Tween();
		closeButton = close;
		this.buttons = buttons;
		result = false;

	}
	
	public final boolean getResult() {
		
		return result;
	}

	/**
	 * Key 93 opens the panel with new messages (y from 450 to 160). Key 95 closes it (160 to -150)
	 * and is the key that updateConfirm and updateShareDialog wait for. Any other key only records
	 * lastKey and rewinds the tween, keeping the previous slide settings.
	 */
	public final void showDialog (int key, String ... messages)
	{
		lastKey = key;
		switch (key)
		{
		case 95: 
			slideDirection = 0;
			slideFrom =  160;
			slideTo = -150;
			
			
			result = false;
			break;
		
		case 93: 
			slideDirection = 1;
			slideFrom =  450;
			slideTo =  160; 
			
			this.messages = messages;
			result = false;
			break;
		
		
		default:
			break;
		}
		
		openTween.reset();
	}
	
	/**
	 * Message-layout keys. 83 opens the panel from -150 to 160 with new messages. 86 and 87 both
	 * slide it out from 160 to -150; in updateDialog, 86 gives the result true and 87 gives false.
	 */
	public final void showMessage (int key, String ... messages)
	{
		lastKey = key;
		switch (key)
		{
		case 86: 
			slideDirection = 0;
			slideFrom =  160;
			slideTo = -150;
			result = false;
			break;
		case 87: 
			slideDirection = 0;
			slideFrom =  160;
			slideTo = -150;
			
			
			result = false;
			break;
		
		case 83: 
			slideDirection = 1;
			slideFrom = -150;
			slideTo =  160; 
			
			this.messages = messages;
			result = false;
			break;
		
		
		default:
			break;
		}
		
		openTween.reset();
	}

	public final void setResult(boolean result) {
		this.result = result;
	}
	
	


	
	
	
}
