package game.entity;

/**
 * Вектор в 3-х мерном пространстве, все поля - финальные
 */


public class Vector3{

    public final float valueX,valueY,valueZ;
    /**
     * Shared unit vector along z; its components cannot change after construction.
     */
    public static Vector3 BLUE = new Vector3(0, 0, 1);

    public Vector3(float valueX, float valueY, float valueZ){
        this.valueX = valueX;
        this.valueY = valueY;
        this.valueZ = valueZ;
    }

}
