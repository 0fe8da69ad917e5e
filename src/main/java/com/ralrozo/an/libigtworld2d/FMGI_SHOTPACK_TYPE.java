/*
 * Defines a closed set of eleven shot-pack kinds as constants, each pairing a fixed name with an
 * integer code, and maps a code back to its constant. Codes come from the static counter swigNext
 * as the constants are built in declaration order, so SIMPLE is 0 and WEIGHT is 10. swigValues
 * then lists the constants in that same order so that swigToEnum can index it directly.
 */
package com.ralrozo.an.libigtworld2d;

public final class FMGI_SHOTPACK_TYPE {
  public final static FMGI_SHOTPACK_TYPE FMGI_SHOTPACK_TYPE_SIMPLE = new FMGI_SHOTPACK_TYPE("FMGI_SHOTPACK_TYPE_SIMPLE");
  public final static FMGI_SHOTPACK_TYPE FMGI_SHOTPACK_TYPE_SIMPLERADIAL = new FMGI_SHOTPACK_TYPE("FMGI_SHOTPACK_TYPE_SIMPLERADIAL");
  public final static FMGI_SHOTPACK_TYPE FMGI_SHOTPACK_TYPE_MULTIRADIAL = new FMGI_SHOTPACK_TYPE("FMGI_SHOTPACK_TYPE_MULTIRADIAL");
  public final static FMGI_SHOTPACK_TYPE FMGI_SHOTPACK_TYPE_CROSETTE = new FMGI_SHOTPACK_TYPE("FMGI_SHOTPACK_TYPE_CROSETTE");
  public final static FMGI_SHOTPACK_TYPE FMGI_SHOTPACK_TYPE_CHRYSANTHENUM = new FMGI_SHOTPACK_TYPE("FMGI_SHOTPACK_TYPE_CHRYSANTHENUM");
  public final static FMGI_SHOTPACK_TYPE FMGI_SHOTPACK_TYPE_PEONEY = new FMGI_SHOTPACK_TYPE("FMGI_SHOTPACK_TYPE_PEONEY");
  public final static FMGI_SHOTPACK_TYPE FMGI_SHOTPACK_TYPE_PALM = new FMGI_SHOTPACK_TYPE("FMGI_SHOTPACK_TYPE_PALM");
  public final static FMGI_SHOTPACK_TYPE FMGI_SHOTPACK_TYPE_BEEHIVE = new FMGI_SHOTPACK_TYPE("FMGI_SHOTPACK_TYPE_BEEHIVE");
  public final static FMGI_SHOTPACK_TYPE FMGI_SHOTPACK_TYPE_WILLOW = new FMGI_SHOTPACK_TYPE("FMGI_SHOTPACK_TYPE_WILLOW");
  public final static FMGI_SHOTPACK_TYPE FMGI_SHOTPACK_TYPE_PISTIL = new FMGI_SHOTPACK_TYPE("FMGI_SHOTPACK_TYPE_PISTIL");
  public final static FMGI_SHOTPACK_TYPE FMGI_SHOTPACK_TYPE_WEIGHT = new FMGI_SHOTPACK_TYPE("FMGI_SHOTPACK_TYPE_WEIGHT");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries the array slot equal to the code first, which hits whenever codes match positions, then
   * falls back to a linear scan. For example, 2 returns MULTIRADIAL, while 11 or -1 fails both
   * steps and throws IllegalArgumentException.
   */
  public static FMGI_SHOTPACK_TYPE swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + FMGI_SHOTPACK_TYPE.class + " with value " + swigValue);
  }

  private FMGI_SHOTPACK_TYPE(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Fixes the code explicitly and moves swigNext past it, so any constant built after this one
   * continues numbering from swigValue plus one.
   */
  private FMGI_SHOTPACK_TYPE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Gives this constant the same code as an existing one, an alias sharing its number, and
   * advances swigNext past that code.
   */
  private FMGI_SHOTPACK_TYPE(String swigName, FMGI_SHOTPACK_TYPE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Must stay below the constant declarations, because static fields initialize in text order;
   * placed earlier, the array would capture nulls.
   */
  private static FMGI_SHOTPACK_TYPE[] swigValues = { FMGI_SHOTPACK_TYPE_SIMPLE, FMGI_SHOTPACK_TYPE_SIMPLERADIAL, FMGI_SHOTPACK_TYPE_MULTIRADIAL, FMGI_SHOTPACK_TYPE_CROSETTE, FMGI_SHOTPACK_TYPE_CHRYSANTHENUM, FMGI_SHOTPACK_TYPE_PEONEY, FMGI_SHOTPACK_TYPE_PALM, FMGI_SHOTPACK_TYPE_BEEHIVE, FMGI_SHOTPACK_TYPE_WILLOW, FMGI_SHOTPACK_TYPE_PISTIL, FMGI_SHOTPACK_TYPE_WEIGHT };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
