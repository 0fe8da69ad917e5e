/*
 * Defines four fixed stage constants, each pairing a name with an int code given in declaration
 * order (RESTING 0 to EMPTY 3). swigValue and toString read a constant's fields, and swigToEnum
 * maps a code back to its constant.
 */
package com.ralrozo.an.libigtworld2d;

public final class IGT2D_SP_STAGE {
  public final static IGT2D_SP_STAGE IGT2D_SP_STAGE_RESTING = new IGT2D_SP_STAGE("IGT2D_SP_STAGE_RESTING");
  public final static IGT2D_SP_STAGE IGT2D_SP_STAGE_IGNITION = new IGT2D_SP_STAGE("IGT2D_SP_STAGE_IGNITION");
  public final static IGT2D_SP_STAGE IGT2D_SP_STAGE_BLASTING = new IGT2D_SP_STAGE("IGT2D_SP_STAGE_BLASTING");
  public final static IGT2D_SP_STAGE IGT2D_SP_STAGE_EMPTY = new IGT2D_SP_STAGE("IGT2D_SP_STAGE_EMPTY");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Uses the code as an array index first, which works while codes equal positions, then scans
   * every entry; for example, 2 returns BLASTING, while 4 or -1 throws IllegalArgumentException.
   */
  public static IGT2D_SP_STAGE swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + IGT2D_SP_STAGE.class + " with value " + swigValue);
  }

  /**
   * Takes swigNext, which is still its default 0 when RESTING is built because static fields
   * initialize in text order.
   */
  private IGT2D_SP_STAGE(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private IGT2D_SP_STAGE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private IGT2D_SP_STAGE(String swigName, IGT2D_SP_STAGE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  /**
   * Must stay below the constants, or it would capture null entries.
   */
  private static IGT2D_SP_STAGE[] swigValues = { IGT2D_SP_STAGE_RESTING, IGT2D_SP_STAGE_IGNITION, IGT2D_SP_STAGE_BLASTING, IGT2D_SP_STAGE_EMPTY };
  /**
   * Runs after all four constants are numbered, so it only resets the counter to 0.
   */
  private static int swigNext = 0;
}
