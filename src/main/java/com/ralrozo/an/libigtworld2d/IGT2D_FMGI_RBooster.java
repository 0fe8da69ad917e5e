/*
 * Wraps a booster game-info item through a long handle. Its two setters send float values straight
 * to libigtworld2dJNI with no checks on the Java side.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2D_FMGI_RBooster extends IGT2D_FMGameInfo {
  private transient long swigCPtr;

  protected IGT2D_FMGI_RBooster(long cPtr, boolean cMemoryOwn) {
    super(libigtworld2dJNI.IGT2D_FMGI_RBooster_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IGT2D_FMGI_RBooster obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the object only while owned, then zeroes the handle before super.delete().
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGT2D_FMGI_RBooster(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Any float, including zero or a negative value, is passed through as is.
   */
  public void setBlastTime(float btime) {
    libigtworld2dJNI.IGT2D_FMGI_RBooster_setBlastTime(swigCPtr, this, btime);
  }

  public void setThrust(float thrust) {
    libigtworld2dJNI.IGT2D_FMGI_RBooster_setThrust(swigCPtr, this, thrust);
  }

}
