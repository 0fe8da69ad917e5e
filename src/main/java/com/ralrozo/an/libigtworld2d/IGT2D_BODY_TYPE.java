/*
 * Type-safe enumeration of the body kinds GROUND, STATIC and DYNAMIC, mapped to the ints 0, 1 and
 * 2 that are exchanged with native code through swigValue and swigToEnum. toString returns the
 * constant's full name rather than the number.
 */
package com.ralrozo.an.libigtworld2d;

public final class IGT2D_BODY_TYPE {
  public final static IGT2D_BODY_TYPE IGT2D_BODY_TYPE_GROUND = new IGT2D_BODY_TYPE("IGT2D_BODY_TYPE_GROUND");
  public final static IGT2D_BODY_TYPE IGT2D_BODY_TYPE_STATIC = new IGT2D_BODY_TYPE("IGT2D_BODY_TYPE_STATIC");
  public final static IGT2D_BODY_TYPE IGT2D_BODY_TYPE_DYNAMIC = new IGT2D_BODY_TYPE("IGT2D_BODY_TYPE_DYNAMIC");
  
  public final int swigValue() {
    return swigValue;
  }
  
  public String toString() {
    return swigName;
  }
  
  public static IGT2D_BODY_TYPE swigToEnum(int swigValue) {
    // The index is checked first. For DYNAMIC, 2 is in range and swigValues[2] holds 2, so the
    // method returns without scanning. Negative or unmatched values fall through to the loop and
    // then to the exception.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for(int i=0; i<swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
      throw new IllegalArgumentException("No enum " + IGT2D_BODY_TYPE.class + " with value " + swigValue);
  }
  
  private IGT2D_BODY_TYPE(String swigName) {
    this.swigName = swigName;
    // Each implicitly numbered constant takes the running counter and then increments it, so
    // declaration order fixes the native value. Reordering the fields changes which int each body
    // type sends.
    this.swigValue = swigNext++;
  }
  
  private IGT2D_BODY_TYPE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }
  
  private IGT2D_BODY_TYPE(String swigName, IGT2D_BODY_TYPE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }
  
  /**
   * The array order must match the numbering for the direct-index path to hit. A mismatch falls
   * back to the scan.
   */
  private static IGT2D_BODY_TYPE[] swigValues = { IGT2D_BODY_TYPE_GROUND, IGT2D_BODY_TYPE_STATIC, IGT2D_BODY_TYPE_DYNAMIC };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
