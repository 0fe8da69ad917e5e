package app.fireworks;

import android.content.Context;

import app.scene.GameScene;
import app.scene.LevelScreen;
import app.scene.LevelSelectScene;
import app.scene.MainMenu;
import app.scene.ParallaxBackground;
import app.scene.PlayScene;

public final class ComponentInitializer {
    public static PlayScene[] components;

    public static final void initComponents(Context context) {
        new MainMenu(context);
        new GameScene(context);
        new LevelSelectScene(context);
        components = new PlayScene[4];
        for (int i = 0; i < 4; i++) {
            components[i] = new PlayScene(context);
        }
        new ParallaxBackground(context);
        new LevelScreen(context);
    }
}
