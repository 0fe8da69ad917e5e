/*
 * Balloon image identifiers, each a shared singleton holding an int code and its name. Java code
 * can turn a code into its object with swigToEnum and read the code back with swigValue. Codes
 * follow declaration order.
 */
package com.ralrozo.an.libigtworld2d;

public final class FMGI_BALLOON_IMG {
  /**
   * Built first during static setup, so DEF receives code 0 and BLAST code 1 from the counter.
   */
  public final static FMGI_BALLOON_IMG FMGI_BALLOON_IMG_DEF = new FMGI_BALLOON_IMG("FMGI_BALLOON_IMG_DEF");
  public final static FMGI_BALLOON_IMG FMGI_BALLOON_IMG_BLAST = new FMGI_BALLOON_IMG("FMGI_BALLOON_IMG_BLAST");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static FMGI_BALLOON_IMG swigToEnum(int swigValue) {
    // Fast path: if the array slot at the code's index holds that code, it is returned at once.
    // The bounds test comes first, so a code such as 2 or -1 never indexes the array.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + FMGI_BALLOON_IMG.class + " with value " + swigValue);
  }

  private FMGI_BALLOON_IMG(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private FMGI_BALLOON_IMG(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private FMGI_BALLOON_IMG(String swigName, FMGI_BALLOON_IMG swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static FMGI_BALLOON_IMG[] swigValues = { FMGI_BALLOON_IMG_DEF, FMGI_BALLOON_IMG_BLAST };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
