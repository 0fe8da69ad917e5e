/*
 * Reads a tilde-separated animation asset on a background thread and stores it as a float table in
 * GameState.factorCache under the given name. loadAnimation returns at once, so the cache entry
 * appears only after the thread finishes. No entry is added when the asset can't be opened or
 * read, so callers must handle a missing entry. The file holds a frame-count line followed by one
 * line of thirteen numbers per frame. Blank lines and lines that start with "//" may come before
 * any of these lines.
 */
package app.fireworks;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class AnimationLoader {
    
    public static final void loadAnimation(Context context, String file) {
        // Copies the arguments into final locals that the anonymous Runnable below can capture.
        final Context c = context;
        final String f = file;
        
        new Thread(new Runnable() {
                                   @Override
                                   public void run() {
                                       InputStream inputStream;
                                       InputStreamReader inputStreamReader;
                                       BufferedReader bufferedReader;
                                       
                                       try {
                                           // The path is built as Animations/ plus the name plus
                                           // .igtanim, so a name of burst opens
                                           // Animations/burst.igtanim.
                                           inputStream = c.getAssets().open("Animations/" + f + ".igtanim");
                                           inputStreamReader = new InputStreamReader(inputStream);
                                           bufferedReader = new BufferedReader(inputStreamReader);
                                       }
                                       catch(IOException e) {
                                           e.printStackTrace();
                                           return;
                                       }
                                       
                                       String line;
                                       
                                       // Skip blank lines and "//" comments up to the frame count
                                       while(true) {
                                           try {
                                               line = bufferedReader.readLine();
                                               
                                               // The loop stops at the first line that is neither
                                               // blank nor a comment, or at the end of the stream.
                                               // The "//" test runs on the untrimmed line, so an
                                               // indented "//" line counts as data.
                                               if(line == null || !(line.trim().length() == 0 || line.startsWith("//"))) {
                                                   break;
                                               }
                                           }
                                           catch(IOException e) {
                                               e.printStackTrace();
                                               return;
                                           }
                                       }
                                       
                                       // Only the first tilde field is used as the frame count, so
                                       // a header of "3~x" gives three frames. A header line must
                                       // exist for the split to work.
                                       String[] temp = line.split("~");
                                       int length = Integer.parseInt(temp[0]);
                                       // One row per frame, with thirteen columns per row.
                                       float[][] factorRegion = new float[length][13];
                                       
                                       for(int i = 0; i < length; i++) {
                                           // Skips blank and comment lines before each frame row.
                                           // At end of stream the break leaves line null.
                                           do {
                                               try {
                                                   line = bufferedReader.readLine();
                                                   
                                                   if(line == null) {
                                                       break;
                                                   }
                                               }
                                               catch(IOException e) {
                                                   e.printStackTrace();
                                                   return;
                                               }
                                           }
                                           while(line.trim().length() == 0 || line.startsWith("//"));
                                           
                                           // Each row needs at least thirteen fields, and any
                                           // fields after the thirteenth are ignored.
                                           temp = line.split("~");
                                           
                                           factorRegion[i][0] = Float.parseFloat(temp[0]);
                                           factorRegion[i][1] = Float.parseFloat(temp[1]);
                                           factorRegion[i][2] = Float.parseFloat(temp[2]);
                                           factorRegion[i][3] = Float.parseFloat(temp[3]);
                                           factorRegion[i][4] = Float.parseFloat(temp[4]);
                                           factorRegion[i][5] = Float.parseFloat(temp[5]);
                                           factorRegion[i][6] = Float.parseFloat(temp[6]);
                                           factorRegion[i][7] = Float.parseFloat(temp[7]);
                                           factorRegion[i][8] = Float.parseFloat(temp[8]);
                                           factorRegion[i][9] = Float.parseFloat(temp[9]);
                                           factorRegion[i][10] = Float.parseFloat(temp[10]);
                                           factorRegion[i][11] = Float.parseFloat(temp[11]);
                                           factorRegion[i][12] = Float.parseFloat(temp[12]);
                                       }
                                       
                                       // The table is stored only after every row has been parsed,
                                       // so an entry in the cache is always complete.
                                       GameState.factorCache.put(f, factorRegion);
                                   }
                               })
        .start();
    }
}
