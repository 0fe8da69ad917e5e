/*
 * Fixed set of seven named integer constants, numbered 0 to 6 in declaration order. Each constant
 * can be turned back into its number, and a number can be looked up to get its constant; the
 * string form is the declared name. Each constructor takes the next value from a shared static
 * counter while the class initializes.
 */
package com.ralrozo.an.libigtworld2d;

public final class FMGI_RSTARTER_IMG {
  /**
   * Static fields initialize top to bottom, so these constructors run while swigNext still holds
   * its default 0: ROCKET gets 0, THREAD gets 1, and so on up to SMOKE with 6.
   */
  public final static FMGI_RSTARTER_IMG FMGI_RSTARTER_IMG_ROCKET = new FMGI_RSTARTER_IMG("FMGI_RSTARTER_IMG_ROCKET");
  public final static FMGI_RSTARTER_IMG FMGI_RSTARTER_IMG_THREAD = new FMGI_RSTARTER_IMG("FMGI_RSTARTER_IMG_THREAD");
  public final static FMGI_RSTARTER_IMG FMGI_RSTARTER_IMG_BLAST = new FMGI_RSTARTER_IMG("FMGI_RSTARTER_IMG_BLAST");
  public final static FMGI_RSTARTER_IMG FMGI_RSTARTER_IMG_HIGHLIGHT = new FMGI_RSTARTER_IMG("FMGI_RSTARTER_IMG_HIGHLIGHT");
  public final static FMGI_RSTARTER_IMG FMGI_RSTARTER_IMG_SPARKHEAD = new FMGI_RSTARTER_IMG("FMGI_RSTARTER_IMG_SPARKHEAD");
  public final static FMGI_RSTARTER_IMG FMGI_RSTARTER_IMG_FIREDUST = new FMGI_RSTARTER_IMG("FMGI_RSTARTER_IMG_FIREDUST");
  public final static FMGI_RSTARTER_IMG FMGI_RSTARTER_IMG_SMOKE = new FMGI_RSTARTER_IMG("FMGI_RSTARTER_IMG_SMOKE");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static FMGI_RSTARTER_IMG swigToEnum(int swigValue) {
    // For these constants the array position equals the value, so swigToEnum(3) returns HIGHLIGHT
    // directly. The bounds checks stop -1 or 7 from indexing out of range.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // The scan finds any constant whose position and value differ.
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + FMGI_RSTARTER_IMG.class + " with value " + swigValue);
  }

  private FMGI_RSTARTER_IMG(String swigName) {
    this.swigName = swigName;
    swigValue = swigNext++;
  }

  private FMGI_RSTARTER_IMG(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private FMGI_RSTARTER_IMG(String swigName, FMGI_RSTARTER_IMG swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  /**
   * This array must stay below the constant declarations; placed above them, it would be filled
   * with nulls.
   */
  private static FMGI_RSTARTER_IMG[] swigValues = { FMGI_RSTARTER_IMG_ROCKET, FMGI_RSTARTER_IMG_THREAD, FMGI_RSTARTER_IMG_BLAST, FMGI_RSTARTER_IMG_HIGHLIGHT, FMGI_RSTARTER_IMG_SPARKHEAD, FMGI_RSTARTER_IMG_FIREDUST, FMGI_RSTARTER_IMG_SMOKE };
  private static int swigNext = 0;
}
