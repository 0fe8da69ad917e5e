/*
 * Wraps a native address as a plain value; nothing is freed, and null or an empty holder passes as
 * 0.
 */
package com.ralrozo.an.libigtworld2d;

public class SWIGTYPE_p_GLint {
  private transient long swigCPtr;

  protected SWIGTYPE_p_GLint(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_GLint() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_GLint obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
