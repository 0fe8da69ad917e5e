/*
 * Frame sound identifiers, HIT with code 0 and SCRATCH with code 1, each a shared singleton with
 * its name. swigToEnum and swigValue convert between codes and objects.
 */
package com.ralrozo.an.libigtworld2d;

public final class FMGI_FRAME_SND {
  public final static FMGI_FRAME_SND FMGI_FRAME_SND_HIT = new FMGI_FRAME_SND("FMGI_FRAME_SND_HIT");
  public final static FMGI_FRAME_SND FMGI_FRAME_SND_SCRATCH = new FMGI_FRAME_SND("FMGI_FRAME_SND_SCRATCH");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * A given code always yields the same shared instance, so callers can compare results with ==.
   */
  public static FMGI_FRAME_SND swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // The fallback scan covers tables whose order differs from their codes. Here it only runs for
    // codes outside 0..1, finds nothing, and so reaches the throw.
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + FMGI_FRAME_SND.class + " with value " + swigValue);
  }

  private FMGI_FRAME_SND(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private FMGI_FRAME_SND(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private FMGI_FRAME_SND(String swigName, FMGI_FRAME_SND swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static FMGI_FRAME_SND[] swigValues = { FMGI_FRAME_SND_HIT, FMGI_FRAME_SND_SCRATCH };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
