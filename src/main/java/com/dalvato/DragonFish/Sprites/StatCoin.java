/*
 * A small HUD coin that stays pinned to a slot left of the camera centre and slides vertically
 * toward a target height set by slide.
 */
package com.dalvato.DragonFish.Sprites;

import com.badlogic.gdx.graphics.Texture;
import com.dalvato.DragonFish.DragonFish;

public class StatCoin extends MoveableImage {
    private final float SLIDING_SPEED = 500;
    private final float STAT_COINS_SPACE = 10;

    private int number;
    private float targetPosY;
    private boolean reachedTarget;

    public StatCoin(Texture img, int number, float toPosY) {
        super(img, 0, 0);
        bounds.setSize(35, 35);
        // Slots are 45 units apart starting from cam.x - 1000, so number 2 sits at cam.x - 910.
        bounds.setPosition(DragonFish.cam.position.x - 1000 + (bounds.width + STAT_COINS_SPACE) * number, toPosY);
        targetPosY = toPosY;
        // Starts already at its target, so it stays put until slide gives a new height.
        reachedTarget = true;
        this.number = number;
    }

    @Override
    public void update(float dt) {
        bounds.setX(DragonFish.cam.position.x - 1000 + (bounds.width + STAT_COINS_SPACE) * number);
        if (!reachedTarget) {
            float distToTarget = targetPosY - bounds.y;
            // The step is 500 per second, clipped to the remaining distance; at dt 0.016 it moves
            // 8 units until the last step closes the gap.
            advance(0, Math.min(dt * SLIDING_SPEED, Math.abs(distToTarget)) * Math.signum(distToTarget));
            reachedTarget = bounds.y == targetPosY;
        }
    }

    public void slide(float targetY) {
        targetPosY = targetY;
        reachedTarget = bounds.y == targetPosY;
    }

    public boolean hasReachedTarget() {
        return reachedTarget;
    }
}
