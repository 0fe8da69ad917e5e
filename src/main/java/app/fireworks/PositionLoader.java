/*
 * Reads a named positions asset on a new thread into GameState.positionNames and positionCoords,
 * one name and one x, y, z triple per record. Both lists are replaced before any record is read,
 * so they fill in while the thread runs. If parsing stops early they stay partly filled.
 */
package app.fireworks;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public final class PositionLoader {
    public static final void loadPositionsAsync(final Context ctx, final String fileName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (BufferedReader br = new BufferedReader(new InputStreamReader(ctx.getAssets().open("Positions/" + fileName + ".txt")))) {
                    String line;
                    while ((line = br.readLine()) != null && (line.trim().length() == 0 || line.startsWith("//"))) { }
                    // The header's first ~-separated field gives the record count and the starting
                    // capacity of both lists.
                    int count = Integer.parseInt(line.split("~")[0]);
                    GameState.positionNames = new ArrayList<>(count);
                    GameState.positionCoords = new ArrayList<float[]>(count);
                    for (int i = 0; i < count; i++) {
                        float[] coords = new float[3];
                        int idx = 0;
                        do {
                            line = br.readLine();
                        } while (line != null && (line.trim().length() == 0 || line.startsWith("//")));
                        // Record layout is name~x~y~z; later fields are ignored.
                        String[] parts = line.split("~");
                        String name = parts[0];
                        coords[idx++] = Float.parseFloat(parts[1]);
                        coords[idx++] = Float.parseFloat(parts[2]);
                        coords[idx++] = Float.parseFloat(parts[3]);
                        GameState.positionNames.add(name);
                        GameState.positionCoords.add(coords);
                    }
                } catch (IOException e) {
                    // On a read failure the records added so far remain in the lists.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
