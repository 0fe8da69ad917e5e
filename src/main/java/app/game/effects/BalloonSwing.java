/*
 * Runs two balloon effects over game bodies one to three, each with its own entry points and
 * fields. setupGroup scatters five streak sprites per body at random around that body's centre,
 * and draw swings them, drawing a group only while its balloon is resting. setupSingle and step
 * pulse one balloon sprite per active body in turn, then set GameState.isPlaying and start over.
 * frameIds and the centres are shared, so whichever setup ran last decides what gets drawn.
 */
package app.game.effects;

import com.ralrozo.an.libigtworld2d.IGT2D_BN_STAGE;
import com.ralrozo.an.libigtworld2d.IGT2D_FMGI_Balloon;
import com.ralrozo.an.slingyshots.R;

import app.engine.sprites.SpriteManager;
import app.fireworks.GameState;
import app.fireworks.MathUtils;

import java.util.Random;

public final class BalloonSwing {
  private static final int FRAME_BALLOON_GOLD = R.drawable.g_balloon_64x64;
  private static final int FRAME_BALLOON_SILVER = R.drawable.s_balloon_64x64;
  private static final int FRAME_BALLOON_BRONZE = R.drawable.b_balloon_64x64;

  private float[] centersX;
  private float[] centersY;
  private boolean[] activeFlags;
  private int[] frameIds;
  private float startSize;
  private float endSize;
  private float previousStart;
  private float currentSize;
  private int phase;
  /**
   * Starts true after reset and flips at every tween finish, so it is true again only after one
   * grow run and one shrink run.
   */
  private boolean reversing;
  private short index;
  private float scale;
  private int tweenSteps;
  private Tween mainTween = new Tween();

  private int spread;
  /**
   * Per body and item: x, y, a radius in [0, 48), an angle in [0, 360) and a speed in [1000,
   * 2000), filled by initPositions.
   */
  private float[][][] positions;
  private Tween[][] tweens;
  private float tweenedX;
  private float tweenValue;
  private float startAngle;
  private float startOffset;
  private float radius;
  private float offsetY;
  private float speed;

  private Random random;
  private IGT2D_FMGI_Balloon[] balloons;

  public final void draw() {
    int i, j;
    for (i = 0; i < positions.length; i++) {
      if (balloons[i].getStatus() != IGT2D_BN_STAGE.IGT2D_BN_STAGE_RESTING)
        continue;

      for (j = 0; j < positions[i].length; j++) {
        speed = positions[i][j][4];
        startAngle = positions[i][j][3];
        startOffset = 0.0f;

        tweenValue = tweens[i][j].step(speed, 1, 0.0f, startAngle, 2.0f, 30);
        radius = positions[i][j][2];
        offsetY = 0.0f;

        // tweenedX comes from the start angle, the radius and the tween value, and is used as both
        // width and height below.
        tweenedX = MathUtils.interpolate(startOffset, startAngle, offsetY, radius, tweenValue);

        // Resetting a finished tween keeps each streak swinging for as long as its balloon rests.
        if (tweens[i][j].isDone())
          tweens[i][j].reset();

        SpriteManager.drawSpriteById(frameIds[i], true, tweenValue,
            positions[i][j][0], positions[i][j][1],
            tweenedX, tweenedX, 0.5f, 0.5f);
      }
      // One flush per body matches the five-sprite batch opened for it in setupGroup.
      SpriteManager.flushSprite(frameIds[i]);
    }
  }

  /**
   * Uniform in [a, b): with a centre of 100 and a spread of 20, an x lands in [80, 120).
   */
  private float randomRange(float a, float b) {
    float min = a;
    float max = b;
    return min + random.nextFloat() * (max - min);
  }

  /**
   * Restores index, direction and step count but not the sizes; step swaps the sizes in pairs, so
   * they are already back at their starting values here.
   */
  private void reset() {
    centersX[0] = GameState.body1.getCenter().getFX();
    centersX[1] = GameState.body2.getCenter().getFX();
    centersX[2] = GameState.body3.getCenter().getFX();

    centersY[0] = GameState.body1.getCenter().getFY() * scale;
    centersY[1] = GameState.body2.getCenter().getFY() * scale;
    centersY[2] = GameState.body3.getCenter().getFY() * scale;

    activeFlags[0] = GameState.body1.isActive();
    activeFlags[1] = GameState.body2.isActive();
    activeFlags[2] = GameState.body3.isActive();

    index = 0;
    reversing = true;
    tweenSteps = 19;
    mainTween.reset();
  }

  /**
   * Does the same centre reads as reset, without the active flags, since the group path never
   * calls reset; then every one of the 3×5 items gets fresh random values and a new ping-pong
   * tween.
   */
  private void initPositions() {
    centersX[0] = GameState.body1.getCenter().getFX();
    centersX[1] = GameState.body2.getCenter().getFX();
    centersX[2] = GameState.body3.getCenter().getFX();

    centersY[0] = GameState.body1.getCenter().getFY() * scale;
    centersY[1] = GameState.body2.getCenter().getFY() * scale;
    centersY[2] = GameState.body3.getCenter().getFY() * scale;

    for (int i = 0; i < positions.length; i++) {
      for (int j = 0; j < positions[i].length; j++) {
        positions[i][j][0] = randomRange(centersX[i] - (float) spread, centersX[i] + (float) spread);
        positions[i][j][1] = randomRange(centersY[i] - (float) spread, centersY[i] + (float) spread);
        positions[i][j][2] = randomRange(0.0f, 48.0f);
        positions[i][j][3] = randomRange(0.0f, 360.0f);
        positions[i][j][4] = randomRange(1000.0f, 2000.0f);

        tweens[i][j] = new Tween();
        tweens[i][j].setPingPong(true);
        tweens[i][j].reset();
      }
    }
  }

  /**
   * Must run before draw, which needs the balloons, frames, positions and tweens built here.
   */
  public final void setupGroup(int capacity, int baseSpread, float scale) {
    random = new Random();
    balloons = new IGT2D_FMGI_Balloon[3];
    balloons[0] = GameState.balloon1;
    balloons[1] = GameState.balloon2;
    balloons[2] = GameState.balloon3;
    frameIds = new int[3];
    frameIds[0] = R.drawable.streek_gold;
    frameIds[1] = R.drawable.streek_silver;
    frameIds[2] = R.drawable.streek_bronze;

    positions = new float[3][5][5];
    tweens = new Tween[positions.length][positions[0].length];
    centersX = new float[3];
    centersY = new float[3];

    for (int i = 0; i < positions.length; i++)
      SpriteManager.beginSpriteBatch(frameIds[i], positions[i].length);

    spread = baseSpread;
    this.scale = scale;
    initPositions();
  }

  /**
   * Must run before step. With a growthFactor of 1.5, the pulse runs between 40 and 60.
   */
  public final void setupSingle(float growthFactor, int phase, float scale) {
    mainTween.setPingPong(true);
    startSize = 40.0f;
    endSize = 40.0f * growthFactor;

    this.phase = phase;

    centersX = new float[3];
    centersY = new float[3];
    frameIds = new int[3];
    activeFlags = new boolean[3];

    frameIds[0] = FRAME_BALLOON_GOLD;
    frameIds[1] = FRAME_BALLOON_SILVER;
    frameIds[2] = FRAME_BALLOON_BRONZE;

    this.scale = scale;

    reset();
  }

  public final void step() {
    // An inactive body is skipped without drawing, one body per call.
    if (!activeFlags[index]) {
      if (index < 2) {
        index += 1;
      } else {
        GameState.isPlaying = true;
        reset();
      }
    } else {
      // The pulse size is used as both width and height, centred on the body.
      currentSize = mainTween.step(phase, 3, startSize, endSize, 1, tweenSteps);
      SpriteManager.drawSpriteAt(frameIds[index], centersX[index], centersY[index], currentSize, currentSize, 0.5f, 0.5f);
      if (mainTween.isDone()) {
        // swap the endpoints so the next tween runs the other way
        previousStart = startSize;
        startSize = endSize;
        endSize = previousStart;
        reversing = !reversing;
        // Alternating 19 and 18 gives the grow run and the shrink run different step counts.
        tweenSteps = tweenSteps == 19 ? 18 : 19;

        // a full grow-and-shrink cycle ends here; move on to the next balloon
        if (reversing) {
          if (index < 2) {
            index += 1;
          } else {
            GameState.isPlaying = true;
            reset();
          }
        }
        mainTween.reset();
      }
    }
  }
}
