/*
 * Base screen made of four named collections (images, animations, buttons and numbers) that are
 * updated, drawn and moved together. update calls updateClick with the shared camera before
 * updating the parts, and render draws them in a fixed back-to-front order. advanceMenu shifts
 * every element by the same offset, which the sliding menus rely on. getSwitcherCallback builds
 * button actions that push a menu-transition state.
 */
package com.dalvato.DragonFish.States;

import com.dalvato.DragonFish.DragonFish;
import com.dalvato.DragonFish.Sprites.AnimationObject;
import com.dalvato.DragonFish.Sprites.Button;
import com.dalvato.DragonFish.Sprites.Callback;
import com.dalvato.DragonFish.Sprites.Moveable;
import com.dalvato.DragonFish.Sprites.MoveableImage;
import com.dalvato.DragonFish.Sprites.MyArrayList;
import com.dalvato.DragonFish.Sprites.NumberDrawer;

public class Menu extends State {

    protected MyArrayList<String, Button> buttons;
    protected MyArrayList<String, MoveableImage> images;
    protected MyArrayList<String, NumberDrawer> numbers;
    protected MyArrayList<String, AnimationObject> animations;
    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and getSwitcherCallback passes that on.
     */
    protected MenuState menuState;

    public Menu(GameStateManager gsm, MenuState menuState){
        super(gsm);
        this.menuState = menuState;
        buttons = new MyArrayList<String, Button>();
        images = new MyArrayList<String, MoveableImage>();
        numbers = new MyArrayList<String, NumberDrawer>();
        animations = new MyArrayList<String, AnimationObject>();
    }

    public Menu(GameStateManager gsm){
        super(gsm);
        buttons = new MyArrayList<String, Button>();
        images = new MyArrayList<String, MoveableImage>();
        numbers = new MyArrayList<String, NumberDrawer>();
        animations = new MyArrayList<String, AnimationObject>();
    }

    @Override
    public void update(float deltaTime) {
        // updateClick runs before the parts update, so the buttons updated below see its result
        // this frame.
        DragonFish.updateClick(DragonFish.cam);
        updateImages(deltaTime);
        updateAnimations(deltaTime);
        updateButtons(deltaTime);
        DragonFish.cam.update();
    }

    @Override
    public void render() {

        // Draw order sets the layering: images, then animations, then buttons, with numbers on
        // top.
        for (MoveableImage mi : images.getValues()){
            mi.draw();
        }
        for (AnimationObject ao : animations.getValues()){
            ao.draw();
        }
        for (Button i : buttons.getValues()){
            i.draw();
        }
        for (NumberDrawer number : numbers.getValues()){
            number.draw();
        }
    }


    @Override
    public void dispose() {

    }

    @Override
    protected void handleInput() {

    }

    /**
     * Every element of all four kinds moves by the same amount, so the layout is kept. For
     * example, advanceMenu(-WIDTH, 0) shifts the whole menu one screen left.
     */
    public void advanceMenu(float toAdvanceX, float toAdvanceY){
        for (Moveable image : images.getValues()){
            image.advance(toAdvanceX, toAdvanceY);
        }
        for (AnimationObject image : animations.getValues()){
            image.advance(toAdvanceX, toAdvanceY);
        }
        for (Button button : buttons.getValues()){
            button.advance(toAdvanceX, toAdvanceY);
        }
        for (NumberDrawer number : numbers.getValues()){
            number.advance(toAdvanceX, toAdvanceY);
        }
    }

    /**
     * The returned action turns off the mouse and pushes a StatesSwitcher over the current state,
     * passing the menu numbers and speed through.
     */
    public Callback getSwitcherCallback(final int currMenuNumber, final int nextMenuNumber, final int speed){
        return new Callback(){
            @Override
            public void callback() {
                DragonFish.isMouseEnabled = false;
                gsm.push(new StatesSwitcher(gsm, menuState, currMenuNumber, nextMenuNumber, speed));
            }
        };
    }

    public void updateImages(float deltaTime){
        for (MoveableImage image : images.getValues()){
            image.update(deltaTime);
        }
    }

    public void updateButtons(float deltaTime){
        for (Button button : buttons.getValues()) {
            button.update(deltaTime);
        }
    }

    public void updateAnimations(float deltaTime){
        for (AnimationObject animation : animations.getValues()){
            animation.update(deltaTime);
        }
    }

    /**
     * True if any button reports pressed; false when there are no buttons.
     */
    public boolean isButtonPressed(){
        for (Button button : buttons.getValues()){
            if (button.isPressed()){
                return true;
            }
        }
        return false;
    }
}
