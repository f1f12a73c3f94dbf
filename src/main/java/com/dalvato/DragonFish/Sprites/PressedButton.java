/*
 * A toggle button: each new touch inside its bounds flips the pressed state, running action when
 * it becomes pressed and releaseAction when it becomes released.
 */
package com.dalvato.DragonFish.Sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.dalvato.DragonFish.DragonFish;

public class PressedButton extends Button {
    protected Callback releaseAction;
    public PressedButton(Texture img, Texture pressedImg, float x, float y, Callback action, Callback releaseAction) {
        super(img, pressedImg, x, y, action);
        this.releaseAction = releaseAction;
    }

    /**
     * The same callback serves as both action and releaseAction, so it runs on every toggle.
     */
    public PressedButton(Texture unPressedImg, Texture pressedImg, float x, float y, Callback releaseAction) {
        super(unPressedImg, pressedImg, x, y, releaseAction);
        this.releaseAction = releaseAction;
    }

    @Override
    public void handleInput() {
        if (Gdx.input.isTouched()) {
            if (bounds.contains(DragonFish.mouse.x, DragonFish.mouse.y)) {
                // Marks the click as consumed whenever a held touch is over the button, even when
                // it is not a new touch.
                DragonFish.clickEventCaught = true;
                if (Gdx.input.justTouched()) {
                    isPressed = !isPressed;
                    if (isPressed) {
                        action.callback();
                    } else {
                        releaseAction.callback();
                    }
                }
            }
        }
    }
}
