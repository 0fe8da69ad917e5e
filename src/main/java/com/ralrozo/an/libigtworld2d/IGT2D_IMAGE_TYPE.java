/*
 * Typesafe enumeration of the image layouts that addImage and updateImage take, built as a final
 * class with fixed instances numbered 0 to 3 in declaration order. swigValue gives the number sent
 * to native code, and swigToEnum turns a number back into its constant.
 */
package com.ralrozo.an.libigtworld2d;

public final class IGT2D_IMAGE_TYPE {
  public final static IGT2D_IMAGE_TYPE IGT2D_IMAGE_TYPE_SINGLE = new IGT2D_IMAGE_TYPE("IGT2D_IMAGE_TYPE_SINGLE");
  public final static IGT2D_IMAGE_TYPE IGT2D_IMAGE_TYPE_HORZANIM = new IGT2D_IMAGE_TYPE("IGT2D_IMAGE_TYPE_HORZANIM");
  public final static IGT2D_IMAGE_TYPE IGT2D_IMAGE_TYPE_VERTANIM = new IGT2D_IMAGE_TYPE("IGT2D_IMAGE_TYPE_VERTANIM");
  public final static IGT2D_IMAGE_TYPE IGT2D_IMAGE_TYPE_CUSTOM = new IGT2D_IMAGE_TYPE("IGT2D_IMAGE_TYPE_CUSTOM");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * For 0 to 3 the number equals the array index, so 2 gives IGT2D_IMAGE_TYPE_VERTANIM directly.
   * Any other value, such as 4, falls through the scan and throws IllegalArgumentException.
   */
  public static IGT2D_IMAGE_TYPE swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + IGT2D_IMAGE_TYPE.class + " with value " + swigValue);
  }

  private IGT2D_IMAGE_TYPE(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private IGT2D_IMAGE_TYPE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private IGT2D_IMAGE_TYPE(String swigName, IGT2D_IMAGE_TYPE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static IGT2D_IMAGE_TYPE[] swigValues = { IGT2D_IMAGE_TYPE_SINGLE, IGT2D_IMAGE_TYPE_HORZANIM, IGT2D_IMAGE_TYPE_VERTANIM, IGT2D_IMAGE_TYPE_CUSTOM };
  /**
   * The constants above are built before this initializer runs, so SINGLE, HORZANIM, VERTANIM and
   * CUSTOM take 0 to 3 counting from the default starting value.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
