/*
 * Java handle for a native physics body in a 2D world, forwarding every call through
 * libigtworld2dJNI with the stored address and this object. Callers use it to attach collision
 * shapes, set mass properties and motion, apply impulses, toggle visibility and activity, and read
 * back state. Enum ints are converted through IGT2D_BODY_TYPE. All object getters except
 * getLinearVelocity return non-owning wrappers, null for a zero address, so deleting those
 * wrappers frees nothing. getLinearVelocity returns an owned point. The body itself is released by
 * delete or the finalizer only when this wrapper owns it.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2D_Body {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected IGT2D_Body(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(IGT2D_Body obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Synchronized so that an explicit delete and the finalizer cannot both free the body. The
   * address is zeroed even for a non-owning wrapper, so any later call passes zero to native code.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGT2D_Body(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  protected void finalize() {
    delete();
  }
  
  public void addShapeAsBox(float halfWidth, float halfHeight) {
    libigtworld2dJNI.IGT2D_Body_addShapeAsBox(swigCPtr, this, halfWidth, halfHeight);
  }
  
  public void addShapeAsCircle(float x, float y, float radius) {
    libigtworld2dJNI.IGT2D_Body_addShapeAsCircle(swigCPtr, this, x, y, radius);
  }
  
  /**
   * Only one point wrapper's address crosses the boundary together with numPoints. The Java side
   * does not check the count against that wrapper.
   */
  public void addShapeAsPolygon(int numPoints, IGT2DPoint lineLoop) {
    libigtworld2dJNI.IGT2D_Body_addShapeAsPolygon(swigCPtr, this, numPoints, IGT2DPoint.getCPtr(lineLoop), lineLoop);
  }
  
  public void addShapeAsPolyline(int numPoints, IGT2DPoint lineArr) {
    libigtworld2dJNI.IGT2D_Body_addShapeAsPolyline(swigCPtr, this, numPoints, IGT2DPoint.getCPtr(lineArr), lineArr);
  }
  
  public void updateCircleShapeRadius(float radius) {
    libigtworld2dJNI.IGT2D_Body_updateCircleShapeRadius(swigCPtr, this, radius);
  }
  
  public void deleteAllShapes() {
    libigtworld2dJNI.IGT2D_Body_deleteAllShapes(swigCPtr, this);
  }
  
  public void setBoundingShapeAsBox(float width, float height) {
    libigtworld2dJNI.IGT2D_Body_setBoundingShapeAsBox(swigCPtr, this, width, height);
  }
  
  public void ApplyLinearImpulse(float ix, float iy, float px, float py) {
    libigtworld2dJNI.IGT2D_Body_ApplyLinearImpulse(swigCPtr, this, ix, iy, px, py);
  }
  
  public void ApplyLinearImpulseOnCenter(float ix, float iy) {
    libigtworld2dJNI.IGT2D_Body_ApplyLinearImpulseOnCenter(swigCPtr, this, ix, iy);
  }
  
  public void ApplyAngularImpulse(float impulse) {
    libigtworld2dJNI.IGT2D_Body_ApplyAngularImpulse(swigCPtr, this, impulse);
  }
  
  public boolean isVisible() {
    return libigtworld2dJNI.IGT2D_Body_isVisible(swigCPtr, this);
  }
  
  public void setVisible(boolean visible) {
    libigtworld2dJNI.IGT2D_Body_setVisible(swigCPtr, this, visible);
  }
  
  public void setActive(boolean active) {
    libigtworld2dJNI.IGT2D_Body_setActive(swigCPtr, this, active);
  }
  
  public boolean isActive() {
    return libigtworld2dJNI.IGT2D_Body_isActive(swigCPtr, this);
  }
  
  public void setAngle(float fAngle) {
    libigtworld2dJNI.IGT2D_Body_setAngle(swigCPtr, this, fAngle);
  }
  
  public float getAngle() {
    return libigtworld2dJNI.IGT2D_Body_getAngle(swigCPtr, this);
  }
  
  public void SetAngularVelocity(float angVelocity) {
    libigtworld2dJNI.IGT2D_Body_SetAngularVelocity(swigCPtr, this, angVelocity);
  }
  
  public float getAngularVelocity() {
    return libigtworld2dJNI.IGT2D_Body_getAngularVelocity(swigCPtr, this);
  }
  
  public float getArea() {
    return libigtworld2dJNI.IGT2D_Body_getArea(swigCPtr, this);
  }
  
  public float getDensity() {
    return libigtworld2dJNI.IGT2D_Body_getDensity(swigCPtr, this);
  }
  
  public float getFriction() {
    return libigtworld2dJNI.IGT2D_Body_getFriction(swigCPtr, this);
  }
  
  public float getRestitution() {
    return libigtworld2dJNI.IGT2D_Body_getRestitution(swigCPtr, this);
  }
  
  public IGT2DShape getBoundingShape() {
    long cPtr = libigtworld2dJNI.IGT2D_Body_getBoundingShape(swigCPtr, this);
    return (cPtr == 0) ? null : new IGT2DShape(cPtr, false);
  }
  
  public void setUserData(SWIGTYPE_p_void pUserData) {
    // A null pUserData is passed as address zero. Only the raw address crosses, with no Java
    // object passed alongside it.
    libigtworld2dJNI.IGT2D_Body_setUserData(swigCPtr, this, SWIGTYPE_p_void.getCPtr(pUserData));
  }
  
  public SWIGTYPE_p_void getUserData() {
    long cPtr = libigtworld2dJNI.IGT2D_Body_getUserData(swigCPtr, this);
    // The returned void handle borrows the stored address and owns nothing.
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }
  
  public int getConnectedBodies(SWIGTYPE_p_p_IGT2D_Body pBodies, int maxBodies) {
    return libigtworld2dJNI.IGT2D_Body_getConnectedBodies(swigCPtr, this, SWIGTYPE_p_p_IGT2D_Body.getCPtr(pBodies), maxBodies);
  }
  
  public void attachGameInfo(IGT2D_GameInfo pGameInfo) {
    libigtworld2dJNI.IGT2D_Body_attachGameInfo(swigCPtr, this, IGT2D_GameInfo.getCPtr(pGameInfo), pGameInfo);
  }
  
  public IGT2D_GameInfo getGameInfo() {
    long cPtr = libigtworld2dJNI.IGT2D_Body_getGameInfo(swigCPtr, this);
    // Wraps the native game info without owning it, and returns null when native returns zero.
    return (cPtr == 0) ? null : new IGT2D_GameInfo(cPtr, false);
  }
  
  public void setCenter(float x, float y) {
    libigtworld2dJNI.IGT2D_Body_setCenter(swigCPtr, this, x, y);
  }
  
  public IGT2DPoint getCenter() {
    // Returns a borrowed point, null for zero, so calling delete on it frees nothing.
    // getLinearVelocity differs on this point.
    long cPtr = libigtworld2dJNI.IGT2D_Body_getCenter(swigCPtr, this);
    return (cPtr == 0) ? null : new IGT2DPoint(cPtr, false);
  }
  
  public IGTWorld2D getWorld2D() {
    long cPtr = libigtworld2dJNI.IGT2D_Body_getWorld2D(swigCPtr, this);
    // Each call creates a fresh non-owning wrapper, so comparing the results of two calls with ==
    // gives false.
    return (cPtr == 0) ? null : new IGTWorld2D(cPtr, false);
  }
  
  public void setDensity(float density) {
    libigtworld2dJNI.IGT2D_Body_setDensity(swigCPtr, this, density);
  }
  
  public void setFriction(float friction) {
    libigtworld2dJNI.IGT2D_Body_setFriction(swigCPtr, this, friction);
  }
  
  public void setRestitution(float restitution) {
    libigtworld2dJNI.IGT2D_Body_setRestitution(swigCPtr, this, restitution);
  }
  
  public IGT2D_BODY_TYPE getType() {
    // If native returns an int that matches no IGT2D_BODY_TYPE constant, swigToEnum throws
    // IllegalArgumentException.
    return IGT2D_BODY_TYPE.swigToEnum(libigtworld2dJNI.IGT2D_Body_getType(swigCPtr, this));
  }
  
  public int getId() {
    return libigtworld2dJNI.IGT2D_Body_getId(swigCPtr, this);
  }
  
  public void setLinearVelocity(float x, float y) {
    libigtworld2dJNI.IGT2D_Body_setLinearVelocity(swigCPtr, this, x, y);
  }
  
  public IGT2DPoint getLinearVelocity() {
    // Unlike getCenter, this wrapper owns the native point. Its delete or finalization frees that
    // point, so the memory is not left to the body.
    return new IGT2DPoint(libigtworld2dJNI.IGT2D_Body_getLinearVelocity(swigCPtr, this), true);
  }
  
}
