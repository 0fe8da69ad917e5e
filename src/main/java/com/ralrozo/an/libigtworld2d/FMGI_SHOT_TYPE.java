/*
 * Three shot kinds, NORMAL, STARTER and WEIGHT, as constants with codes 0, 1 and 2 taken from a
 * static counter in declaration order. Each has name and code accessors, and swigToEnum looks a
 * constant up from its code.
 */
package com.ralrozo.an.libigtworld2d;

public final class FMGI_SHOT_TYPE {
  public final static FMGI_SHOT_TYPE FMGI_SHOT_TYPE_NORMAL = new FMGI_SHOT_TYPE("FMGI_SHOT_TYPE_NORMAL");
  public final static FMGI_SHOT_TYPE FMGI_SHOT_TYPE_STARTER = new FMGI_SHOT_TYPE("FMGI_SHOT_TYPE_STARTER");
  public final static FMGI_SHOT_TYPE FMGI_SHOT_TYPE_WEIGHT = new FMGI_SHOT_TYPE("FMGI_SHOT_TYPE_WEIGHT");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Returns the constant whose code matches, so 0 gives NORMAL. An unknown code throws
   * IllegalArgumentException rather than returning null.
   */
  public static FMGI_SHOT_TYPE swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + FMGI_SHOT_TYPE.class + " with value " + swigValue);
  }

  /**
   * Takes the current counter value and increments it, so inserting a constant in the middle
   * renumbers every one after it.
   */
  private FMGI_SHOT_TYPE(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private FMGI_SHOT_TYPE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private FMGI_SHOT_TYPE(String swigName, FMGI_SHOT_TYPE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static FMGI_SHOT_TYPE[] swigValues = { FMGI_SHOT_TYPE_NORMAL, FMGI_SHOT_TYPE_STARTER, FMGI_SHOT_TYPE_WEIGHT };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
