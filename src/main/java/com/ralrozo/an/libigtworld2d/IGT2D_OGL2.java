/*
 * Java handle on a native drawing object. Each method forwards swigCPtr plus this to a same-named
 * call in libigtworld2dJNI, along with the raw pointers of any wrapped arguments. The public
 * constructor creates the native object, and delete frees it; finalize also calls delete.
 * swigCMemOwn decides whether delete frees the native object or only drops the pointer, and the
 * ownership methods switch that flag on both sides.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2D_OGL2 {
  /**
   * Native address of the wrapped object; it is 0 once delete has run.
   */
  private transient long swigCPtr;
  /**
   * True when this wrapper must free the native object in delete.
   */
  protected transient boolean swigCMemOwn;

  protected IGT2D_OGL2(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper maps to address 0.
   */
  protected static long getCPtr(IGT2D_OGL2 obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void GetFloatv(long pname, SWIGTYPE_p_float params) {
    libigtworld2dJNI.IGT2D_OGL2_GetFloatv(swigCPtr, this, pname, SWIGTYPE_p_float.getCPtr(params));
  }

  public void GetIntegerv(long pname, SWIGTYPE_p_int params) {
    libigtworld2dJNI.IGT2D_OGL2_GetIntegerv(swigCPtr, this, pname, SWIGTYPE_p_int.getCPtr(params));
  }

  public void LoadIdentity() {
    libigtworld2dJNI.IGT2D_OGL2_LoadIdentity(swigCPtr, this);
  }

  public void MatrixMode(long mode) {
    libigtworld2dJNI.IGT2D_OGL2_MatrixMode(swigCPtr, this, mode);
  }

  public void MultMatrixf(SWIGTYPE_p_float m) {
    libigtworld2dJNI.IGT2D_OGL2_MultMatrixf(swigCPtr, this, SWIGTYPE_p_float.getCPtr(m));
  }

  public void Orthof(float xMin, float xMax, float yMin, float yMax, float nearZ, float farZ) {
    libigtworld2dJNI.IGT2D_OGL2_Orthof(swigCPtr, this, xMin, xMax, yMin, yMax, nearZ, farZ);
  }

  public void PopMatrix() {
    libigtworld2dJNI.IGT2D_OGL2_PopMatrix(swigCPtr, this);
  }

  public void PushMatrix() {
    libigtworld2dJNI.IGT2D_OGL2_PushMatrix(swigCPtr, this);
  }

  public void Rotatef(float angle, float x, float y, float z) {
    libigtworld2dJNI.IGT2D_OGL2_Rotatef(swigCPtr, this, angle, x, y, z);
  }

  public void Scalef(float x, float y, float z) {
    libigtworld2dJNI.IGT2D_OGL2_Scalef(swigCPtr, this, x, y, z);
  }

  public void Translatef(float x, float y, float z) {
    libigtworld2dJNI.IGT2D_OGL2_Translatef(swigCPtr, this, x, y, z);
  }

  /**
   * Synchronized and idempotent: ownership is cleared before the native free, so a repeated or
   * concurrent call cannot free twice. The pointer is zeroed even when the object is not owned.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGT2D_OGL2(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void drawBatch(int texture, SWIGTYPE_p_float vertXY, SWIGTYPE_p_float texST, SWIGTYPE_p_float rgba, int numPrimitives) {
    libigtworld2dJNI.IGT2D_OGL2_drawBatch(swigCPtr, this, texture, SWIGTYPE_p_float.getCPtr(vertXY), SWIGTYPE_p_float.getCPtr(texST), SWIGTYPE_p_float.getCPtr(rgba), numPrimitives);
  }

  public void drawBatch_Buffer(int texture, int numPrimitives) {
    libigtworld2dJNI.IGT2D_OGL2_drawBatch_Buffer(swigCPtr, this, texture, numPrimitives);
  }

  public void drawColorGrid(SWIGTYPE_p_float vertXY, SWIGTYPE_p_float texST, SWIGTYPE_p_unsigned_short index, int numIndices) {
    libigtworld2dJNI.IGT2D_OGL2_drawColorGrid(swigCPtr, this, SWIGTYPE_p_float.getCPtr(vertXY), SWIGTYPE_p_float.getCPtr(texST), SWIGTYPE_p_unsigned_short.getCPtr(index), numIndices);
  }

  public void drawColorGrid_Buffer(int numTriangles, int numVertices) {
    libigtworld2dJNI.IGT2D_OGL2_drawColorGrid_Buffer(swigCPtr, this, numTriangles, numVertices);
  }

  public void drawInRect(int texture, IGT2DPoint point, IGT2DSize size) {
    // Each wrapped argument is passed both as its native address and as the Java object itself.
    libigtworld2dJNI.IGT2D_OGL2_drawInRect__SWIG_0(swigCPtr, this, texture, IGT2DPoint.getCPtr(point), point, IGT2DSize.getCPtr(size), size);
  }

  public void fillInRect(float tlCoordX, float tlCoordY, float trCoordX, float trCoordY, float brCoordX, float brCoordY, float blCoordX, float blCoordY) {
    libigtworld2dJNI.IGT2D_OGL2_fillInRect(swigCPtr, this, tlCoordX, tlCoordY, trCoordX, trCoordY, brCoordX, brCoordY, blCoordX, blCoordY);
  }

  protected void finalize() {
    delete();
  }

  /**
   * Ownership is cleared first, so delete only zeroes the pointer and leaves the native object
   * alive.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * Sets the Java flag and passes the same flag to the native side through change_ownership.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    libigtworld2dJNI.IGT2D_OGL2_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    libigtworld2dJNI.IGT2D_OGL2_change_ownership(this, swigCPtr, true);
  }

  /**
   * Overload taking a rect, frame indices and counts, and two flip flags, all passed through
   * unchanged.
   */
  public void drawInRect(int texture, IGT2DRect rect, int frameX, int frameY, int framesX, int framesY, boolean flipX, boolean flipY) {
    libigtworld2dJNI.IGT2D_OGL2_drawInRect__SWIG_1(swigCPtr, this, texture, IGT2DRect.getCPtr(rect), rect, frameX, frameY, framesX, framesY, flipX, flipY);
  }

  public IGT2D_OGL2() {
    // Creates the native object and owns it, then director_connect registers this Java instance
    // with it. The connect step needs swigCPtr, which the delegated constructor has already set.
    this(libigtworld2dJNI.new_IGT2D_OGL2(), true);
    libigtworld2dJNI.IGT2D_OGL2_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
