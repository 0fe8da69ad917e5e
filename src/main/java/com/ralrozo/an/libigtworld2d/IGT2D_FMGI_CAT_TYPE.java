/*
 * A fixed set of eight category constants, built as a class with a private constructor. Each
 * constant's int comes from a getter on libigtworld2dJNI instead of from declaration order, and
 * its name is returned by toString. swigToEnum maps an int from libigtworld2dJNI back to a
 * constant, and swigValues lists all eight in declaration order for that lookup.
 */
package com.ralrozo.an.libigtworld2d;

public final class IGT2D_FMGI_CAT_TYPE {
  /**
   * The two-argument constructor takes the value from libigtworld2dJNI and sets the counter to
   * that value plus one. Since all eight constants use it, the counter ends one past STAOBJECT's
   * value until the reset below.
   */
  public final static IGT2D_FMGI_CAT_TYPE IGT2D_FMGI_CAT_TYPE_GROUND = new IGT2D_FMGI_CAT_TYPE("IGT2D_FMGI_CAT_TYPE_GROUND", libigtworld2dJNI.IGT2D_FMGI_CAT_TYPE_GROUND_get());
  public final static IGT2D_FMGI_CAT_TYPE IGT2D_FMGI_CAT_TYPE_FRAME = new IGT2D_FMGI_CAT_TYPE("IGT2D_FMGI_CAT_TYPE_FRAME", libigtworld2dJNI.IGT2D_FMGI_CAT_TYPE_FRAME_get());
  public final static IGT2D_FMGI_CAT_TYPE IGT2D_FMGI_CAT_TYPE_RITEMS = new IGT2D_FMGI_CAT_TYPE("IGT2D_FMGI_CAT_TYPE_RITEMS", libigtworld2dJNI.IGT2D_FMGI_CAT_TYPE_RITEMS_get());
  public final static IGT2D_FMGI_CAT_TYPE IGT2D_FMGI_CAT_TYPE_BALLOON = new IGT2D_FMGI_CAT_TYPE("IGT2D_FMGI_CAT_TYPE_BALLOON", libigtworld2dJNI.IGT2D_FMGI_CAT_TYPE_BALLOON_get());
  public final static IGT2D_FMGI_CAT_TYPE IGT2D_FMGI_CAT_TYPE_OBJECT = new IGT2D_FMGI_CAT_TYPE("IGT2D_FMGI_CAT_TYPE_OBJECT", libigtworld2dJNI.IGT2D_FMGI_CAT_TYPE_OBJECT_get());
  public final static IGT2D_FMGI_CAT_TYPE IGT2D_FMGI_CAT_TYPE_FPARTICLE = new IGT2D_FMGI_CAT_TYPE("IGT2D_FMGI_CAT_TYPE_FPARTICLE", libigtworld2dJNI.IGT2D_FMGI_CAT_TYPE_FPARTICLE_get());
  public final static IGT2D_FMGI_CAT_TYPE IGT2D_FMGI_CAT_TYPE_SHOTPACK = new IGT2D_FMGI_CAT_TYPE("IGT2D_FMGI_CAT_TYPE_SHOTPACK", libigtworld2dJNI.IGT2D_FMGI_CAT_TYPE_SHOTPACK_get());
  public final static IGT2D_FMGI_CAT_TYPE IGT2D_FMGI_CAT_TYPE_STAOBJECT = new IGT2D_FMGI_CAT_TYPE("IGT2D_FMGI_CAT_TYPE_STAOBJECT", libigtworld2dJNI.IGT2D_FMGI_CAT_TYPE_STAOBJECT_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * The index fast path hits only when a constant's value equals its position. If BALLOON's value
   * is 3, swigToEnum(3) returns swigValues[3] directly. Otherwise it falls back to scanning all
   * eight, and it throws IllegalArgumentException when none match.
   */
  public static IGT2D_FMGI_CAT_TYPE swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + IGT2D_FMGI_CAT_TYPE.class + " with value " + swigValue);
  }

  /**
   * Numbers a constant from the shared counter. None of the constants above use it.
   */
  private IGT2D_FMGI_CAT_TYPE(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private IGT2D_FMGI_CAT_TYPE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private IGT2D_FMGI_CAT_TYPE(String swigName, IGT2D_FMGI_CAT_TYPE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static IGT2D_FMGI_CAT_TYPE[] swigValues = { IGT2D_FMGI_CAT_TYPE_GROUND, IGT2D_FMGI_CAT_TYPE_FRAME, IGT2D_FMGI_CAT_TYPE_RITEMS, IGT2D_FMGI_CAT_TYPE_BALLOON, IGT2D_FMGI_CAT_TYPE_OBJECT, IGT2D_FMGI_CAT_TYPE_FPARTICLE, IGT2D_FMGI_CAT_TYPE_SHOTPACK, IGT2D_FMGI_CAT_TYPE_STAOBJECT };
  /**
   * Runs after the constants are built, resetting the counter to 0.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
