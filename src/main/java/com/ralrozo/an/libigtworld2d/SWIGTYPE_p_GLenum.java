/*
 * Holds a bare native address with no ownership or cleanup; getCPtr yields 0 for null or empty
 * holders.
 */
package com.ralrozo.an.libigtworld2d;

public class SWIGTYPE_p_GLenum {
  private transient long swigCPtr;

  protected SWIGTYPE_p_GLenum(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_GLenum() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_GLenum obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
