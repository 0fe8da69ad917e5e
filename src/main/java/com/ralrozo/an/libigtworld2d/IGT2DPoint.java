/*
 * Wraps a native 2D point whose float x and y fields are read and written through JNI using the
 * address in swigCPtr.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2DPoint {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IGT2DPoint(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Yields the native address to pass into JNI calls, or 0 for a null wrapper.
   */
  protected static long getCPtr(IGT2DPoint obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGT2DPoint(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setFX(float value) {
    libigtworld2dJNI.IGT2DPoint_fX_set(swigCPtr, this, value);
  }

  public float getFX() {
    return libigtworld2dJNI.IGT2DPoint_fX_get(swigCPtr, this);
  }

  public void setFY(float value) {
    libigtworld2dJNI.IGT2DPoint_fY_set(swigCPtr, this, value);
  }

  public float getFY() {
    return libigtworld2dJNI.IGT2DPoint_fY_get(swigCPtr, this);
  }

  /**
   * Allocates a native point and takes ownership of it, so delete or the finalizer frees it.
   */
  public IGT2DPoint() {
    this(libigtworld2dJNI.new_IGT2DPoint(), true);
  }

}
