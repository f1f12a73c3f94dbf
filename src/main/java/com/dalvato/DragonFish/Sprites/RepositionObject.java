/*
 * An obstacle that moves sideways at a fixed fraction of the camera speed. It calls
 * repositionAction on each frame in which it lies entirely more than 1280 units left of the camera
 * centre.
 */
package com.dalvato.DragonFish.Sprites;

import com.badlogic.gdx.graphics.Texture;
import com.dalvato.DragonFish.DragonFish;

public class RepositionObject extends Obstacle {
    public Callback repositionAction;
    public float speedRatio;

    public RepositionObject(Texture img, float x, float y, float speedRatio, Callback collisionFunction, Callback repositionAction) {
        super(img, x, y, collisionFunction);
        this.repositionAction = repositionAction;
        this.speedRatio = speedRatio;
    }

    public RepositionObject(Texture img, float x, float y, float speedRatio) {
        super(img, x, y, new Callback());
        this.repositionAction = new Callback();
        this.speedRatio = speedRatio;
    }

    public RepositionObject(Texture img, float x, float y) {
        super(img, x, y, new Callback());
        this.repositionAction = new Callback();
        this.speedRatio = 0;
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        // A speedRatio of 0 keeps it still in world space; 0.5 with camSpeed 400 moves it 200
        // units per second.
        bounds.x += speedRatio * DragonFish.camSpeed * dt;
        // The check repeats every frame until the callback moves the object back in front of that
        // line.
        if (bounds.x + bounds.width < DragonFish.cam.position.x - 1280) {
            repositionAction.callback();
        }
    }
}
