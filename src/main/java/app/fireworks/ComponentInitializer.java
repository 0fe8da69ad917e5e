/*
 * Constructs the game's scenes in a fixed order from the given Context; only the four PlayScene
 * instances are kept, in levelGrids, and the other instances are not stored here.
 */
package app.fireworks;

import android.content.Context;

import app.scene.GameScene;
import app.scene.LevelScreen;
import app.scene.LevelSelectScene;
import app.scene.MainMenu;
import app.scene.ParallaxBackground;
import app.scene.PlayScene;

public final class ComponentInitializer {
    public static PlayScene[] levelGrids;

    public static final void initComponents(Context context) {
        new MainMenu(context);
        new GameScene(context);
        new LevelSelectScene(context);
        levelGrids = new PlayScene[4];
        for (int i = 0; i < 4; i++) {
            levelGrids[i] = new PlayScene(context);
        }
        new ParallaxBackground(context);
        new LevelScreen(context);
    }
}
