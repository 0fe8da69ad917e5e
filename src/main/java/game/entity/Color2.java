/*
 * Immutable color with float channels, plus a converter from packed integer RGB.
 */
package game.entity;

/**
 * Color in format r,g,b,a
 */


public class Color2{

    public final float r,g,b,a;

    public Color2(float r, float g, float b, float a){
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    //преобразовать целочисленный цвет rgb
    public static Color2 fromRgb(int c){
        // The top byte of the int is ignored and alpha is always 1; for example, 0x336699 gives r
        // 0.2, g 0.4 and b 0.6.
        float r = ((c >> 16) & 0xff) / 255f;
        float g = ((c >> 8) & 0xff) / 255f;
        float b = ((c >> 0) & 0xff) / 255f;
        return new Color2(r, g, b, 1f);
    }

}
