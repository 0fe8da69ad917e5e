package com.google.zxing.k.b;

/**
 * QR code error correction levels with their format bits.
 */
public enum a_2 {

  /**
   * The writer looks these up by name, so the names must stay L, M, Q, H.
   */
  L(0x01),
  M(0x00),
  Q(0x03),
  H(0x02);

  private final int l;

  a_2(int l) {
    this.l = l;
  }

  public int e() {
    return l;
  }
}
