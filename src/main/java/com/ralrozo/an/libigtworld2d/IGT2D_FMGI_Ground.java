/*
 * Wraps a ground game-info item through a long handle. It has no calls of its own beyond ownership
 * and release.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2D_FMGI_Ground extends IGT2D_FMGameInfo {
  private transient long swigCPtr;

  protected IGT2D_FMGI_Ground(long cPtr, boolean cMemoryOwn) {
    super(libigtworld2dJNI.IGT2D_FMGI_Ground_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IGT2D_FMGI_Ground obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees only if owned, then clears the handle and calls super.delete().
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGT2D_FMGI_Ground(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

}
