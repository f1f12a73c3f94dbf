/*
 * Keeps an axis-aligned rectangle in the world and runs its stored action whenever that rectangle
 * overlaps the shared dragon's bounds. The check only happens when update is called.
 */
package com.dalvato.DragonFish.Sprites;

import com.badlogic.gdx.math.Rectangle;
import com.dalvato.DragonFish.DragonFish;

public class WorldObject {
    public Rectangle bounds;
    public Callback overlapsAction;

    public WorldObject(float x, float y, float width, float height){
        bounds = new Rectangle(x, y, width, height);
        overlapsAction = new Callback();
    }

    public WorldObject(float x, float y, float width, float height, Callback onOverlap){
        bounds = new Rectangle(x, y, width, height);
        overlapsAction = onOverlap;
    }

    /**
     * The action fires on every call while the overlap lasts, not once on entry.
     */
    public void update(float deltaTime){
        if (bounds.overlaps(DragonFish.dragon.getBounds())) {
            overlapsAction.callback();
        }
    }
}
