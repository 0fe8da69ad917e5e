/*
 * Two-member constant set, with NORMAL as 0 and PARACHUTE as 1, and a lookup from number to
 * constant that rejects any other number.
 */
package com.ralrozo.an.libigtworld2d;

public final class FMGI_RSTARTER_TYPE {
  public final static FMGI_RSTARTER_TYPE FMGI_RSTARTER_TYPE_NORMAL = new FMGI_RSTARTER_TYPE("FMGI_RSTARTER_TYPE_NORMAL");
  public final static FMGI_RSTARTER_TYPE FMGI_RSTARTER_TYPE_PARACHUTE = new FMGI_RSTARTER_TYPE("FMGI_RSTARTER_TYPE_PARACHUTE");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Any value other than 0 or 1, negatives included, ends in IllegalArgumentException rather than
   * null.
   */
  public static FMGI_RSTARTER_TYPE swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + FMGI_RSTARTER_TYPE.class + " with value " + swigValue);
  }

  /**
   * Takes the current counter value and then increments it, so declaration order alone decides
   * each number.
   */
  private FMGI_RSTARTER_TYPE(String swigName) {
    this.swigName = swigName;
    swigValue = swigNext++;
  }

  private FMGI_RSTARTER_TYPE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private FMGI_RSTARTER_TYPE(String swigName, FMGI_RSTARTER_TYPE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  /**
   * This array is built after both constants exist, so it holds them in value order.
   */
  private static FMGI_RSTARTER_TYPE[] swigValues = { FMGI_RSTARTER_TYPE_NORMAL, FMGI_RSTARTER_TYPE_PARACHUTE };
  /**
   * Its initializer runs after the constants above, setting the counter back to 0 once they are
   * numbered.
   */
  private static int swigNext = 0;
}
