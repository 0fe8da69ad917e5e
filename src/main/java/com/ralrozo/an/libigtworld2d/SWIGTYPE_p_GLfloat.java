/*
 * Opaque carrier for a native address, never freed here; getCPtr maps null to 0 for native calls.
 */
package com.ralrozo.an.libigtworld2d;

public class SWIGTYPE_p_GLfloat {
  private transient long swigCPtr;

  protected SWIGTYPE_p_GLfloat(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_GLfloat() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_GLfloat obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
