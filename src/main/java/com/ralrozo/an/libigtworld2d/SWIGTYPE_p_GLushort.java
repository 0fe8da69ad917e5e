/*
 * Carries a native address between native calls only; it owns nothing, and getCPtr turns null into
 * 0.
 */
package com.ralrozo.an.libigtworld2d;

public class SWIGTYPE_p_GLushort {
  private transient long swigCPtr;

  protected SWIGTYPE_p_GLushort(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_GLushort() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_GLushort obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
