/*
 * Frame kinds with codes in declaration order: FLYING 0, STATIC 1, REVOLUTE 2, MOVEABLE 3. Each
 * kind is a shared singleton holding its code and name. swigToEnum maps an incoming int to its
 * kind and swigValue gives the int back.
 */
package com.ralrozo.an.libigtworld2d;

public final class FMGI_FRAME_TYPE {
  public final static FMGI_FRAME_TYPE FMGI_FRAME_TYPE_FLYING = new FMGI_FRAME_TYPE("FMGI_FRAME_TYPE_FLYING");
  public final static FMGI_FRAME_TYPE FMGI_FRAME_TYPE_STATIC = new FMGI_FRAME_TYPE("FMGI_FRAME_TYPE_STATIC");
  public final static FMGI_FRAME_TYPE FMGI_FRAME_TYPE_REVOLUTE = new FMGI_FRAME_TYPE("FMGI_FRAME_TYPE_REVOLUTE");
  public final static FMGI_FRAME_TYPE FMGI_FRAME_TYPE_MOVEABLE = new FMGI_FRAME_TYPE("FMGI_FRAME_TYPE_MOVEABLE");

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Returns the full declared name, such as FMGI_FRAME_TYPE_REVOLUTE, rather than a short label.
   */
  public String toString() {
    return swigName;
  }

  public static FMGI_FRAME_TYPE swigToEnum(int swigValue) {
    // Example: swigToEnum(2) finds REVOLUTE at index 2 with code 2 and returns it. For -1 the
    // bounds test fails, the scan finds no match, and an exception is thrown.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + FMGI_FRAME_TYPE.class + " with value " + swigValue);
  }

  private FMGI_FRAME_TYPE(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private FMGI_FRAME_TYPE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private FMGI_FRAME_TYPE(String swigName, FMGI_FRAME_TYPE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static FMGI_FRAME_TYPE[] swigValues = { FMGI_FRAME_TYPE_FLYING, FMGI_FRAME_TYPE_STATIC, FMGI_FRAME_TYPE_REVOLUTE, FMGI_FRAME_TYPE_MOVEABLE };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
