/*
 * Names five movement modes for an object, coded 0 to 4 in declaration order (STATIC, HORIZONDAL,
 * VERTICAL, REVOLVE, ROTATE). Each constant keeps its code and name; swigToEnum finds a constant
 * from a code, first by index and then by scanning swigValues.
 */
package com.ralrozo.an.libigtworld2d;

public final class IGT2D_STAOBJ_MOVEMENT {
  public final static IGT2D_STAOBJ_MOVEMENT IGT2D_STAOBJ_MOV_STATIC = new IGT2D_STAOBJ_MOVEMENT("IGT2D_STAOBJ_MOV_STATIC");
  public final static IGT2D_STAOBJ_MOVEMENT IGT2D_STAOBJ_MOV_HORIZONDAL = new IGT2D_STAOBJ_MOVEMENT("IGT2D_STAOBJ_MOV_HORIZONDAL");
  public final static IGT2D_STAOBJ_MOVEMENT IGT2D_STAOBJ_MOV_VERTICAL = new IGT2D_STAOBJ_MOVEMENT("IGT2D_STAOBJ_MOV_VERTICAL");
  public final static IGT2D_STAOBJ_MOVEMENT IGT2D_STAOBJ_MOV_REVOLVE = new IGT2D_STAOBJ_MOVEMENT("IGT2D_STAOBJ_MOV_REVOLVE");
  public final static IGT2D_STAOBJ_MOVEMENT IGT2D_STAOBJ_MOV_ROTATE = new IGT2D_STAOBJ_MOVEMENT("IGT2D_STAOBJ_MOV_ROTATE");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * For example, 3 indexes straight to REVOLVE; 5 is past the array, the scan fails and
   * IllegalArgumentException is thrown.
   */
  public static IGT2D_STAOBJ_MOVEMENT swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + IGT2D_STAOBJ_MOVEMENT.class + " with value " + swigValue);
  }

  /**
   * Post-increments the shared counter, so each name-only constant gets the next code and bumps it
   * by one.
   */
  private IGT2D_STAOBJ_MOVEMENT(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private IGT2D_STAOBJ_MOVEMENT(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Copies an existing constant's code, so two names would share one code and the lookup could
   * return only one of them.
   */
  private IGT2D_STAOBJ_MOVEMENT(String swigName, IGT2D_STAOBJ_MOVEMENT swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  /**
   * Must follow the five constants and keep their order so positions match codes.
   */
  private static IGT2D_STAOBJ_MOVEMENT[] swigValues = { IGT2D_STAOBJ_MOV_STATIC, IGT2D_STAOBJ_MOV_HORIZONDAL, IGT2D_STAOBJ_MOV_VERTICAL, IGT2D_STAOBJ_MOV_REVOLVE, IGT2D_STAOBJ_MOV_ROTATE };
  private static int swigNext = 0;
}
