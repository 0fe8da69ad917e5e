/*
 * Type-safe set of three joint kinds, each pairing a name with an int code that swigToEnum maps
 * back to its constant. Codes follow declaration order from a shared counter, so RIGID is 0,
 * REVOLUTE 1 and ROPE 2.
 */
package com.ralrozo.an.libigtworld2d;

public final class IGT2D_JOINT_TYPE {
  public final static IGT2D_JOINT_TYPE IGT2D_JOINT_TYPE_RIGID = new IGT2D_JOINT_TYPE("IGT2D_JOINT_TYPE_RIGID");
  public final static IGT2D_JOINT_TYPE IGT2D_JOINT_TYPE_REVOLUTE = new IGT2D_JOINT_TYPE("IGT2D_JOINT_TYPE_REVOLUTE");
  public final static IGT2D_JOINT_TYPE IGT2D_JOINT_TYPE_ROPE = new IGT2D_JOINT_TYPE("IGT2D_JOINT_TYPE_ROPE");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * The code is tried as an array index first, then by a scan; swigToEnum(3) fails the bounds
   * check, matches nothing and throws.
   */
  public static IGT2D_JOINT_TYPE swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + IGT2D_JOINT_TYPE.class + " with value " + swigValue);
  }

  private IGT2D_JOINT_TYPE(String swigName) {
    this.swigName = swigName;
    swigValue = swigNext++;
  }

  private IGT2D_JOINT_TYPE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private IGT2D_JOINT_TYPE(String swigName, IGT2D_JOINT_TYPE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static IGT2D_JOINT_TYPE[] swigValues = { IGT2D_JOINT_TYPE_RIGID, IGT2D_JOINT_TYPE_REVOLUTE, IGT2D_JOINT_TYPE_ROPE };
  /**
   * This initializer runs after the constants are built, so they saw the default 0 and this reset
   * leaves their codes as they are.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
