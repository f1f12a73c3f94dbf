/*
 * A coin that drifts right at no less than a minimum speed while bobbing on a sine wave between
 * the ground and sky heights, optionally trailing fading copies of an image. update shifts the
 * tail, advances the animation and position, and fires repositionAction once the coin lies well
 * behind the camera. reposition places it ahead of the camera at a random height band and resets
 * the tail.
 */
package com.dalvato.DragonFish.Sprites;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.dalvato.DragonFish.DragonFish;
import com.dalvato.DragonFish.States.PlayState;

public class PowerCoin extends AnimationObject {
    private final float VELOCITY_Y = 300;
    private final float RANDOM_ADDITIONAL_POS = 5000;
    private final float MIN_NEXT_POS = 5000;
    private final float SPEED_FACTOR_X = 0.6f;
    private final float SPEED_FACTOR_Y = 1.5f;
    private final float MOVING_RANGE = PlayState.SKIES_HEIGHT - PlayState.GROUNDS_HEIGHT;

    private long prevTime;
    private float anchorsPoint = 0;
    private float amplitude;
    /**
     * Past positions, newest first. It is empty after the first constructor, so tail updates and
     * drawing do nothing.
     */
    private Vector2[] tail = new Vector2[0];
    private Texture tailImg;
    private float fluctuationFactor;
    public Callback repositionAction = new Callback();
    private Vector3 velocity = new Vector3(0, 0, 0);
    private float phase = 0;
    private Vector2 center;

    public PowerCoin(Texture img, int frameCount, float x, float y) {
        super(img, frameCount, x, y, new Callback());
        prevTime = System.currentTimeMillis();
        reposition();
    }

    public PowerCoin(Texture img, Texture trail, int tailLength, int frameCount, float x, float y) {
        super(img, frameCount, x, y);
        tailImg = trail;
        anchorsPoint = 0;
        tail = new Vector2[tailLength];

        for (int i = 0; i < tail.length; i++) {
            tail[i] = new Vector2(bounds.x, bounds.y);
        }
        center = new  Vector2();
        bounds.getCenter(center);
        reposition();
    }


    /**
     * Shifts every stored position one slot back, dropping the oldest, then stores the current
     * corner at slot 0.
     */
    private void updateTail() {
        if (tail.length > 0) {
            Vector2 tmpPos = new Vector2();
            Vector2 nxtPos = new Vector2(tail[0]);

            for (int i = 1; i < tail.length; i++) {
                tmpPos.set(tail[i]);
                tail[i].set(nxtPos);
                nxtPos.set(tmpPos);
            }
            tail[0].set(bounds.x, bounds.y);
        }
    }

    @Override
    public void update(float dt) {

        //tail logic
        updateTail();

        super.update(dt);
        // phase wraps at 2π; at 1.5 radians per second, one full bob takes about 4.2 seconds.
        phase = (phase + SPEED_FACTOR_Y * dt) % MathUtils.PI2;
        // Horizontal speed is at least 500 per second; for example, camSpeed 1000 gives 600.
        bounds.setPosition(bounds.x + Math.max(DragonFish.camSpeed * SPEED_FACTOR_X, 500) * dt, (float) (anchorsPoint + Math.sin(phase) * amplitude));

        if (bounds.x + bounds.width < DragonFish.cam.position.x - 1280) {
            repositionAction.callback();
        }
    }

    @Override
    public void draw() {
        if (!visible) {
            return;
        }
        for (int i = 0; i < tail.length; i++) {
            // Older segments fade out: with four segments, alpha runs 1, 0.75, 0.5, 0.25.
            DragonFish.sb.setColor(1, 1, 1, (tail.length - i) / (float) tail.length);
            DragonFish.sb.draw(tailImg, tail[i].x, tail[i].y);
        }
        DragonFish.sb.setColor(1, 1, 1, 1);
        DragonFish.sb.draw(animation.getKeyFrame(stateTimer, true), bounds.x, bounds.y, bounds.width, bounds.height);
    }

    public void reposition() {
        bounds.x = DragonFish.cam.position.x + 1280 + MIN_NEXT_POS + (float) (Math.random() * RANDOM_ADDITIONAL_POS);
        // Amplitude is 20% to 90% of half the free range. The anchor is picked so that anchor
        // minus amplitude stays at or above the ground, and anchor plus amplitude plus height
        // stays at or below the sky.
        amplitude = (float) ((Math.random() * 0.7 + 0.2) * ((MOVING_RANGE - bounds.height) / 2));
        anchorsPoint = (float) (PlayState.GROUNDS_HEIGHT + amplitude + (Math.random() * (MOVING_RANGE - 2 * amplitude - bounds.height)));
        velocity.y = VELOCITY_Y;
        visible = true;
        for (int i = 0; i < tail.length; i++) {
            tail[i].set(bounds.x, bounds.y);
        }
    }

}
