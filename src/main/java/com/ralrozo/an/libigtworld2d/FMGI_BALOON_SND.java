/*
 * The single balloon sound identifier, BLAST, held as a singleton with int code 0 and its name.
 * swigToEnum turns a code back into this object and swigValue reads the code.
 */
package com.ralrozo.an.libigtworld2d;

public final class FMGI_BALOON_SND {
  public final static FMGI_BALOON_SND FMGI_BALOON_SND_BLAST = new FMGI_BALOON_SND("FMGI_BALOON_SND_BLAST");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Only code 0 matches. Any other value, such as 1, fails both the indexed check and the scan and
   * raises IllegalArgumentException.
   */
  public static FMGI_BALOON_SND swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + FMGI_BALOON_SND.class + " with value " + swigValue);
  }

  private FMGI_BALOON_SND(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Sets an explicit code and moves the counter past it, so a constant declared next with the
   * name-only constructor would get that code plus one.
   */
  private FMGI_BALOON_SND(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private FMGI_BALOON_SND(String swigName, FMGI_BALOON_SND swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static FMGI_BALOON_SND[] swigValues = { FMGI_BALOON_SND_BLAST };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
