/*
 * Ten named integer constants, numbered 0 to 9 in the order declared, from DEF through SPARKSMOKE.
 * Each holds its number and declared name. swigToEnum maps a number back to its constant through
 * the swigValues table, which lists the constants in that same order. The numbering depends on the
 * static counter that the constructors advance during class initialization.
 */
package com.ralrozo.an.libigtworld2d;

public final class FMGI_SHOTPACK_IMG {
  public final static FMGI_SHOTPACK_IMG FMGI_SHOTPACK_IMG_DEF = new FMGI_SHOTPACK_IMG("FMGI_SHOTPACK_IMG_DEF");
  public final static FMGI_SHOTPACK_IMG FMGI_SHOTPACK_IMG_SPARK = new FMGI_SHOTPACK_IMG("FMGI_SHOTPACK_IMG_SPARK");
  public final static FMGI_SHOTPACK_IMG FMGI_SHOTPACK_IMG_PARTGLOW = new FMGI_SHOTPACK_IMG("FMGI_SHOTPACK_IMG_PARTGLOW");
  public final static FMGI_SHOTPACK_IMG FMGI_SHOTPACK_IMG_PARTBLAST = new FMGI_SHOTPACK_IMG("FMGI_SHOTPACK_IMG_PARTBLAST");
  public final static FMGI_SHOTPACK_IMG FMGI_SHOTPACK_IMG_PARTHEAD = new FMGI_SHOTPACK_IMG("FMGI_SHOTPACK_IMG_PARTHEAD");
  public final static FMGI_SHOTPACK_IMG FMGI_SHOTPACK_IMG_PARTSPARKLE = new FMGI_SHOTPACK_IMG("FMGI_SHOTPACK_IMG_PARTSPARKLE");
  public final static FMGI_SHOTPACK_IMG FMGI_SHOTPACK_IMG_PARTSMOKE = new FMGI_SHOTPACK_IMG("FMGI_SHOTPACK_IMG_PARTSMOKE");
  public final static FMGI_SHOTPACK_IMG FMGI_SHOTPACK_IMG_PARTFDUST = new FMGI_SHOTPACK_IMG("FMGI_SHOTPACK_IMG_PARTFDUST");
  /**
   * This is position 8 in declaration order, so its value is 8; SPARKSMOKE below gets 9.
   */
  public final static FMGI_SHOTPACK_IMG FMGI_SHOTPACK_IMG_SPARKFIREDUST = new FMGI_SHOTPACK_IMG("FMGI_SHOTPACK_IMG_SPARKFIREDUST");
  public final static FMGI_SHOTPACK_IMG FMGI_SHOTPACK_IMG_SPARKSMOKE = new FMGI_SHOTPACK_IMG("FMGI_SHOTPACK_IMG_SPARKSMOKE");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * For 5, the direct index hits PARTSPARKLE. A value above 9 or below 0 skips indexing and falls
   * through to the scan and then the exception.
   */
  public static FMGI_SHOTPACK_IMG swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + FMGI_SHOTPACK_IMG.class + " with value " + swigValue);
  }

  /**
   * Post-increment: with the counter at 4, the new constant gets 4 and leaves 5 for the next.
   */
  private FMGI_SHOTPACK_IMG(String swigName) {
    this.swigName = swigName;
    swigValue = swigNext++;
  }

  private FMGI_SHOTPACK_IMG(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private FMGI_SHOTPACK_IMG(String swigName, FMGI_SHOTPACK_IMG swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  /**
   * The order here must match declaration order for swigToEnum to use its direct-index path;
   * otherwise it falls back to the scan.
   */
  private static FMGI_SHOTPACK_IMG[] swigValues = { FMGI_SHOTPACK_IMG_DEF, FMGI_SHOTPACK_IMG_SPARK, FMGI_SHOTPACK_IMG_PARTGLOW, FMGI_SHOTPACK_IMG_PARTBLAST, FMGI_SHOTPACK_IMG_PARTHEAD, FMGI_SHOTPACK_IMG_PARTSPARKLE, FMGI_SHOTPACK_IMG_PARTSMOKE, FMGI_SHOTPACK_IMG_PARTFDUST, FMGI_SHOTPACK_IMG_SPARKFIREDUST, FMGI_SHOTPACK_IMG_SPARKSMOKE };
  private static int swigNext = 0;
}
