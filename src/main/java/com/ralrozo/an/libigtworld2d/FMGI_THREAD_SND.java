/*
 * Defines a single constant, FMGI_THREAD_SND_IGNITION numbered 0, for an int passed to and from
 * native calls. swigValue yields the int and swigToEnum maps it back.
 */
package com.ralrozo.an.libigtworld2d;

public final class FMGI_THREAD_SND {
  public final static FMGI_THREAD_SND FMGI_THREAD_SND_IGNITION = new FMGI_THREAD_SND("FMGI_THREAD_SND_IGNITION");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static FMGI_THREAD_SND swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + FMGI_THREAD_SND.class + " with value " + swigValue);
  }

  /**
   * Takes the next number from swigNext and advances it, so constants made with this constructor
   * get consecutive values starting at 0.
   */
  private FMGI_THREAD_SND(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private FMGI_THREAD_SND(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Copies another constant's value so that two names share one int, and numbering continues after
   * it.
   */
  private FMGI_THREAD_SND(String swigName, FMGI_THREAD_SND swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static FMGI_THREAD_SND[] swigValues = { FMGI_THREAD_SND_IGNITION };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
