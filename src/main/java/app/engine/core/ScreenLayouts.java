/*
 * Static table of screen layouts: each field holds a Projectile built from a drawable resource id,
 * or 0 where none is given, plus four pairs of floats. The fields stay null until initLayouts
 * runs, so anything that reads them must run after it; each call replaces every field with a new
 * object.
 */
package app.engine.core;

import app.engine.render.Projectile;

import com.ralrozo.an.slingyshots.R;

/**
 * @purpose Contains Projectile descriptions for each element in the game 
 */

public final class ScreenLayouts {
	
	/**
	 * Shares its numbers with the two side panels below in proportion only: the third pair (128,
	 * 200) is a quarter of the first (512, 800) and the fourth (256, 400) is half of it.
	 */
	public static Projectile resultsPanel;
	public static Projectile resultsLeftPanel;
	public static Projectile resultsRightPanel;
	public static Projectile shopPanel;
	public static Projectile outOfFirepowerPanel;
	public static Projectile privacyDialog;
	public static Projectile exitDialog;
	public static Projectile ratingDialog;
	public static Projectile buttonRow;
	public static Projectile pausePanel;
	public static Projectile hudLeft;
	public static Projectile hudRight;
	public static Projectile levelGrid;
	public static Projectile spareAlert;
	public static Projectile packPanel;
	public static Projectile gameOverPanel;

	public static final void initLayouts(){

		resultsPanel = new Projectile(   0, 
										  512.0f,800.0f, 
										  240.0f,160.0f,
										  128.0f,200.0f,  
										  256.0f, 400.0f );
		// The left and right panels are built from identical arguments; with 420 by 576, the
		// quarter gives 105, 144 and the half gives 210, 288.
		resultsLeftPanel = new Projectile(   0, 
										  420.0f,576.0f, 
										  240.0f,160.0f,
										  105.0f,144.0f,
										  210.0f, 288.0f );
		resultsRightPanel = new Projectile(   0, 
										  420.0f,576.0f, 
										  240.0f,160.0f,
										  105.0f,144.0f,
										  210.0f, 288.0f );
		outOfFirepowerPanel = new Projectile(   R.drawable.outofbomb8a_bg,
										  480.0f,400.0f, 
										  240.0f,160.0f,
										  240.0f,200.0f,  
										  360.0f, 300.0f  );
		// Here the last two pairs are both 0.4 of the first: 744 × 0.4 = 297.6 and 500 × 0.4 =
		// 200. The level grid below repeats these arguments exactly.
		shopPanel = new Projectile(   0,
										  744.0f,500.0f, 
										  240.0f,160.0f,
										  297.6f,200.0f,  
										  297.6f, 200.0f  );
		// The four dialogs from here on share all eight floats, and the spare alert and privacy
		// dialog also reuse the exit dialog's drawable.
		exitDialog = new Projectile(   R.drawable.exitalert,
										  440.0f,256.0f, 
										  240.0f,160.0f,
										  220.0f,128.0f,
										  440.0f, 256.0f );
		ratingDialog = new Projectile(   R.drawable.rateit_alert,
										  440.0f,256.0f,
										  240.0f,160.0f,
										  220.0f,128.0f,
										  440.0f, 256.0f );
		spareAlert = new Projectile(   R.drawable.exitalert,
										  440.0f,256.0f, 
										  240.0f,160.0f,
										  220.0f,128.0f,
										  440.0f, 256.0f  );
		privacyDialog = new Projectile(   R.drawable.exitalert,
										  440.0f,256.0f, 
										  240.0f,160.0f,
										  220.0f,128.0f,
										  440.0f, 256.0f  );

		// The two HUD projectiles differ only in the second pair, with the x value 0 on the left
		// and 480 on the right.
		hudLeft = new Projectile(   0, 
										  100.0f,100.0f, 
										  0.0f,320.0f,
										  50.0f,50.0f,  
										  200.0f, 200.0f  );
		hudRight = new Projectile(   0, 
										  100.0f,100.0f, 
										  480.0f,320.0f,
										  50.0f,50.0f,  
										  200.0f, 200.0f  );
		levelGrid = new Projectile(   0,
										  744.0f,500.0f, 
										  240.0f,160.0f,
										  297.6f,200.0f,  
										  297.6f, 200.0f   );

		buttonRow = new Projectile(   0,
										  100.0f,100.0f, 
										  240.0f,0.0f,
										  64.0f,64.0f,  
										  128.0f, 128.0f   );
		packPanel = new Projectile(   0,
										  488.0f,368.0f, 
										  0.0f,0.0f,
										  244.0f,184.0f,  
										  244.0f, 184.0f  );
		pausePanel = new Projectile(   R.drawable.pausebg,
										  180.0f,410.0f, 
										  0.0f,160.0f,
										  90.0f,205.0f,  
										  90.0f, 205.0f  );
		// Both later pairs are 0.6 of the first: 734 × 0.6 = 440.4 and 444 × 0.6 = 266.4.
		gameOverPanel = new Projectile(   R.drawable.gameoverscreen,
										  734.0f,444.0f, 
										  240.0f,160.0f,
										  440.4f,266.4f,  
										  440.4f, 266.4f  );
		
 	}
	

}
