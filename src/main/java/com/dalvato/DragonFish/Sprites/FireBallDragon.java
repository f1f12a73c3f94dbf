/*
 * Runs a recurring enemy as a six-stage state machine: update stores the frame time and calls the
 * callback in actions at index currentStage, and each callback moves that index forward, back or
 * to zero. The dragon waits 10 to 30 seconds and slides in from the right side of the camera view.
 * It then repeatedly matches the height of DragonFish.dragon and launches one of its five pooled
 * fireballs until its countdown runs out, then slides back out. All stages and render share bounds
 * and img.
 */
package com.dalvato.DragonFish.Sprites;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.dalvato.DragonFish.DragonFish;
import com.dalvato.DragonFish.States.PlayState;

public class FireBallDragon {

    /**
     * Horizontal offset from cam.position.x where the dragon appears and where its exit ends; its
     * resting spot is this minus 0.9 of its width.
     */
    private final float DRAGONS_DIST_FROM_CAM = 1280f - DragonFish.sidesCutX;
    private final float DRAGON_ENTERING_WIDTH_FACTOR = 0.9f;
    private final float SHOW_SPEED = 300;
    private final float MOVEMENT_SPEED_FACTOR = 2;
    private final double MAX_FIRING_TIME = 2;
    private final double MAX_NEXT_OCCURRENCE = 30;
    private final double MIN_NEXT_OCCURRENCE = 10;

    private Texture img;
    public Rectangle bounds;
    private boolean visible = false;
    private FireBall[] fireBalls;

    /**
     * Index of the next fireball to launch; it counts down to -1, so a pick of n launches n + 1
     * fireballs.
     */
    private int numberOfFireballs;

    /**
     * Indexed by currentStage: 0 waiting, 1 entering, 2 choosing, 3 aiming, 4 firing, 5 exiting.
     */
    private Callback [] actions;
    private float nextOccurrence;
    private int currentStage = 0;
    private FireBall currentFireball;
    private float firingTime;
    /**
     * Frame time copied in by update, because the callbacks take no arguments.
     */
    private float dt;

    public FireBallDragon () {
        img = DragonFish.fireBallDragon[0];
        bounds = new Rectangle(0,0,img.getWidth(), img.getHeight());
        // Clamped below at 10, so any random draw under one third gives exactly 10 seconds; e.g.
        // 0.2 gives max(10, 6) = 10.
        nextOccurrence = (float) Math.max(MIN_NEXT_OCCURRENCE, MAX_NEXT_OCCURRENCE * Math.random());
        fireBalls = new FireBall[]{new FireBall(this),new FireBall(this),new FireBall(this),new FireBall(this),new FireBall(this)};
        actions = new Callback[]{
//                waiting
                new Callback() {
                    @Override
                    public void callback() {
                        nextOccurrence -= dt;
                        if (nextOccurrence <= 0){
                            // Spawns at the spawn offset and at a random height from
                            // GROUNDS_HEIGHT up to GROUNDS_HEIGHT + 1200 - height.
                            bounds.setPosition(DragonFish.cam.position.x + DRAGONS_DIST_FROM_CAM, PlayState.GROUNDS_HEIGHT + (float) (Math.random() * (1200f - bounds.height)));
                            visible = true;
                            currentStage++;
                        }
                    }
                },
//                entering
                new Callback() {
                    @Override
                    public void callback() {
                        // Moves left relative to the camera at SHOW_SPEED; Math.max stops it
                        // exactly at the resting spot, so the equality test below can match.
                        bounds.x = Math.max(bounds.x + (DragonFish.camSpeed - SHOW_SPEED) * dt , DragonFish.cam.position.x + DRAGONS_DIST_FROM_CAM - bounds.width * DRAGON_ENTERING_WIDTH_FACTOR);
                        if (bounds.x == DragonFish.cam.position.x + DRAGONS_DIST_FROM_CAM - bounds.width * DRAGON_ENTERING_WIDTH_FACTOR){
                            // Picks 0 to 4; e.g. 0.7 * 5 truncates to 3, which launches fireballs
                            // 3, 2, 1 and 0.
                            numberOfFireballs = (int)(Math.random() * fireBalls.length);
                            currentStage++;
                        }
                    }
                },
//                choosing fireball
                new Callback() {
                    @Override
                    public void callback() {
                        // Pins the dragon to its resting spot while the camera scrolls; the aiming
                        // and firing stages do the same.
                        bounds.x = DragonFish.cam.position.x + DRAGONS_DIST_FROM_CAM - bounds.width * DRAGON_ENTERING_WIDTH_FACTOR;
                        if (numberOfFireballs >= 0){
                            currentFireball = fireBalls[numberOfFireballs];
                            firingTime = (float) (Math.random() * MAX_FIRING_TIME);
                            currentStage++;
                        }else{
                            // Countdown used up: 2 + 3 jumps straight to exiting.
                            currentStage +=3;
                        }
                    }
                },
//                aiming
                new Callback() {
                    @Override
                    public void callback() {
                        bounds.x = DragonFish.cam.position.x + DRAGONS_DIST_FROM_CAM - bounds.width * DRAGON_ENTERING_WIDTH_FACTOR;
//                        BOUNDARY CHECK
                        float dstY = DragonFish.dragon.getBounds().getY() - bounds.y;
                        // Within 10 units of the target height it holds still; otherwise it moves
                        // toward it at 350 units per second.
                        if (Math.abs(dstY) > 10)
                            bounds.y += Math.signum(dstY) * 350f * dt;
                        // Keeps the dragon between the ground and 20 units below SKIES_HEIGHT.
                        bounds.y = Math.min(Math.max(bounds.y, PlayState.GROUNDS_HEIGHT),
                                PlayState.SKIES_HEIGHT - 20f - bounds.height);

                        firingTime -= dt;
                        // After a random delay of 0 to 2 seconds, switches to the second texture
                        // and places the fireball so its right edge sits at 0.9 of the dragon's
                        // width.
                        if (firingTime <= 0){
                            img = DragonFish.fireBallDragon[1];
                            currentFireball.bounds.setPosition(bounds.x + bounds.width * DRAGON_ENTERING_WIDTH_FACTOR -
                                            currentFireball.bounds.getImageBounds().width,
                                    bounds.y + bounds.height * FireBall.FIREBALL_HEIGHT_FROM_DRAGON_FACTOR);
                            currentFireball.visible = true;
                            currentStage++;
                        }

                    }
                },
//                firing
                new Callback() {
                    @Override
                    public void callback() {
                        bounds.x = DragonFish.cam.position.x + DRAGONS_DIST_FROM_CAM - bounds.width * DRAGON_ENTERING_WIDTH_FACTOR;
                        // Waits until the fireball is fully left of the dragon's left edge, then
                        // restores the first texture and goes back two stages to choosing.
                        if (currentFireball.bounds.getImageBounds().x + currentFireball.bounds.getImageBounds().width <= bounds.x){
                            img = DragonFish.fireBallDragon[0];
                            numberOfFireballs--;
                            currentStage -= 2;
                        }
                    }
                },
//                exiting
                new Callback() {
                    @Override
                    public void callback() {
                        // Moves right relative to the camera at SHOW_SPEED until it is back at the
                        // spawn offset.
                        bounds.x += (DragonFish.camSpeed + SHOW_SPEED) * dt;
                        if (bounds.x >= DragonFish.cam.position.x + DRAGONS_DIST_FROM_CAM){
                            nextOccurrence = (float) Math.max(MIN_NEXT_OCCURRENCE, MAX_NEXT_OCCURRENCE * Math.random());
                            visible = false;
                            currentStage = 0;
                        }

                    }
                }
        };
    }

    public void update(float dt){
        this.dt = dt;

        // Exactly one stage runs per frame.
        actions[currentStage].callback();

        // All fireballs update every frame, whatever the stage.
        for (int i = 0; i < fireBalls.length; i++) {
            fireBalls[i].update(dt);
        }
    }

    public void render(){
        // Fireballs are drawn before the dragon, so the dragon appears on top of them.
        for (int i = 0; i < fireBalls.length; i++) {
            fireBalls[i].draw();
        }
        if (visible)
            DragonFish.sb.draw(img, bounds.x, bounds.y);
    }

}
