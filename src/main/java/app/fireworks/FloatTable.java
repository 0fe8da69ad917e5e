package app.fireworks;

import java.util.HashMap;

/**
 * Game-wide static tables that start empty until filled; a lookup for a level not yet loaded
 * returns null.
 */
public final class FloatTable {
    // per level ("pXlY", and "p99l99"): offsetX, offsetY, scale, slingX, slingY, theme; filled by FactorLoader
    public static final HashMap<String, float[]> factors = new HashMap<String, float[]>();
    // per level: the shells of the level, as pairs of shell item name and count
    public static final HashMap<String, String[]> levelShells = new HashMap<String, String[]>();
    // per level: the sling style (101 metal, 103 plastic, other values the standard sling)
    public static final HashMap<String, Byte> slingStyles = new HashMap<String, Byte>();
}
