/*
 * Small numeric helpers for rounding to a multiple, vector lengths and distances, normalization,
 * two-point interpolation and clamping.
 */
package app.fireworks;

import android.graphics.PointF;

public final class MathUtils {

    public static final int roundToMultiple(float x, int divisor) {
        // Example: x 17 and divisor 5 give 3.4, rounded to 3, result 15.
        return (int) (divisor * Math.round((double) x / divisor));
    }

    public static final float magnitude(float dx, float dy) {
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public static final double distance(double x0, double y0, double x1, double y1) {
        double dx = x1 - x0;
        double dy = y1 - y0;
        return Math.sqrt(dx * dx + dy * dy);
    }

    public static final double pointDistance(PointF p0, PointF p1) {
        float dx = p0.x - p1.x;
        float dy = p0.y - p1.y;
        return Math.sqrt(dx * dx + dy * dy);
    }

    public static final float[] normalize(float[] v) {
        float[] result = new float[v.length];
        float sumSquares = 0;
        for (float val : v) {
            sumSquares += Math.pow(val, 2);
        }
        float len = (float) Math.sqrt(sumSquares);
        for (int i = 0; i < v.length; i++) {
            // A zero-length vector gives len 0, so every entry becomes NaN.
            result[i] = v[i] / len;
        }
        return result;
    }

    public static final float interpolate(float x0, float x1, float y0, float y1, float x) {
        float[] xs = {x0, x1};
        float[] ys = {y0, y1};
        float result = 0;
        // This is the two-point Lagrange form, equal to the straight line through (x0, y0) and
        // (x1, y1), also beyond the ends; x0 0, x1 10, y0 0, y1 100 and x 2.5 give 25.
        for (int i = 0; i < 2; i++) {
            float val = ys[i];
            for (int j = 0; j < 2; j++) {
                if (i != j) {
                    val *= (x - xs[j]) / (xs[i] - xs[j]);
                }
            }
            result += val;
        }
        return result;
    }

    public static final float clamp(float lower, float upper, float x) {
        // Arguments are lower, upper, then the value: clamp(0, 10, 12) returns 10 and clamp(0, 10,
        // -3) returns 0.
        return x > lower ? (x < upper ? x : upper) : lower;
    }
}
