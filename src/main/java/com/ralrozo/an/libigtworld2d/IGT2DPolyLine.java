/*
 * Wraps a native polyline that has a point count and a point field, pLinePtArr, both accessed
 * through JNI calls on the address in swigCPtr.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2DPolyLine {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IGT2DPolyLine(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IGT2DPolyLine obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGT2DPolyLine(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Only forwards the int to the native field; the Java side keeps no copy.
   */
  public void setNPoints(int value) {
    libigtworld2dJNI.IGT2DPolyLine_nPoints_set(swigCPtr, this, value);
  }

  public int getNPoints() {
    return libigtworld2dJNI.IGT2DPolyLine_nPoints_get(swigCPtr, this);
  }

  public void setPLinePtArr(IGT2DPoint value) {
    libigtworld2dJNI.IGT2DPolyLine_pLinePtArr_set(swigCPtr, this, IGT2DPoint.getCPtr(value), value);
  }

  /**
   * Returns a non-owning IGT2DPoint over the native pointer, or null when that pointer is 0.
   * Nothing here ties the result to nPoints.
   */
  public IGT2DPoint getPLinePtArr() {
    long cPtr = libigtworld2dJNI.IGT2DPolyLine_pLinePtArr_get(swigCPtr, this);
    return (cPtr == 0) ? null : new IGT2DPoint(cPtr, false);
  }

  public IGT2DPolyLine() {
    this(libigtworld2dJNI.new_IGT2DPolyLine(), true);
  }

}
