/*
 * Exposes native world, game-info, drawing and buffer functions as static Java methods. Each
 * method takes Java wrappers, turns them into raw addresses with getCPtr (null becomes 0), and
 * calls the matching libigtworld2dJNI entry. Returned addresses are wrapped again, and an address
 * of 0 comes back as null. Objects from Create methods and arrays from new_ methods are released
 * only by the matching Destroy or delete_ call. Until then, drawing and matrix calls use them
 * through their addresses.
 */
package com.ralrozo.an.libigtworld2d;

import java.nio.ByteBuffer;

public class libigtworld2d implements libigtworld2dConstants {
  /**
   * A null src is passed as address 0. A null result also means the native side produced no
   * object.
   */
  public static IGT2D_FMGameInfo CreateFMGI(IGT2D_FMGI_TYPE which, IGT2D_Body body, IGT2D_FMGameInfo src) {
    // Each wrapper goes in beside its raw address, which keeps the Java object reachable until the
    // native call returns.
    long cPtr = libigtworld2dJNI.CreateFMGI__SWIG_0(which.swigValue(), IGT2D_Body.getCPtr(body), body, IGT2D_FMGameInfo.getCPtr(src), src);
    return (cPtr == 0) ? null : new IGT2D_FMGameInfo(cPtr, false);
  }

  /**
   * Same as the overload above, but it uses a separate native entry that takes no source object.
   */
  public static IGT2D_FMGameInfo CreateFMGI(IGT2D_FMGI_TYPE which, IGT2D_Body body) {
    long cPtr = libigtworld2dJNI.CreateFMGI__SWIG_1(which.swigValue(), IGT2D_Body.getCPtr(body), body);
    return (cPtr == 0) ? null : new IGT2D_FMGameInfo(cPtr, false);
  }

  public static IGT2D_FMGameInfo CreateFMGIAndCopy(IGT2D_FMGameInfo src, IGT2D_Body dontCloneitemsOnBody2) {
    long cPtr = libigtworld2dJNI.CreateFMGIAndCopy(IGT2D_FMGameInfo.getCPtr(src), src, IGT2D_Body.getCPtr(dontCloneitemsOnBody2), dontCloneitemsOnBody2);
    return (cPtr == 0) ? null : new IGT2D_FMGameInfo(cPtr, false);
  }

  /**
   * Passing ogl2 routes the world through that drawing handle. Callers must check for null before
   * use.
   */
  public static IGTWorld2D CreateIGTWorld2D(int nWindowWidth, int nWindowHeight, IGT2D_OGL2 ogl2) {
    long cPtr = libigtworld2dJNI.CreateIGTWorld2D__SWIG_0(nWindowWidth, nWindowHeight, IGT2D_OGL2.getCPtr(ogl2), ogl2);
    return (cPtr == 0) ? null : new IGTWorld2D(cPtr, false);
  }

  public static IGTWorld2D CreateIGTWorld2D(int nWindowWidth, int nWindowHeight) {
    long cPtr = libigtworld2dJNI.CreateIGTWorld2D__SWIG_1(nWindowWidth, nWindowHeight);
    return (cPtr == 0) ? null : new IGTWorld2D(cPtr, false);
  }

  /**
   * Nothing here clears src's stored address, so src must not be passed to any method after this
   * call.
   */
  public static void DestroyFMGI(IGT2D_FMGameInfo src) {
    libigtworld2dJNI.DestroyFMGI(IGT2D_FMGameInfo.getCPtr(src), src);
  }

  /**
   * Pairs with CreateIGTWorld2D. The wrapper keeps its stale address afterwards.
   */
  public static void DestroyIGTWorld2D(IGTWorld2D pIGT2D) {
    libigtworld2dJNI.DestroyIGTWorld2D(IGTWorld2D.getCPtr(pIGT2D), pIGT2D);
  }

  /**
   * Only the address of params reaches native code. It must point to a native float array, for
   * example from new_float_array, that is large enough for what pname yields.
   */
  public static void IGT2D_GetFloatv(IGT2D_OGL2 ogl2, long pname, SWIGTYPE_p_float params) {
    libigtworld2dJNI.IGT2D_GetFloatv(IGT2D_OGL2.getCPtr(ogl2), ogl2, pname, SWIGTYPE_p_float.getCPtr(params));
  }

  public static void IGT2D_GetIntegerv(IGT2D_OGL2 ogl2, long pname, SWIGTYPE_p_int params) {
    libigtworld2dJNI.IGT2D_GetIntegerv(IGT2D_OGL2.getCPtr(ogl2), ogl2, pname, SWIGTYPE_p_int.getCPtr(params));
  }

  public static void IGT2D_LoadIdentity(IGT2D_OGL2 ogl2) {
    libigtworld2dJNI.IGT2D_LoadIdentity(IGT2D_OGL2.getCPtr(ogl2), ogl2);
  }

  public static void IGT2D_MatrixMode(IGT2D_OGL2 ogl2, long pname) {
    libigtworld2dJNI.IGT2D_MatrixMode(IGT2D_OGL2.getCPtr(ogl2), ogl2, pname);
  }

  public static void IGT2D_MultMatrixf(IGT2D_OGL2 ogl2, SWIGTYPE_p_float params) {
    libigtworld2dJNI.IGT2D_MultMatrixf(IGT2D_OGL2.getCPtr(ogl2), ogl2, SWIGTYPE_p_float.getCPtr(params));
  }

  /**
   * The six bounds go through unchanged, in the order left, right, bottom, top, zNear, zFar.
   */
  public static void IGT2D_Orthof(IGT2D_OGL2 ogl2, float left, float right, float bottom, float top, float zNear, float zFar) {
    libigtworld2dJNI.IGT2D_Orthof(IGT2D_OGL2.getCPtr(ogl2), ogl2, left, right, bottom, top, zNear, zFar);
  }

  public static void IGT2D_PopMatrix(IGT2D_OGL2 ogl2) {
    libigtworld2dJNI.IGT2D_PopMatrix(IGT2D_OGL2.getCPtr(ogl2), ogl2);
  }

  public static void IGT2D_PushMatrix(IGT2D_OGL2 ogl2) {
    libigtworld2dJNI.IGT2D_PushMatrix(IGT2D_OGL2.getCPtr(ogl2), ogl2);
  }

  public static void IGT2D_Rotatef(IGT2D_OGL2 ogl2, float angle, float x, float y, float z) {
    libigtworld2dJNI.IGT2D_Rotatef(IGT2D_OGL2.getCPtr(ogl2), ogl2, angle, x, y, z);
  }

  public static void IGT2D_Scalef(IGT2D_OGL2 ogl2, float sx, float sy, float sz) {
    libigtworld2dJNI.IGT2D_Scalef(IGT2D_OGL2.getCPtr(ogl2), ogl2, sx, sy, sz);
  }

  public static void IGT2D_Translatef(IGT2D_OGL2 ogl2, float x, float y, float z) {
    libigtworld2dJNI.IGT2D_Translatef(IGT2D_OGL2.getCPtr(ogl2), ogl2, x, y, z);
  }

  /**
   * The three arrays are raw native addresses, so each must hold data for vertCount vertices. mode
   * is passed through as is.
   */
  public static void IGT2D_drawBatch(IGT2D_OGL2 ogl2, int vertCount, SWIGTYPE_p_float vertices, SWIGTYPE_p_float texCoords, SWIGTYPE_p_float colors, int mode) {
    libigtworld2dJNI.IGT2D_drawBatch(IGT2D_OGL2.getCPtr(ogl2), ogl2, vertCount, SWIGTYPE_p_float.getCPtr(vertices), SWIGTYPE_p_float.getCPtr(texCoords), SWIGTYPE_p_float.getCPtr(colors), mode);
  }

  /**
   * The sizes of vertices, colors and indices must match the cols by rows grid. Java does no
   * check.
   */
  public static void IGT2D_drawColorGrid(IGT2D_OGL2 ogl2, SWIGTYPE_p_float vertices, SWIGTYPE_p_float colors, SWIGTYPE_p_unsigned_short indices, int cols, int rows) {
    libigtworld2dJNI.IGT2D_drawColorGrid(IGT2D_OGL2.getCPtr(ogl2), ogl2, SWIGTYPE_p_float.getCPtr(vertices), SWIGTYPE_p_float.getCPtr(colors), SWIGTYPE_p_unsigned_short.getCPtr(indices), cols, rows);
  }

  /**
   * Allocates a native int set to value. It must later be freed with delete_intptr.
   */
  public static SWIGTYPE_p_int copy_intptr(int value) {
    long cPtr = libigtworld2dJNI.copy_intptr(value);
    return (cPtr == 0) ? null : new SWIGTYPE_p_int(cPtr, false);
  }

  /**
   * Frees only arrays made by new_float_array. A null argument becomes address 0.
   */
  public static void delete_float_array(SWIGTYPE_p_float jarr) {
    libigtworld2dJNI.delete_float_array(SWIGTYPE_p_float.getCPtr(jarr));
  }

  public static void delete_int_array(SWIGTYPE_p_int jarr) {
    libigtworld2dJNI.delete_int_array(SWIGTYPE_p_int.getCPtr(jarr));
  }

  public static void delete_intptr(SWIGTYPE_p_int ptr) {
    libigtworld2dJNI.delete_intptr(SWIGTYPE_p_int.getCPtr(ptr));
  }

  public static void delete_uint_array(SWIGTYPE_p_unsigned_int jarr) {
    libigtworld2dJNI.delete_uint_array(SWIGTYPE_p_unsigned_int.getCPtr(jarr));
  }

  public static void delete_ushort_array(SWIGTYPE_p_unsigned_short jarr) {
    libigtworld2dJNI.delete_ushort_array(SWIGTYPE_p_unsigned_short.getCPtr(jarr));
  }

  /**
   * Unlike IGT2D_drawColorGrid, this takes no IGT2D_OGL2 handle and no grid size.
   */
  public static void drawColorGrid(SWIGTYPE_p_GLfloat FInBuff, SWIGTYPE_p_GLfloat ColorBuff, SWIGTYPE_p_GLushort IndBuff, SWIGTYPE_p_GLushort pnColor) {
    libigtworld2dJNI.drawColorGrid(SWIGTYPE_p_GLfloat.getCPtr(FInBuff), SWIGTYPE_p_GLfloat.getCPtr(ColorBuff), SWIGTYPE_p_GLushort.getCPtr(IndBuff), SWIGTYPE_p_GLushort.getCPtr(pnColor));
  }

  public static void drawInRect(int nOGLResID, IGT2DPoint pBasePt, IGT2DSize pSize) {
    libigtworld2dJNI.drawInRect__SWIG_0(nOGLResID, IGT2DPoint.getCPtr(pBasePt), pBasePt, IGT2DSize.getCPtr(pSize), pSize);
  }

  /**
   * x, y, w and h give the rectangle in integers. bcentered and bfill are passed straight through
   * with pPts.
   */
  public static void drawInRect(int nOGLResID, IGT2DRect pPts, int x, int y, int w, int h, boolean bcentered, boolean bfill) {
    libigtworld2dJNI.drawInRect__SWIG_1(nOGLResID, IGT2DRect.getCPtr(pPts), pPts, x, y, w, h, bcentered, bfill);
  }

  /**
   * The rectangle is given by corners (x1, y1) and (x2, y2), and the fill colour by r, g, b, a.
   */
  public static void fillInRect(float x1, float y1, float x2, float y2, float r, float g, float b, float a) {
    libigtworld2dJNI.fillInRect(x1, y1, x2, y2, r, g, b, a);
  }

  /**
   * There is no bounds check on the Java side. index must lie between 0 and the nelements used
   * when the array was allocated.
   */
  public static float float_array_getitem(SWIGTYPE_p_float jarr, int index) {
    return libigtworld2dJNI.float_array_getitem(SWIGTYPE_p_float.getCPtr(jarr), index);
  }

  public static void float_array_setitem(SWIGTYPE_p_float jarr, int index, float jval) {
    libigtworld2dJNI.float_array_setitem(SWIGTYPE_p_float.getCPtr(jarr), index, jval);
  }

  /**
   * Reads a native global, so every caller sees the value last stored by setNOgl2BufferSIze.
   */
  public static long getNOgl2BufferSIze() {
    return libigtworld2dJNI.nOgl2BufferSIze_get();
  }

  /**
   * Wraps the current native buffer address. The result is null while that address is 0.
   */
  public static SWIGTYPE_p_unsigned_char getPOgl2ByteBuffer() {
    long cPtr = libigtworld2dJNI.pOgl2ByteBuffer_get();
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_char(cPtr, false);
  }

  public static int int_array_getitem(SWIGTYPE_p_int jarr, int index) {
    return libigtworld2dJNI.int_array_getitem(SWIGTYPE_p_int.getCPtr(jarr), index);
  }

  public static void int_array_setitem(SWIGTYPE_p_int jarr, int index, int jval) {
    libigtworld2dJNI.int_array_setitem(SWIGTYPE_p_int.getCPtr(jarr), index, jval);
  }

  public static void intptr_assign(SWIGTYPE_p_int ptr, int value) {
    libigtworld2dJNI.intptr_assign(SWIGTYPE_p_int.getCPtr(ptr), value);
  }

  public static int intptr_value(SWIGTYPE_p_int ptr) {
    return libigtworld2dJNI.intptr_value(SWIGTYPE_p_int.getCPtr(ptr));
  }

  /**
   * Caller owns the array and must free it with delete_float_array. A 0 address from native code
   * yields null.
   */
  public static SWIGTYPE_p_float new_float_array(int nelements) {
    long cPtr = libigtworld2dJNI.new_float_array(nelements);
    return (cPtr == 0) ? null : new SWIGTYPE_p_float(cPtr, false);
  }

  public static SWIGTYPE_p_int new_int_array(int nelements) {
    long cPtr = libigtworld2dJNI.new_int_array(nelements);
    return (cPtr == 0) ? null : new SWIGTYPE_p_int(cPtr, false);
  }

  public static SWIGTYPE_p_int new_intptr() {
    long cPtr = libigtworld2dJNI.new_intptr();
    return (cPtr == 0) ? null : new SWIGTYPE_p_int(cPtr, false);
  }

  public static SWIGTYPE_p_unsigned_int new_uint_array(int nelements) {
    long cPtr = libigtworld2dJNI.new_uint_array(nelements);
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_int(cPtr, false);
  }

  public static SWIGTYPE_p_unsigned_short new_ushort_array(int nelements) {
    long cPtr = libigtworld2dJNI.new_ushort_array(nelements);
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_short(cPtr, false);
  }

  public static void setNOgl2BufferSIze(long value) {
    libigtworld2dJNI.nOgl2BufferSIze_set(value);
  }

  /**
   * Hands a Java ByteBuffer to native code. setPOgl2ByteBuffer, by contrast, takes an already
   * native address.
   */
  public static void setOgl2ByteBuffer(ByteBuffer buffer) {
    libigtworld2dJNI.setOgl2ByteBuffer(buffer);
  }

  public static void setOgl2ByteBufferSize(long size) {
    libigtworld2dJNI.setOgl2ByteBufferSize(size);
  }

  public static void setPOgl2ByteBuffer(SWIGTYPE_p_unsigned_char value) {
    libigtworld2dJNI.pOgl2ByteBuffer_set(SWIGTYPE_p_unsigned_char.getCPtr(value));
  }

  /**
   * Returns long so unsigned 32-bit values survive. For example, 4000000000 is above int's limit
   * of 2147483647 but fits in a long.
   */
  public static long uint_array_getitem(SWIGTYPE_p_unsigned_int jarr, int index) {
    return libigtworld2dJNI.uint_array_getitem(SWIGTYPE_p_unsigned_int.getCPtr(jarr), index);
  }

  public static void uint_array_setitem(SWIGTYPE_p_unsigned_int jarr, int index, long jval) {
    libigtworld2dJNI.uint_array_setitem(SWIGTYPE_p_unsigned_int.getCPtr(jarr), index, jval);
  }

  /**
   * Returns int so that unsigned 16-bit values up to 65535 are not wrapped negative, as they would
   * be in a short, whose limit is 32767.
   */
  public static int ushort_array_getitem(SWIGTYPE_p_unsigned_short jarr, int index) {
    return libigtworld2dJNI.ushort_array_getitem(SWIGTYPE_p_unsigned_short.getCPtr(jarr), index);
  }

  /**
   * jval travels as an int, so values above 65535 cannot be stored faithfully in the 16-bit slot.
   */
  public static void ushort_array_setitem(SWIGTYPE_p_unsigned_short jarr, int index, int jval) {
    libigtworld2dJNI.ushort_array_setitem(SWIGTYPE_p_unsigned_short.getCPtr(jarr), index, jval);
  }

}
