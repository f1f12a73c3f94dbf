/*
 * Rectangle-backed object that is moved by adding a delta to its position; update does nothing
 * here and is overridden by subclasses.
 */
package com.dalvato.DragonFish.Sprites;

import com.badlogic.gdx.math.Rectangle;

public class Moveable extends EffectiveBounds {

    public Moveable(Rectangle bounds) {
        super(bounds);
        this.bounds = bounds;
    }

    public void advance(float dx, float dy){
        bounds.setX(bounds.getX() + dx);
        bounds.setY(bounds.getY() + dy);
    }

    public void update(float dt){}
}
