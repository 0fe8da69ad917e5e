/*
 * Fixed set of world states, each a constant pairing a name with an integer code exchanged with
 * native calls; the codes run 0 to 3 in declaration order, and swigToEnum turns a code back into
 * its constant.
 */
package com.ralrozo.an.libigtworld2d;

public final class IGT2D_WORLD_STATE {
  public final static IGT2D_WORLD_STATE IGT2D_WORLD_STATE_BEFOREBUILD = new IGT2D_WORLD_STATE("IGT2D_WORLD_STATE_BEFOREBUILD");
  public final static IGT2D_WORLD_STATE IGT2D_WORLD_STATE_BUILDING = new IGT2D_WORLD_STATE("IGT2D_WORLD_STATE_BUILDING");
  public final static IGT2D_WORLD_STATE IGT2D_WORLD_STATE_RUNNING = new IGT2D_WORLD_STATE("IGT2D_WORLD_STATE_RUNNING");
  public final static IGT2D_WORLD_STATE IGT2D_WORLD_STATE_GAMEOVER = new IGT2D_WORLD_STATE("IGT2D_WORLD_STATE_GAMEOVER");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static IGT2D_WORLD_STATE swigToEnum(int swigValue) {
    // Fast path for a code that equals its array index, e.g. 2 returns swigValues[2], RUNNING; the
    // bounds checks come first so an out-of-range code never indexes the array.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Fallback scan for codes that do not match their position.
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + IGT2D_WORLD_STATE.class + " with value " + swigValue);
  }

  private IGT2D_WORLD_STATE(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private IGT2D_WORLD_STATE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private IGT2D_WORLD_STATE(String swigName, IGT2D_WORLD_STATE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Must stay below the constants so it captures them rather than nulls.
   */
  private static IGT2D_WORLD_STATE[] swigValues = { IGT2D_WORLD_STATE_BEFOREBUILD, IGT2D_WORLD_STATE_BUILDING, IGT2D_WORLD_STATE_RUNNING, IGT2D_WORLD_STATE_GAMEOVER };
  /**
   * Runs after the constants were numbered from the field's default 0, then resets the counter.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
