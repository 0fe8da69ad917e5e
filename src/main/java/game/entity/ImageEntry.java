package game.entity;

import android.graphics.Bitmap;

/**
 * Объект хранения растрового изображения
 * @see Bitmap
 */

public final class ImageEntry {
	
	/**
	 * All fields start null or 0 until the owner sets them.
	 */
	public Bitmap bitmap;
	public long lastUsed;
	public String name;
	public String path;

	
}
