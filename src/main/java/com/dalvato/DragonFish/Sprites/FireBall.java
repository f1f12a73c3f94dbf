/*
 * Runs one fireball through two stages chosen by currentStage. In stage 0 it grows out of its
 * FireBallDragon while moving left. In stage 1 it flies left until it hits the player dragon or
 * leaves the screen, then resets to hidden stage 0. update stores dt in a field before calling the
 * current stage, since Callback takes no arguments, then shifts the trail of recent positions that
 * draw renders behind a fired ball. visible gates both stages and drawing, and this class only
 * ever clears it.
 */
package com.dalvato.DragonFish.Sprites;

import com.badlogic.gdx.math.Vector2;
import com.dalvato.DragonFish.DragonFish;

public class FireBall {
    public static final float FIREBALL_HEIGHT_FROM_DRAGON_FACTOR = 0.3f;

    private static final float RADIUS_RATIO = 0.4f; //radius / min(IMAGE_WIDTH, IMAGE_HEIGHT)
    private final float MOVING_SPEED = 1200f;
    private final float FIRING_SPEED = MOVING_SPEED/1.5f;
    private final int NUMBER_OF_TAILS = 8;
    private int currentStage;
    float dt;
    private FireBallDragon fireBallDragon;
    private Vector2[] tail;

    public CircleBounds bounds;
    public boolean visible;
    public boolean wasFired;
    private Callback[] stages;

    public FireBall(final FireBallDragon fireBallDragon) {
        //Create the fireball
        bounds = new CircleBounds(0,0,DragonFish.fireBall.getWidth(), DragonFish.fireBall.getHeight(),
                RADIUS_RATIO*DragonFish.fireBall.getWidth());
        visible = false;
        wasFired = false;
        initTail();
        stages = new Callback[] {
                new Callback() {
                    @Override
                    public void callback() {
                        if(!visible) return;
                        // Both stages move left at FIRING_SPEED, 800 units per second.
                        bounds.advance(dt*-FIRING_SPEED, 0);
                        // Scale grows with the distance from the dragon's right edge to the ball's
                        // left edge, capped at 1: with the dragon at x 1000 and width 200, a ball
                        // at x 1150 gets (1200 - 1150) / 200 = 0.25.
                        final float scale = Math.min(1,
                                (fireBallDragon.bounds.x + fireBallDragon.bounds.width - bounds.getImageBounds().x) / fireBallDragon.bounds.width);
                        bounds.setSize(DragonFish.fireBall.getWidth()*scale,
                                DragonFish.fireBall.getHeight()*scale);
                        // Tracks the dragon vertically at 30% of its height while emerging.
                        bounds.setY(fireBallDragon.bounds.y + fireBallDragon.bounds.height*FIREBALL_HEIGHT_FROM_DRAGON_FACTOR);

                        // Once the ball's right edge clears the dragon's left edge it counts as
                        // fired and moves to stage 1.
                        if(bounds.getImageBounds().x + bounds.getImageBounds().width <= fireBallDragon.bounds.x) {
                            wasFired = true;
                            currentStage++;
                            if (DragonFish.audioIsOn)
                                DragonFish.dragonFireSound.play();
                        }
                    }
                },
                new Callback() {
                    @Override
                    public void callback() {
                        if(!visible) return;
                        bounds.advance(dt*-FIRING_SPEED, 0);

                        // A hit on a visible, living player dragon spends a fire-resistance charge
                        // or kills it, and the fireball resets either way.
                        if(DragonFish.dragon.overlaps(bounds) && !DragonFish.dragon.isInvisible() && !DragonFish.dragon.isDead) {
                            DragonFish.dragon.blockFireball();
                            currentStage = 0;
                            wasFired = false;
                            visible = false;
                        }

                        // Resets once it has fully passed 1280 units left of the camera centre.
                        if(bounds.getImageBounds().x + bounds.getImageBounds().width <= DragonFish.cam.position.x - 1280f) {
                            currentStage = 0;
                            wasFired = false;
                            visible = false;
                        }
                    }
                }
        };
    }



    public void fire() {
        // Only rewinds the stage; visible and wasFired stay as they are.
        currentStage = 0; //goto beginning
    }

    public void nextStage() {
        currentStage = 1;
    }

    private void initTail() {
        tail = new Vector2[NUMBER_OF_TAILS];

        for(int i = 0; i < NUMBER_OF_TAILS; i++)
            tail[i] = new Vector2(bounds.getImageBounds().x, bounds.getImageBounds().y);
    }

    private void drawTail() {
        if(!wasFired) return;

        for(int i = 0; i < tail.length; i++) {
            // Older slots are fainter: index 0 is drawn at alpha 0.2, the last at 0.025.
            DragonFish.sb.setColor(1,1,1,(float)((tail.length-i)*0.025));
            DragonFish.sb.draw(DragonFish.fireBall, tail[i].x, tail[i].y);

        }
        DragonFish.sb.setColor(1,1,1,1);
    }

    /**
     * Each slot takes the previous slot's position and slot 0 the ball's current one, so the
     * oldest position drops off; this runs every update, even while hidden.
     */
    private void updateTail() {
        //Check if have any tails in array to move
        if (tail.length > 0) {

            // Declare a buffer
            Vector2 buf = new Vector2();

            // Store the head in the first buffer palce
            Vector2 head = new Vector2(tail[0]);

            // Loop the tail
            for(int i = 1; i < tail.length; i++){

                // store the next place sprite in buf
                buf.set(tail[i]);

                // set the next sprite to the where we were from before (previous location)
                tail[i].set(head);

                // set the head to the previous sprite position
                head.set(buf);
            }

            // Move the first tail sprite to the fireball's current position
            tail[0].set(bounds.getImageBounds().x, bounds.getImageBounds().y);
        }
    }

    public void update(float dt) {
        this.dt = dt;
        stages[currentStage].callback();
        updateTail();
    }

    public void draw() {
        if(!visible) return;
        // The tail is drawn first so the ball lies on top.
        drawTail();
        DragonFish.sb.draw(DragonFish.fireBall, bounds.getImageBounds().x, bounds.getImageBounds().y,
                bounds.getImageBounds().width, bounds.getImageBounds().height);
    }
}
