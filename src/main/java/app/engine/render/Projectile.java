/*
 * Places a rectangle in design coordinates around an anchor point and maps local values into it.
 * The constructor converts the base size with SpriteManager.convertToDesign into extentX/extentY,
 * then fitWithin shrinks that size until it fits the limits. setPosition, reset and configure
 * derive posX/posY from an anchor and pivot fractions, adding 3 to posY each time, and the xAt/yAt
 * and scale methods read the results.
 */
package app.engine.render;

import app.engine.sprites.SpriteManager;

public final class Projectile {
    public float height;
    public float width;
    public float posX;
    public float posY;
    float currentDiagonal;
    public int kind;
    public float anchorY;
    public float anchorX;
    private float currentHeight;
    private float currentWidth;
    public float extentY;
    public float extentX;
    private float baseWidth;
    private float baseHeight;
    private float limitX;
    private float limitY;
    float baseDiagonal;

    public Projectile(final int kind, final float width, final float height, final float anchorX, final float anchorY, final float baseWidth, final float baseHeight, final float limitX, final float limitY) {
        this.height = height;
        this.width = width;
        this.kind = kind;
        this.anchorY = anchorY;
        this.anchorX = anchorX;
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
        this.currentWidth = baseWidth;
        this.currentHeight = baseHeight;
        this.limitX = limitX;
        this.limitY = limitY;
        float[] extent = SpriteManager.convertToDesign(this.baseWidth, this.baseHeight);
        this.extentX = extent[0];
        this.extentY = extent[1];
        // Centres the rectangle on the anchor, but fitWithin below calls configure, which replaces
        // posX/posY and the anchor with (160, 130) and a zero pivot.
        this.posX = this.anchorX - extent[0] / 2;
        this.posY = this.anchorY - extent[1] / 2 + 3f;
        fitWithin(this.limitX, this.limitY);
    }

    public void setPosition(float x, float y, float pivotX, float pivotY) {
        // Pivot is a fraction of the extent: extent 40x20, pivot (0.5, 1) and point (100, 50) give
        // posX 80 and posY 50 - 20 + 3 = 33.
        this.posX = x - this.extentX * pivotX;
        this.posY = y - this.extentY * pivotY + 3.0F;
        this.anchorY = y;
        this.anchorX = x;
    }

    public void reset(final float x, final float y, final float sizeX, final float sizeY, final float pivotX, final float pivotY) {
        this.extentX = sizeX;
        this.extentY = sizeY;
        this.posX = x - pivotX * sizeX;
        this.posY = y - pivotY * sizeY + 3.0F;
        this.anchorY = y;
        this.anchorX = x;
        // Unlike configure, the sizes are taken as already converted and also become the current
        // size that fitWithin and scaleByFit start from.
        this.currentWidth = sizeX;
        this.currentHeight = sizeY;
    }

    public void configure(boolean convert, float x, float y, float sizeX, float sizeY, float pivotX, float pivotY) {
        if (convert) {
            float[] extent = SpriteManager.convertToDesign(sizeX, sizeY);
            this.extentX = extent[0];
            this.extentY = extent[1];
        } else {
            this.extentX = sizeX;
            this.extentY = sizeY;
        }

        this.posX = x - this.extentX * pivotX;
        this.posY = y - this.extentY * pivotY + 3f;
        this.anchorY = y;
        this.anchorX = x;
    }

    public void fitWithin(final float maxWidth, final float maxHeight) {
        float fitWidth = this.currentWidth;
        float fitHeight = this.currentHeight;

        // Shrink in 5% steps of the current size until the converted extent fits the limits.
        for(int step = 0; step < 5; ++step) {
            // Steps 0 to 4 try 100%, 95%, 90%, 85% and 80% of the current size and stop at the
            // first whose converted extent is strictly below both limits. If none fits, the 80%
            // size is kept anyway.
            fitWidth = this.currentWidth - this.currentWidth * (step * 0.05F);
            fitHeight = this.currentHeight - step * 0.05F * this.currentHeight;
            this.configure(true, 160.0F, 130.0F, fitWidth, fitHeight, 0.0F, 0.0F);
            if (this.extentY < maxHeight && this.extentX < maxWidth) {
                break;
            }
        }

        // Sizes compound, so a second call starts from the already reduced size.
        this.currentWidth = fitWidth;
        this.currentHeight = fitHeight;
    }

    public float scaleHeight(float value) {
        return value * this.extentY / this.baseHeight;
    }

    public float scaleWidth(float value) {
        return value * this.extentX / this.baseWidth;
    }

    public float xAt(float value) {
        // Maps 0..width onto posX..posX + extentX; with width 10 and extentX 50, value 4 gives
        // posX + 20.
        return this.posX + value * this.extentX / this.width;
    }

    public float yAt(float value) {
        return this.posY + value * this.extentY / this.height;
    }

    public float yAtReversed(float value) {
        // Flips the axis: a value equal to height maps to posY, and 0 maps to posY + extentY.
        return this.posY + this.extentY * (this.height - value) / this.height;
    }

    public float scaleByFit(float value) {
        // Also caches both diagonals in fields. The result is value times current over base
        // diagonal, so a 10% shrink of both sides gives 0.9 × value.
        baseDiagonal = (float) Math.sqrt(baseWidth * baseWidth + baseHeight * baseHeight);
        currentDiagonal = (float) Math.sqrt(currentWidth * currentWidth + currentHeight * currentHeight);
        return 1f / baseDiagonal * currentDiagonal * value;
    }
}
