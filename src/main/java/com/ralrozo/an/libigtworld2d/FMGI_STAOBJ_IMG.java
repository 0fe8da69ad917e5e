/*
 * Defines seven fixed constants that work as a type-safe enum for an int passed across the native
 * boundary, numbered 0 to 6 in declaration order. Each constant holds a name and an int. swigValue
 * hands the int to native calls, and swigToEnum maps an int back to its constant through the
 * swigValues table, which lists the constants in the same order as their numbers.
 */
package com.ralrozo.an.libigtworld2d;

public final class FMGI_STAOBJ_IMG {
  public final static FMGI_STAOBJ_IMG FMGI_STAOBJ_IMG_DEF = new FMGI_STAOBJ_IMG("FMGI_STAOBJ_IMG_DEF");
  public final static FMGI_STAOBJ_IMG FMGI_STAOBJ_IMG_BREAK = new FMGI_STAOBJ_IMG("FMGI_STAOBJ_IMG_BREAK");
  public final static FMGI_STAOBJ_IMG FMGI_STAOBJ_IMG_EXTRA1 = new FMGI_STAOBJ_IMG("FMGI_STAOBJ_IMG_EXTRA1");
  public final static FMGI_STAOBJ_IMG FMGI_STAOBJ_IMG_EXTRA2 = new FMGI_STAOBJ_IMG("FMGI_STAOBJ_IMG_EXTRA2");
  public final static FMGI_STAOBJ_IMG FMGI_STAOBJ_IMG_EXTRA3 = new FMGI_STAOBJ_IMG("FMGI_STAOBJ_IMG_EXTRA3");
  public final static FMGI_STAOBJ_IMG FMGI_STAOBJ_IMG_EXTRA4 = new FMGI_STAOBJ_IMG("FMGI_STAOBJ_IMG_EXTRA4");
  public final static FMGI_STAOBJ_IMG FMGI_STAOBJ_IMG_EXTRA5 = new FMGI_STAOBJ_IMG("FMGI_STAOBJ_IMG_EXTRA5");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries the table slot at the same index first, which hits for every constant here because index
   * equals value. Only on a miss does it scan all slots, and it throws for any int with no
   * constant, such as 7 or -1.
   */
  public static FMGI_STAOBJ_IMG swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + FMGI_STAOBJ_IMG.class + " with value " + swigValue);
  }

  private FMGI_STAOBJ_IMG(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private FMGI_STAOBJ_IMG(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private FMGI_STAOBJ_IMG(String swigName, FMGI_STAOBJ_IMG swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static FMGI_STAOBJ_IMG[] swigValues = { FMGI_STAOBJ_IMG_DEF, FMGI_STAOBJ_IMG_BREAK, FMGI_STAOBJ_IMG_EXTRA1, FMGI_STAOBJ_IMG_EXTRA2, FMGI_STAOBJ_IMG_EXTRA3, FMGI_STAOBJ_IMG_EXTRA4, FMGI_STAOBJ_IMG_EXTRA5 };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
