/*
 * Builds a 2D physics world from a JSON level description and registers the resulting bodies in
 * GameState. loadWorld first indexes the metaimage entries by body id, then walks the metabody
 * array. For each body it resets a large set of per-body fields, fills them from
 * underscore-separated flags in the body's name, and passes the body to createStaticBody or
 * createDynamicBody according to the parsed body type. Both create methods call loadBodyShape for
 * geometry, and then attach images looked up from the index; the static path also calls
 * applyMovement to set up motion. The per-body fields are shared scratch state, so resetDefaults
 * must run before parseFlags for every body.
 */
package app.fireworks;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.ralrozo.an.libigtworld2d.IGT2DPoint;
import com.ralrozo.an.libigtworld2d.IGT2D_BODY_TYPE;
import com.ralrozo.an.libigtworld2d.IGT2D_Body;
import com.ralrozo.an.libigtworld2d.IGT2D_FMGI_Balloon;
import com.ralrozo.an.libigtworld2d.IGT2D_FMGI_DynObj;
import com.ralrozo.an.libigtworld2d.IGT2D_FMGI_StaObj;
import com.ralrozo.an.libigtworld2d.IGT2D_FMGI_TYPE;
import com.ralrozo.an.libigtworld2d.IGT2D_FMGameInfo;
import com.ralrozo.an.libigtworld2d.IGT2D_GameInfo;
import com.ralrozo.an.libigtworld2d.IGT2D_IMAGE_TYPE;
import com.ralrozo.an.libigtworld2d.IGT2D_STAOBJ_BALOON_BLAST_TYPE;
import com.ralrozo.an.libigtworld2d.IGT2D_STAOBJ_TYPE;
import com.ralrozo.an.libigtworld2d.IGTWorld2D;
import com.ralrozo.an.libigtworld2d.IIGT2DPoint;
import com.ralrozo.an.libigtworld2d.libigtworld2d;

import app.engine.core.SoundManager;
import app.engine.core.SpriteRegistry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All parsing state lives in instance fields that loadWorld clears at its start, so each load
 * replaces the results of the one before.
 */
public final class WorldJsonReader {

    /**
     * Maps each JSON body id to the id the engine gave the created body; filled in loadBodyShape.
     */
    private final SparseIntArray idMap = new SparseIntArray();
    /**
     * World passed to the latest loadWorld call; createDynamicBody creates bodies in it, while
     * createStaticBody uses the world passed as its parameter.
     */
    private IGTWorld2D world;
    /**
     * Per JSON body id, four ints for each image in listed order: the first two go straight to
     * addImage, and the last two are frame counts that select the image type.
     */
    private final SparseArray<int[]> imageCoords = new SparseArray<>();
    /**
     * Number of images per JSON body id; SparseIntArray.get yields 0 for ids with no metaimage
     * entry, so their image loops do nothing.
     */
    private final SparseIntArray imageCounts = new SparseIntArray();
    /**
     * Sprite names per JSON body id, parallel to the groups of four in imageCoords.
     */
    private final SparseArray<String[]> imageNames = new SparseArray<>();
    /**
     * Set during loading when any circle fixture or any sub-object body is built; cleared at the
     * start of each loadWorld and read back through hasCircle and hasBlast.
     */
    private boolean circleSeen, hasBlastObj;

    public WorldJsonReader(Context context) {}

    public final boolean hasCircle() { return circleSeen; }
    public final boolean hasBlast() { return hasBlastObj; }

    /**
     * Per-body scratch state: currentId is the body being built, and the fields below are filled
     * by parseFlags after resetDefaults and read by the create methods, so they are only
     * meaningful during one body's iteration of loadWorld.
     */
    private int currentId;
    private boolean isStatic;
    private boolean isBalloon;
    private boolean isSubObj;
    private boolean isGround;
    /**
     * 0 routes the body to createStaticBody and 1 to createDynamicBody; the reset value -1 means
     * the body is skipped.
     */
    private int bodyType;
    /**
     * -1, or 0, 1 or 2 from the gol, bro and sil flags; selects the balloon sprites and the
     * GameState slot that receives the balloon.
     */
    private int balloonType;
    /**
     * 0 to 12 from the sbt flag selects the sub-object's blast type; -1 leaves it unset.
     */
    private int blastType;
    private float blastRight;
    private float blastTop;
    private float glowTime;
    private int glowMode;
    private float glowRadius;
    private float burstFactor;
    private float friction;
    private int bodyCount;
    private int balloonCount;
    private boolean hasBalloonHitCount;
    private boolean hasReflector;
    private float density;
    /**
     * Sound slots filled by the sia to sie flags; -1 marks an empty slot, which createDynamicBody
     * skips.
     */
    private short soundIdA;
    private short soundIdB;
    private short soundIdC;
    private short soundIdD;
    private short soundIdE;

    private float hMoveMax;
    private float hMoveMin;
    private float hSpeed;
    private float vMoveMax;
    private float vMoveMin;
    private float vSpeed;
    private float rotateSpeed;
    private float initialAngle;
    private float centerX;
    private float centerY;
    private float radius;
    private boolean flipped;
    private boolean pingPong;
    private float reflectivity;
    /**
     * 0 none, 1 horizontal, 2 vertical, 3 rotate, 4 revolve, 5 rotate with negated speed, as
     * switched in applyMovement; read from the token after sta or sub.
     */
    private int movementType;
    private boolean imageOnly;
    private boolean hasDepthOrder;
    private int depthOrder;
    private int balloonHitCount;
    private int effectsHitCount;
    /**
     * Position of the body being shaped, written by loadBodyShape and used there as the centre of
     * circle shapes.
     */
    private float posX;
    private float posY;

    /**
     * Adds the fixtures of one JSON body to an engine body, sets its centre, and applies the
     * parsed density and friction. Any JSONException, such as a missing position key or a fixture
     * without shapes or vertices, is logged and ends shaping at that point, so later fixtures and
     * the density and friction calls are skipped.
     */
    private final void loadBodyShape(JSONObject pBody, IGT2D_Body pObj) {
        try {
            int jsonId = pBody.getInt("id");
            int bodyId  = pObj.getId();

            // Recorded before any key that may throw is read, so the mapping exists even when
            // shaping fails.
            idMap.put(jsonId, bodyId);
            // get throws when position is absent; a value that is not an object sends the body to
            // the origin.
            if(pBody.get("position") instanceof JSONObject) {
                JSONObject posObj = pBody.getJSONObject("position");
                if(posObj.has("x")) {
                    posX = (float) posObj.getDouble("x");
                    posY = (float) posObj.getDouble("y");
                }
            } else {
                posX = 0.0f;
                posY = 0.0f;
            }
            pObj.setCenter(posX, posY);
            if(pBody.has("fixture")) {
                float wVal, hVal, wMax, hMax, wMin, hMin;
                // Sentinels that the first vertex replaces; they are set once per body, not per
                // fixture, so the box grows across fixtures.
                wVal = hVal = wMax = hMax = -9999;
                wMin = hMin = 9999;

                JSONArray fixtureArr = pBody.getJSONArray("fixture");
                JSONArray xVec, yVec;
                IIGT2DPoint intArr;
                IGT2DPoint[] pointArr;

                for(int k = 0; k < fixtureArr.length(); k++) {
                    JSONObject fixtureObj = fixtureArr.getJSONObject(k);
                    // Only the first shape of each fixture is examined for its type.
                    JSONObject shapeObj = fixtureObj.getJSONArray("shapes").getJSONObject(0);

                    String typeStr = shapeObj.getString("type");

                    // Anything other than a circle is read as vertices; types other than line and
                    // polygon still widen the bounding box but add no shape.
                    if(!typeStr.equals("circle")) {
                        JSONObject vertObj = fixtureObj.getJSONObject("vertices");
                        xVec = vertObj.getJSONArray("x");
                        yVec = vertObj.getJSONArray("y");
                        intArr = new IIGT2DPoint(xVec.length());
                        pointArr = new IGT2DPoint[xVec.length()];
                        for(int m = 0; m < xVec.length(); m++) {
                            wVal = (float) xVec.getDouble(m);
                            hVal = (float) yVec.getDouble(m);
                            if(wVal <= wMin) wMin = wVal;
                            if(wVal >= wMax) wMax = wVal;
                            if(hVal <= hMin) hMin = hVal;
                            if(hVal >= hMax) hMax = hVal;
                            pointArr[m] = new IGT2DPoint();
                            pointArr[m].setFX(wVal);
                            pointArr[m].setFY(hVal);
                            intArr.setitem(m, pointArr[m]);
                        }

                        if(typeStr.equals("line")) {
                           pObj.addShapeAsPolyline(xVec.length(), intArr.cast());
                        } else if(typeStr.equals("polygon")) {
                          pObj.addShapeAsPolygon(xVec.length(), intArr.cast());
                        }

                        // The box spans all vertices read so far; balloons use a fixed size
                        if(isBalloon) {
                            wVal = 40;
                            hVal = 40;
                            pObj.setBoundingShapeAsBox(wVal, hVal);
                        } else {
                            // Example: vertices with x from -10 to 30 and y from 0 to 25 give a 40
                            // by 25 box.
                            wVal = wMax - wMin;
                            hVal = hMax - hMin;
                            pObj.setBoundingShapeAsBox(wVal, hVal);
                        }
                    } else {
                        // The circle is centred on the body position read above, with the radius
                        // taken from the shape.
                        circleSeen = true;
                        double radDL = shapeObj.getDouble("radius");
                        pObj.addShapeAsCircle(posX, posY, (float)radDL);
                    }
                }
            }
            // Zero, the reset value, leaves the body's existing density or friction untouched.
            if(density > 0.0f) pObj.setDensity(density);
            if(friction > 0.0f) pObj.setFriction(friction);
        } catch (JSONException e) {
            Log.e("===IGT_JsonReader ", "addShapeToBody()");
        }
    }

    /**
     * Builds a dynamic body with dynamic-object game info, sounds and the images of the current
     * body id, and adds it to GameState.bodies. Only NullPointerException is caught here; it is
     * logged and the remaining steps for this body are skipped.
     */
    private final void createDynamicBody(JSONObject pBody) {
        try {
            IGT2D_Body bd1 = world.CreateBody(IGT2D_BODY_TYPE.IGT2D_BODY_TYPE_DYNAMIC);
            IGT2D_FMGameInfo gi = libigtworld2d.CreateFMGI(IGT2D_FMGI_TYPE.IGT2D_FMGI_TYPE_DYNOBJ, bd1);
            float angDEG = 0.0f;

            // The JSON angle is in radians and is converted to degrees for setAngle, so 1.5708
            // becomes about 90; a missing angle prints a trace and leaves 0.
            try {
                double angDL =  pBody.getDouble("angle");
                angDEG = (float) Math.toDegrees(angDL);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            bd1.setAngle(angDEG);
            IGT2D_FMGI_DynObj bdcs = IGT2D_FMGI_DynObj.GetchildClass(gi);
            if(effectsHitCount > 0) bdcs.setEffectsHitCount(effectsHitCount);
            loadBodyShape(pBody, bd1);

            // A nonzero dan flag value replaces the angle taken from the JSON.
            if(initialAngle != 0.0f) bd1.setAngle(initialAngle);
            // Each filled slot adds the sound that SoundManager maps its number to, in order A to
            // E.
            if(soundIdA != -1) bdcs.addSound(SoundManager.getSoundId(soundIdA));
            if(soundIdB != -1) bdcs.addSound(SoundManager.getSoundId(soundIdB));
            if(soundIdC != -1) bdcs.addSound(SoundManager.getSoundId(soundIdC));
            if(soundIdD != -1) bdcs.addSound(SoundManager.getSoundId(soundIdD));
            if(soundIdE != -1) bdcs.addSound(SoundManager.getSoundId(soundIdE));

            bd1.attachGameInfo(gi);
            // bodyCount is zeroed together with the list in loadWorld and rises after each insert,
            // so the index tracks the order in which dynamic bodies appear in the JSON.
            GameState.bodies.add(bodyCount, bd1);
            bodyCount++;

            String[] nameL = imageNames.get(currentId);
            int iCnt = imageCounts.get(currentId);
            int rscID = 0;

            // One addImage per metaimage entry of this body; ids without an entry have iCnt 0.
            for(int k = 0; k < iCnt; k++) {
                if(nameL != null) {
                    rscID = SpriteRegistry.idsByName.get(nameL[k]);
                }
                if(nameL != null) {
                    int[] iCoord = imageCoords.get(currentId);
                    IGT2D_IMAGE_TYPE imgT = IGT2D_IMAGE_TYPE.IGT2D_IMAGE_TYPE_SINGLE;
                    // The frame counts in slots 2 and 3 pick the image type: 1 and 1 is single, 8
                    // and 1 a horizontal animation, 1 and 6 a vertical one, 4 and 4 custom; a
                    // count of 0 paired with 1 stays single.
                    if(iCoord[k * 4 + 2] != 1 || iCoord[k * 4 + 3] != 1) {
                        if(iCoord[k * 4 + 2] > 1 && iCoord[k * 4 + 3] > 1) {
                            imgT = IGT2D_IMAGE_TYPE.IGT2D_IMAGE_TYPE_CUSTOM;
                        } else if(iCoord[k * 4 + 2] > 1) {
                            imgT = IGT2D_IMAGE_TYPE.IGT2D_IMAGE_TYPE_HORZANIM;
                        } else if(iCoord[k * 4 + 3] > 1) {
                            imgT = IGT2D_IMAGE_TYPE.IGT2D_IMAGE_TYPE_VERTANIM;
                        }
                    }
                    // The name nullimg gives image id 0 instead of a registry lookup.
                    int imgIDI = nameL[k].equals("nullimg") ? 0 : SpriteRegistry.resourceIds.get(rscID);
                    bdcs.addImage(imgIDI, imgT, iCoord[k * 4], iCoord[k * 4 + 1], iCoord[k * 4 + 2], iCoord[k * 4 + 3]);
                }
            }
        } catch (NullPointerException ex) {
            Log.e("===IGT_JsonReader ", "createDynamicBody()");
            ex.printStackTrace();
        }
    }

    /**
     * Builds one static body and, depending on the sta, bal and sub flags, gives it static-object,
     * balloon or sub-object game info, then attaches images. Position and angle are read here
     * directly, so a body missing either throws JSONException, which is logged and ends this
     * body's build after the engine body has been created.
     */
    private final void createStaticBody(JSONObject pBody, IGTWorld2D world) {
        try {
            IGT2D_Body bd1 = world.CreateBody(IGT2D_BODY_TYPE.IGT2D_BODY_TYPE_STATIC);
            JSONObject posObj = pBody.getJSONObject("position");
            float posXL = (float) posObj.getDouble("x");
            float posYL = (float) posObj.getDouble("y");
            IGT2D_FMGameInfo gi;
            IGT2D_FMGI_StaObj bdcs = null;
            IGT2D_FMGI_Balloon bl = null;
            double angDL =  pBody.getDouble("angle");
            float angDEG = (float) Math.toDegrees(angDL);
            bd1.setAngle(angDEG);

            if(isStatic) {
                gi = libigtworld2d.CreateFMGI(IGT2D_FMGI_TYPE.IGT2D_FMGI_TYPE_STAOBJ, bd1);
                bdcs = IGT2D_FMGI_StaObj.GetchildClass(gi);
                // Reflector takes precedence over image-only, and image-only over generic, when
                // several flags are present.
                if(hasReflector)  bdcs.setStaObjType(IGT2D_STAOBJ_TYPE.IGT2D_STAOBJ_TYPE_REFLECTOR);
                else if(imageOnly) bdcs.setStaObjType(IGT2D_STAOBJ_TYPE.IGT2D_STAOBJ_TYPE_IMAGEONLY);
                else bdcs.setStaObjType(IGT2D_STAOBJ_TYPE.IGT2D_STAOBJ_TYPE_GENERIC);
                if(hasDepthOrder) bdcs.setDepthOrder(depthOrder);
                bdcs.updateAngle(angDEG);
                // Movement is configured before the shape is loaded and before the centre is
                // updated with the JSON position.
                applyMovement(bdcs);
                loadBodyShape(pBody, bd1);
                bdcs.updateCenter(posXL, posYL);
                if(initialAngle != 0.0f) bd1.setAngle(initialAngle);
                bd1.attachGameInfo(gi);
            }

            if(isBalloon) {
                // Balloons get the sound mapped from 55, and loadBodyShape gives them a fixed 40
                // by 40 box because isBalloon is set.
                gi = libigtworld2d.CreateFMGI(IGT2D_FMGI_TYPE.IGT2D_FMGI_TYPE_BALLOON, bd1);
                bl = IGT2D_FMGI_Balloon.GetchildClass(gi);
                bl.addSound(SoundManager.getSoundId((short) 55));
                bl.updateCenter(posXL, posYL);
                loadBodyShape(pBody, bd1);
                bd1.attachGameInfo(gi);
            }

            if(isSubObj) {
                gi = libigtworld2d.CreateFMGI(IGT2D_FMGI_TYPE.IGT2D_FMGI_TYPE_STAOBJ, bd1);
                bdcs = IGT2D_FMGI_StaObj.GetchildClass(gi);
                // Records that the level contains a blast object, reported by hasBlast.
                hasBlastObj = true;
                bdcs.setStaObjType(IGT2D_STAOBJ_TYPE.IGT2D_STAOBJ_TYPE_BALLOON);
                if(blastType != -1) {
                    // Types 10 to 12 also receive the blast offsets and glow settings, whose reset
                    // values are glow time 30, mode 1 and radius 20; values above 12 fall back to
                    // the simple blast.
                    switch (blastType) {
                        case 0: bdcs.setStaObjBaloonBlastType(IGT2D_STAOBJ_BALOON_BLAST_TYPE.IGT2D_STAOBJ_BALLOON_BLAST_TYPE_SIMPLE); break;
                        case 1: bdcs.setStaObjBaloonBlastType(IGT2D_STAOBJ_BALOON_BLAST_TYPE.IGT2D_STAOBJ_BALLOON_BLAST_TYPE_SIMPLERADIAL); break;
                        case 2: bdcs.setStaObjBaloonBlastType(IGT2D_STAOBJ_BALOON_BLAST_TYPE.IGT2D_STAOBJ_BALLOON_BLAST_TYPE_MULTIRADIAL); break;
                        case 3: bdcs.setStaObjBaloonBlastType(IGT2D_STAOBJ_BALOON_BLAST_TYPE.IGT2D_STAOBJ_BALLOON_BLAST_TYPE_CROSETTE);  break;
                        case 4: bdcs.setStaObjBaloonBlastType(IGT2D_STAOBJ_BALOON_BLAST_TYPE.IGT2D_STAOBJ_BALLOON_BLAST_TYPE_CHRYSANTHENUM); break;
                        case 5: bdcs.setStaObjBaloonBlastType(IGT2D_STAOBJ_BALOON_BLAST_TYPE.IGT2D_STAOBJ_BALLOON_BLAST_TYPE_PEONEY); break;
                        case 6: bdcs.setStaObjBaloonBlastType(IGT2D_STAOBJ_BALOON_BLAST_TYPE.IGT2D_STAOBJ_BALLOON_BLAST_TYPE_PALM); break;
                        case 7: bdcs.setStaObjBaloonBlastType(IGT2D_STAOBJ_BALOON_BLAST_TYPE.IGT2D_STAOBJ_BALLOON_BLAST_TYPE_BEEHIVE); break;
                        case 8: bdcs.setStaObjBaloonBlastType(IGT2D_STAOBJ_BALOON_BLAST_TYPE.IGT2D_STAOBJ_BALLOON_BLAST_TYPE_WILLOW); break;
                        case 9: bdcs.setStaObjBaloonBlastType(IGT2D_STAOBJ_BALOON_BLAST_TYPE.IGT2D_STAOBJ_BALLOON_BLAST_TYPE_PISTIL); break;
                        case 10: bdcs.setStaObjBaloonBlastType(IGT2D_STAOBJ_BALOON_BLAST_TYPE.IGT2D_STAOBJ_BALLOON_BLAST_TYPE_BOMB, blastRight, blastTop, glowTime, glowMode, glowRadius); break;
                        case 11: bdcs.setStaObjBaloonBlastType(IGT2D_STAOBJ_BALOON_BLAST_TYPE.IGT2D_STAOBJ_BALLOON_BLAST_TYPE_SIMPLEGLOW, blastRight, blastTop, glowTime, glowMode, glowRadius); break;
                        case 12: bdcs.setStaObjBaloonBlastType(IGT2D_STAOBJ_BALOON_BLAST_TYPE.IGT2D_STAOBJ_BALLOON_BLAST_TYPE_MULTIGLOW, blastRight, blastTop, glowTime, glowMode, glowRadius); break;
                        default: bdcs.setStaObjBaloonBlastType(IGT2D_STAOBJ_BALOON_BLAST_TYPE.IGT2D_STAOBJ_BALLOON_BLAST_TYPE_SIMPLE);
                    }
                }
                if(burstFactor > 0.0f) bdcs.setBalloonHitBurstFactor(burstFactor);
                applyMovement(bdcs);
                bdcs.addSound(SoundManager.getSoundId((short) 56));
                bdcs.updateCenter(posXL, posYL);
                loadBodyShape(pBody, bd1);
                bd1.attachGameInfo(gi);
                // The shared balloonCount index puts the game info and the body at matching
                // positions in the two lists, so the third sub-object lands at index 2 in both.
                GameState.staticObjects.add(balloonCount, bdcs);
                GameState.dynamicBodies.add(balloonCount, bd1);
                balloonCount++;
            }

            // Ground bodies skip the image index and instead get one fixed image on the game info
            // the body holds.
            if(isGround == false) {
                int rscID = 0;
                int iCnt;
                String[] nameL;
                int[] iCoord;

                // Non-balloons use this body's metaimage entries; balloons ignore them and use two
                // built-in sprites.
                if(isBalloon == false) {
                    nameL = imageNames.get(currentId);
                    iCnt = imageCounts.get(currentId);
                    iCoord = imageCoords.get(currentId);
                } else {
                    iCnt = 2;
                    // Two groups of four: the first has frame counts 1 and 1, so it is single; the
                    // second has 8 and 1, so it becomes a horizontal animation.
                    iCoord = new int[]{40, 40, 1, 1, 40, 40, 8, 1};
                    nameL = new String[iCnt];

                    // Besides naming the sprites, the balloon type stores the balloon game info
                    // and body in GameState: gold goes to slot 1, silver to slot 2, and bronze or
                    // any other value to slot 3.
                    switch (balloonType) {
                        case 0:
                            nameL[0] = "g_balloon_64x64";
                            nameL[1] = "balloonblast_gold_1024x128";
                            GameState.balloon1 = bl;
                            GameState.body1 = bd1;
                        break;

                        case 1:
                            nameL[0] = "b_balloon_64x64";
                            nameL[1] = "balloonblast_bronze_1024x128";
                            GameState.balloon3 = bl;
                            GameState.body3 = bd1;
                        break;

                        case 2:
                            nameL[0] = "s_balloon_64x64";
                            nameL[1] = "balloonblast_silver_1024x128";
                            GameState.balloon2 = bl;
                            GameState.body2 = bd1;
                        break;

                        default:
                            nameL[0] = "b_balloon_64x64";
                            nameL[1] = "balloonblast_bronze_1024x128";
                            GameState.balloon3 = bl;
                            GameState.body3 = bd1;
                    }
                }

                for(int k = 0; k < iCnt; k++) {
                    if(nameL != null) {
                        rscID = SpriteRegistry.idsByName.get(nameL[k]);

                        IGT2D_IMAGE_TYPE imgT = IGT2D_IMAGE_TYPE.IGT2D_IMAGE_TYPE_SINGLE;

                        if(iCoord[k * 4 + 2] != 1 || iCoord[k * 4 + 3] != 1) {
                            if(iCoord[k * 4 + 2] > 1 && iCoord[k * 4 + 3] > 1) imgT = IGT2D_IMAGE_TYPE.IGT2D_IMAGE_TYPE_CUSTOM;
                            else if(iCoord[k * 4 + 2] > 1) imgT = IGT2D_IMAGE_TYPE.IGT2D_IMAGE_TYPE_HORZANIM;
                            else if(iCoord[k * 4 + 3] > 1) imgT = IGT2D_IMAGE_TYPE.IGT2D_IMAGE_TYPE_VERTANIM;
                        }

                        int imgIDI = nameL[k].equals("nullimg") ? 0 : SpriteRegistry.resourceIds.get(rscID);

                        // bodyType 0 without ground comes from sta, sub or bal, so a non-balloon
                        // here has bdcs set by the sta or sub block.
                        if(isBalloon) bl.addImage(imgIDI, imgT, iCoord[k * 4], iCoord[k * 4 + 1], iCoord[k * 4 + 2], iCoord[k * 4 + 3]);
                        else {
                            bdcs.addImage(imgIDI, imgT, iCoord[k * 4], iCoord[k * 4 + 1], iCoord[k * 4 + 2], iCoord[k * 4 + 3]);
                        }
                    }
                }
            } else {
                IGT2D_GameInfo giL = bd1.getGameInfo();
                // A fixed image id is attached as a single image with zeroed coordinates and frame
                // counts.
                giL.addImage(1313, IGT2D_IMAGE_TYPE.IGT2D_IMAGE_TYPE_SINGLE, 0, 0, 0, 0);
            }
        } catch (JSONException e) {
            Log.e("===IGT_JsonReader ", "createStaticBody()");
            e.printStackTrace();
        }
    }

    /**
     * Restores every per-body field to its default so no flag from the previous body carries over;
     * loadWorld calls it right before parseFlags. The -1 values mean unset for types and sounds,
     * while balloonHitCount 5 and reflectivity 10 only take effect once bhc or brs turns their
     * flags on.
     */
    private final void resetDefaults() {
        bodyType = -1;
        blastType = -1;
        balloonType = -1;
        imageOnly = false;
        isStatic = false;
        isBalloon = false;
        isSubObj = false;
        isGround = false;
        hasBalloonHitCount = false;
        hasReflector = false;
        density = 0;
        burstFactor = 0;
        friction = 0;
        blastTop = 0;
        blastRight = 0;
        glowTime = 30;
        glowMode = 1;
        glowRadius = 20;
        soundIdA = -1;
        soundIdB = -1;
        soundIdC = -1;
        soundIdD = -1;
        soundIdE = -1;

        hMoveMax = 0.0f;
        hMoveMin = 0.0f;
        vMoveMax = 0.0f;
        vMoveMin = 0.0f;
        hSpeed = 0.0f;
        vSpeed = 0.0f;
        rotateSpeed = 0.0f;
        initialAngle = 0.0f;
        centerX = 0.0f;
        centerY = 0.0f;
        radius = 0.0f;
        flipped = false;
        pingPong = false;
        balloonHitCount = 5;
        reflectivity = 10.0f;
        hasDepthOrder = false;
        depthOrder = 0;
        movementType = 0;  //none
        effectsHitCount = 0;
    }

    // Body names carry their settings as underscore-separated tokens keyed by a three-letter prefix
    private final void parseFlags(String nameStr) {
        // Example: the name sta_1_hmi-50_hmx50_hsp2 sets isStatic, movement type 1, a horizontal
        // range from -50 to 50 and speed 2; later tokens override earlier ones with the same
        // prefix.
        String[] nameArr = nameStr.split("_");
        String token;

        for(int n = 0; n < nameArr.length; n++) {
            // Tokens shorter than three characters, such as a bare number, are ignored; tokens
            // whose prefix matches nothing are ignored too.
            if(nameArr[n].length() < 3) continue;
            token = nameArr[n].substring(0, 3);

            if(token.equals("sta")) {
                isStatic = true;
                bodyType = 0;
                // The token after sta is consumed as the movement type, and ++n keeps the loop
                // from reading it again; a trailing sta with nothing after it means no movement.
                if(n < nameArr.length - 1) movementType = Integer.parseInt(nameArr[++n]);
                else movementType = 0;
            } else if(token.equals("sub")) {
                isSubObj = true;
                bodyType = 0;
                if(n < nameArr.length - 1) movementType = Integer.parseInt(nameArr[++n]);
                else movementType = 0;
            } else if(token.equals("bal")) {
                isBalloon = true;
                bodyType = 0;
            } else if(token.equals("gol")) {
                balloonType = 0;
            } else if(token.equals("bro")) {
                balloonType = 1;
            } else if(token.equals("sil")) {
                balloonType = 2;
            } else if(token.equals("sbt")) {
                // Value tokens carry their number right after the prefix, so sbt3 gives blast type
                // 3; a malformed number throws NumberFormatException, which loadWorld's catch
                // handles by stopping the whole load.
                blastType = Integer.parseInt(nameArr[n].substring(3));
            } else if(token.equals("grd")) {
                // Ground also sets isStatic, so it goes through the static-object block of
                // createStaticBody before its fixed image is added.
                bodyType = 0;
                isStatic = true;
                isGround = true;
            } else if(token.equals("dyn")) {
                bodyType = 1;
            } else if(token.equals("dhc")) {
                effectsHitCount = Integer.parseInt(nameArr[n].substring(3));
            } else if(token.equals("hmx")) {
                hMoveMax = Float.parseFloat(nameArr[n].substring(3));
            } else if(token.equals("hmi")) {
                hMoveMin = Float.parseFloat(nameArr[n].substring(3));
            } else if(token.equals("vmx")) {
                vMoveMax = Float.parseFloat(nameArr[n].substring(3));
            } else if(token.equals("vmi")) {
                vMoveMin = Float.parseFloat(nameArr[n].substring(3));
            } else if(token.equals("hsp")) {
                hSpeed = Float.parseFloat(nameArr[n].substring(3));
            } else if(token.equals("vsp")) {
                vSpeed = Float.parseFloat(nameArr[n].substring(3));
            } else if(token.equals("rsp")) {
                rotateSpeed = Float.parseFloat(nameArr[n].substring(3));
            } else if(token.equals("dan")) {
                initialAngle = Float.parseFloat(nameArr[n].substring(3));
            } else if(token.equals("ctx")) {
                centerX = Float.parseFloat(nameArr[n].substring(3));
            } else if(token.equals("cty")) {
                centerY = Float.parseFloat(nameArr[n].substring(3));
            } else if(token.equals("rad")) {
                radius = Float.parseFloat(nameArr[n].substring(3));
            } else if(token.equals("bwd")) {
                Float.parseFloat(nameArr[n].substring(3));
            } else if(token.equals("bhg")) {
                Float.parseFloat(nameArr[n].substring(3));
            } else if(token.equals("flp")) {
                flipped = Integer.parseInt(nameArr[n].substring(3)) == 1;
            } else if(token.equals("blp")) {
                pingPong = Integer.parseInt(nameArr[n].substring(3)) == 1;
            } else if(token.equals("brs")) {
                hasReflector = true;
                reflectivity = Float.parseFloat(nameArr[n].substring(3));
            } else if(token.equals("img")) {
                imageOnly = true;
            } else if(token.equals("ido")) {
                hasDepthOrder = true;
                depthOrder = Integer.parseInt(nameArr[n].substring(3));
            } else if(token.equals("bhc")) {
                hasBalloonHitCount = true;
                balloonHitCount = Integer.parseInt(nameArr[n].substring(3));
            } else if(token.equals("bbf")) {
                burstFactor = Float.parseFloat(nameArr[n].substring(3));
            } else if(token.equals("bbr")) {
                blastRight = Float.parseFloat(nameArr[n].substring(3));
            } else if(token.equals("bbt")) {
                blastTop = Float.parseFloat(nameArr[n].substring(3));
            } else if(token.equals("glt")) {
                glowTime = Float.parseFloat(nameArr[n].substring(3));
            } else if(token.equals("glm")) {
                glowMode = Integer.parseInt(nameArr[n].substring(3));
            } else if(token.equals("glr")) {
                glowRadius = Float.parseFloat(nameArr[n].substring(3));
            } else if(token.equals("bwd")) {
                Integer.parseInt(nameArr[n].substring(3));
            } else if(token.equals("bhg")) {
                Integer.parseInt(nameArr[n].substring(3));
            } else if(token.equals("den")) {
                density = Float.parseFloat(nameArr[n].substring(3));
                // The parsed density is scaled, so den2 stores 0.7.
                density *= 0.35f;
            } else if(token.equals("fri")) {
                friction = Float.parseFloat(nameArr[n].substring(3));
            } else if(token.equals("sia")) {
                soundIdA = Short.parseShort(nameArr[n].substring(3));
            } else if(token.equals("sib")) {
                soundIdB = Short.parseShort(nameArr[n].substring(3));
            } else if(token.equals("sic")) {
                soundIdC = Short.parseShort(nameArr[n].substring(3));
            } else if(token.equals("sid")) {
                soundIdD = Short.parseShort(nameArr[n].substring(3));
            } else if(token.equals("sie")) {
                soundIdE = Short.parseShort(nameArr[n].substring(3));
            }
        }
    }

    /**
     * Configures the movement chosen by the sta or sub token; type 0 or any unknown value sets no
     * movement, but reflectivity and hit count are still applied when their flags are set.
     */
    private final void applyMovement(IGT2D_FMGI_StaObj obj) {
        switch(movementType) {
            case 1: obj.setMovTypeHorizondal(hMoveMin, hMoveMax, hSpeed, flipped, pingPong); break;
            case 2: obj.setMovTypeVertical(vMoveMin, vMoveMax, vSpeed, flipped, pingPong); break;
            case 3: obj.setMovTypeRotate(rotateSpeed, initialAngle);
                obj.updateAngle(initialAngle);
                break;
            case 4: obj.setMovTypeRevolve(centerX, centerY, radius, rotateSpeed); break;
            // Type 5 is type 3 with the speed negated, so rsp2 rotates at -2.
            case 5: obj.setMovTypeRotate(-rotateSpeed,  initialAngle);
                obj.updateAngle(initialAngle); break;
        }
        if(hasReflector) obj.setReflectivity(reflectivity);
        if(hasBalloonHitCount) obj.setBalloonHitCount(balloonHitCount);
    }

    /**
     * Clears earlier results and the GameState lists, indexes the images, then builds bodies in
     * JSON order. Any exception, including JSON and number format errors, is logged with the id of
     * the body being processed and stops the remaining bodies; bodies built before it stay in the
     * world.
     */
    public final void loadWorld(String pText, IGTWorld2D worldL) {
        bodyCount = 0;
        GameState.bodies.clear();
        GameState.staticObjects.clear();
        GameState.dynamicBodies.clear();
        balloonCount = 0;
        idMap.clear();
        imageCoords.clear();
        imageCounts.clear();
        imageNames.clear();
        circleSeen = false;
        hasBlastObj = false;
        // Kept for createDynamicBody; createStaticBody receives worldL as an argument instead.
        world = worldL;
        JSONObject worldObj, bodyObj;

        try {
            worldObj = new JSONObject(pText);
            worldObj = worldObj.getJSONObject("metaworld");
            JSONArray bodyArr = worldObj.getJSONArray("metabody");
            JSONArray imageArr = worldObj.getJSONArray("metaimage");
            int bodyCountL = bodyArr.length();
            int imageCountL = imageArr.length();
            String imgStr, imgNamesStr;
            int pBodyID;

            // Images are indexed first because both create methods look them up by the current
            // body id.
            for(int n = 0; n < imageCountL; n++) {
                JSONObject imgObj = imageArr.getJSONObject(n);
                imgStr = imgObj.getString("body");
                imgNamesStr =  imgObj.getString("name");
                pBodyID = Integer.parseInt(imgStr);
                String[] namesArr = imgNamesStr.split(",");
                int imgs = namesArr.length;
                int[] profile = new int[imgs * 4];
                String[] imgNames = new String[5 * imgs];
                String[] nArr = new String[imgs];
                int m = 0;

                for(int k = 0; k < imgs; k++) {
                    // Each comma-separated entry reads as name/n1/n2/n3/n4; for example,
                    // star.png/0/0/8/1 stores the name star and the four ints 0, 0, 8, 1.
                    String[] SVString = namesArr[k].split("/");
                    if(SVString.length >= 2) {
                        nArr[k] = SVString[0].split("\\.")[0];
                        profile[m++] = Integer.parseInt(SVString[1]);
                        profile[m++] = Integer.parseInt(SVString[2]);
                        profile[m++] = Integer.parseInt(SVString[3]);
                        profile[m++] = Integer.parseInt(SVString[4]);
                    }
                }
                imageNames.put(pBodyID, nArr);
                imageCoords.put(pBodyID, profile);
                // append behaves like put but is fastest when ids arrive in increasing order.
                imageCounts.append(pBodyID, imgs);
            }

            for(int l = 0; l < bodyCountL; l++) {
                bodyObj = bodyArr.getJSONObject(l);
                // Kept in a field so the create methods can find this body's images and the catch
                // below can log it.
                currentId = Integer.parseInt(bodyObj.getString("id"));
                String nameStr = bodyObj.getString("name");
                resetDefaults();
                parseFlags(nameStr);

                // bodyType stays -1 when no sta, sub, bal, grd or dyn token is present, and then
                // nothing is built.
                if(bodyType == 0) createStaticBody(bodyObj, worldL);
                else if(bodyType == 1) createDynamicBody(bodyObj);
            }
        } catch (Exception e) {
            Log.e("===IGT_JsonReader ", "readWorldDetails() " + e + "  pBodyID  " + currentId);
        }
    }
}
