/*
 * Scales a QR symbol's module grid into a BitMatrix of the requested size. encode checks its
 * arguments and resolves the error-correction level (default L) and quiet zone (default 4 modules)
 * from the hints. It then has c_2.n build the symbol as an f and hands it to b. For each dark
 * module, b sets one square block of output bits, centred with padding.
 */
package com.google.zxing.k;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.k.c.f;

import java.util.Map;

/**
 * Renders a QR code as a bit matrix.
 */
public final class a_2 implements Writer {

  /**
   * Grows the output to at least the symbol plus a quiet zone on each side, then uses the largest
   * whole scale that fits both axes. For a 21-module symbol with quiet zone 4 and a 200x200
   * request, qrWidth is 29, multiple is 200 / 29 = 6, and left padding is (200 - 126) / 2 = 37. A
   * 0x0 request gives a 29x29 matrix with scale 1 and padding 4.
   */
  private static BitMatrix b(f code, int width, int height, int quietZone) {
    com.google.zxing.k.c.b_2 input = code.a();
    if (input == null) {
      throw new IllegalStateException();
    }
    int inputWidth = input.e();
    int inputHeight = input.d();
    int qrWidth = inputWidth + (quietZone << 1);
    int qrHeight = inputHeight + (quietZone << 1);
    int outputWidth = Math.max(width, qrWidth);
    int outputHeight = Math.max(height, qrHeight);

    int multiple = Math.min(outputWidth / qrWidth, outputHeight / qrHeight);

    int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
    int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

    BitMatrix output = new BitMatrix(outputWidth, outputHeight);

    for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
      // Write the contents of this row of the barcode
      for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
        if (input.b(inputX, inputY) == 1) {
          output.setRegion(outputX, outputY, multiple, multiple);
        }
      }
    }

    return output;
  }

  @Override
  public BitMatrix encode(String contents,
                                   BarcodeFormat format,
                                   int width,
                                   int height,
                                   Map<EncodeHintType, ?> hints) throws WriterException {

    if (contents.isEmpty()) {
      throw new IllegalArgumentException("Found empty contents");
    }

    if (format != BarcodeFormat.QR_CODE) {
      throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
    }

    if (width < 0 || height < 0) {
      throw new IllegalArgumentException("Requested dimensions are too small: " + width + 'x' +
          height);
    }

    com.google.zxing.k.b.a_2 errorCorrectionLevel = com.google.zxing.k.b.a_2.L;
    int quietZone = 4;
    if (hints != null) {
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        errorCorrectionLevel = com.google.zxing.k.b.a_2.valueOf(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHintType.MARGIN)) {
        quietZone = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
      }
    }

    f code = com.google.zxing.k.c.c_2.n(contents, errorCorrectionLevel, hints);
    return b(code, width, height, quietZone);
  }

}
