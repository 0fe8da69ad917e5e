/*
 * Two constants, DEF as 0 and BLAST as 1, each carrying a number and its declared name, with a
 * lookup from the number back to the constant.
 */
package com.ralrozo.an.libigtworld2d;

public final class FMGI_SHOTN_IMG {
  public final static FMGI_SHOTN_IMG FMGI_SHOTN_IMG_DEF = new FMGI_SHOTN_IMG("FMGI_SHOTN_IMG_DEF");
  public final static FMGI_SHOTN_IMG FMGI_SHOTN_IMG_BLAST = new FMGI_SHOTN_IMG("FMGI_SHOTN_IMG_BLAST");

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Returns the declared name, not the number.
   */
  public String toString() {
    return swigName;
  }

  /**
   * swigToEnum(1) returns BLAST through the direct index; swigToEnum(2) fails the length check,
   * finds no match in the scan and throws.
   */
  public static FMGI_SHOTN_IMG swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + FMGI_SHOTN_IMG.class + " with value " + swigValue);
  }

  private FMGI_SHOTN_IMG(String swigName) {
    this.swigName = swigName;
    swigValue = swigNext++;
  }

  /**
   * The explicit-value form also moves the counter to value+1.
   */
  private FMGI_SHOTN_IMG(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private FMGI_SHOTN_IMG(String swigName, FMGI_SHOTN_IMG swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  private static FMGI_SHOTN_IMG[] swigValues = { FMGI_SHOTN_IMG_DEF, FMGI_SHOTN_IMG_BLAST };
  private static int swigNext = 0;
}
