/*
 * Three stages, RESTING, BREAKING and GONE, coded 0, 1 and 2 in declaration order. swigValue gives
 * the code and swigToEnum turns a code back into its stage.
 */
package com.ralrozo.an.libigtworld2d;

public final class IGT2D_SO_STAGE {
  public final static IGT2D_SO_STAGE IGT2D_SO_STAGE_RESTING = new IGT2D_SO_STAGE("IGT2D_SO_STAGE_RESTING");
  public final static IGT2D_SO_STAGE IGT2D_SO_STAGE_BREAKING = new IGT2D_SO_STAGE("IGT2D_SO_STAGE_BREAKING");
  public final static IGT2D_SO_STAGE IGT2D_SO_STAGE_GONE = new IGT2D_SO_STAGE("IGT2D_SO_STAGE_GONE");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static IGT2D_SO_STAGE swigToEnum(int swigValue) {
    // swigToEnum(1) passes the bounds and code checks and returns BREAKING; an out-of-range code
    // such as 7 scans all three and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + IGT2D_SO_STAGE.class + " with value " + swigValue);
  }

  private IGT2D_SO_STAGE(String swigName) {
    this.swigName = swigName;
    swigValue = swigNext++;
  }

  /**
   * Sets an explicit code; later auto-numbered constants continue from it.
   */
  private IGT2D_SO_STAGE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private IGT2D_SO_STAGE(String swigName, IGT2D_SO_STAGE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * The order here must match the codes for the index fast path to hit.
   */
  private static IGT2D_SO_STAGE[] swigValues = { IGT2D_SO_STAGE_RESTING, IGT2D_SO_STAGE_BREAKING, IGT2D_SO_STAGE_GONE };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
