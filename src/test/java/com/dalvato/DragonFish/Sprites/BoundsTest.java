/*
 * Plain JUnit tests, run without Robolectric, of the collision code the dragon uses. PolygonBounds
 * is checked against a polygon, with the travel d, the velocity v and the normal written into
 * vectors the caller passes in. Intersections is checked for a circle against a polygon, with the
 * push direction left in its static intersectionDirection.
 */
package com.dalvato.DragonFish.Sprites;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The collision rules that the dragon's bounds rest on. */
public class BoundsTest {

    @Test
    public void aMovingPolygonBouncesOffTheEdgeItMeetsFirstEvenTheClosingOne() {
        // setX moves the square 5 to the right of where it was built, so it meets the wall while
        // moving; d is expected to hold that 5 of travel, the normal to point left along x and v
        // to be -5.
        PolygonBounds square = new PolygonBounds(0, 20, 10, 10, 1, 1, new float[]{0, 0, 0, 10, 10, 10, 10, 0});
        square.setX(5);
        // The wall at x 12 is the edge from the last vertex back to the first.
        Polygon wedge = new Polygon(new float[]{12, 10, 21.5f, 0, 12, 40});
        Vector2 d = new Vector2(), v = new Vector2(), normal = new Vector2();
        assertTrue(square.overlapsWithDirection(wedge, d, v, normal));
        assertEquals(5, d.x, 0.001f);
        assertEquals(-1, normal.x, 0.001f);
        assertEquals(0, normal.y, 0.001f);
        assertEquals(-5, v.x, 0.001f);
        assertEquals(0, v.y, 0.001f);
    }

    @Test
    public void aShapedPolygonStartsWithItsPreviousPoseInPlace() {
        // Built overlapping the box and never moved, the body reports no travel: d, set to (1, 1)
        // beforehand, comes back with length 0.
        PolygonBounds body = new PolygonBounds(100, 50, 20, 10, 1, 1, new float[]{0, 0, 0, 10, 20, 10, 20, 0});
        Vector2 d = new Vector2(1, 1);
        assertTrue(body.overlapsWithDirection(new Polygon(new float[]{110, 40, 110, 70, 130, 70, 130, 40}), d, new Vector2(), new Vector2()));
        assertEquals(0, d.len(), 0.001f);

        // After two rotations the previous pose is the rotated one; rotating keeps the centre, so
        // it stays at (100 + 20 / 2, 50 + 10 / 2) = (110, 55).
        body.setRotation(90);
        body.setRotation(90);
        Vector2 centre = body.getPrevBoundingRectangle().getCenter(new Vector2());
        assertEquals(110, centre.x, 0.001f);
        assertEquals(55, centre.y, 0.001f);
    }

    @Test
    public void aCircleMeetsAPolygonOnlyWhenItTouchesAndIsPushedAwayFromTheEdge() {
        Polygon box = new Polygon(new float[]{10, -10, 10, 10, 30, 10, 30, -10});
        // The circle at x -20 with radius 5 reaches only -15, short of the box edge at 10; the one
        // at 7 reaches 12, past it, and is pushed left, away from that edge.
        assertFalse(Intersections.overlapsWithDirection(new Circle(-20, 0, 5), box));
        assertTrue(Intersections.overlapsWithDirection(new Circle(7, 0, 5), box));
        assertEquals(-1, Intersections.intersectionDirection.x, 0.001f);
        assertEquals(0, Intersections.intersectionDirection.y, 0.001f);
    }
}
