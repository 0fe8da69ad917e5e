/*
 * Four sound operations whose codes start at the value read from the native side for PLAY and
 * count up from there for PLAYLOOP, STOP and STOPALL. swigToEnum maps a code back to its constant.
 */
package com.ralrozo.an.libigtworld2d;

public final class IGT2D_SOUND_OP {
  /**
   * The code is read from libigtworld2dJNI during class initialization, and this constructor sets
   * swigNext to that code plus one for the following constants.
   */
  public final static IGT2D_SOUND_OP IGT2D_SOUND_OP_PLAY = new IGT2D_SOUND_OP("IGT2D_SOUND_OP_PLAY", libigtworld2dJNI.IGT2D_SOUND_OP_PLAY_get());
  public final static IGT2D_SOUND_OP IGT2D_SOUND_OP_PLAYLOOP = new IGT2D_SOUND_OP("IGT2D_SOUND_OP_PLAYLOOP");
  public final static IGT2D_SOUND_OP IGT2D_SOUND_OP_STOP = new IGT2D_SOUND_OP("IGT2D_SOUND_OP_STOP");
  public final static IGT2D_SOUND_OP IGT2D_SOUND_OP_STOPALL = new IGT2D_SOUND_OP("IGT2D_SOUND_OP_STOPALL");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static IGT2D_SOUND_OP swigToEnum(int swigValue) {
    // If PLAY's code were 5, the others would be 6 to 8, every code would fail the length-4 check,
    // and the scan would find them; unknown codes throw.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + IGT2D_SOUND_OP.class + " with value " + swigValue);
  }

  private IGT2D_SOUND_OP(String swigName) {
    this.swigName = swigName;
    swigValue = swigNext++;
  }

  private IGT2D_SOUND_OP(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private IGT2D_SOUND_OP(String swigName, IGT2D_SOUND_OP swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static IGT2D_SOUND_OP[] swigValues = { IGT2D_SOUND_OP_PLAY, IGT2D_SOUND_OP_PLAYLOOP, IGT2D_SOUND_OP_STOP, IGT2D_SOUND_OP_STOPALL };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
