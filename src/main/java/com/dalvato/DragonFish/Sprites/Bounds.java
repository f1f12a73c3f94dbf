/*
 * Describes a collision shape that the dragon and the obstacles can move, resize, rotate and test
 * against circles, polygons, rectangles or other Bounds. It exposes both the image box and its
 * previous-frame copy, which updatePrevBounds refreshes.
 */
package com.dalvato.DragonFish.Sprites;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public interface Bounds {
    void setPosition(float x, float y);
    void advance(float dx, float dy);
    boolean overlaps(Circle shape);
    boolean overlaps(Polygon shape);
    boolean overlaps(Rectangle shape);
    boolean overlaps (Bounds shape);
    Vector2 getCenter();
    Vector2 getPrevCenter();
    Rectangle getImageBounds();
    Rectangle getPrevImageBounds();
    void setY(float y);
    void setX(float x);
    void setCenter(float centerX, float centerY);
    void setSize(float width, float height);
    float getY();
    float getX();
    float getHeight();
    float getWidth();
    float getRotation();
    void setRotation(float degrees);
    void updatePrevBounds();
    boolean overlapsWithDirection(Circle shape);
    /**
     * The extra points let an implementation report the contact points along with the overlap
     * result.
     */
    boolean overlapsWithDirection(Rectangle shape, Vector2 dragonBoundPoint1, Vector2 dragonBoundPoint2, Vector2 blockBoundPoint1);
    boolean overlapsWithDirection(Polygon shape, Vector2 dragonBoundPoint1, Vector2 dragonBoundPoint2, Vector2 blockBoundPoint1);
    boolean overlapsWithDirection(Bounds shape, Vector2 dragonBoundPoint1, Vector2 dragonBoundPoint2, Vector2 blockBoundPoint1);
}
