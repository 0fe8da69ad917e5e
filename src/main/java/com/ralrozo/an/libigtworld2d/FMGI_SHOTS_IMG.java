/*
 * Names seven shot image slots as constants with integer codes 0 through 6, DEF to SMOKE, assigned
 * by a running static counter during class initialization. toString gives the constant's name, and
 * swigToEnum maps a code back to its constant.
 */
package com.ralrozo.an.libigtworld2d;

public final class FMGI_SHOTS_IMG {
  public final static FMGI_SHOTS_IMG FMGI_SHOTS_IMG_DEF = new FMGI_SHOTS_IMG("FMGI_SHOTS_IMG_DEF");
  public final static FMGI_SHOTS_IMG FMGI_SHOTS_IMG_THREAD = new FMGI_SHOTS_IMG("FMGI_SHOTS_IMG_THREAD");
  public final static FMGI_SHOTS_IMG FMGI_SHOTS_IMG_BLAST = new FMGI_SHOTS_IMG("FMGI_SHOTS_IMG_BLAST");
  public final static FMGI_SHOTS_IMG FMGI_SHOTS_IMG_HIGHLIGHT = new FMGI_SHOTS_IMG("FMGI_SHOTS_IMG_HIGHLIGHT");
  public final static FMGI_SHOTS_IMG FMGI_SHOTS_IMG_SPARKHEAD = new FMGI_SHOTS_IMG("FMGI_SHOTS_IMG_SPARKHEAD");
  public final static FMGI_SHOTS_IMG FMGI_SHOTS_IMG_FIREDUST = new FMGI_SHOTS_IMG("FMGI_SHOTS_IMG_FIREDUST");
  public final static FMGI_SHOTS_IMG FMGI_SHOTS_IMG_SMOKE = new FMGI_SHOTS_IMG("FMGI_SHOTS_IMG_SMOKE");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Indexes swigValues directly when the code is within 0..6 and matches that slot, so 4 yields
   * SPARKHEAD. Otherwise it scans every entry and throws IllegalArgumentException when none
   * carries the code.
   */
  public static FMGI_SHOTS_IMG swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + FMGI_SHOTS_IMG.class + " with value " + swigValue);
  }

  private FMGI_SHOTS_IMG(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Takes an explicit code and resets swigNext to the next integer, so later counter-numbered
   * constants follow on from it.
   */
  private FMGI_SHOTS_IMG(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private FMGI_SHOTS_IMG(String swigName, FMGI_SHOTS_IMG swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static FMGI_SHOTS_IMG[] swigValues = { FMGI_SHOTS_IMG_DEF, FMGI_SHOTS_IMG_THREAD, FMGI_SHOTS_IMG_BLAST, FMGI_SHOTS_IMG_HIGHLIGHT, FMGI_SHOTS_IMG_SPARKHEAD, FMGI_SHOTS_IMG_FIREDUST, FMGI_SHOTS_IMG_SMOKE };
  /**
   * This initializer runs after the constants, which already read the default 0 and advanced it.
   * Assigning 0 here only resets the counter once numbering is done.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
