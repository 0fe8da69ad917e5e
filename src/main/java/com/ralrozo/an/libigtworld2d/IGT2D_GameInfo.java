/*
 * Root of the wrapper hierarchy: it holds the base-level native address and the ownership flag
 * shared by every subclass, and forwards image, sound, drawing, depth and joint operations to
 * native code. Each subclass delete releases its own level first and ends here, where the native
 * free happens only if swigCMemOwn is still true. Returned bodies and image or sound arrays are
 * wrapped as non-owning views.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2D_GameInfo {
  private transient long swigCPtr;
  /**
   * Shared by every level of the hierarchy. It is cleared by whichever delete frees the native
   * object first, so later levels skip the free and the object is released at most once.
   */
  protected transient boolean swigCMemOwn;

  protected IGT2D_GameInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IGT2D_GameInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The enum is sent as its integer, so a null _type throws NullPointerException before the native
   * call. The returned int comes straight from native code.
   */
  public int addImage(int _texId, IGT2D_IMAGE_TYPE _type, int _width, int _height, int _framesX, int _framesY) {
    return libigtworld2dJNI.IGT2D_GameInfo_addImage(swigCPtr, this, _texId, _type.swigValue(), _width, _height, _framesX, _framesY);
  }

  public int addSound(int resId_value) {
    return libigtworld2dJNI.IGT2D_GameInfo_addSound(swigCPtr, this, resId_value);
  }

  /**
   * The base level frees nothing further up; subclass delete methods call this last.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGT2D_GameInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void draw(IGT2D_DRAW_TYPE drawType) {
    libigtworld2dJNI.IGT2D_GameInfo_draw(swigCPtr, this, drawType.swigValue());
  }

  protected void finalize() {
    delete();
  }

  public int getCategoryFilter() {
    return libigtworld2dJNI.IGT2D_GameInfo_getCategoryFilter(swigCPtr, this);
  }

  public int getCollisionFilter() {
    return libigtworld2dJNI.IGT2D_GameInfo_getCollisionFilter(swigCPtr, this);
  }

  public int getDepthOrder() {
    return libigtworld2dJNI.IGT2D_GameInfo_getDepthOrder(swigCPtr, this);
  }

  /**
   * A zero address yields null. Otherwise the wrapper does not own the array, so deleting it
   * leaves the native data untouched.
   */
  public IGT2DImgInfo getImageArray() {
    long cPtr = libigtworld2dJNI.IGT2D_GameInfo_getImageArray(swigCPtr, this);
    return (cPtr == 0) ? null : new IGT2DImgInfo(cPtr, false);
  }

  public int getNumImages() {
    return libigtworld2dJNI.IGT2D_GameInfo_getNumImages(swigCPtr, this);
  }

  public int getNumSounds() {
    return libigtworld2dJNI.IGT2D_GameInfo_getNumSounds(swigCPtr, this);
  }

  /**
   * Same non-owning rule as the image array: the body wrapper only views the native body.
   */
  public IGT2D_Body getParentBody() {
    long cPtr = libigtworld2dJNI.IGT2D_GameInfo_getParentBody(swigCPtr, this);
    return (cPtr == 0) ? null : new IGT2D_Body(cPtr, false);
  }

  public IGT2DSoundInfo getSoundArray() {
    long cPtr = libigtworld2dJNI.IGT2D_GameInfo_getSoundArray(swigCPtr, this);
    return (cPtr == 0) ? null : new IGT2DSoundInfo(cPtr, false);
  }

  public boolean isAnimating() {
    return libigtworld2dJNI.IGT2D_GameInfo_isAnimating(swigCPtr, this);
  }

  public boolean notifyJointCreation(IGT2D_Body otherBodyWithJoints) {
    return libigtworld2dJNI.IGT2D_GameInfo_notifyJointCreation(swigCPtr, this, IGT2D_Body.getCPtr(otherBodyWithJoints), otherBodyWithJoints);
  }

  public void preJointCreation(IGT2D_Body otherBodyWithJoints) {
    libigtworld2dJNI.IGT2D_GameInfo_preJointCreation(swigCPtr, this, IGT2D_Body.getCPtr(otherBodyWithJoints), otherBodyWithJoints);
  }

  public void setDepthOrder(int newDepthOrder) {
    libigtworld2dJNI.IGT2D_GameInfo_setDepthOrder(swigCPtr, this, newDepthOrder);
  }

  public void update() {
    libigtworld2dJNI.IGT2D_GameInfo_update(swigCPtr, this);
  }

  public boolean updateImage(int i, int key, IGT2D_IMAGE_TYPE _type, int _width, int _height, int _framesX, int _framesY) {
    return libigtworld2dJNI.IGT2D_GameInfo_updateImage(swigCPtr, this, i, key, _type.swigValue(), _width, _height, _framesX, _framesY);
  }

  public boolean updateSound(int id, int resId_value) {
    return libigtworld2dJNI.IGT2D_GameInfo_updateSound(swigCPtr, this, id, resId_value);
  }

  public boolean updateSoundStatus(int idx, IGT2D_SOUND_STATE _sndStat, int _amount) {
    return libigtworld2dJNI.IGT2D_GameInfo_updateSoundStatus(swigCPtr, this, idx, _sndStat.swigValue(), _amount);
  }

}
