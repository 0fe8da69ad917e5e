/*
 * Reads a whole asset file as UTF-8 text, line by line, and returns it with a newline after every
 * line, including the last.
 */
package app.engine.assets;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads a text file from the assets (shaders, level files).
 */
public final class AssetReader {

    public static final String readText(Context ctx, String path) {
        StringBuilder text = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(ctx.getAssets().open(path), "UTF-8"));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line).append('\n');
            }
            br.close();
        } catch (IOException e) {
            // On a read failure the stack trace is printed and the text read so far is returned,
            // which is an empty string if the open failed.
            e.printStackTrace();
        }
        return text.toString();
    }
}
