/*
 * Lists four world detail levels from LOW to VERYHIGH, coded 0 to 3 in declaration order. Codes
 * come from a static counter during class loading, and swigToEnum maps a code back through the
 * swigValues array.
 */
package com.ralrozo.an.libigtworld2d;

public final class IGT2D_WORLD_DETAIL {
  public final static IGT2D_WORLD_DETAIL IGT2D_WORLD_DETAIL_LOW = new IGT2D_WORLD_DETAIL("IGT2D_WORLD_DETAIL_LOW");
  public final static IGT2D_WORLD_DETAIL IGT2D_WORLD_DETAIL_MODERATE = new IGT2D_WORLD_DETAIL("IGT2D_WORLD_DETAIL_MODERATE");
  public final static IGT2D_WORLD_DETAIL IGT2D_WORLD_DETAIL_HIGH = new IGT2D_WORLD_DETAIL("IGT2D_WORLD_DETAIL_HIGH");
  public final static IGT2D_WORLD_DETAIL IGT2D_WORLD_DETAIL_VERYHIGH = new IGT2D_WORLD_DETAIL("IGT2D_WORLD_DETAIL_VERYHIGH");

  /**
   * Returns the code fixed at construction, 0 for LOW through 3 for VERYHIGH.
   */
  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * For example, 1 returns MODERATE through the index; -1 skips the index check, matches nothing
   * in the scan, and throws IllegalArgumentException.
   */
  public static IGT2D_WORLD_DETAIL swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + IGT2D_WORLD_DETAIL.class + " with value " + swigValue);
  }

  /**
   * Each constant built here takes the current counter and advances it, so moving a constant's
   * declaration changes its code.
   */
  private IGT2D_WORLD_DETAIL(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private IGT2D_WORLD_DETAIL(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private IGT2D_WORLD_DETAIL(String swigName, IGT2D_WORLD_DETAIL swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  /**
   * Must appear after the four constants, with entries in code order, so the index shortcut in
   * swigToEnum works.
   */
  private static IGT2D_WORLD_DETAIL[] swigValues = { IGT2D_WORLD_DETAIL_LOW, IGT2D_WORLD_DETAIL_MODERATE, IGT2D_WORLD_DETAIL_HIGH, IGT2D_WORLD_DETAIL_VERYHIGH };
  private static int swigNext = 0;
}
