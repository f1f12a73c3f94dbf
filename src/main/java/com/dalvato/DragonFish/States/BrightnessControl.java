/*
 * Drives a full-screen black fade by moving an opacity value toward a target and drawing a black
 * overlay at that alpha. darken or brighten sets the start value, the target and the direction.
 * updateOpacity must then be called each frame to step the opacity; when it reaches the target, it
 * runs the matching dark or bright action. handleBrightness draws the overlay. A fade that is not
 * instant turns off the shared mouse flag and installs an action that turns it back on once the
 * fade ends.
 */
package com.dalvato.DragonFish.States;

import com.dalvato.DragonFish.DragonFish;
import com.dalvato.DragonFish.Sprites.Callback;

public class BrightnessControl {
    protected float opacity, targetOpacity;
    protected Callback brightAction, darkAction;
    protected final static int BRIGHTEN = -1;
    protected final static int NEUTRALIZE = 0;
    protected final static int DARKEN = 1;
    /**
     * Direction multiplier for updateOpacity (-1, 0 or 1), so opacity changes by one unit per
     * second.
     */
    protected int control;
    protected final static int BRIGHT = 0, DARK = 1;

    public BrightnessControl(){
        opacity = 0;
        control = 0;
        brightAction = new Callback();
        darkAction = new Callback();
    }

    public void updateOpacity(float deltaTime){
        if (opacity == targetOpacity){
            return;
        }

        // With control at DARKEN and deltaTime 0.25, opacity goes 0, 0.25, 0.5, 0.75, 1, so a full
        // fade takes one second.
        opacity += control * deltaTime;

        if (control == DARKEN) {
            // Clamping lands opacity exactly on the target, so the equality test below can succeed
            // and the action runs.
            opacity = Math.min(opacity, targetOpacity);
            if (opacity == targetOpacity) {
                darkAction.callback();
            }
        }
        else if (control == BRIGHTEN){
            opacity = Math.max(opacity, targetOpacity);
            if (opacity == targetOpacity){
                brightAction.callback();
            }
        }
    }

    public boolean isDark(){
        return opacity == 1;
    }

    public boolean isBright(){
        return opacity == 0;
    }

    public void darken(boolean instantly){
        opacity = 0;
        targetOpacity = 1;
        control = DARKEN;
        if (instantly){
            return;
        }
        // The mouse stays off until the fade completes. The action set here replaces any earlier
        // dark action, so a caller that wants its own action must set it after this call and
        // re-enable the mouse itself.
        DragonFish.isMouseEnabled = false;
        setDarkAction(new Callback() {
            @Override
            public void callback() {
                DragonFish.isMouseEnabled = true;
            }
        });
    }

    public void brighten(boolean instantly){
        opacity = 1;
        targetOpacity = 0;
        control = BRIGHTEN;
        if (instantly){
            return;
        }
        DragonFish.isMouseEnabled = false;
        setBrightAction(new Callback() {
            @Override
            public void callback() {
                DragonFish.isMouseEnabled = true;
            }
        });
    }

    public void neutralize(){
        control = NEUTRALIZE;
    }

    public void setOpacity(int opacity){
        this.opacity = opacity;
    }

    public void setBrightAction(Callback action){
        brightAction = action;
    }

    public void setDarkAction(Callback action){
        darkAction = action;
    }

    public void handleBrightness(){
        DragonFish.sb.setColor(1, 1, 1, opacity);
        // The overlay is drawn at fixed offsets from the camera position, so it follows the view.
        DragonFish.sb.draw(DragonFish.blackScreen, DragonFish.cam.position.x - 1280, DragonFish.cam.position.y - 810);
        // Restores full alpha so later draws on the shared batch are not tinted.
        DragonFish.sb.setColor(1, 1, 1, 1);
    }

    /**
     * Replaces both actions with fresh instances, dropping any installed mouse re-enable or
     * state-change action.
     */
    public void resetActions(){
        brightAction = new Callback();
        darkAction = new Callback();
    }
}
