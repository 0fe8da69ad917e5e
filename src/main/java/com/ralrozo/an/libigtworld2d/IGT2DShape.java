/*
 * Java handle for a native shape record that pairs a type tag with box, circle, polygon and
 * polyline fields. Each setter passes the target's native address (zero for null) together with
 * the Java object. Each getter wraps the returned address without taking ownership and yields null
 * for zero. The type tag crosses the boundary as an int: it is converted with swigValue on the way
 * in and swigToEnum on the way out. The tag and the filled field are set by separate calls, so
 * callers keep them consistent.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2DShape {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected IGT2DShape(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(IGT2DShape obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGT2DShape(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  protected void finalize() {
    delete();
  }
  
  public void setShapeType(IGT2D_SHAPE_TYPE shapeType) {
    // A null shapeType throws NullPointerException here, before any native call is made.
    libigtworld2dJNI.IGT2DShape_shapeType_set(swigCPtr, this, shapeType.swigValue());
  }
  
  public IGT2D_SHAPE_TYPE getShapeType() {
    // If the native field holds an int that matches no constant, swigToEnum throws
    // IllegalArgumentException.
    return IGT2D_SHAPE_TYPE.swigToEnum(libigtworld2dJNI.IGT2DShape_shapeType_get(swigCPtr, this));
  }
  
  public void setBox(IGT2DBox box) {
    libigtworld2dJNI.IGT2DShape_box_set(swigCPtr, this, IGT2DBox.getCPtr(box), box);
  }
  
  public IGT2DBox getBox() {
    long cPtr = libigtworld2dJNI.IGT2DShape_box_get(swigCPtr, this);
    return (cPtr == 0) ? null : new IGT2DBox(cPtr, false);
  }
  
  public void setCircle(IGT2DCircle circle) {
    libigtworld2dJNI.IGT2DShape_circle_set(swigCPtr, this, IGT2DCircle.getCPtr(circle), circle);
  }
  
  public IGT2DCircle getCircle() {
    long cPtr = libigtworld2dJNI.IGT2DShape_circle_get(swigCPtr, this);
    return (cPtr == 0) ? null : new IGT2DCircle(cPtr, false);
  }
  
  public void setPolygon(IGT2DPolygon polygon) {
    libigtworld2dJNI.IGT2DShape_polygon_set(swigCPtr, this, IGT2DPolygon.getCPtr(polygon), polygon);
  }
  
  public IGT2DPolygon getPolygon() {
    long cPtr = libigtworld2dJNI.IGT2DShape_polygon_get(swigCPtr, this);
    // The returned polygon borrows native memory, so calling delete on it never frees the polygon
    // inside this shape.
    return (cPtr == 0) ? null : new IGT2DPolygon(cPtr, false);
  }
  
  public void setPolyline(IGT2DPolyLine polyline) {
    libigtworld2dJNI.IGT2DShape_polyline_set(swigCPtr, this, IGT2DPolyLine.getCPtr(polyline), polyline);
  }
  
  public IGT2DPolyLine getPolyline() {
    long cPtr = libigtworld2dJNI.IGT2DShape_polyline_get(swigCPtr, this);
    return (cPtr == 0) ? null : new IGT2DPolyLine(cPtr, false);
  }
  
  public IGT2DShape() {
    this(libigtworld2dJNI.new_IGT2DShape(), true);
  }
  
}
