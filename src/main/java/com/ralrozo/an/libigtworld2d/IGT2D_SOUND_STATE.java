/*
 * Three playback states whose codes come from the native value for NOTPLAYING, followed by
 * consecutive numbers for SINGLEPLAYING and MULTIPLAYING. toString gives the name and swigToEnum
 * resolves a code.
 */
package com.ralrozo.an.libigtworld2d;

public final class IGT2D_SOUND_STATE {
  /**
   * The code comes from the native side, and swigNext becomes that code plus one, so the next two
   * constants follow it.
   */
  public final static IGT2D_SOUND_STATE IGT2D_SOUND_STATE_NOTPLAYING = new IGT2D_SOUND_STATE("IGT2D_SOUND_STATE_NOTPLAYING", libigtworld2dJNI.IGT2D_SOUND_STATE_NOTPLAYING_get());
  public final static IGT2D_SOUND_STATE IGT2D_SOUND_STATE_SINGLEPLAYING = new IGT2D_SOUND_STATE("IGT2D_SOUND_STATE_SINGLEPLAYING");
  public final static IGT2D_SOUND_STATE IGT2D_SOUND_STATE_MULTIPLAYING = new IGT2D_SOUND_STATE("IGT2D_SOUND_STATE_MULTIPLAYING");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static IGT2D_SOUND_STATE swigToEnum(int swigValue) {
    // With a native base of 0, the codes 0 to 2 equal the array indices and the fast path returns
    // at once; any other base falls through to the scan.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + IGT2D_SOUND_STATE.class + " with value " + swigValue);
  }

  private IGT2D_SOUND_STATE(String swigName) {
    this.swigName = swigName;
    swigValue = swigNext++;
  }

  private IGT2D_SOUND_STATE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private IGT2D_SOUND_STATE(String swigName, IGT2D_SOUND_STATE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static IGT2D_SOUND_STATE[] swigValues = { IGT2D_SOUND_STATE_NOTPLAYING, IGT2D_SOUND_STATE_SINGLEPLAYING, IGT2D_SOUND_STATE_MULTIPLAYING };
  /**
   * This reset runs after the constants are built, so it does not change their codes.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
