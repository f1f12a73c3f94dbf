/*
 * Collision bounds made of a Circle for hit tests and a Rectangle for the drawn image, both kept
 * centred on the same point. A second circle, rectangle and rotation hold the state from before
 * the latest move. setX, setY and advance snapshot the current state into them through
 * updatePrevBounds before moving, so current and previous differ by one move. Overlap tests call
 * Intersections, or hand this circle to the other Bounds so that the other shape picks the test.
 * getCenter and getPrevCenter fill reused vectors, which are overwritten on the next call.
 */
package com.dalvato.DragonFish.Sprites;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class CircleBounds implements Bounds {

    /**
     * A libGDX Circle's x and y are its centre, so getX and getY return the centre and not a
     * corner.
     */
    private Circle bounds;
    private Circle prevBounds;
    private Rectangle imageBounds;
    private Rectangle prevImageBounds;
    private Vector2 center;
    private Vector2 prevCenter;
    private Vector2 intersectionDirection;
    float rotation;
    float prevRotation;

    /**
     * x and y are the circle's centre. The image rectangle is a square of side 2r centred on it,
     * e.g. radius 16 gives 32x32.
     */
    CircleBounds(float x, float y, float radius) {

        this.bounds = new Circle(x, y, radius);
        this.prevBounds = new Circle(x, y, radius);

        float radialSize = radius * 2f;
        this.imageBounds = new Rectangle(x, y, radialSize, radialSize);
        this.prevImageBounds = new Rectangle(x, y, radialSize, radialSize);
        // The Rectangle constructor treated x and y as the corner; setCenter moves the rectangle
        // so its centre matches the circle's.
        this.imageBounds.setCenter(x, y);
        this.prevImageBounds.setCenter(x, y);

        this.center = new Vector2();
        this.prevCenter = new Vector2();
        this.intersectionDirection = new Vector2();
        this.rotation = 0f;
        this.prevRotation = 0f;
    }

    /**
     * The image rectangle can be wider or taller than the circle, e.g. a 64x32 image around a
     * radius-12 circle, with both centred on the given point.
     */
    CircleBounds(float circleCenterX, float circleCenterY, float width, float height, float radius) {

        this.bounds = new Circle(circleCenterX, circleCenterY, radius); // Circle object
        this.prevBounds = new Circle(circleCenterX, circleCenterY, radius); //prev bounds of the Circle
        this.imageBounds = new Rectangle(0f, 0f, width, height); //image size Rectangle
        this.prevImageBounds = new Rectangle(0f, 0f, width, height); //prev image size bounds
        this.imageBounds.setCenter(circleCenterX, circleCenterY);
        this.prevImageBounds.setCenter(circleCenterX, circleCenterY);
        this.center = new Vector2();
        this.prevCenter = new Vector2();
        this.intersectionDirection = new Vector2();
        this.rotation = 0f;
        this.prevRotation = 0f;
    }

    @Override
    public void setX(float x) {
        updatePrevBounds();
        bounds.setX(x);
        imageBounds.setCenter(bounds.x, bounds.y);
    }

    @Override
    public void setY(float y) {
        updatePrevBounds();
        bounds.setY(y);
        imageBounds.setCenter(bounds.x, bounds.y);
    }

    @Override
    public float getX() {
        return bounds.x;
    }

    @Override
    public float getY() {
        return bounds.y;
    }

    /**
     * Here x and y are the image's lower-left corner; the circle goes to its middle, e.g. a 32x32
     * image at (10,20) puts the circle centre at (26,36). The previous bounds are not updated.
     */
    @Override
    public void setPosition(float x, float y) {
        imageBounds.setPosition(x, y);
        bounds.setPosition(x + imageBounds.width / 2f, y + imageBounds.height / 2f);

    }

    @Override
    public Vector2 getCenter() {
        this.center.x = this.bounds.x;
        this.center.y = this.bounds.y;
        return this.center;
    }

    @Override
    public Vector2 getPrevCenter() {
        this.prevCenter.x = this.prevBounds.x;
        this.prevCenter.y = this.prevBounds.y;
        return this.prevCenter;
    }

    /**
     * Unlike setX, setY and advance, this does not snapshot the previous bounds first.
     */
    @Override
    public void setCenter(float x, float y) {
        this.bounds.setPosition(x, y);
        this.imageBounds.setCenter(x, y);
    }

    @Override
    public boolean overlaps(Rectangle r) {
        return Intersections.overlaps(bounds, r);
    }

    @Override
    public void advance(float cameraAdvanceX, float cameraAdvanceY) {
        this.updatePrevBounds();

        this.bounds.setPosition(this.bounds.x + cameraAdvanceX, this.bounds.y + cameraAdvanceY);
        imageBounds.setCenter(this.bounds.x, this.bounds.y);
    }

    /**
     * The radius comes from the width alone, e.g. 40x20 gives radius 20. Rectangle.setSize keeps
     * the corner fixed, so each rectangle is re-centred on a centre read before resizing. prevPos
     * and pos are separate vectors, so reading pos does not disturb prevPos.
     */
    @Override
    public void setSize(float width, float height) {
        Vector2 prevPos = this.getPrevCenter();
        this.prevImageBounds.setSize(width, height);
        this.prevBounds.setRadius(width / 2f);

        this.prevImageBounds.setCenter(prevPos.x, prevPos.y);
        this.prevBounds.setPosition(prevPos.x, prevPos.y);

        Vector2 pos = this.getCenter();
        this.imageBounds.setSize(width, height);
        this.bounds.setRadius(width / 2f);

        this.imageBounds.setCenter(pos.x, pos.y);
        this.bounds.setPosition(pos.x, pos.y);
    }

    @Override
    public Rectangle getPrevImageBounds() {
        return prevImageBounds;
    }

    /**
     * Same as setSize(width, height), but the radius is given on its own instead of being derived
     * from the width.
     */
    public void setSize(float width, float height, float radius) {
        Vector2 prevPos = getPrevCenter();
        this.prevImageBounds.setSize(width, height);
        this.prevBounds.setRadius(radius);

        this.prevImageBounds.setCenter(prevPos.x, prevPos.y);
        this.prevBounds.setPosition(prevPos.x, prevPos.y);

        Vector2 pos = this.getCenter();
        this.imageBounds.setSize(width, height);
        this.bounds.setRadius(radius);

        this.imageBounds.setCenter(pos.x, pos.y);
        this.bounds.setPosition(pos.x, pos.y);
    }

    /**
     * Copies position and rotation only; the previous radius and size change only through setSize.
     */
    @Override
    public void updatePrevBounds() {
        this.prevBounds.setPosition(this.bounds.x, this.bounds.y);
        prevImageBounds.setCenter(bounds.x, bounds.y);
        prevRotation = rotation;
    }

    /**
     * Double dispatch: the other Bounds receives this circle and runs its own circle test.
     */
    @Override
    public boolean overlaps(Bounds bounds) {
        return bounds.overlaps(this.bounds);
    }

    @Override
    public boolean overlaps(Circle bounds) {
        return Intersections.overlaps(this.bounds, bounds);
    }

    @Override
    public boolean overlaps(Polygon bounds) {
        return Intersections.overlaps(this.bounds, bounds);
    }

    /**
     * The result comes from the other bounds' test against this circle.
     */
    @Override
    public boolean overlapsWithDirection(Bounds b, Vector2 contactDirection, Vector2 otherContactDirection, Vector2 centerDirection) {
        return b.overlapsWithDirection(this.bounds);
    }

    @Override
    public boolean overlapsWithDirection(Polygon b, Vector2 contactDirection, Vector2 otherContactDirection, Vector2 centerDirection) {
        return Intersections.overlapsWithDirection(this.bounds, b);
    }

    @Override
    public boolean overlapsWithDirection(Circle b) {
        return Intersections.overlapsWithDirection(b, this.bounds);
    }

    @Override
    public boolean overlapsWithDirection(Rectangle b, Vector2 contactDirection, Vector2 otherContactDirection, Vector2 centerDirection) {
        return Intersections.overlapsWithDirection(this.bounds, b);
    }

    @Override
    public Rectangle getImageBounds() {
        return imageBounds;
    }

    /**
     * Keeps the outgoing angle as prevRotation; a later updatePrevBounds sets the two equal again.
     */
    @Override
    public void setRotation(float rotation) {
        this.prevRotation = this.rotation;
        this.rotation = rotation;
    }

    @Override
    public float getRotation() {
        return rotation;
    }

    /**
     * Width and height come from the image rectangle, not from the circle's diameter.
     */
    @Override
    public float getWidth() {
        return this.imageBounds.getWidth();
    }

    @Override
    public float getHeight() {
        return this.imageBounds.getHeight();
    }
}
