/*
 * Single constant, BLAST with number 0, plus conversion between it and that number.
 */
package com.ralrozo.an.libigtworld2d;

public final class FMGI_SHOTN_SND {
  public final static FMGI_SHOTN_SND FMGI_SHOTN_SND_BLAST = new FMGI_SHOTN_SND("FMGI_SHOTN_SND_BLAST");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Only 0 resolves; every other input throws IllegalArgumentException.
   */
  public static FMGI_SHOTN_SND swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + FMGI_SHOTN_SND.class + " with value " + swigValue);
  }

  private FMGI_SHOTN_SND(String swigName) {
    this.swigName = swigName;
    // Reads the counter before increasing it, so the first constant declared gets 0.
    swigValue = swigNext++;
  }

  private FMGI_SHOTN_SND(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Shares the number of an existing constant instead of taking a new one.
   */
  private FMGI_SHOTN_SND(String swigName, FMGI_SHOTN_SND swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  private static FMGI_SHOTN_SND[] swigValues = { FMGI_SHOTN_SND_BLAST };
  /**
   * Declared last, so its 0 initializer runs after BLAST has been numbered.
   */
  private static int swigNext = 0;
}
