/*
 * Wraps a native circle holding a center point and a float radius. Reads and writes go straight
 * through JNI calls keyed by swigCPtr, and no field is cached on the Java side.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2DCircle {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IGT2DCircle(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IGT2DCircle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the native object only when this wrapper owns it, clearing the flag before the call and
   * the pointer after. Repeated calls, or a later finalizer run, therefore do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGT2DCircle(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setCircCenter(IGT2DPoint value) {
    libigtworld2dJNI.IGT2DCircle_circCenter_set(swigCPtr, this, IGT2DPoint.getCPtr(value), value);
  }

  public IGT2DPoint getCircCenter() {
    long cPtr = libigtworld2dJNI.IGT2DCircle_circCenter_get(swigCPtr, this);
    return (cPtr == 0) ? null : new IGT2DPoint(cPtr, false);
  }

  public void setCircRadius(float value) {
    libigtworld2dJNI.IGT2DCircle_circRadius_set(swigCPtr, this, value);
  }

  public float getCircRadius() {
    return libigtworld2dJNI.IGT2DCircle_circRadius_get(swigCPtr, this);
  }

  public IGT2DCircle() {
    this(libigtworld2dJNI.new_IGT2DCircle(), true);
  }

}
