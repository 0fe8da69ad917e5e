/*
 * Four named integer constants, numbered 0 to 3 in declaration order, that convert to and from
 * their number and show their declared name as their string form.
 */
package com.ralrozo.an.libigtworld2d;

public final class FMGI_RSTARTER_SND {
  public final static FMGI_RSTARTER_SND FMGI_RSTARTER_SND_HIT = new FMGI_RSTARTER_SND("FMGI_RSTARTER_SND_HIT");
  public final static FMGI_RSTARTER_SND FMGI_RSTARTER_SND_IGNITION = new FMGI_RSTARTER_SND("FMGI_RSTARTER_SND_IGNITION");
  public final static FMGI_RSTARTER_SND FMGI_RSTARTER_SND_BLASTSTART = new FMGI_RSTARTER_SND("FMGI_RSTARTER_SND_BLASTSTART");
  public final static FMGI_RSTARTER_SND FMGI_RSTARTER_SND_BLAST = new FMGI_RSTARTER_SND("FMGI_RSTARTER_SND_BLAST");

  /**
   * This number matches the constant's position in swigValues.
   */
  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * For 2, the bounds and equality checks pass and BLASTSTART is returned directly; for 4, both
   * the index test and the scan fail and IllegalArgumentException is thrown.
   */
  public static FMGI_RSTARTER_SND swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + FMGI_RSTARTER_SND.class + " with value " + swigValue);
  }

  private FMGI_RSTARTER_SND(String swigName) {
    this.swigName = swigName;
    swigValue = swigNext++;
  }

  /**
   * Sets an explicit value and moves the counter to value+1, so a constant declared after this one
   * would continue from there.
   */
  private FMGI_RSTARTER_SND(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Copies another constant's number, giving two names one value; the counter resumes just past
   * it.
   */
  private FMGI_RSTARTER_SND(String swigName, FMGI_RSTARTER_SND swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  private static FMGI_RSTARTER_SND[] swigValues = { FMGI_RSTARTER_SND_HIT, FMGI_RSTARTER_SND_IGNITION, FMGI_RSTARTER_SND_BLASTSTART, FMGI_RSTARTER_SND_BLAST };
  private static int swigNext = 0;
}
