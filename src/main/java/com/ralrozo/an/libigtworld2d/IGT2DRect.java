/*
 * Java handle for a native rectangle made of an origin point and a size, reached through
 * libigtworld2dJNI with the stored address and this object. Getters return non-owning wrappers
 * over the embedded fields. Native memory is released only by the rectangle's own delete, and only
 * when this wrapper owns the record, as it does after the public constructor.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2DRect {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected IGT2DRect(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(IGT2DRect obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Runs under the instance lock, so concurrent calls, including the finalizer, release the record
   * once. Ownership is dropped before the native free.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGT2DRect(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  protected void finalize() {
    delete();
  }
  
  public void setPoint(IGT2DPoint point) {
    // A null point is passed as address zero. The Java object is passed alongside its address,
    // which keeps it reachable for the duration of the native call.
    libigtworld2dJNI.IGT2DRect_point_set(swigCPtr, this, IGT2DPoint.getCPtr(point), point);
  }
  
  public IGT2DPoint getPoint() {
    long cPtr = libigtworld2dJNI.IGT2DRect_point_get(swigCPtr, this);
    // A zero from native maps to null. Otherwise the wrapper borrows the field, and its delete
    // frees nothing.
    return (cPtr == 0) ? null : new IGT2DPoint(cPtr, false);
  }
  
  public void setSize(IGT2DSize size) {
    libigtworld2dJNI.IGT2DRect_size_set(swigCPtr, this, IGT2DSize.getCPtr(size), size);
  }
  
  public IGT2DSize getSize() {
    long cPtr = libigtworld2dJNI.IGT2DRect_size_get(swigCPtr, this);
    return (cPtr == 0) ? null : new IGT2DSize(cPtr, false);
  }
  
  public IGT2DRect() {
    this(libigtworld2dJNI.new_IGT2DRect(), true);
  }
  
}
