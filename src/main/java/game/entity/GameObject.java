/*
 * Mutable holder linking a physics body and a shot pack to their position, motion values, node
 * path and state codes.
 */
package game.entity;

import com.ralrozo.an.libigtworld2d.IGT2D_Body;
import com.ralrozo.an.libigtworld2d.IGT2D_FMGI_ShotPack;

/**
 * Объект физического тела на игровом поле
 */

public final class GameObject {
	
	public IGT2D_FMGI_ShotPack shotPack;
	public IGT2D_Body body;
	public float posX, posY, speed, angle;
	public short frames;
	public Node[] nodes;
	public short state;
	public short type;

}
