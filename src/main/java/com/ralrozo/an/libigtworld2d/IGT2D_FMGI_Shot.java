/*
 * Wraps a shot game-info item through a long handle. Type, subtype and thrust are configured
 * through setters, doIgnite and doBlast are forwarded, and getStatus reports the stage. Enum
 * values cross to libigtworld2dJNI as ints from swigValue and come back through each enum's
 * swigToEnum.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2D_FMGI_Shot extends IGT2D_FMGameInfo {
  private transient long swigCPtr;

  protected IGT2D_FMGI_Shot(long cPtr, boolean cMemoryOwn) {
    super(libigtworld2dJNI.IGT2D_FMGI_Shot_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IGT2D_FMGI_Shot obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees only while owned, then zeroes the handle, so later calls on this wrapper pass 0.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGT2D_FMGI_Shot(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public FMGI_SHOT_TYPE getShotType() {
    return FMGI_SHOT_TYPE.swigToEnum(libigtworld2dJNI.IGT2D_FMGI_Shot_getShotType(swigCPtr, this));
  }

  public FMGI_SHOT_SUBTYPE getShotSubType() {
    return FMGI_SHOT_SUBTYPE.swigToEnum(libigtworld2dJNI.IGT2D_FMGI_Shot_getShotSubType(swigCPtr, this));
  }

  public void setShotType(FMGI_SHOT_TYPE type) {
    libigtworld2dJNI.IGT2D_FMGI_Shot_setShotType(swigCPtr, this, type.swigValue());
  }

  /**
   * Sends the subtype's int together with hubblesCount and winExplosionVel in a single call. A
   * null subtype throws before the call.
   */
  public void setShotSubType(FMGI_SHOT_SUBTYPE subtype, int hubblesCount, float winExplosionVel) {
    libigtworld2dJNI.IGT2D_FMGI_Shot_setShotSubType(swigCPtr, this, subtype.swigValue(), hubblesCount, winExplosionVel);
  }

  public void setThrust(float thrust) {
    libigtworld2dJNI.IGT2D_FMGI_Shot_setThrust(swigCPtr, this, thrust);
  }

  /**
   * Maps the int returned by libigtworld2dJNI through IGT2D_SHOT_STAGE.swigToEnum.
   */
  public IGT2D_SHOT_STAGE getStatus() {
    return IGT2D_SHOT_STAGE.swigToEnum(libigtworld2dJNI.IGT2D_FMGI_Shot_getStatus(swigCPtr, this));
  }

  public void doIgnite() {
    libigtworld2dJNI.IGT2D_FMGI_Shot_doIgnite(swigCPtr, this);
  }

  public void doBlast() {
    libigtworld2dJNI.IGT2D_FMGI_Shot_doBlast(swigCPtr, this);
  }

}
