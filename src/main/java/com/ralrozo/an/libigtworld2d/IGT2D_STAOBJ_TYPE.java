/*
 * Enumerates four static object types, balloon, reflector, generic and image-only, coded 0 to 3 by
 * their order of declaration. swigToEnum converts a code into its constant, and swigValue and
 * toString expose the code and the name.
 */
package com.ralrozo.an.libigtworld2d;

public final class IGT2D_STAOBJ_TYPE {
  public final static IGT2D_STAOBJ_TYPE IGT2D_STAOBJ_TYPE_BALLOON = new IGT2D_STAOBJ_TYPE("IGT2D_STAOBJ_TYPE_BALLOON");
  public final static IGT2D_STAOBJ_TYPE IGT2D_STAOBJ_TYPE_REFLECTOR = new IGT2D_STAOBJ_TYPE("IGT2D_STAOBJ_TYPE_REFLECTOR");
  public final static IGT2D_STAOBJ_TYPE IGT2D_STAOBJ_TYPE_GENERIC = new IGT2D_STAOBJ_TYPE("IGT2D_STAOBJ_TYPE_GENERIC");
  public final static IGT2D_STAOBJ_TYPE IGT2D_STAOBJ_TYPE_IMAGEONLY = new IGT2D_STAOBJ_TYPE("IGT2D_STAOBJ_TYPE_IMAGEONLY");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Index check first: 0 returns BALLOON directly. Any code no constant holds, such as 9, falls
   * through the loop to an IllegalArgumentException.
   */
  public static IGT2D_STAOBJ_TYPE swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + IGT2D_STAOBJ_TYPE.class + " with value " + swigValue);
  }

  /**
   * Relies on static fields initializing in text order: swigNext is still its default 0 here,
   * giving BALLOON 0 up to IMAGEONLY 3.
   */
  private IGT2D_STAOBJ_TYPE(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private IGT2D_STAOBJ_TYPE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private IGT2D_STAOBJ_TYPE(String swigName, IGT2D_STAOBJ_TYPE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  /**
   * Declared after the constants, so every entry is already built; an earlier position would hold
   * nulls.
   */
  private static IGT2D_STAOBJ_TYPE[] swigValues = { IGT2D_STAOBJ_TYPE_BALLOON, IGT2D_STAOBJ_TYPE_REFLECTOR, IGT2D_STAOBJ_TYPE_GENERIC, IGT2D_STAOBJ_TYPE_IMAGEONLY };
  /**
   * Runs last among the static fields and resets the counter to 0 after numbering is done.
   */
  private static int swigNext = 0;
}
