/*
 * Holds two balloon kinds, NORMAL with code 0 and BLAST with code 1, as fixed constants.
 * swigToEnum turns a stored code back into the matching constant, and toString gives its name.
 */
package com.ralrozo.an.libigtworld2d;

public final class IGT2D_STAOBJ_BALOON_TYPE {
  public final static IGT2D_STAOBJ_BALOON_TYPE IGT2D_STAOBJ_BALLOON_TYPE_NORMAL = new IGT2D_STAOBJ_BALOON_TYPE("IGT2D_STAOBJ_BALLOON_TYPE_NORMAL");
  public final static IGT2D_STAOBJ_BALOON_TYPE IGT2D_STAOBJ_BALLOON_TYPE_BLAST = new IGT2D_STAOBJ_BALOON_TYPE("IGT2D_STAOBJ_BALLOON_TYPE_BLAST");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * A code of 1 passes the index check and returns BLAST at once; 2 fails it, the scan finds
   * nothing, and an IllegalArgumentException names the value.
   */
  public static IGT2D_STAOBJ_BALOON_TYPE swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + IGT2D_STAOBJ_BALOON_TYPE.class + " with value " + swigValue);
  }

  private IGT2D_STAOBJ_BALOON_TYPE(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Sets swigNext to the given code plus one, so a later name-only constant continues from there;
   * for example, code 5 makes the next one 6.
   */
  private IGT2D_STAOBJ_BALOON_TYPE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private IGT2D_STAOBJ_BALOON_TYPE(String swigName, IGT2D_STAOBJ_BALOON_TYPE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  /**
   * Lists constants in code order so the fast index path in swigToEnum hits; reordering would
   * force the scan.
   */
  private static IGT2D_STAOBJ_BALOON_TYPE[] swigValues = { IGT2D_STAOBJ_BALLOON_TYPE_NORMAL, IGT2D_STAOBJ_BALLOON_TYPE_BLAST };
  private static int swigNext = 0;
}
