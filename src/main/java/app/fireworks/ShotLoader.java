/*
 * Builds firework shots in two steps. loadShots reads one tilde-separated record from an asset
 * under shots/ into a GameObject with its image nodes, and createShot turns that GameObject into
 * an inactive dynamic body carrying a shot pack in the given world. Images are resolved through
 * SpriteRegistry: from name to index on load, then from index to texture resource on creation.
 * createShot reads the type, speed, posY, frames and nodes set by loadShots and overwrites posX,
 * angle and state, so it needs a loaded object. getShotRadius is a separate lookup from shot type
 * to radius.
 */
package app.fireworks;

import android.content.Context;

import com.ralrozo.an.libigtworld2d.FMGI_SHOTPACK_TYPE;
import com.ralrozo.an.libigtworld2d.IGT2D_BODY_TYPE;
import com.ralrozo.an.libigtworld2d.IGT2D_Body;
import com.ralrozo.an.libigtworld2d.IGT2D_FMGI_ShotPack;
import com.ralrozo.an.libigtworld2d.IGT2D_FMGI_TYPE;
import com.ralrozo.an.libigtworld2d.IGT2D_IMAGE_TYPE;
import com.ralrozo.an.libigtworld2d.IGTWorld2D;
import com.ralrozo.an.libigtworld2d.libigtworld2d;

import game.entity.GameObject;
import game.entity.Node;
import app.engine.core.SpriteRegistry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class ShotLoader {
    public static final GameObject loadShots(Context context, String shotName) {
        GameObject gameObject = new GameObject();
        String shotsFolder = "shots/" + shotName;
        // try-with-resources closes the reader. On an IOException the stack trace is printed and
        // the partly filled GameObject is returned instead of an exception.
        try (BufferedReader bufferedReader = new BufferedReader (new InputStreamReader (context.getAssets().open(shotsFolder)))) {
            try {
                // skip blank lines and comment lines
                String line;
                // Reads until the first line that is neither blank nor starts with //; only that
                // one record is parsed.
                do {
                    line = bufferedReader.readLine();
                } while (line != null && (line.trim().length() == 0 || line.startsWith("//")));
                String[] fields = line.split("~");
                // Fields 6, 7 and 19 are parsed but their values are discarded, so a non-numeric
                // value there still ends parsing with NumberFormatException.
                Float.parseFloat(fields[6]);
                Float.parseFloat(fields[7]);
                gameObject.posY = Float.parseFloat(fields[8]);
                gameObject.posX = Float.parseFloat(fields[9]);
                gameObject.type = Short.parseShort(fields[10]);
                Short.parseShort(fields[19]);
                // The field is negated and doubled, then raised to at least 15: -10 gives 20 and
                // is kept; -5 gives 10 and becomes 15.
                float radius = Float.parseFloat(fields[20]) * -2.0f;
                gameObject.speed = !(radius > 15.0f) ? 15.0f : radius;
                short imageCount = gameObject.frames = Short.parseShort(fields[21]);
                // Image records start at field 22 and take five fields each: file name, start x,
                // start y, min frame, max frame. Image i starts at 22 + 5*i, so the second image
                // starts at 27.
                int index = 22;
                gameObject.nodes = new Node[imageCount];
                for (int i = 0; i < gameObject.frames; i++) {
                    Node image = new Node();
                    // The label is the file name up to its first dot, so spark.png gives spark;
                    // that label is the key for the registry lookup.
                    String imageName = image.label = fields[index++].split("\\.")[0];
                    image.index = SpriteRegistry.idsByName.get(imageName).intValue();
                    image.startX = Float.parseFloat(fields[index++]);
                    image.startY = Float.parseFloat(fields[index++]);
                    image.minFrame = Short.parseShort(fields[index++]);
                    image.maxFrame = Short.parseShort(fields[index++]);
                    gameObject.nodes[i] = image;
                }
                return gameObject;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return gameObject;
    }
    
    /**
     * shot.type selects the pack type, ignition time, density and sound code. Any type outside 0
     * to 10 falls back to a simple pack with ignition 2.625 and density 0.375.
     */
    public static final void createShot(GameObject shot, IGTWorld2D world, String name) {
        float shotStat = FloatTable.factors.get(name)[2];
        float ignition;
        FMGI_SHOTPACK_TYPE packType;
        short shotType = shot.type;
        int soundCode;
        float density;
        switch (shotType)
        {
            case 0:
                packType = FMGI_SHOTPACK_TYPE.FMGI_SHOTPACK_TYPE_SIMPLE;
                ignition = 2.85f;
                density = 0.475f;
                soundCode = 1;
                break;
            case 1:
                packType = FMGI_SHOTPACK_TYPE.FMGI_SHOTPACK_TYPE_SIMPLERADIAL;
                ignition = 3.0f;
                density = 0.475f;
                soundCode = 4;
                break;
            case 2:
                packType = FMGI_SHOTPACK_TYPE.FMGI_SHOTPACK_TYPE_MULTIRADIAL;
                ignition = 3.85f;
                density = 0.565f;
                soundCode = 7;
                break;
            case 3:
                packType = FMGI_SHOTPACK_TYPE.FMGI_SHOTPACK_TYPE_CROSETTE;
                ignition = 5.75f;
                density = 0.5f;
                soundCode = 10;
                break;
            case 4:
                packType = FMGI_SHOTPACK_TYPE.FMGI_SHOTPACK_TYPE_CHRYSANTHENUM;
                ignition = 4.25f;
                density = 0.75f;
                soundCode = 13;
                break;
            case 5:
                packType = FMGI_SHOTPACK_TYPE.FMGI_SHOTPACK_TYPE_PEONEY;
                ignition = 4.0f;
                density = 0.6f;
                soundCode = 16;
                break;
            case 6:
                packType = FMGI_SHOTPACK_TYPE.FMGI_SHOTPACK_TYPE_PALM;
                ignition = 4.75f;
                density = 0.6f;
                soundCode = 19;
                break;
            case 7:
                packType = FMGI_SHOTPACK_TYPE.FMGI_SHOTPACK_TYPE_BEEHIVE;
                ignition = 2.75f;
                density = 0.475f;
                soundCode = 22;
                break;
            case 8:
                packType = FMGI_SHOTPACK_TYPE.FMGI_SHOTPACK_TYPE_WILLOW;
                ignition = 4.0f;
                density = 0.65f;
                soundCode = 25;
                break;
            case 9:
                packType = FMGI_SHOTPACK_TYPE.FMGI_SHOTPACK_TYPE_PISTIL;
                ignition = 5.0f;
                density = 0.61f;
                soundCode = 28;
                break;
            case 10:
                packType = FMGI_SHOTPACK_TYPE.FMGI_SHOTPACK_TYPE_WEIGHT;
                ignition = 10.0f;
                density = 0.9f;
                soundCode = 1;
                break;
            default:
                packType = FMGI_SHOTPACK_TYPE.FMGI_SHOTPACK_TYPE_SIMPLE;
                ignition = 2.625f;
                density = 0.375f;
                soundCode = 1;
                break;
        }

        // The body is a circle of radius shot.speed at its origin, rotated 180, visible but not
        // yet active.
        IGT2D_Body genericBody = world.CreateBody(IGT2D_BODY_TYPE.IGT2D_BODY_TYPE_DYNAMIC);
        genericBody.addShapeAsCircle(0.0f, 0.0f, shot.speed);
        genericBody.setAngle(180.0f);
        genericBody.setActive(false);
        genericBody.setVisible(true);

        IGT2D_FMGI_ShotPack shotPack = IGT2D_FMGI_ShotPack.GetchildClass(libigtworld2d.CreateFMGI(IGT2D_FMGI_TYPE.IGT2D_FMGI_TYPE_SHOTPACK, genericBody));
        // posY from the asset becomes the blast time. posX, angle and state are then overwritten
        // with the ignition time, density plus 0.25, and the sound code; for type 4 that gives
        // posX 4.25, angle 1.0 and state 13.
        shotPack.setBlastTime(shot.posY);
        shot.angle = 0.25f + density;
        genericBody.setDensity(density);
        shot.posX = ignition;
        shotPack.setIgnitionTime(ignition);
        shot.state = (short) soundCode;
        shotPack.setShotPackType(packType);
        genericBody.attachGameInfo(shotPack);
        // Each node's minFrame and maxFrame serve as horizontal and vertical frame counts. 1x1 is
        // a single image and both above 1 is a custom grid. Only x above 1 gives a horizontal
        // strip, only y above 1 a vertical one, and any other pair stays single.
        for (int i = 0; i < shot.frames; i++) {
            Node image = shot.nodes[i];
            IGT2D_IMAGE_TYPE imageType = IGT2D_IMAGE_TYPE.IGT2D_IMAGE_TYPE_SINGLE;
            short framesX = image.minFrame;
            short framesY = image.maxFrame;
            if (framesX != 1 || framesY != 1) {
                if (framesX > 1 && framesY > 1) {
                    imageType = IGT2D_IMAGE_TYPE.IGT2D_IMAGE_TYPE_CUSTOM;
                } else if (framesX > 1) {
                    imageType = IGT2D_IMAGE_TYPE.IGT2D_IMAGE_TYPE_HORZANIM;
                } else if (framesY > 1) {
                    imageType = IGT2D_IMAGE_TYPE.IGT2D_IMAGE_TYPE_VERTANIM;
                }
            }
            // The label nullimg maps to texture 0 without a registry lookup. Ids are widened as
            // unsigned, so a negative int keeps its 32-bit pattern: -1 becomes 4294967295.
            int textureId = image.label.equals("nullimg") ? 0 : SpriteRegistry.resourceIds.get(image.index);
            int offsetX = (int) image.startX;
            int offsetY = (int) image.startY;
            shotPack.addImage((int) toUnsigned(textureId), imageType, offsetX, offsetY, framesX, framesY);
        }
        shot.body = genericBody;
        shot.shotPack = shotPack;
    }

    /**
     * Types 0 to 8 get radii from 3.5 to 4.5. Type 9 breaks out early and any other value matches
     * no case, so both keep the default 6.
     */
    public static final float getShotRadius(short shotType) {
        float shotRadius = 6;
        switch (shotType)
        {
            case 0: // SIMPLE
            case 1: // SIMPLERADIAL
            case 6: // PALM
            case 8: // WILLOW
               shotRadius = 4;
               break;
            case 2: // MULTIRADIAL
               shotRadius = 3.75f;
               break;
            case 3: // CROSETTE
            case 4: // CHRYSANTHENUM
               shotRadius = 4.5f;
               break;
            case 5: // PEONEY
            case 7: // BEEHIVE
               shotRadius = 3.5f;
               break;
            case 9: // PISTIL
               break;
        }
        return shotRadius;
    }
    
    private static long toUnsigned(int unsignedInt) {
        return ((long) unsignedInt) & 0xffffffffL;
    }
}
