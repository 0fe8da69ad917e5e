/*
 * Wraps a starter game-info item through a long handle. Type, thrust and blast time are set
 * through libigtworld2dJNI, and doIgnite then triggers it. The starter type travels as an int:
 * setType sends swigValue, and getType maps the result back through FMGI_RSTARTER_TYPE.swigToEnum.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2D_FMGI_RStarter extends IGT2D_FMGameInfo {
  private transient long swigCPtr;

  protected IGT2D_FMGI_RStarter(long cPtr, boolean cMemoryOwn) {
    super(libigtworld2dJNI.IGT2D_FMGI_RStarter_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IGT2D_FMGI_RStarter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Releases only an owned object, then zeroes the handle and calls super.delete().
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGT2D_FMGI_RStarter(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public FMGI_RSTARTER_TYPE getType() {
    return FMGI_RSTARTER_TYPE.swigToEnum(libigtworld2dJNI.IGT2D_FMGI_RStarter_getType(swigCPtr, this));
  }

  /**
   * Dereferences type to read its int, so passing null throws NullPointerException here.
   */
  public void setType(FMGI_RSTARTER_TYPE type) {
    libigtworld2dJNI.IGT2D_FMGI_RStarter_setType(swigCPtr, this, type.swigValue());
  }

  public void setThrust(float thrust) {
    libigtworld2dJNI.IGT2D_FMGI_RStarter_setThrust(swigCPtr, this, thrust);
  }

  public void setBlastTime(float btime) {
    libigtworld2dJNI.IGT2D_FMGI_RStarter_setBlastTime(swigCPtr, this, btime);
  }

  public void doIgnite() {
    libigtworld2dJNI.IGT2D_FMGI_RStarter_doIgnite(swigCPtr, this);
  }

}
