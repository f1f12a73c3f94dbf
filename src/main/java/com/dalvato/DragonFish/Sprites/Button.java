/*
 * A clickable sprite whose rectangle takes the unpressed texture's size; each update polls the
 * mouse and touch state through handleInput and fires its Callback when a press that began inside
 * the rectangle is released inside it. While it holds a press, it sets the shared
 * DragonFish.clickEventCaught flag for the other input handlers. draw renders the pressed or
 * unpressed texture through DragonFish.sb, and advance shifts the rectangle by camera deltas.
 */
package com.dalvato.DragonFish.Sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.dalvato.DragonFish.DragonFish;

public class Button extends Moveable {

    protected Texture unpressedImg;
    protected Texture pressedImg;
    /**
     * True from the frame a touch starts inside the rectangle until the touch ends or the pointer
     * leaves the rectangle; getImage chooses the texture from it.
     */
    protected boolean isPressed;
    /**
     * If either enabled or visible is false, handleInput returns at once; a hidden button also
     * skips draw.
     */
    public boolean enabled;
    public boolean visible;
    protected Callback action;

    public Button(Texture unpressedImg, Texture pressedImg, float x, float y, Callback action) {
        super(new Rectangle(x, y, unpressedImg.getWidth(), unpressedImg.getHeight()));
        this.unpressedImg = unpressedImg;
        this.pressedImg = pressedImg;
        this.isPressed = false;
        this.enabled = true;
        this.visible = true;
        this.action = action;
    }

    /**
     * The vector is the button's centre, not its corner, so the rectangle is built at the origin
     * and then re-centred.
     */
    public Button(Texture unpressedImg, Texture pressedImg, Vector2 vector, Callback action) {
        super(new Rectangle(0, 0, unpressedImg.getWidth(), unpressedImg.getHeight()));
        this.bounds.setCenter(vector.x, vector.y);
        this.unpressedImg = unpressedImg;
        this.pressedImg = pressedImg;
        this.isPressed = false;
        this.enabled = true;
        this.visible = true;
        this.action = action;
    }

    /**
     * The same texture is used for both states, so pressing shows no visual change.
     */
    public Button(Texture unpressedImg, float x, float y, Callback action) {
        super(new Rectangle(x, y, unpressedImg.getWidth(), unpressedImg.getHeight()));
        this.unpressedImg = unpressedImg;
        this.pressedImg = unpressedImg;
        this.isPressed = false;
        this.enabled = true;
        this.visible = true;
        this.action = action;
    }

    public Button(Texture unpressedImg, Texture pressedImg, float x, float y) {
        super(new Rectangle(x, y, unpressedImg.getWidth(), unpressedImg.getHeight()));
        this.unpressedImg = unpressedImg;
        this.pressedImg = pressedImg;
        this.isPressed = false;
        this.enabled = true;
        this.visible = true;
        // The default Callback's callback does nothing, so a click has no effect until setAction
        // is called.
        this.action = new Callback<>();
    }

    @Override
    public void update(float delta) {
        handleInput();
    }

    public void handleInput() {
        if (!DragonFish.isMouseEnabled || !this.enabled || !this.visible)
            return;

        if (isPressed) { //if button is pressed
            // Once a press has started, the flag stays set every frame until the press ends, even
            // if the pointer has wandered off.
            DragonFish.clickEventCaught = true; //keep the click event caught, even if the mouse left the button

            // If the pointer is dragged outside while held, this clears isPressed; releasing later
            // then runs no action, because the next frame takes the unpressed path and justTouched
            // is false.
            if(Gdx.input.isTouched() && bounds.contains(DragonFish.mouse.x, DragonFish.mouse.y)) //if you still holding the button
                this.isPressed = true;
            else
                this.isPressed = false;

            // Released inside on this frame means not touched and still inside; isPressed was just
            // set false above, so the action runs once.
            if(!Gdx.input.isTouched() && bounds.contains(DragonFish.mouse.x, DragonFish.mouse.y)) { //if you released the mouse within the button - do the action
                action.callback();
            }
            return;
        }

        if(!DragonFish.isMouseEnabled) { //if the mouse not active yet - don't bother checking
            return;
        }

        // justTouched is true only on the frame the touch begins, so sliding onto the button with
        // the mouse already down never presses it.
        this.isPressed = Gdx.input.justTouched() && bounds.contains(DragonFish.mouse.x, DragonFish.mouse.y);

        // The OR keeps a true value already set by another handler this frame; a miss never clears
        // it.
        DragonFish.clickEventCaught = this.isPressed || DragonFish.clickEventCaught; //don't catch click event if you didn't hit the button
    }

    @Override
    public void advance(float cameraAdvanceX, float cameraAdvanceY) {
        this.bounds.setX(this.bounds.getX() + cameraAdvanceX);
        this.bounds.setY(this.bounds.getY() + cameraAdvanceY);
    }

    public Texture getImage() {
        if(isPressed) {
            return pressedImg;
        }
        return unpressedImg;
    }

    public void setImage(Texture unpressedImg, Texture pressedImg) {
        this.unpressedImg = unpressedImg;
        this.pressedImg = pressedImg;
    }

    public void setAction(Callback action) {
        this.action = action;
    }

    public void draw() {
        if(!visible)
            return;
        DragonFish.sb.draw(getImage(), bounds.x, bounds.y, bounds.width, bounds.height);
    }

    public boolean isPressed() {
        return isPressed;
    }

    public void setPressed(boolean pressed) {
        isPressed = pressed;
    }

}
