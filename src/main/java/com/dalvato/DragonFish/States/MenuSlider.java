/*
 * Transition state that slides a menu into place over the current menu state. The constructor
 * moves the menu back by the full shift. Each update moves it forward by up to 10000 px per second
 * and updates both menus. When no shift remains, it makes the slid menu current, re-enables the
 * mouse and pops itself.
 */
package com.dalvato.DragonFish.States;

import com.dalvato.DragonFish.DragonFish;

public class MenuSlider extends State {
    private final float shiftSpeed = 10000f;
    private int toShiftX, toShiftY;
    private MenuState menuState;
    private Menu slidingMenu;

    public MenuSlider(GameStateManager gsm, MenuState menuState, Menu slidingMenu, int toShiftX, int toShiftY) {
        super(gsm);
        this.toShiftX = toShiftX;
        this.toShiftY = toShiftY;
        this.menuState = menuState;
        this.slidingMenu = slidingMenu;
        // The negative pre-offset makes the slide end at the menu's built position.
        slidingMenu.advanceMenu(-toShiftX, -toShiftY);
    }

    @Override
    public void update(float deltaTime) {
        // Mouse input is forced off on every frame of the slide.
        DragonFish.isMouseEnabled = false;
        float toMove = shiftSpeed * deltaTime;
        // The step is capped by the remaining distance and cut to int before the sign is applied.
        // With toMove 166.7 and 100 left it gives 100, so the shift reaches exactly zero.
        int xChange = (int) Math.min(toMove, Math.abs(toShiftX)) * sign(toShiftX);
        int yChange = (int) Math.min(toMove, Math.abs(toShiftY)) * sign(toShiftY);
        slidingMenu.advanceMenu(xChange, yChange);
        toShiftX -= xChange;
        toShiftY -= yChange;
        slidingMenu.update(deltaTime);
        menuState.update(deltaTime);
        if (toShiftX == 0 && toShiftY == 0){
            menuState.switchMenu(slidingMenu);
            DragonFish.isMouseEnabled = true;
            gsm.pop();
        }
    }

    @Override
    protected void handleInput() {

    }

    @Override
    public void render() {
        menuState.render();
        slidingMenu.render();
    }

    /**
     * Returns -1, 0 or 1, because num equals its absolute value only when it is non-negative.
     */
    private int sign(int num){
        if (num == 0){
            return 0;
        }
        else if (num == Math.abs(num)){
            return 1;
        }
        return -1;
    }

    @Override
    public void dispose() {

    }
}
