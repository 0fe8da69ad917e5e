/*
 * Typesafe enumeration of the kinds of physics-world game-info objects, built as a final class
 * with fixed static instances so that each constant carries an integer used in native calls.
 * Constants are numbered in declaration order from 0. swigValue exposes that number, and
 * swigToEnum maps a number back to its constant.
 */
package com.ralrozo.an.libigtworld2d;

public final class IGT2D_FMGI_TYPE {
  public final static IGT2D_FMGI_TYPE IGT2D_FMGI_TYPE_GROUND = new IGT2D_FMGI_TYPE("IGT2D_FMGI_TYPE_GROUND");
  public final static IGT2D_FMGI_TYPE IGT2D_FMGI_TYPE_FRAME = new IGT2D_FMGI_TYPE("IGT2D_FMGI_TYPE_FRAME");
  public final static IGT2D_FMGI_TYPE IGT2D_FMGI_TYPE_RSTARTER = new IGT2D_FMGI_TYPE("IGT2D_FMGI_TYPE_RSTARTER");
  public final static IGT2D_FMGI_TYPE IGT2D_FMGI_TYPE_RBOOSTER = new IGT2D_FMGI_TYPE("IGT2D_FMGI_TYPE_RBOOSTER");
  public final static IGT2D_FMGI_TYPE IGT2D_FMGI_TYPE_THREAD = new IGT2D_FMGI_TYPE("IGT2D_FMGI_TYPE_THREAD");
  public final static IGT2D_FMGI_TYPE IGT2D_FMGI_TYPE_SHOT = new IGT2D_FMGI_TYPE("IGT2D_FMGI_TYPE_SHOT");
  public final static IGT2D_FMGI_TYPE IGT2D_FMGI_TYPE_SHOTPACK = new IGT2D_FMGI_TYPE("IGT2D_FMGI_TYPE_SHOTPACK");
  public final static IGT2D_FMGI_TYPE IGT2D_FMGI_TYPE_BALLOON = new IGT2D_FMGI_TYPE("IGT2D_FMGI_TYPE_BALLOON");
  public final static IGT2D_FMGI_TYPE IGT2D_FMGI_TYPE_DYNOBJ = new IGT2D_FMGI_TYPE("IGT2D_FMGI_TYPE_DYNOBJ");
  public final static IGT2D_FMGI_TYPE IGT2D_FMGI_TYPE_STAOBJ = new IGT2D_FMGI_TYPE("IGT2D_FMGI_TYPE_STAOBJ");
  public final static IGT2D_FMGI_TYPE IGT2D_FMGI_TYPE_FPARTICLE = new IGT2D_FMGI_TYPE("IGT2D_FMGI_TYPE_FPARTICLE");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Fast path: when the constant at that index has that number, it is returned directly, so 9
   * gives IGT2D_FMGI_TYPE_STAOBJ. Otherwise every constant is scanned, and a value with no match,
   * such as -1 or 11, throws IllegalArgumentException.
   */
  public static IGT2D_FMGI_TYPE swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + IGT2D_FMGI_TYPE.class + " with value " + swigValue);
  }

  /**
   * Takes the next number in sequence: GROUND gets 0, FRAME gets 1, and so on up to FPARTICLE at
   * 10.
   */
  private IGT2D_FMGI_TYPE(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Explicit-value form: constants built after it with the one-argument constructor continue from
   * swigValue+1. No constant here uses it.
   */
  private IGT2D_FMGI_TYPE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Alias form: shares another constant's number and restarts the sequence just after it.
   */
  private IGT2D_FMGI_TYPE(String swigName, IGT2D_FMGI_TYPE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static IGT2D_FMGI_TYPE[] swigValues = { IGT2D_FMGI_TYPE_GROUND, IGT2D_FMGI_TYPE_FRAME, IGT2D_FMGI_TYPE_RSTARTER, IGT2D_FMGI_TYPE_RBOOSTER, IGT2D_FMGI_TYPE_THREAD, IGT2D_FMGI_TYPE_SHOT, IGT2D_FMGI_TYPE_SHOTPACK, IGT2D_FMGI_TYPE_BALLOON, IGT2D_FMGI_TYPE_DYNOBJ, IGT2D_FMGI_TYPE_STAOBJ, IGT2D_FMGI_TYPE_FPARTICLE };
  /**
   * This initializer runs after the constants above are built, so they count up from the default
   * 0, and this line then resets the counter to 0.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
