/*
 * Defines one constant, FMGI_THREAD_TYPE_NORMAL with value 0, as a type-safe enum for an int
 * exchanged with native code.
 */
package com.ralrozo.an.libigtworld2d;

public final class FMGI_THREAD_TYPE {
  public final static FMGI_THREAD_TYPE FMGI_THREAD_TYPE_NORMAL = new FMGI_THREAD_TYPE("FMGI_THREAD_TYPE_NORMAL");

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Returns the constant's declared name, for example FMGI_THREAD_TYPE_NORMAL.
   */
  public String toString() {
    return swigName;
  }

  /**
   * Only 0 maps to a constant, returned by the direct index check. Every other value, including
   * negative ones, fails both the range test and the scan and throws IllegalArgumentException.
   */
  public static FMGI_THREAD_TYPE swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + FMGI_THREAD_TYPE.class + " with value " + swigValue);
  }

  private FMGI_THREAD_TYPE(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private FMGI_THREAD_TYPE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private FMGI_THREAD_TYPE(String swigName, FMGI_THREAD_TYPE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static FMGI_THREAD_TYPE[] swigValues = { FMGI_THREAD_TYPE_NORMAL };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
