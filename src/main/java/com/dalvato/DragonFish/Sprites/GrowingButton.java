/*
 * Button whose bounds pulse between the unpressed texture size and 80 units larger around a fixed
 * center, and take the pressed texture size while pressed. A press sets the shared
 * DragonFish.clickEventCaught flag.
 */
package com.dalvato.DragonFish.Sprites;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.dalvato.DragonFish.DragonFish;

public class GrowingButton extends Button {

    private final int MAX_GROWTH = 80;

    private int growthSpeed;
    private boolean isGrowing;
    /**
     * Captured once at construction; every resize re-centers on it, and advance moves it.
     */
    private Vector2 center;

    public GrowingButton(boolean isGrowing, int growthSpeed, Texture unpressedImg, Texture pressedImg, float x, float y, Callback clickAction) {
        super(unpressedImg, pressedImg, x, y, clickAction);
        this.growthSpeed = growthSpeed;
        this.isGrowing = isGrowing;
        center = new Vector2();
        bounds.getCenter(center);
    }

    @Override
    public void update(float dt) {
        handleGrowth(dt);
        handleInput();
        // Can only set the flag, never clear it.
        DragonFish.clickEventCaught = isPressed || DragonFish.clickEventCaught;
        if (isPressed){
            bounds.setSize(pressedImg.getWidth(), pressedImg.getHeight());
            bounds.setCenter(center.x, center.y);
        }

    }

    public void handleGrowth(float dt){
        if (isGrowing && !isPressed){
            bounds.setSize(bounds.getWidth() + growthSpeed * dt, bounds.getHeight() + growthSpeed * dt);
            if (bounds.getWidth() >= unpressedImg.getWidth() + MAX_GROWTH){
                // Reverses at either limit and snaps to it; e.g. a 100-wide image grows to 180
                // wide, then shrinks back to 100.
                growthSpeed *= -1;
                bounds.setSize(unpressedImg.getWidth() + MAX_GROWTH, unpressedImg.getHeight() + MAX_GROWTH);
            }else if (bounds.getWidth() <= unpressedImg.getWidth()){
                growthSpeed *= -1;
                bounds.setSize(unpressedImg.getWidth(), unpressedImg.getHeight());

            }
            // Needed because setSize keeps the lower-left corner, which would make the button grow
            // up and to the right.
            bounds.setCenter(center.x, center.y);
        }
    }

    @Override
    public void advance(float dx, float dy) {
        center.x += dx;
        center.y += dy;
        bounds.setCenter(center.x, center.y);
    }
}
