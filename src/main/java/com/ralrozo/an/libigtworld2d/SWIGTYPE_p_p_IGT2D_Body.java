/*
 * Opaque address returned by IGTWorld2D.getBodies and passed to its first rayCast overload; it
 * owns nothing, and null maps to 0.
 */
package com.ralrozo.an.libigtworld2d;

public class SWIGTYPE_p_p_IGT2D_Body {
  private transient long swigCPtr;

  protected SWIGTYPE_p_p_IGT2D_Body(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_p_IGT2D_Body() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_p_IGT2D_Body obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
