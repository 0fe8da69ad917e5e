package app.engine.render;

import app.engine.sprites.SpriteManager;

public final class Projectile {
    public float height;
    public float width;
    public float posX;
    public float posY;
    float currentSpeed;
    public int kind;
    public float anchorY;
    public float anchorX;
    private float currentVelY;
    private float currentVelX;
    public float extentY;
    public float extentX;
    private float velocityX;
    private float velocityY;
    private float limitX;
    private float limitY;
    float startSpeed;

    public Projectile(final int kind, final float width, final float height, final float anchorX, final float anchorY, final float velocityX, final float velocityY, final float limitX, final float limitY) {
        this.height = height;
        this.width = width;
        this.kind = kind;
        this.anchorY = anchorY;
        this.anchorX = anchorX;
        this.velocityX = velocityX;
        this.velocityY = velocityY;
        this.currentVelX = velocityX;
        this.currentVelY = velocityY;
        this.limitX = limitX;
        this.limitY = limitY;
        float[] extent = SpriteManager.convertToDesign(this.velocityX, this.velocityY);
        this.extentX = extent[0];
        this.extentY = extent[1];
        this.posX = this.anchorX - extent[0] / 2;
        this.posY = this.anchorY - extent[1] / 2 + 3f;
        simulate(this.limitX, this.limitY);
    }

    public void setPosition(float x, float y, float pivotX, float pivotY) {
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
        this.currentVelX = sizeX;
        this.currentVelY = sizeY;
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

    public void simulate(final float maxWidth, final float maxHeight) {
        float velX = this.currentVelX;
        float velY = this.currentVelY;

        // Shrink in 5% steps of the current size until the converted extent fits the limits.
        for(int step = 0; step < 5; ++step) {
            velX = this.currentVelX - this.currentVelX * (step * 0.05F);
            velY = this.currentVelY - step * 0.05F * this.currentVelY;
            this.configure(true, 160.0F, 130.0F, velX, velY, 0.0F, 0.0F);
            if (this.extentY < maxHeight && this.extentX < maxWidth) {
                break;
            }
        }

        this.currentVelX = velX;
        this.currentVelY = velY;
    }

    public float scaleHeight(float value) {
        return value * this.extentY / this.velocityY;
    }

    public float scaleWidth(float value) {
        return value * this.extentX / this.velocityX;
    }

    public float xAt(float value) {
        return this.posX + value * this.extentX / this.width;
    }

    public float yAt(float value) {
        return this.posY + value * this.extentY / this.height;
    }

    public float yAtReversed(float value) {
        return this.posY + this.extentY * (this.height - value) / this.height;
    }

    public float speedRatio(float value) {
        startSpeed = (float) Math.sqrt(velocityX * velocityX + velocityY * velocityY);
        currentSpeed = (float) Math.sqrt(currentVelX * currentVelX + currentVelY * currentVelY);
        return 1f / startSpeed * currentSpeed * value;
    }
}
