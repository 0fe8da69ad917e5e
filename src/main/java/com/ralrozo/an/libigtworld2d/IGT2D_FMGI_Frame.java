/*
 * Wraps a frame game-info item through a long handle, forwarding each getter and setter to
 * libigtworld2dJNI. The frame type crosses that boundary as an int: setFrameType sends swigValue,
 * and getFrameType maps the result back through FMGI_FRAME_TYPE.swigToEnum.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2D_FMGI_Frame extends IGT2D_FMGameInfo {
  private transient long swigCPtr;

  protected IGT2D_FMGI_Frame(long cPtr, boolean cMemoryOwn) {
    super(libigtworld2dJNI.IGT2D_FMGI_Frame_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IGT2D_FMGI_Frame obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Releases the object only if owned, then zeroes the handle and calls super.delete().
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGT2D_FMGI_Frame(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public FMGI_FRAME_TYPE getFrameType() {
    return FMGI_FRAME_TYPE.swigToEnum(libigtworld2dJNI.IGT2D_FMGI_Frame_getFrameType(swigCPtr, this));
  }

  public float getFrameAngle() {
    return libigtworld2dJNI.IGT2D_FMGI_Frame_getFrameAngle(swigCPtr, this);
  }

  /**
   * Reads frame_type.swigValue() directly, so a null argument throws NullPointerException before
   * libigtworld2dJNI is reached.
   */
  public void setFrameType(FMGI_FRAME_TYPE frame_type) {
    libigtworld2dJNI.IGT2D_FMGI_Frame_setFrameType(swigCPtr, this, frame_type.swigValue());
  }

  public void setFrameAngle(float angle) {
    libigtworld2dJNI.IGT2D_FMGI_Frame_setFrameAngle(swigCPtr, this, angle);
  }

  public void updateCenter(float x, float y) {
    libigtworld2dJNI.IGT2D_FMGI_Frame_updateCenter(swigCPtr, this, x, y);
  }

}
