/*
 * Five hit sound levels with codes 0 to 4 in declaration order, from VERYLOWHIT to VERYHIGHHIT.
 * Each is a shared singleton holding its code and name. swigToEnum turns a code into its level and
 * swigValue reads the code back.
 */
package com.ralrozo.an.libigtworld2d;

public final class FMGI_DYNOBJ_SND {
  public final static FMGI_DYNOBJ_SND FMGI_DYNOBJ_SND_VERYLOWHIT = new FMGI_DYNOBJ_SND("FMGI_DYNOBJ_SND_VERYLOWHIT");
  public final static FMGI_DYNOBJ_SND FMGI_DYNOBJ_SND_LOWHIT = new FMGI_DYNOBJ_SND("FMGI_DYNOBJ_SND_LOWHIT");
  public final static FMGI_DYNOBJ_SND FMGI_DYNOBJ_SND_MIDHIT = new FMGI_DYNOBJ_SND("FMGI_DYNOBJ_SND_MIDHIT");
  public final static FMGI_DYNOBJ_SND FMGI_DYNOBJ_SND_HIGHHIT = new FMGI_DYNOBJ_SND("FMGI_DYNOBJ_SND_HIGHHIT");
  public final static FMGI_DYNOBJ_SND FMGI_DYNOBJ_SND_VERYHIGHHIT = new FMGI_DYNOBJ_SND("FMGI_DYNOBJ_SND_VERYHIGHHIT");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Example: swigToEnum(3) passes the bounds test, and swigValues[3] is HIGHHIT with code 3, so
   * HIGHHIT is returned. swigToEnum(5) is out of range, matches nothing in the scan, and throws
   * IllegalArgumentException.
   */
  public static FMGI_DYNOBJ_SND swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + FMGI_DYNOBJ_SND.class + " with value " + swigValue);
  }

  private FMGI_DYNOBJ_SND(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private FMGI_DYNOBJ_SND(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Gives the new constant the same code as an existing one, so both map to one int. The counter
   * is then set to follow that code.
   */
  private FMGI_DYNOBJ_SND(String swigName, FMGI_DYNOBJ_SND swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static FMGI_DYNOBJ_SND[] swigValues = { FMGI_DYNOBJ_SND_VERYLOWHIT, FMGI_DYNOBJ_SND_LOWHIT, FMGI_DYNOBJ_SND_MIDHIT, FMGI_DYNOBJ_SND_HIGHHIT, FMGI_DYNOBJ_SND_VERYHIGHHIT };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
