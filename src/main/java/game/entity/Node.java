/*
 * Mutable path node with start and end points plus motion, frame range and label fields; the index
 * constructor sets only the two points and the index.
 */
package game.entity;

/**
 * Узел, опорная траектория пуска в ней -
 * набор узлов
 */

public final class Node{

	public float startX, startY, endX, endY;
	public float velocityX, velocityY, drag, accel;
	public int index;
	public short minFrame, maxFrame;
	public String label;

	public Node(int index, float x1, float y1, float x2, float y2){
		this.startX = x1;
		this.startY = y1;
		this.index = index;
        endX = x2;
        endY = y2;
	}
	
	/**
	 * Leaves every float and index at zero and the label null.
	 */
	public Node(){};

}
