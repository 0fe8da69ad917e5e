/*
 * Java handle for a native polygon record that holds a point count and a pointer to point data.
 * Every accessor passes the stored native address and this object to libigtworld2dJNI. The public
 * constructor allocates a record and owns it. A wrapper built from a raw address, as getters
 * elsewhere do, only borrows the record.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2DPolygon {
  /**
   * Native address of the wrapped record. It is zero after delete, and getCPtr also maps a null
   * wrapper to zero.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected IGT2DPolygon(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(IGT2DPolygon obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Frees native memory only if this wrapper owns it, then clears the address so that a second
   * call, or the finalizer afterwards, does nothing.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGT2DPolygon(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  protected void finalize() {
    delete();
  }
  
  public void setNPoints(int nPoints) {
    libigtworld2dJNI.IGT2DPolygon_nPoints_set(swigCPtr, this, nPoints);
  }
  
  public int getNPoints() {
    return libigtworld2dJNI.IGT2DPolygon_nPoints_get(swigCPtr, this);
  }
  
  public void setPLinePtArr(IGT2DPoint pLinePtArr) {
    libigtworld2dJNI.IGT2DPolygon_pLinePtArr_set(swigCPtr, this, IGT2DPoint.getCPtr(pLinePtArr), pLinePtArr);
  }
  
  public IGT2DPoint getPLinePtArr() {
    long cPtr = libigtworld2dJNI.IGT2DPolygon_pLinePtArr_get(swigCPtr, this);
    // The point wrapper is created with ownership false, so calling delete on it frees nothing and
    // the memory stays with the native side.
    return (cPtr == 0) ? null : new IGT2DPoint(cPtr, false);
  }
  
  public IGT2DPolygon() {
    this(libigtworld2dJNI.new_IGT2DPolygon(), true);
  }
  
}
