/*
 * Wraps a balloon game-info object, reached through a long handle, and forwards each call to
 * libigtworld2dJNI. The constructor hands an upcast handle to IGT2D_FMGameInfo and keeps its own
 * for the balloon-specific calls. getStatus turns the returned int into IGT2D_BN_STAGE.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2D_FMGI_Balloon extends IGT2D_FMGameInfo {
  private transient long swigCPtr;

  protected IGT2D_FMGI_Balloon(long cPtr, boolean cMemoryOwn) {
    super(libigtworld2dJNI.IGT2D_FMGI_Balloon_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IGT2D_FMGI_Balloon obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the object only while this wrapper owns it, and clears the ownership flag first. It then
   * zeroes the handle, so a second call skips straight to super.delete().
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGT2D_FMGI_Balloon(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public IGT2D_BN_STAGE getStatus() {
    return IGT2D_BN_STAGE.swigToEnum(libigtworld2dJNI.IGT2D_FMGI_Balloon_getStatus(swigCPtr, this));
  }

  /**
   * Returns null when the lookup yields a zero handle. Otherwise the wrapper is built with
   * ownership false, so its delete never frees the object.
   */
  public static IGT2D_FMGI_Balloon GetchildClass(IGT2D_GameInfo parent) {
    long cPtr = libigtworld2dJNI.IGT2D_FMGI_Balloon_GetchildClass(IGT2D_GameInfo.getCPtr(parent), parent);
    return (cPtr == 0) ? null : new IGT2D_FMGI_Balloon(cPtr, false);
  }

  public void updateCenter(float x, float y) {
    libigtworld2dJNI.IGT2D_FMGI_Balloon_updateCenter(swigCPtr, this, x, y);
  }

}
