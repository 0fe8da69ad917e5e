/*
 * Maps the game's short sound codes to ids from app.sound.SoundManager, and loads them
 * asynchronously. init resolves raw resources by name on three threads, and the third waits for
 * the other two before setting the loaded flag. Callers should poll isLoaded before relying on
 * getSoundId, which returns 0 for a code that has not been stored yet. cooldowns is keyed by those
 * returned ids rather than by codes.
 */
package app.engine.core;

import android.content.Context;


import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class SoundManager{

    private static Context appContext;
    /**
     * A concurrent map, because all three loader threads write into it at the same time.
     */
    private static ConcurrentHashMap<Short, Integer> soundIdsByCode = new ConcurrentHashMap<Short, Integer>();
    /**
     * Replaced with a new empty map on each init, and filled only by the third loader thread.
     */
    public static HashMap<Integer, Integer> cooldowns;
    private static boolean loaded = false;

    public static int getSoundId( short soundCode ){
        try{
            // A missing code makes get return null, and unboxing that null to int throws the
            // NullPointerException caught below.
            return soundIdsByCode.get( soundCode );
        }
        catch(NullPointerException e){
            return 0;
        }
    }

    // Loads the raw sound resources on three background threads; loaded once all three are done
    public static final void init(Context appContext){

        SoundManager.appContext = appContext;
        // Cleared first, so a repeated init reports not loaded until the new threads finish.
        loaded = false;
        cooldowns = new HashMap<Integer, Integer>();

        final Thread sound1 = new Thread(new Runnable() {
            public void run() {

                    loadSound( "buttonclick", (short) 111);
					loadSound( "life_notification", (short) 112);
                    loadSound("button_sud", (short) 57);

                    loadSound("owl1_sud", (short) 35);
                    loadSound("owl2_sud", (short) 36);
                    loadSound("owl3_sud", (short) 37);
                    loadSound("bgwind_sud", (short) 38);

                    loadSound("birds1_sud", (short) 33);
                    loadSound("birds2_sud", (short) 34);

            }
        });
        sound1.start();

        final Thread sound2 = new Thread(new Runnable() {
            public void run() {
                loadSound( "threerocket_sud", (short) 74);
                loadSound( "beehive_sud", (short) 22);
				loadSound( "willow_sample", (short) 25);
				loadSound( "chyr_sample", (short) 13);
				loadSound( "crossset_sud6", (short) 10);
				loadSound( "palm_sample", (short) 19);
				loadSound( "peoney", (short) 16);
				loadSound( "pstl_sud3", (short) 28);
				loadSound( "simple_sudfinal_wav2", (short) 1);
				loadSound( "simpleridial_sudtest2", (short) 4);
				loadSound( "mov_sud", (short) 0);
				loadSound( "multiradial_sud3", (short) 7);

            }
        });
        sound2.start();

        final Thread sound3 = new Thread(new Runnable() {
            public void run() {
                loadSound( "slingshot_sud", (short) 75);
                loadSound( "slingshotdrag_sud", (short) 76);
                loadSound( "balloonhit_sud", (short) 55);
                loadSound( "balloonhit_sud1", (short) 71);
                loadSound( "smallballoonhit_sud", (short) 56);
                loadSound( "brick_sud", (short) 103);
                loadSound( "wood", (short) 101);
                loadSound( "grdwood102", (short) 102);
                loadSound( "wood_collisiona5", (short) 105);
                loadSound( "wood_collisiona6", (short) 106);
                loadSound( "wood_collisiona3_n1_etod", (short) 107);
                loadSound( "wood_collisiona2", (short) 108);
                loadSound( "wood_collisiona5_etod", (short) 109);
                // Codes 109 and 104 load the same resource, so each is stored under its own
                // returned id.
                loadSound( "wood_collisiona5_etod", (short) 104);
                // This lookup works because code 105 was stored earlier on this same thread;
                // running it on another thread could map the cooldown under id 0.
                cooldowns.put(getSoundId((short) 105), 327);
                cooldowns.put(getSoundId((short) 106), 426);
                cooldowns.put(getSoundId((short) 107), 276);
                cooldowns.put(getSoundId((short) 108), 324);
                cooldowns.put(getSoundId((short) 109), 320);

                try {
                    // Joining both other threads means loaded turns true only once every sound in
                    // all three lists has been requested.
                    sound1.join();
                    sound2.join();
                    loaded = true;
                } catch (InterruptedException e) {
                    // If the wait is interrupted, loaded stays false and the interrupt flag is
                    // restored for the thread.
                    Thread.currentThread().interrupt();
                }
            }
        });
        sound3.start();

    }

    public static final boolean isLoaded(){
        return loaded;
    }


    private static final void loadSound(String soundName, short soundCode){
        // The name is looked up as a raw resource in the app's own package.
        int soundResId = appContext.getResources().getIdentifier(soundName, "raw", appContext.getPackageName());
        int soundId = app.sound.SoundManager.loadSound(appContext, soundResId);
        soundIdsByCode.put(soundCode, soundId);
    }

}
