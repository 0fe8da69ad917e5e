/*
 * Wraps a native line whose linePts field is exposed as an IGT2DPoint. The public constructor
 * allocates and owns a native line, which delete or finalization frees once.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2DLine {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IGT2DLine(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IGT2DLine obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGT2DLine(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The point's Java object is passed along with its address, which keeps it reachable during the
   * call so its finalizer cannot free the native point mid-call.
   */
  public void setLinePts(IGT2DPoint value) {
    libigtworld2dJNI.IGT2DLine_linePts_set(swigCPtr, this, IGT2DPoint.getCPtr(value), value);
  }

  public IGT2DPoint getLinePts() {
    long cPtr = libigtworld2dJNI.IGT2DLine_linePts_get(swigCPtr, this);
    return (cPtr == 0) ? null : new IGT2DPoint(cPtr, false);
  }

  public IGT2DLine() {
    this(libigtworld2dJNI.new_IGT2DLine(), true);
  }

}
