/*
 * Wraps a native world object held as a long address and forwards each call through
 * libigtworld2dJNI, sending enum arguments as their integer codes and wrapping returned addresses
 * as IGT2D_Body, IGT2D_OGL2 or opaque holders. Every returned wrapper is non-owning, so only
 * delete or finalize here can release the world, and only when swigCMemOwn was set at
 * construction. Enum results from native calls come back through swigToEnum.
 */
package com.ralrozo.an.libigtworld2d;

public class IGTWorld2D {
  /**
   * Native address of the world; it is 0 after delete, and each forwarding method passes it as the
   * receiver.
   */
  private transient long swigCPtr;
  /**
   * True only when this wrapper must free the native world; delete clears it before freeing so the
   * free happens at most once.
   */
  protected transient boolean swigCMemOwn;

  protected IGTWorld2D(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Gives 0 for a null wrapper, so a null argument reaches native code as address 0.
   */
  protected static long getCPtr(IGTWorld2D obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so an explicit call and finalize cannot both free the same address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      // A non-owning wrapper only forgets the address and leaves the native world alone.
      if (swigCMemOwn) {
        // Cleared before the native free so no later call repeats it.
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGTWorld2D(swigCPtr);
      }
      // Zeroed in both cases, so later calls on this wrapper pass 0 to native code.
      swigCPtr = 0;
    }
  }

  public IGT2D_Body CreateBody(IGT2D_BODY_TYPE body_type) {
    // this is passed beside the address so the wrapper stays reachable, and cannot be finalized,
    // during the native call; every forwarding method here follows the same pattern.
    long cPtr = libigtworld2dJNI.IGTWorld2D_CreateBody(swigCPtr, this, body_type.swigValue());
    // The body wrapper is non-owning, so deleting it does not free the native body; address 0
    // yields null.
    return (cPtr == 0) ? null : new IGT2D_Body(cPtr, false);
  }

  public int callSoundCallback(IGT2D_SOUND_OP sound_op, int sound_id, float volume) {
    return libigtworld2dJNI.IGTWorld2D_callSoundCallback(swigCPtr, this, sound_op.swigValue(), sound_id, volume);
  }

  /**
   * Nine createJoint overloads share this shape, each dropping trailing parameters down to anchorA
   * alone and reaching its own native entry; null bodies or anchors are sent as address 0 through
   * getCPtr.
   */
  public boolean createJoint(IGT2D_JOINT_TYPE jointType, IGT2D_Body body1, IGT2D_Body body2, IGT2DPoint anchorA, IGT2DPoint anchorB, boolean collideConnected, float p1, float p2, float p3, float p4, float p5, float p6) {
    return libigtworld2dJNI.IGTWorld2D_createJoint__SWIG_0(swigCPtr, this, jointType.swigValue(), IGT2D_Body.getCPtr(body1), body1, IGT2D_Body.getCPtr(body2), body2, IGT2DPoint.getCPtr(anchorA), anchorA, IGT2DPoint.getCPtr(anchorB), anchorB, collideConnected, p1, p2, p3, p4, p5, p6);
  }

  public void deleteBody(IGT2D_Body body) {
    // Only the native side is told; the Java body wrapper keeps its own address unchanged.
    libigtworld2dJNI.IGTWorld2D_deleteBody(swigCPtr, this, IGT2D_Body.getCPtr(body), body);
  }

  public void draw(int layerA, int layerB, int layerC, int layerD, int layerE) {
    libigtworld2dJNI.IGTWorld2D_draw(swigCPtr, this, layerA, layerB, layerC, layerD, layerE);
  }

  public void fitScreen() {
    libigtworld2dJNI.IGTWorld2D_fitScreen(swigCPtr, this);
  }

  public SWIGTYPE_p_p_IGT2D_Body getBodies() {
    // The result is an opaque holder with no accessors; it can only be handed back to native calls
    // such as the first rayCast overload.
    long cPtr = libigtworld2dJNI.IGTWorld2D_getBodies(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_IGT2D_Body(cPtr, false);
  }

  public IGT2D_Body[] getBodiesArray() {
    // One native address per body; an empty array yields an empty result.
    long[] cPtr = libigtworld2dJNI.IGTWorld2D_getBodiesArray(swigCPtr, this);
    IGT2D_Body[] jresult = new IGT2D_Body [cPtr.length];
    for (int i=0; i<cPtr.length; i++) {
	  // Each element is wrapped non-owning and in order, e.g. three addresses give three bodies;
	  // unlike CreateBody, an address of 0 here is wrapped rather than turned into null.
	  jresult[i] = new IGT2D_Body(cPtr[i], false);
	}
    return jresult;
  }

  public IGT2D_Body getBodyByIdx(int idx) {
    long cPtr = libigtworld2dJNI.IGTWorld2D_getBodyByIdx(swigCPtr, this, idx);
    return (cPtr == 0) ? null : new IGT2D_Body(cPtr, false);
  }

  public float getDrawScaleY() {
    return libigtworld2dJNI.IGTWorld2D_getDrawScaleY(swigCPtr, this);
  }

  public IGT2D_OGL2 getIGTOgl() {
    long cPtr = libigtworld2dJNI.IGTWorld2D_getIGTOgl(swigCPtr, this);
    // Non-owning, so deleting the returned wrapper leaves the world's object intact; null for
    // address 0.
    return (cPtr == 0) ? null : new IGT2D_OGL2(cPtr, false);
  }

  public int getNumBodies() {
    return libigtworld2dJNI.IGTWorld2D_getNumBodies(swigCPtr, this);
  }

  public IGT2D_WORLD_STATE getState() {
    // A native code outside 0 to 3 makes swigToEnum throw IllegalArgumentException.
    return IGT2D_WORLD_STATE.swigToEnum(libigtworld2dJNI.IGTWorld2D_getState(swigCPtr, this));
  }

  public IGT2D_WORLD_DETAIL getWordDetailLevel() {
    return IGT2D_WORLD_DETAIL.swigToEnum(libigtworld2dJNI.IGTWorld2D_getWordDetailLevel(swigCPtr, this));
  }

  public boolean isWorldAnimating(float time_in_seconds) {
    // The no-argument overload further down calls a separate native entry rather than supplying a
    // default time here.
    return libigtworld2dJNI.IGTWorld2D_isWorldAnimating__SWIG_0(swigCPtr, this, time_in_seconds);
  }

  public void pause() {
    libigtworld2dJNI.IGTWorld2D_pause(swigCPtr, this);
  }

  public IGT2D_Body pickNearestBody(float px, float py) {
    // Null when the native side reports address 0.
    long cPtr = libigtworld2dJNI.IGTWorld2D_pickNearestBody(swigCPtr, this, px, py);
    return (cPtr == 0) ? null : new IGT2D_Body(cPtr, false);
  }

  public void rayCast(IGT2DPoint ray_start, SWIGTYPE_p_p_IGT2D_Body body, IGT2DPoint in_out_body_point) {
    // Results come back through the holder and in_out_body_point rather than a return value;
    // unlike the two points, the holder is passed as a bare address without its Java object.
    libigtworld2dJNI.IGTWorld2D_rayCast__SWIG_0(swigCPtr, this, IGT2DPoint.getCPtr(ray_start), ray_start, SWIGTYPE_p_p_IGT2D_Body.getCPtr(body), IGT2DPoint.getCPtr(in_out_body_point), in_out_body_point);
  }

  public void reset() {
    libigtworld2dJNI.IGTWorld2D_reset(swigCPtr, this);
  }

  public void resume() {
    libigtworld2dJNI.IGTWorld2D_resume(swigCPtr, this);
  }

  public void setDrawScaleYMinMax(float y_min, float y_max) {
    libigtworld2dJNI.IGTWorld2D_setDrawScaleYMinMax(swigCPtr, this, y_min, y_max);
  }

  public void setSoundCallback(SWIGTYPE_p_f_enum_IGT2D_SOUND_OP_int_float__int soundCallback) {
    // Takes an opaque native function address; the overload further down takes a SoundCallback
    // object instead.
    libigtworld2dJNI.IGTWorld2D_setSoundCallback__SWIG_0(swigCPtr, this, SWIGTYPE_p_f_enum_IGT2D_SOUND_OP_int_float__int.getCPtr(soundCallback));
  }

  public void setState(IGT2D_WORLD_STATE state) {
    libigtworld2dJNI.IGTWorld2D_setState(swigCPtr, this, state.swigValue());
  }

  public void setWorldDetailLevel(IGT2D_WORLD_DETAIL set_detail_level) {
    libigtworld2dJNI.IGTWorld2D_setWorldDetailLevel(swigCPtr, this, set_detail_level.swigValue());
  }

  public void update(float time_seconds_elapsed) {
    libigtworld2dJNI.IGTWorld2D_update(swigCPtr, this, time_seconds_elapsed);
  }

  public void updateGame(float time_seconds_elapsed) {
    libigtworld2dJNI.IGTWorld2D_updateGame(swigCPtr, this, time_seconds_elapsed);
  }

  public void updatePhysics(float dt) {
    libigtworld2dJNI.IGTWorld2D_updatePhysics(swigCPtr, this, dt);
  }

  public boolean createJoint(IGT2D_JOINT_TYPE jointType, IGT2D_Body body1, IGT2D_Body body2, IGT2DPoint anchorA, IGT2DPoint anchorB, boolean collideConnected, float p1, float p2, float p3, float p4, float p5) {
    return libigtworld2dJNI.IGTWorld2D_createJoint__SWIG_1(swigCPtr, this, jointType.swigValue(), IGT2D_Body.getCPtr(body1), body1, IGT2D_Body.getCPtr(body2), body2, IGT2DPoint.getCPtr(anchorA), anchorA, IGT2DPoint.getCPtr(anchorB), anchorB, collideConnected, p1, p2, p3, p4, p5);
  }

  public boolean isWorldAnimating() {
    return libigtworld2dJNI.IGTWorld2D_isWorldAnimating__SWIG_1(swigCPtr, this);
  }

  public IGT2D_Body rayCast(IGT2DPoint ray_start, IGT2DPoint in_out_body_point) {
    // Returns the reported body as a non-owning wrapper, or null for address 0.
    long cPtr = libigtworld2dJNI.IGTWorld2D_rayCast__SWIG_1(swigCPtr, this, IGT2DPoint.getCPtr(ray_start), ray_start, IGT2DPoint.getCPtr(in_out_body_point), in_out_body_point);
    return (cPtr == 0) ? null : new IGT2D_Body(cPtr, false);
  }

  public void setSoundCallback(SoundCallback cb) {
    // Unlike the opaque-pointer overload, cb is passed as its Java object as well as its address.
    libigtworld2dJNI.IGTWorld2D_setSoundCallback__SWIG_1(swigCPtr, this, SoundCallback.getCPtr(cb), cb);
  }

  public boolean createJoint(IGT2D_JOINT_TYPE jointType, IGT2D_Body body1, IGT2D_Body body2, IGT2DPoint anchorA, IGT2DPoint anchorB, boolean collideConnected, float p1, float p2, float p3, float p4) {
    return libigtworld2dJNI.IGTWorld2D_createJoint__SWIG_2(swigCPtr, this, jointType.swigValue(), IGT2D_Body.getCPtr(body1), body1, IGT2D_Body.getCPtr(body2), body2, IGT2DPoint.getCPtr(anchorA), anchorA, IGT2DPoint.getCPtr(anchorB), anchorB, collideConnected, p1, p2, p3, p4);
  }

  public boolean createJoint(IGT2D_JOINT_TYPE jointType, IGT2D_Body body1, IGT2D_Body body2, IGT2DPoint anchorA, IGT2DPoint anchorB, boolean collideConnected, float p1, float p2, float p3) {
    return libigtworld2dJNI.IGTWorld2D_createJoint__SWIG_3(swigCPtr, this, jointType.swigValue(), IGT2D_Body.getCPtr(body1), body1, IGT2D_Body.getCPtr(body2), body2, IGT2DPoint.getCPtr(anchorA), anchorA, IGT2DPoint.getCPtr(anchorB), anchorB, collideConnected, p1, p2, p3);
  }

  public boolean createJoint(IGT2D_JOINT_TYPE jointType, IGT2D_Body body1, IGT2D_Body body2, IGT2DPoint anchorA, IGT2DPoint anchorB, boolean collideConnected, float p1, float p2) {
    return libigtworld2dJNI.IGTWorld2D_createJoint__SWIG_4(swigCPtr, this, jointType.swigValue(), IGT2D_Body.getCPtr(body1), body1, IGT2D_Body.getCPtr(body2), body2, IGT2DPoint.getCPtr(anchorA), anchorA, IGT2DPoint.getCPtr(anchorB), anchorB, collideConnected, p1, p2);
  }

  public boolean createJoint(IGT2D_JOINT_TYPE jointType, IGT2D_Body body1, IGT2D_Body body2, IGT2DPoint anchorA, IGT2DPoint anchorB, boolean collideConnected, float p1) {
    return libigtworld2dJNI.IGTWorld2D_createJoint__SWIG_5(swigCPtr, this, jointType.swigValue(), IGT2D_Body.getCPtr(body1), body1, IGT2D_Body.getCPtr(body2), body2, IGT2DPoint.getCPtr(anchorA), anchorA, IGT2DPoint.getCPtr(anchorB), anchorB, collideConnected, p1);
  }

  public boolean createJoint(IGT2D_JOINT_TYPE jointType, IGT2D_Body body1, IGT2D_Body body2, IGT2DPoint anchorA, IGT2DPoint anchorB, boolean collideConnected) {
    return libigtworld2dJNI.IGTWorld2D_createJoint__SWIG_6(swigCPtr, this, jointType.swigValue(), IGT2D_Body.getCPtr(body1), body1, IGT2D_Body.getCPtr(body2), body2, IGT2DPoint.getCPtr(anchorA), anchorA, IGT2DPoint.getCPtr(anchorB), anchorB, collideConnected);
  }

  public boolean createJoint(IGT2D_JOINT_TYPE jointType, IGT2D_Body body1, IGT2D_Body body2, IGT2DPoint anchorA, IGT2DPoint anchorB) {
    return libigtworld2dJNI.IGTWorld2D_createJoint__SWIG_7(swigCPtr, this, jointType.swigValue(), IGT2D_Body.getCPtr(body1), body1, IGT2D_Body.getCPtr(body2), body2, IGT2DPoint.getCPtr(anchorA), anchorA, IGT2DPoint.getCPtr(anchorB), anchorB);
  }

  public boolean createJoint(IGT2D_JOINT_TYPE jointType, IGT2D_Body body1, IGT2D_Body body2, IGT2DPoint anchorA) {
    return libigtworld2dJNI.IGTWorld2D_createJoint__SWIG_8(swigCPtr, this, jointType.swigValue(), IGT2D_Body.getCPtr(body1), body1, IGT2D_Body.getCPtr(body2), body2, IGT2DPoint.getCPtr(anchorA), anchorA);
  }

}
