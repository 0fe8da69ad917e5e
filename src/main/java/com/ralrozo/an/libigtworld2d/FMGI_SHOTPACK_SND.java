/*
 * Three constants, IGNITION as 0, BLAST as 1 and PARTSPARKLE as 2. swigValue gives a constant's
 * number, and swigToEnum looks the number up again.
 */
package com.ralrozo.an.libigtworld2d;

public final class FMGI_SHOTPACK_SND {
  public final static FMGI_SHOTPACK_SND FMGI_SHOTPACK_SND_IGNITION = new FMGI_SHOTPACK_SND("FMGI_SHOTPACK_SND_IGNITION");
  public final static FMGI_SHOTPACK_SND FMGI_SHOTPACK_SND_BLAST = new FMGI_SHOTPACK_SND("FMGI_SHOTPACK_SND_BLAST");
  public final static FMGI_SHOTPACK_SND FMGI_SHOTPACK_SND_PARTSPARKLE = new FMGI_SHOTPACK_SND("FMGI_SHOTPACK_SND_PARTSPARKLE");

  /**
   * Final, so every constant reports the number fixed when it was built.
   */
  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * swigToEnum(1) returns BLAST directly; swigToEnum(3) throws IllegalArgumentException naming the
   * class and the value.
   */
  public static FMGI_SHOTPACK_SND swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + FMGI_SHOTPACK_SND.class + " with value " + swigValue);
  }

  private FMGI_SHOTPACK_SND(String swigName) {
    this.swigName = swigName;
    swigValue = swigNext++;
  }

  /**
   * Sets the counter to value+1, so any later constant is numbered from there.
   */
  private FMGI_SHOTPACK_SND(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private FMGI_SHOTPACK_SND(String swigName, FMGI_SHOTPACK_SND swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  /**
   * Relies on the three constants above already being built when this initializer runs.
   */
  private static FMGI_SHOTPACK_SND[] swigValues = { FMGI_SHOTPACK_SND_IGNITION, FMGI_SHOTPACK_SND_BLAST, FMGI_SHOTPACK_SND_PARTSPARKLE };
  private static int swigNext = 0;
}
