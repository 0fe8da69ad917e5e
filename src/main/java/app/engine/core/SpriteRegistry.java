/*
 * Loads every sprite the game draws through SpriteManager.loadResourceSprite, each at a fixed
 * width and height written into the calls. A sprite is registered in one of two ways. By drawable
 * name, the id is looked up at run time and recorded in idsByName. By R.drawable constant, the id
 * goes straight to the loader and nothing is recorded. Both paths depend on the static context,
 * which setContext must supply before registerAll runs. registerAll also writes eleven GameState
 * fields with the int that the loader returns for particular named sprites.
 */
package app.engine.core;

import android.content.Context;
import android.util.SparseIntArray;

import app.engine.sprites.SpriteManager;
import app.fireworks.GameState;

import com.ralrozo.an.slingyshots.R;

import java.util.HashMap;

/**
 * All members are static, so callers use the class directly without creating an instance, and the
 * class is final so it cannot be subclassed.
 */
public final class SpriteRegistry {
    /**
     * Held statically between setContext and registerAll; registerSprite dereferences it for
     * getResources and getPackageName, so a null here fails on the first name-based registration.
     */
    private static Context context;

    /**
     * Overwritten by every registerSprite call and never read elsewhere in this class;
     * registerResource does not touch it, so after registerAll it holds the id resolved for
     * "rub_img", the last name-based entry.
     */
    private static int lastId = 0;
    /**
     * Maps each drawable name passed to registerSprite to the id getIdentifier returned for it,
     * which is 0 when no drawable of that name exists in the app package. The final modifier fixes
     * only the reference, so entries can still be added or replaced. A name registered twice keeps
     * only its latest id.
     */
    public final static HashMap<String,Integer> idsByName = new HashMap<String, Integer>();

    public static SparseIntArray resourceIds = new SparseIntArray();
    /**
     * Must run before registerAll; a later call replaces the stored context for every registration
     * that follows.
     */
    public static final void setContext(Context c){
        context = c;
    }

    /**
     * Runs all name-based registrations first, then all id-based ones, strictly in source order,
     * so any GameState value set here is available only after this method returns. Calling it
     * again loads every sprite again and re-puts the same keys into idsByName, leaving the map
     * size unchanged.
     */
    public final static void registerAll(){
        // Sprites looked up by drawable name
        registerSprite("b_balloon_64x64",64,64);
        // The int literals for width and height widen to the float parameters without loss; for
        // example 64,64 arrives as 64.0f,64.0f.
        registerSprite("g_balloon_64x64",64,64);
        registerSprite("s_balloon_64x64",64,64);
        // Names ending in _hr and _vr pass the same two numbers swapped, here 156,48 and then
        // 48,156, so the loader gets one landscape and one portrait size for each pair.
        registerSprite("awood_hr",156,48);
        registerSprite("awood_vr",48,156);
        // The sp variants keep the width of the plain pieces but pass a much taller second number,
        // 384 against 48 for awood_hr.
        registerSprite("awoodsp_hr",156,384);
        registerSprite("awoodsp_vr",384,156);
        registerSprite("bawood_hr",312,48);
        registerSprite("bawood_vr",48,312);
        registerSprite("bawoodsp_hr",312,384);
        registerSprite("bawoodsp_vr",384,312);
        registerSprite("blwoodsp",219,196);
        registerSprite("blwoodv",22,219);
        registerSprite("bwood_hr",156,48);
        registerSprite("bwood_vr",48,156);
        registerSprite("bwoodsp_hr",156,384);
        registerSprite("bwoodsp_vr",384,156);
        registerSprite("cwood_hr",156,48);
        registerSprite("cwood_vr",48,156);
        registerSprite("cwoodsp_hr",156,384);
        registerSprite("cwoodsp_vr",384,156);
        registerSprite("dwood_hr",156,48);
        registerSprite("dwood_vr",48,156);
        registerSprite("dwoodsp_hr",156,384);
        registerSprite("dwoodsp_vr",384,156);
        registerSprite("ewood_hr",156,48);
        registerSprite("ewood_vr",48,156);
        registerSprite("fwood_hr",156,48);
        registerSprite("fwood_vr",48,156);
        registerSprite("lwood",108,19);
        registerSprite("lwoodsp",192,78);
        registerSprite("slab_med_1",216,38);
        registerSprite("slwood",81,21);
        registerSprite("slwoodsp",648,21);
        registerSprite("swood",24,78);
        registerSprite("swood_h",245,24);
        registerSprite("swoodsp",192,78);
        registerSprite("tri",420,420);
        registerSprite("woodlhs",211,342);
        registerSprite("woodlhssp",842,342);
        registerSprite("woodrhs",211,342);
        registerSprite("woodrhssp",842,342);
        // Rock pieces follow the same name-based path; each name must match a drawable file, or
        // getIdentifier yields 0 and that 0 is both stored and passed to the loader.
        registerSprite("crock",551,264);
        registerSprite("lrock",273,45);
        registerSprite("rock1",38,175);
        registerSprite("rock2",38,301);
        registerSprite("rock3",38,151);
        registerSprite("rrock",98,98);
        registerSprite("slab",159,11);
        registerSprite("srock",161,45);
        registerSprite("srock_470x45",470,45);
        registerSprite("wrock_38x76",38,76);
        registerSprite("bcb_32x32",32,32);
        registerSprite("gcb_32x32",32,32);
        registerSprite("ocb_32x32",32,32);
        registerSprite("pcb_32x32",32,32);
        registerSprite("rcb_32x32",32,32);
        registerSprite("tcb_32x32",32,32);
        registerSprite("wcb_32x32",32,32);
        registerSprite("ycb_32x32",32,32);

        // Effect sprites start here; their sizes are mostly wide strips such as 256x64 or 512x128,
        // passed through unchanged.
        registerSprite("sbal_bla_4f",256,128);
        registerSprite("gen_tail_smoke_vlow",256,64);
        registerSprite("balloon_beehive_hd",64,64);
        registerSprite("balloon_chrysanthanum_hd",64,64);
        registerSprite("balloon_crossette_hd",64,64);
        registerSprite("balloon_mradial_hd",128,128);
        registerSprite("balloon_palm_hd",128,128);
        registerSprite("balloon_peoney_hd",128,128);
        registerSprite("balloon_pistil_hd",128,128);
        registerSprite("balloon_simple_hd",64,64);
        registerSprite("balloon_simple_hd1",128,128);
        registerSprite("balloon_sradial_hd",128,128);
        registerSprite("balloon_willow_hd",128,128);
        registerSprite("singleglow",64,64);
        registerSprite("balloonblast_bronze_1024x128",1024,128);
        registerSprite("balloonblast_gold_1024x128",1024,128);
        registerSprite("balloonblast_silver_1024x128",1024,128);
        registerSprite("beehive_256x64",256,64);
        registerSprite("beehive_256x64_s2",256,64);
        registerSprite("beehive_256x64_s2_bgreen",256,64);
        registerSprite("beehive_256x64_s2_bred",256,64);
        registerSprite("beehive_256x64_s2_bred1",256,64);
        registerSprite("beehive_256x64_s2_cyan",256,64);
        registerSprite("beehive_256x64_s2_green1",256,64);
        registerSprite("beehive_256x64_s2_pink",256,64);
        registerSprite("beehive_256x64_s2_pink1",256,64);
        registerSprite("beehive_256x64_s2_red",256,64);
        registerSprite("blast",512,128);
        registerSprite("blast_chrysanthinum",512,128);
        registerSprite("blast_fire",512,128);
        registerSprite("blast_fire2",512,128);
        registerSprite("blast_peoney",512,128);
        registerSprite("bombblast",1024,128);
        registerSprite("firedrop",64,16);
        registerSprite("firedrop_multi_gold1_x32",128,32);
        registerSprite("firedrop_multi_green_x32",128,32);
        registerSprite("firedrop_multi_pink_x32",128,32);
        registerSprite("firedrop_multi_red_x32",128,32);
        registerSprite("firedrop_multi_violet_x32",128,32);
        registerSprite("firedrop_multi_white_x32",128,32);
        registerSprite("firedrop_multi_x32",128,32);
        registerSprite("firedrop_multi_x32_lite",128,32);
        registerSprite("firedrop_new",128,32);
        registerSprite("flame_rocket",256,64);
        registerSprite("multiradial",256,64);
        registerSprite("peoney_256x64",256,64);
        registerSprite("peoney_256x64_s2",256,64);
        registerSprite("peoney_head_blue_c5c",128,32);
        registerSprite("peoney_head_bred_c4b",128,32);
        registerSprite("peoney_head_bviolet_c4b",128,32);
        registerSprite("peoney_head_cblue_c4b",128,32);
        registerSprite("peoney_head_cyan",128,32);
        registerSprite("peoney_head_cyan_c4b",128,32);
        registerSprite("peoney_head_green_c6c",128,32);
        registerSprite("peoney_head_green_c7",128,32);
        registerSprite("peoney_head_orange_c4b",128,32);
        registerSprite("peoney_head_orange_c5c",128,32);
        registerSprite("peoney_head_pink_c5c",128,32);
        registerSprite("peoney_head_red_c5c",128,32);
        registerSprite("peoney_head_violet_c5c",128,32);
        registerSprite("peoney_head_white_c4b",128,32);
        registerSprite("pistil_tail7",256,64);
        registerSprite("pistil_tail7_index",128,32);
        registerSprite("smoke",256,64);
        registerSprite("smoke_d40_v1",256,64);
        // GameState.misses receives the int returned by loadResourceSprite for "spark_hd", not the
        // drawable id; the id itself goes only into idsByName under the key "spark_hd".
        GameState.misses = registerSprite("spark_hd",512,128);
        registerSprite("spr_green_8frame_512x64",512,64);
        registerSprite("streek_gold",64,64);
        registerSprite("streek_bronze",64,64);
        registerSprite("streek_silver",64,64);
        registerSprite("simple",256,64);
        registerSprite("simple_head",256,64);
        registerSprite("simple_head_256x64",256,64);
        registerSprite("simple_head_v1",256,64);
        registerSprite("simpleradial",256,64);
        registerSprite("thread_left_hd",1024,64);
        registerSprite("thread_right_hd",1024,64);
        registerSprite("thread_ver_hd",1024,64);
        registerSprite("willow_head",256,64);
        registerSprite("willow_tail",256,64);

        // These entries share the same path as those above; the names are used exactly as written,
        // so changing one requires the drawable file to be renamed to match.
        registerSprite("nullimg",64,64);
        registerSprite("weight_128x128",128,128);
        registerSprite("weight_sphere_128x128",128,128);
        registerSprite("windfan",310,310);
        registerSprite("windstd",45,237);
        registerSprite("mcr_32x32",32,32);
        registerSprite("circle",64,64);

        // Ten GameState fields are set in a row, each from the loader's return value for one
        // 256x256 sprite; code reading them before registerAll completes sees whatever value they
        // held beforehand.
        GameState.stars = registerSprite("simple_hd",256,256);
        GameState.powder = registerSprite("pistil_hd",256,256);
        GameState.bulletCount = registerSprite("palm_hd",256,256);
        GameState.coinCount = registerSprite("mradial_hd",256,256);
        GameState.enemyCount = registerSprite("crossette_hd",256,256);
        GameState.bombCount = registerSprite("chrysanthanum_hd",256,256);
        GameState.wave = registerSprite("peoney_hd",256,256);
        GameState.tick = registerSprite("beehive_hd",256,256);
        GameState.combo = registerSprite("sradial_hd",256,256);
        GameState.hits = registerSprite("willow_hd",256,256);


        // Registration continues by name; sizes here go up to 512x512, the largest square passed
        // by name.
        registerSprite("angle_frame_hd",512,512);
        registerSprite("angle_pad",256,256);
        registerSprite("angle_pad_long",256,600);
        registerSprite("brick_36x12",32,12);
        registerSprite("pillar_small",50,266);
        registerSprite("titleglow",128,128);
        registerSprite("white_rd",256,256);

        // The space after the comma changes nothing; these calls behave like every other
        // registerSprite call.
        registerSprite("shotpad3_hd", 512,128);
        registerSprite("shotpad5_hd", 512,128);
        registerSprite("shotpad5shot_withcart_hd", 512,160);
        registerSprite("shotpad6_frame", 420,420);
        registerSprite("shotpad6_holder", 420,420);
        registerSprite("shotpad6a_frame_420", 420,420);
        registerSprite("shotpad6a_holder_480", 480,480);
        registerSprite("shotpad7_frame", 128,512);
        registerSprite("shotpad7_hd", 1024,128);
        registerSprite("shotpad7_holder", 360,256);
        registerSprite("shotpad7a_frame_420", 420,420);
        registerSprite("shotpad10_hd", 1024,128);
        registerSprite("shotpad14_600", 600,50);
        registerSprite("shotpad15_600", 600,50);
        registerSprite("shotpad18_800x50", 800,50);
        registerSprite("shotpad22_800x50", 800,50);
        registerSprite("shotpad25", 1000,50);
        registerSprite("shotpad25_800", 800,50);

        // Last name-based entry, so lastId ends with the id resolved for "rub_img".
        registerSprite("rub_img", 397,83);

        // Sprites registered directly by resource id
        registerResource(R.drawable.btn_play,240,240);
        // From here on, sprites are passed by R.drawable constant, fixed at build time, so no
        // run-time name lookup happens and none of these appear in idsByName. The loader's return
        // value is discarded.
        registerResource(R.drawable.btn_close,68,68);
        registerResource(R.drawable.btn_blank,150,66);
        registerResource(R.drawable.btn_settings,144,144);
        registerResource(R.drawable.btn_achievements_hd2,144,144);
        registerResource(R.drawable.btn_share,144,144);
        registerResource(R.drawable.btn_moregames,144,144);
        registerResource(R.drawable.btn_i,144,144);
        registerResource(R.drawable.allbutton,560,160);
        // Full-screen images use the same call as small buttons; only the width and height differ,
        // here 640 by 1024.
        registerResource(R.drawable.about_hd,640,1024);
        registerResource(R.drawable.coin_bg,222,110);
        registerResource(R.drawable.powder_bg_hd,222,110);
        registerResource(R.drawable.progressbar,222,110);
        registerResource(R.drawable.btn_add,36,36);

        registerResource(R.drawable.btn_coin_hd2,64,64);
        registerResource(R.drawable.bomb_bg,120,120);
        registerResource(R.drawable.exitalert,440,256);
        registerResource(R.drawable.rateit_alert,440,256);
        registerResource(R.drawable.clouds_loading,960,640);
        registerResource(R.drawable.moregame_title,654,140);
        registerResource(R.drawable.share_other,144,144);
        registerResource(R.drawable.arrow,64,32);

        registerResource(R.drawable.btn_blank_green1,110,44);
        registerResource(R.drawable.cleardata,64,64);
        registerResource(R.drawable.level_crk_hd,880,220);
        registerResource(R.drawable.level_bln,200,100);
        registerResource(R.drawable.btn_back,144,144);
        registerResource(R.drawable.btn_share_go,320,128);
        registerResource(R.drawable.title_amazingslingshots,260,128);
        registerResource(R.drawable.title_balloonmania,260,128);
        registerResource(R.drawable.title_nightfantasy,260,128);
        registerResource(R.drawable.title_slingshotbonanza,260,128);
        registerResource(R.drawable.slingshot3,256,256);
        registerResource(R.drawable.slingshotplastic,256,256);
        registerResource(R.drawable.slingshotplastic_front,256,256);
        registerResource(R.drawable.slingbelt_front_rubber,128,32);
        registerResource(R.drawable.slingbelt_back_rubber,128,32);
        registerResource(R.drawable.slingbelt_front3,128,32);
        registerResource(R.drawable.slingshotmetal,256,256);
        registerResource(R.drawable.slingshotmetal_front,256,256);
        registerResource(R.drawable.slingbelt3,128,32);
        registerResource(R.drawable.slingshot3_front,256,256);
        registerResource(R.drawable.pausebg,180,410);
        registerResource(R.drawable.slingshotpathtex2,16,256);
        registerResource(R.drawable.gunpowdersprite,512,128);
        registerResource(R.drawable.outofbomb8a_bg,480,400);
        registerResource(R.drawable.nullframe,32,32);
        registerResource(R.drawable.btn_skip,144,144);
        registerResource(R.drawable.fb_level,36,36);
        registerResource(R.drawable.gameoverscreen,734,444);
        registerResource(R.drawable.text_skip,64,32);


        // Shop images pass 744,500, larger than most buttons but handled by the same loader call.
        registerResource(R.drawable.shop_gunpowder6,744,500);
        registerResource(R.drawable.shop_coin6,744,500);
        registerResource(R.drawable.shop_gunpowder_strip,570,168);

        registerResource(R.drawable.btn_fblogingo,160,64);
        registerResource(R.drawable.btn_watchvideogo,160,64);
        registerResource(R.drawable.progress,32,32);
        registerResource(R.drawable.btn_leaderboard_hd2,144,144);
        registerResource(R.drawable.usegunpowder,128,128);

        registerResource(R.drawable.gunpower,256,64);
        registerResource(R.drawable.pack_lock,488,368);


        // Background layers pass the widest sizes in the method, 2048 across, with heights of 640
        // or 256.
        registerResource(R.drawable.bg_5_swamp_hd2_1122,2048,640);
        registerResource(R.drawable.bg_5_swamp_mount_hd2,2048,256);
        registerResource(R.drawable.bg_3_forest,2048,640);
        registerResource(R.drawable.bg_mount_forest,2048,256);
        registerResource(R.drawable.bg_mount_pine,2048,256);
        registerResource(R.drawable.btn_fbconnect,320,128);
        registerResource(R.drawable.btn_fblogout,320,128);
        registerResource(R.drawable.slingyshots_title_hd,1024,256);
        registerResource(R.drawable.bal_bronze,64,64);
        registerResource(R.drawable.bal_gold,64,64);
        registerResource(R.drawable.bal_silver,64,64);
        registerResource(R.drawable.slot_left,64,64);
        registerResource(R.drawable.slot_center,64,64);
        registerResource(R.drawable.slot_right,64,64);

        // The five pack images all pass 488,368, the same size as pack_lock above.
        registerResource(R.drawable.pack_amazing_slingshot,488,368);
        registerResource(R.drawable.pack_balloon_mania,488,368);
        registerResource(R.drawable.pack_night_fantasy,488,368);
        registerResource(R.drawable.packs_slingshot_bonanza,488,368);
        registerResource(R.drawable.pack_comingsoon,488,368);

        registerResource(R.drawable.sling_handle,340,600);
        registerResource(R.drawable.hand,120,120);
        registerResource(R.drawable.gunpowdersingle,128,128);
        registerResource(R.drawable.btn_coin_hd2,64,64);
        registerResource(R.drawable.allbutton,560,160);
        registerResource(R.drawable.btn_sidescroll,272,292);
        registerResource(R.drawable.reducing_star,128,64);
        registerResource(R.drawable.giftbox,512,128);
        registerResource(R.drawable.raw_firework,512,128);
        registerResource(R.drawable.sel_power,180,180);

        // Share buttons
        registerResource(R.drawable.share_fb,144,144);
        // Each share button uses 144,144, matching the other round buttons registered by id.
        registerResource(R.drawable.share_gplus,144,144);
        registerResource(R.drawable.share_mail,144,144);
        registerResource(R.drawable.share_other,144,144);
        registerResource(R.drawable.share_sms,144,144);
        registerResource(R.drawable.share_twitter,144,144);
        registerResource(R.drawable.share_whatsapp,144,144);

        // The glow image uses 128,128, a size also passed for several sprites registered by name.
        registerResource(R.drawable.balloon_glow,128,128);
        registerResource(R.drawable.btn_ok,220,144);
        registerResource(R.drawable.btn_privacypolicy,220,144);

        registerResource(R.drawable.hand_tap,1024,256);
        registerResource(R.drawable.share_head, 655,144);

        // Last registration in the method; once it returns, every sprite listed above has been
        // passed to the loader once for each call made.
        registerResource(R.drawable.white, 32,32);
    }

    // Resolves the drawable id by name, remembers it and loads the sprite
    private static final int registerSprite(String name,float width,float height){
        // Resources.getIdentifier searches the app's own package for a resource of type "drawable"
        // with exactly this name and returns 0 if none exists. The lookup runs each time, unlike
        // an R constant that is resolved at build time.
        lastId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());

        // The id is recorded before loading, so idsByName holds the name even if the load call
        // that follows throws.
        idsByName.put(name, lastId);

        // Returns the loader's int unchanged; this is the value the GameState assignments in
        // registerAll receive.
        return SpriteManager.loadResourceSprite(lastId, width,height);
    }

    /**
     * The id is supplied directly by the caller, so this path never touches context, lastId or
     * idsByName and needs no prior setContext.
     */
    private static final void registerResource(int resourceId,float width,float height){
        // Same loader call as in registerSprite with the same width and height meaning; its return
        // value is dropped, so nothing here is stored in GameState.
        SpriteManager.loadResourceSprite(resourceId, width,height);
    }
}
