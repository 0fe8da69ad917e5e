/*
 * Defines six constants numbered 0 to 5 in declaration order as a type-safe enum. Each pairs a
 * name with the int that native calls use, and swigValues lists them in that same order so an int
 * can be mapped back to its constant.
 */
package com.ralrozo.an.libigtworld2d;

public final class FMGI_THREAD_IMG {
  public final static FMGI_THREAD_IMG FMGI_THREAD_IMG_DEF = new FMGI_THREAD_IMG("FMGI_THREAD_IMG_DEF");
  public final static FMGI_THREAD_IMG FMGI_THREAD_IMG_SPARKL = new FMGI_THREAD_IMG("FMGI_THREAD_IMG_SPARKL");
  public final static FMGI_THREAD_IMG FMGI_THREAD_IMG_SPARKR = new FMGI_THREAD_IMG("FMGI_THREAD_IMG_SPARKR");
  public final static FMGI_THREAD_IMG FMGI_THREAD_IMG_SPARKHEAD = new FMGI_THREAD_IMG("FMGI_THREAD_IMG_SPARKHEAD");
  public final static FMGI_THREAD_IMG FMGI_THREAD_IMG_FIREDUST = new FMGI_THREAD_IMG("FMGI_THREAD_IMG_FIREDUST");
  public final static FMGI_THREAD_IMG FMGI_THREAD_IMG_SMOKE = new FMGI_THREAD_IMG("FMGI_THREAD_IMG_SMOKE");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Looks at index swigValue first and keeps that slot only if its stored value matches, so 3
   * returns FMGI_THREAD_IMG_SPARKHEAD at once. A miss falls back to a full scan and then throws.
   */
  public static FMGI_THREAD_IMG swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + FMGI_THREAD_IMG.class + " with value " + swigValue);
  }

  private FMGI_THREAD_IMG(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private FMGI_THREAD_IMG(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private FMGI_THREAD_IMG(String swigName, FMGI_THREAD_IMG swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static FMGI_THREAD_IMG[] swigValues = { FMGI_THREAD_IMG_DEF, FMGI_THREAD_IMG_SPARKL, FMGI_THREAD_IMG_SPARKR, FMGI_THREAD_IMG_SPARKHEAD, FMGI_THREAD_IMG_FIREDUST, FMGI_THREAD_IMG_SMOKE };
  /**
   * Static fields initialize in textual order, so the constants above are built while this still
   * holds its default 0 and get 0 to 5. This line then sets it back to 0.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
