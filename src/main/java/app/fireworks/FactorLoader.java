/*
 * Parses the GLFactors asset on a new thread and fills three FloatTable maps keyed by record name.
 * Six floats go into factors, pairs of strings into levelShells and one byte into slingStyles.
 * loadFactorsAsync returns at once, so callers cannot assume the maps are filled when it returns.
 */
package app.fireworks;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class FactorLoader {
    public static final void loadFactorsAsync(final Context ctx) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (BufferedReader br = new BufferedReader(new InputStreamReader(ctx.getAssets().open("Factors/GLFactors.txt")))) {
                    String line;
                    while ((line = br.readLine()) != null && (line.trim().length() == 0 || line.startsWith("//"))) { }
                    // Fields are separated by ~; the header's first field is the record count, and
                    // blank or //-prefixed lines are skipped before it and before each record.
                    String[] header = line.split("~");
                    int count = Integer.parseInt(header[0]);
                    for (int i = 0; i < count; i++) {
                        do {
                            line = br.readLine();
                        } while (line != null && (line.trim().length() == 0 || line.startsWith("//")));
                        String[] fields = line.split("~");
                        String name = fields[0];
                        float[] values = new float[]{
                            Float.parseFloat(fields[1]),
                            Float.parseFloat(fields[2]),
                            Float.parseFloat(fields[3]),
                            Float.parseFloat(fields[4]),
                            Float.parseFloat(fields[5]),
                            Float.parseFloat(fields[6])
                        };
                        FloatTable.factors.put(name, values);
                        // Field 7 gives the number of string pairs; with dim 2 the pairs are
                        // fields 8-9 and 10-11, and the style byte is field 12.
                        short dim = Short.parseShort(fields[7]);
                        String[] dimensions = new String[dim * 2];
                        int idx = 0;
                        for (short j = 0; j < dim; j++) {
                            dimensions[idx++] = fields[8 + j * 2];
                            dimensions[idx++] = fields[8 + j * 2 + 1];
                        }
                        FloatTable.levelShells.put(name, dimensions);
                        FloatTable.slingStyles.put(name, Byte.parseByte(fields[8 + dim * 2]));
                    }
                } catch (IOException e) {
                    // A read failure stops parsing, and records already stored stay in the maps.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
