/*
 * Keeps a sprite's collision shape as a libGDX Polygon alongside its axis-aligned image rectangle,
 * plus a copy of each from before the latest move, so collision code can see how far and which way
 * the shape travelled. Each position change first copies the current polygon and rectangle into
 * the prev copies, then moves both current shapes, then re-centres the effective rectangles on the
 * new centres. Overlap tests hand off to Intersections or to the other Bounds.
 * overlapsWithDirection uses the offset between prev and current to find the edge that was hit and
 * a reflected velocity.
 */
package com.dalvato.DragonFish.Sprites;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class PolygonBounds implements Bounds {
    /**
     * Collision polygon. Its vertices are local to its position, and it rotates about the centre
     * of the image rectangle.
     */
    private Polygon bounds;
    public Polygon prevBounds;
    private Rectangle imageBounds;
    private Rectangle prevImageBounds;
    private Vector2 center;
    private Vector2 prevCenter;
    /**
     * Share of width and height that the effective rectangles cover. For example, 0.8 and 0.5 on a
     * 100 by 40 image give an 80 by 20 box kept centred on the image.
     */
    private float effectiveFactorX;
    private float effectiveFactorY;
    /**
     * Angle in degrees that turns the last movement into its reflection off the edge found by
     * overlapsWithDirection.
     */
    public float directionRotation = 0;
    public Rectangle effectiveBounds;
    public Rectangle prevEffectiveBounds;
    /**
     * Builds a box polygon of the image size, with the current and prev copies starting at the
     * same spot.
     */
    PolygonBounds(float px, float py, float width, float height) {
        bounds = new Polygon(new float[]{0, 0, 0, height, width, height, width, 0});
        prevBounds = new Polygon(new float[]{0, 0, 0, height, width, height, width, 0});
        bounds.setOrigin(width /2, height/2);
        bounds.setPosition(px, py);
        prevBounds.setOrigin(width /2, height/2);
        prevBounds.setPosition(px, py);
        imageBounds = new Rectangle(px, py, width, height);
        prevImageBounds = new Rectangle(px, py, width, height);
        center = new Vector2();
        prevCenter = new Vector2();
    }
    /**
     * Uses the given local vertex array, while the prev polygon gets its own copy of that array.
     */
    PolygonBounds(float px, float py, float width, float height, float effectiveFactorX, float effectiveFactorY, float[] poly) {
        bounds = new Polygon(poly);
        bounds.setOrigin(width /2, height/2);
        bounds.setPosition(px, py);
        imageBounds = new Rectangle(px, py, width, height);
        prevBounds = new Polygon(poly.clone());
        prevBounds.setOrigin(width /2, height/2);
        prevBounds.setPosition(px, py);
        prevImageBounds = new Rectangle(px, py, width, height);
        center = new Vector2();
        prevCenter = new Vector2();
        this.effectiveFactorX = effectiveFactorX;
        this.effectiveFactorY = effectiveFactorY;
        // Effective rectangles share the image centre but are scaled by the factors.
        effectiveBounds = new Rectangle(0, 0, width*effectiveFactorX, height*effectiveFactorY);
        effectiveBounds.setCenter(px + width /2, py + height/2);
        prevEffectiveBounds = new Rectangle(0, 0, width*effectiveFactorX, height*effectiveFactorY);
        prevEffectiveBounds.setCenter(px + width /2, py + height/2);
    }
    @Override
    public Rectangle getPrevImageBounds() {
        return prevImageBounds;
    }
    @Override
    public float getX() {
        return imageBounds.getX();
    }

    @Override
    public float getY() {
        return imageBounds.getY();
    }

    @Override
    public void setX(float x) {
        // Saves the old spot before moving, so overlapsWithDirection can measure this step.
        prevBounds.setPosition(bounds.getX(), bounds.getY());
        prevImageBounds.setX(imageBounds.x);
        bounds.setPosition(x, bounds.getY());
        imageBounds.setX(x);
        // getPrevCenter and getCenter refresh the cached centre vectors that the effective
        // rectangles are then centred on.
        getPrevCenter();
        prevEffectiveBounds.setCenter(prevCenter.x, prevCenter.y);
        getCenter();
        effectiveBounds.setCenter(center.x, center.y);
    }

    @Override
    public void setY(float y) {
        prevBounds.setPosition(bounds.getX(), bounds.getY());
        prevImageBounds.setY(imageBounds.y);
        bounds.setPosition(bounds.getX(), y);
        imageBounds.setY(y);
        getPrevCenter();
        prevEffectiveBounds.setCenter(prevCenter.x, prevCenter.y);
        getCenter();
        effectiveBounds.setCenter(center.x, center.y);
    }

    @Override
    public void setPosition(float px, float py) {
        prevBounds.setPosition(bounds.getX(), bounds.getY());
        prevImageBounds.setPosition(imageBounds.x, imageBounds.y);
        bounds.setPosition(px, py);
        imageBounds.setPosition(px, py);
        getPrevCenter();
        prevEffectiveBounds.setCenter(prevCenter.x, prevCenter.y);
        getCenter();
        effectiveBounds.setCenter(center.x, center.y);
    }

    @Override
    public void setCenter(float px, float py) {
        // Turns a centre into a corner; for example, setCenter(100, 50) on a 40 by 20 image calls
        // setPosition(80, 40).
        setPosition(px - imageBounds.width / 2, py - imageBounds.height / 2);
    }

    @Override
    public Vector2 getCenter() {
        // Writes into the shared center vector, so a caller holding the returned vector sees it
        // change on the next call.
        imageBounds.getCenter(center);
        return center;
    }

    @Override
    public Vector2 getPrevCenter() {
        prevImageBounds.getCenter(prevCenter);
        return prevCenter;
    }

    @Override
    public void setSize(float width, float height) {
        // Resizes both rectangles about their current centres, so growing from 20x20 to 40x40
        // around (50, 50) moves the corner from (40, 40) to (30, 30). The polygon's vertices and
        // position stay unchanged; only its rotation origin moves.
        Vector2 prevCenter = getPrevCenter();
        prevImageBounds.setSize(width, height);
        prevImageBounds.setCenter(prevCenter.x, prevCenter.y);
        prevBounds.setOrigin(width / 2, height / 2);

        Vector2 center = getCenter();
        imageBounds.setSize(width, height);
        imageBounds.setCenter(center.x, center.y);
        bounds.setOrigin(width / 2, height / 2);
        prevEffectiveBounds.setSize(width*effectiveFactorX, height*effectiveFactorY);
        effectiveBounds.setSize(width*effectiveFactorX, height*effectiveFactorY);
        prevEffectiveBounds.setCenter(this.prevCenter.x, this.prevCenter.y);
        effectiveBounds.setCenter(center.x, center.y);
    }


    @Override
    public void advance(float x, float y) {
        // Shifts by an offset; advance(5, -2) from (10, 10) ends at (15, 8), with prev left at
        // (10, 10).
        prevBounds.setPosition(bounds.getX(), bounds.getY());
        prevImageBounds.setPosition(imageBounds.x, imageBounds.y);
        bounds.setPosition(bounds.getX() + x, bounds.getY() + y);
        imageBounds.setPosition(imageBounds.x + x, imageBounds.y + y);
        getPrevCenter();
        prevEffectiveBounds.setCenter(prevCenter.x, prevCenter.y);
        getCenter();
        effectiveBounds.setCenter(center.x, center.y);
    }

    @Override
    public boolean overlaps(Rectangle r) {
        return Intersections.overlaps(bounds, r);
    }

    /**
     * Double dispatch: the other Bounds tests itself against this polygon.
     */
    @Override
    public boolean overlaps(Bounds b) {
        return b.overlaps(bounds);
    }

    @Override
    public boolean overlaps(Polygon p) {
        return Intersections.overlaps(p, bounds);
    }

    @Override
    public boolean overlaps(Circle c) {
        return Intersections.overlaps(c, bounds);
    }


    @Override
    public Rectangle getImageBounds() {
        return imageBounds;
    }
    public float[] getTransformedVertices()
    {
        return bounds.getTransformedVertices();
    }

    /**
     * Makes prev match the current position and rotation, so the next directional test measures
     * only later movement.
     */
    @Override
    public void updatePrevBounds() {
        prevBounds.setPosition(bounds.getX(), bounds.getY());
        prevImageBounds.setPosition(bounds.getX(), bounds.getY());
        prevBounds.setRotation(getRotation());
    }

    @Override
    public void setRotation(float angle) {
        // Keeps the old angle in prev before turning; angles are in degrees about the image
        // centre.
        prevBounds.setRotation(bounds.getRotation());
        bounds.setRotation(angle);
    }

    @Override
    public float getRotation() {
        return bounds.getRotation();
    }

    @Override
    public float getWidth() {
        return imageBounds.getWidth();
    }

    @Override
    public float getHeight() {
        return imageBounds.getHeight();
    }

    public Rectangle getPrevBoundingRectangle() {
        return prevBounds.getBoundingRectangle();
    }
    public Rectangle getBoundingRectangle() {
        return bounds.getBoundingRectangle();
    }

    @Override
    public boolean overlapsWithDirection(Bounds b, Vector2 d, Vector2 v, Vector2 normal) {
        return b.overlapsWithDirection(bounds, d, v, normal);
    }

    @Override
    public boolean overlapsWithDirection(Polygon p, Vector2 d, Vector2 v, Vector2 normal) {

        // Returns early without touching d, v or normal when the shapes do not meet.
        if (!Intersections.overlaps(bounds, p)) return false;
        // d becomes the displacement from the prev polygon to the current one.
        d.x = bounds.getX() - prevBounds.getX();
        d.y = bounds.getY() - prevBounds.getY();

        // Casts a line from each prev vertex along d. intersectLines treats both lines as infinite
        // and returns false when they are parallel, so the crossing nearest by squared distance
        // picks the edge.
        float[] tVertices = prevBounds.getTransformedVertices();
        float[] tPVertices = p.getTransformedVertices();
        Vector2 intersection = new Vector2();
        float bestDist = Float.MAX_VALUE;
        float newDist;
        float bestAngle = 0;
        // find the edge of p hit first by the movement of each vertex, its angle gives the reflection
        for (int i = 0; i < tVertices.length - 1; i+=2) {
            for (int j = 0; j < tPVertices.length - 1; j+=2) {
                // k is the edge's second vertex; the last edge closes back to the first vertex.
                int k = (j + 2) % tPVertices.length;
                if (Intersector.intersectLines(tVertices[i], tVertices[i + 1], tVertices[i] + d.x, tVertices[i + 1] + d.y,
                        tPVertices[j], tPVertices[j + 1], tPVertices[k], tPVertices[k + 1], intersection)) {
                    newDist = ((tVertices[i] - intersection.x) * (tVertices[i] - intersection.x) +
                            (tVertices[i + 1] - intersection.y) * (tVertices[i + 1] - intersection.y));
                    if (bestDist > newDist) {
                        bestDist = newDist;
                        // A horizontal edge gives 0 degrees and a vertical one 90; other edges use
                        // atan2, so an edge from (0,0) to (1,1) gives 45.
                        if (tPVertices[k + 1] - tPVertices[j + 1] == 0) {
                            bestAngle = 0;

                        } else if (tPVertices[k] - tPVertices[j] == 0) {
                            bestAngle = 90;
                        } else {
                            bestAngle = (float) (Math.atan2(tPVertices[k + 1] - tPVertices[j + 1], tPVertices[k] - tPVertices[j]) * 180 / Math.PI);
                        }
                    }
                }

                // Rotating d by twice the gap between the edge and movement angles mirrors it
                // across the edge. For example, edge 0 and d at -45 degrees give 90, so v points
                // at 45. It is reassigned on each pass, so after the loops it uses the final
                // bestAngle.
                directionRotation = (2*(bestAngle - (float)(Math.atan2(d.y, d.x) * 180 / Math.PI)));
            }


        }
        // The normal is the edge direction turned by 90 degrees, so a horizontal edge gives (0,
        // 1). When no crossing is found, bestAngle stays 0.
        normal.set(1,0);
        normal.rotate(bestAngle + 90);
        v.set(d.x, d.y);
        v.rotate(directionRotation);

        return true;
    }

    @Override
    public boolean overlapsWithDirection(Circle c) {
        return Intersections.overlapsWithDirection(c, bounds);
    }

    @Override
    public boolean overlapsWithDirection(Rectangle r, Vector2 d, Vector2 v, Vector2 normal) {
        // Builds a polygon in world coordinates with zero position and rotation, so its
        // transformed vertices equal these corners.
        Polygon tmpPolyR = new Polygon(new float[]{r.x, r.y, r.x, r.y + r.height, r.x + r.width, r.y + r.height, r.x + r.width, r.y});
        tmpPolyR.setOrigin(r.width/2, r.height/2);
        return overlapsWithDirection(tmpPolyR, d, v, normal);
    }

}
