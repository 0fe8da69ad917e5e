/*
 * Three shot subtype constants, SINGLE, MULTI and INSTANT, numbered 0, 1 and 2 by declaration
 * order. Each keeps its name for toString and its code for swigValue, and swigToEnum maps the code
 * back.
 */
package com.ralrozo.an.libigtworld2d;

public final class FMGI_SHOT_SUBTYPE {
  public final static FMGI_SHOT_SUBTYPE FMGI_SHOT_SUBTYPE_SINGLE = new FMGI_SHOT_SUBTYPE("FMGI_SHOT_SUBTYPE_SINGLE");
  public final static FMGI_SHOT_SUBTYPE FMGI_SHOT_SUBTYPE_MULTI = new FMGI_SHOT_SUBTYPE("FMGI_SHOT_SUBTYPE_MULTI");
  public final static FMGI_SHOT_SUBTYPE FMGI_SHOT_SUBTYPE_INSTANT = new FMGI_SHOT_SUBTYPE("FMGI_SHOT_SUBTYPE_INSTANT");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Bounds are checked before indexing, so a negative or too-large code never reaches the array.
   * For example, swigToEnum(1) returns MULTI and swigToEnum(3) throws IllegalArgumentException.
   */
  public static FMGI_SHOT_SUBTYPE swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + FMGI_SHOT_SUBTYPE.class + " with value " + swigValue);
  }

  private FMGI_SHOT_SUBTYPE(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private FMGI_SHOT_SUBTYPE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Copies the code of an existing constant rather than taking a new one, and advances swigNext
   * past it.
   */
  private FMGI_SHOT_SUBTYPE(String swigName, FMGI_SHOT_SUBTYPE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static FMGI_SHOT_SUBTYPE[] swigValues = { FMGI_SHOT_SUBTYPE_SINGLE, FMGI_SHOT_SUBTYPE_MULTI, FMGI_SHOT_SUBTYPE_INSTANT };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
