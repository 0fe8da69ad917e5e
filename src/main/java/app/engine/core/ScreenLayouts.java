package app.engine.core;

import app.engine.render.Projectile;

import com.ralrozo.an.slingyshots.R;

/**
 * @purpose Contains Projectile descriptions for each element in the game 
 */

public final class ScreenLayouts {
	
	public static Projectile layoutA;
	public static Projectile layoutB;
	public static Projectile layoutC;
	public static Projectile layoutD;
	public static Projectile layoutE;
	public static Projectile layoutF;
	public static Projectile layoutG;
	public static Projectile layoutH;
	public static Projectile layoutI;
	public static Projectile layoutJ;
	public static Projectile layoutK;
	public static Projectile layoutL;
	public static Projectile layoutM;
	public static Projectile layoutN;
	public static Projectile layoutO;
	public static Projectile layoutP;

	public static final void initLayouts(){

		LayoutsA:{
			layoutA = new Projectile(   0, 
											  512.0f,800.0f, 
											  240.0f,160.0f,
											  128.0f,200.0f,  
											  256.0f, 400.0f );
		}
		LayoutsB:{
			layoutB = new Projectile(   0, 
											  420.0f,576.0f, 
											  240.0f,160.0f,
											  105.0f,144.0f,
											  210.0f, 288.0f );
		}
		LayoutsC:{
			layoutC = new Projectile(   0, 
											  420.0f,576.0f, 
											  240.0f,160.0f,
											  105.0f,144.0f,
											  210.0f, 288.0f );
		}
		LayoutsE:{
			layoutE = new Projectile(   R.drawable.outofbomb8a_bg,
											  480.0f,400.0f, 
											  240.0f,160.0f,
											  240.0f,200.0f,  
											  360.0f, 300.0f  );
		}
		LayoutsD:{
			layoutD = new Projectile(   0,
											  744.0f,500.0f, 
											  240.0f,160.0f,
											  297.6f,200.0f,  
											  297.6f, 200.0f  );
		}
		LayoutsG:{
			layoutG = new Projectile(   R.drawable.exitalert,
											  440.0f,256.0f, 
											  240.0f,160.0f,
											  220.0f,128.0f,
											  440.0f, 256.0f );
		}
		LayoutsH:{
			layoutH = new Projectile(   R.drawable.rateit_alert,
											  440.0f,256.0f,
											  240.0f,160.0f,
											  220.0f,128.0f,
											  440.0f, 256.0f );
		}
		LayoutsN:{
			layoutN = new Projectile(   R.drawable.exitalert,
											  440.0f,256.0f, 
											  240.0f,160.0f,
											  220.0f,128.0f,
											  440.0f, 256.0f  );
		}
		LayoutsF:{
			layoutF = new Projectile(   R.drawable.exitalert,
											  440.0f,256.0f, 
											  240.0f,160.0f,
											  220.0f,128.0f,
											  440.0f, 256.0f  );
		}

		LayoutsK:{
			layoutK = new Projectile(   0, 
											  100.0f,100.0f, 
											  0.0f,320.0f,
											  50.0f,50.0f,  
											  200.0f, 200.0f  );
		}
		LayoutsL:{
			layoutL = new Projectile(   0, 
											  100.0f,100.0f, 
											  480.0f,320.0f,
											  50.0f,50.0f,  
											  200.0f, 200.0f  );
		}
		LayoutsM:{
			layoutM = new Projectile(   0,
											  744.0f,500.0f, 
											  240.0f,160.0f,
											  297.6f,200.0f,  
											  297.6f, 200.0f   );

		}
		LayoutsI:{
			layoutI = new Projectile(   0,
											  100.0f,100.0f, 
											  240.0f,0.0f,
											  64.0f,64.0f,  
											  128.0f, 128.0f   );
		}
		LayoutsO:{
			layoutO = new Projectile(   0,
											  488.0f,368.0f, 
											  0.0f,0.0f,
											  244.0f,184.0f,  
											  244.0f, 184.0f  );
		}
		LayoutsJ:{
			layoutJ = new Projectile(   R.drawable.pausebg,
											  180.0f,410.0f, 
											  0.0f,160.0f,
											  90.0f,205.0f,  
											  90.0f, 205.0f  );
		}
		LayoutsP:{
			layoutP = new Projectile(   R.drawable.gameoverscreen,
											  734.0f,444.0f, 
											  240.0f,160.0f,
											  440.4f,266.4f,  
											  440.4f, 266.4f  );
		}
		
 	}
	

}
