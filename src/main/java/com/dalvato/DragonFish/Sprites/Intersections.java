/*
 * Static collision tests for circles, convex polygons and rectangles, built on libGDX Intersector;
 * rectangles become PolygonBounds and the test is delegated to that. The overlapsWithDirection
 * variants also write a unit push direction into the static intersectionDirection, using mtv as
 * scratch. Callers must read it straight after the call, and calls from several threads would
 * share both fields.
 */
package com.dalvato.DragonFish.Sprites;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Intersections {

    /**
     * Set by the overlapsWithDirection variants; each later call overwrites it.
     */
    public static Vector2 intersectionDirection = new Vector2();
    /**
     * Reused as scratch by the polygon tests instead of allocating one per call.
     */
    public static Intersector.MinimumTranslationVector mtv = new Intersector.MinimumTranslationVector();

    public static boolean overlaps(Circle circle1, Circle circle2){
        return circle1.overlaps(circle2);
    }

    public static boolean overlaps(Polygon poly1, Polygon poly2){
        return Intersector.overlapConvexPolygons(poly1, poly2);
    }

    public static boolean overlaps(Polygon poly, Rectangle rect){
        return (new PolygonBounds(rect.x, rect.y, rect.width, rect.height)).overlaps(poly);
    }

    public static boolean overlaps(Circle circle, Rectangle rect){
        return (new PolygonBounds(rect.x, rect.y, rect.width, rect.height)).overlaps(circle);
    }

    /**
     * Tests each polygon edge as a segment against the circle; if no edge touches, the circle can
     * still lie fully inside, so the center is tested with contains.
     */
    public static boolean overlaps(Circle circle, Polygon poly){
        Vector2 center = new Vector2(circle.x, circle.y);
        // The Vector2-center form of intersectSegmentCircle takes the squared radius.
        float squaredRadius = circle.radius * circle.radius;
        float [] vertices = poly.getTransformedVertices();
        for (int i = 0; i < vertices.length; i+= 2) {
            // At i = 0 the edge runs from the last vertex to the first, closing the polygon.
            if (i == 0){
                if (Intersector.intersectSegmentCircle(
                        new Vector2(vertices[vertices.length - 2], vertices[vertices.length - 1]),
                        new Vector2(vertices[i], vertices[i + 1]),
                        center, squaredRadius)){
                    return true;
                }
            }else{
                if (Intersector.intersectSegmentCircle(
                        new Vector2(vertices[i - 2], vertices[i - 1]),
                        new Vector2(vertices[i], vertices[i + 1]),
                        center, squaredRadius)){
                    return true;
                }
            }
        }
        return poly.contains(circle.x, circle.y);
    }

    public static boolean overlapsWithDirection(Circle circle1, Circle circle2){
        if (circle1.overlaps(circle2)){
            // Points from circle2 toward circle1, the way to push circle1 out; e.g. centers (3,4)
            // and (0,0) give (0.6, 0.8), and equal centers leave it at (0,0).
            intersectionDirection.x = circle1.x - circle2.x;
            intersectionDirection.y = circle1.y - circle2.y;
            intersectionDirection.nor();
            return true;
        }
        return false;
    }

    public static boolean overlapsWithDirection(Polygon poly1, Polygon poly2){
        // Only the normal of mtv is copied; its depth is ignored.
        if (Intersector.overlapConvexPolygons(poly1, poly2, mtv)){
            intersectionDirection.x = mtv.normal.x;
            intersectionDirection.y = mtv.normal.y;
            return true;
        }
        return false;
    }

    public static boolean overlapsWithDirection(Circle circle, Rectangle rect){
        return (new PolygonBounds(rect.x, rect.y, rect.width, rect.height)).overlapsWithDirection(circle);
    }

    public static boolean overlapsWithDirection(Circle circle, Polygon poly){
        Vector2 center = new Vector2(circle.x, circle.y);
        Vector2 displacement = new Vector2();
        // Transformed vertices include the polygon's position, rotation and scale.
        float [] vertices = poly.getTransformedVertices();
        for (int i = 0; i < vertices.length; i+= 2) {
            if (i == 0){

                // The first edge hit wins, not the deepest. The normal points from the circle to
                // the edge, so its opposite displaces the circle away from the edge.
                if (Intersector.intersectSegmentCircle(
                        new Vector2(vertices[vertices.length - 2], vertices[vertices.length - 1]),
                        new Vector2(vertices[i], vertices[i + 1]),
                        circle, mtv)) {
                    displacement.set(mtv.normal).scl(-1);
                    displacement.nor();
                    intersectionDirection.x = displacement.x;
                    intersectionDirection.y = displacement.y;
                    return true;
                }
            }else{
                if (Intersector.intersectSegmentCircle(
                        new Vector2(vertices[i - 2], vertices[i - 1]),
                        new Vector2(vertices[i], vertices[i + 1]),
                        circle, mtv)) {
                    displacement.set(mtv.normal).scl(-1);
                    displacement.nor();
                    intersectionDirection.x = displacement.x;
                    intersectionDirection.y = displacement.y;
                    return true;
                }
            }
        }
        // A zero direction means no edge touched; the return value then tells full containment
        // from no overlap.
        intersectionDirection.x = 0;
        intersectionDirection.y = 0;
        return poly.contains(circle.x, circle.y);
    }

}
