/*
 * Reads the background color table asset into one flat float array of 16 values per frame, scaled
 * from 0-255 to 0-1. It also records the frame count in a static field.
 */
package app.fireworks;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class ColorTableLoader {
    private static String colorFile = "Colors/BackGround.txt";
    private static float[] colors;
    public static int frameCount;

    public static final float[] loadColors(Context ctx) {
        try (BufferedReader br = new BufferedReader(new InputStreamReader(ctx.getAssets().open(colorFile)))) {
            String line;
            // Skip blank lines and comments before the header
            while ((line = br.readLine()) != null && (line.trim().length() == 0 || line.startsWith("//"))) { }
            // Only lines whose very first characters are // count as comments; the header's first
            // comma field is the frame count.
            String[] header = line.split(",");
            frameCount = Integer.parseInt(header[0]);
            colors = new float[frameCount * 16];
            int index = 0;
            int i = 0;
            while (i < frameCount) {
                do {
                    line = br.readLine();
                } while (line != null && (line.trim().length() == 0 || line.startsWith("//")));
                String[] vals = line.split(",");
                for (int j = 0; j < 16; j++) {
                    // Example: 51 becomes 0.2; fields past the sixteenth are ignored.
                    colors[index++] = Integer.parseInt(vals[j]) / 255.0f;
                }
                i++;
            }
        } catch (IOException e) {
            // On a read failure the colors array is returned as it stood when reading stopped.
            e.printStackTrace();
        }
        return colors;
    }
}
