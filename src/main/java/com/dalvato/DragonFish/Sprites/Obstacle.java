/*
 * Image that runs overlapsAction on every update in which DragonFish.dragon's bounds overlap its
 * own, so the action repeats each frame while the overlap lasts.
 */
package com.dalvato.DragonFish.Sprites;

import com.badlogic.gdx.graphics.Texture;
import com.dalvato.DragonFish.DragonFish;

public class Obstacle extends MoveableImage {

    public Callback overlapsAction;

    public Obstacle (Texture img, float x, float y, Callback overlapsAction){
        super(img, x, y);
        this.overlapsAction = overlapsAction;
    }

    @Override
    public void update(float dt){
        if (DragonFish.dragon.getBounds().overlaps(bounds)){
            overlapsAction.callback();
        }
    }
}
