/*
 * Temporary state that slides two menus of a MenuState sideways together. Each update moves the
 * leaving and entering menus by the same clamped step in the given direction until a full WIDTH is
 * covered. It then makes the entering menu current, sets isMouseEnabled, runs the optional action
 * and calls gsm.pop() to remove itself.
 */
package com.dalvato.DragonFish.States;

import com.dalvato.DragonFish.Sprites.Callback;

import static com.dalvato.DragonFish.DragonFish.*;

public class StatesSwitcher extends State {

    /**
     * Pixels per second; at a 1/60 s frame, a step is 166 pixels after the int cast.
     */
    final private float shiftSpeed = 10000;

    private MenuState menuState;

    private int direction;
    private int shiftCount;
    private int leavingMenu;
    private int enteringMenu;
    private Callback action;

    public StatesSwitcher(GameStateManager gsm, MenuState menuState, int leavingMenu, int enteringMenu, int direction) {
        super(gsm);
        this.menuState = menuState;
        this.leavingMenu = leavingMenu;
        this.enteringMenu = enteringMenu;
        this.direction = direction;
        this.shiftCount = 0;
        // A plain Callback, so update can always call action.callback().
        action = new Callback();
    }

    public StatesSwitcher(GameStateManager gsm, MenuState menuState, int leavingMenu, int enteringMenu, int direction, Callback action) {
        super(gsm);
        this.menuState = menuState;
        this.leavingMenu = leavingMenu;
        this.enteringMenu = enteringMenu;
        this.direction = direction;
        this.shiftCount = 0;
        this.action = action;
    }

    @Override
    protected void handleInput() {

    }

    @Override
    public void update(float deltaTime) {

        // Slide both menus until they have moved one full screen width (2560)
        int shift = (int) Math.min(shiftSpeed*deltaTime, WIDTH - shiftCount);

        // The min clamp stops overshoot: with 50 pixels left, the step is 50, so shiftCount hits
        // WIDTH exactly and the equality test below fires.
        menuState.getMenus()[leavingMenu].advanceMenu(direction*(shift), 0);
        menuState.getMenus()[enteringMenu].advanceMenu(direction*(shift), 0);

        shiftCount += shift;

        menuState.getMenus()[enteringMenu].update(deltaTime);
        menuState.update(deltaTime);

        if (shiftCount == WIDTH) {
            menuState.switchMenu(menuState.getMenus()[enteringMenu]);
            isMouseEnabled = true;
            action.callback();
            gsm.pop();
        }
    }

    @Override
    public void render() {
        menuState.render();
        menuState.getMenus()[enteringMenu].render();
        dragon.render();
    }

    @Override
    public void dispose() {

    }

}
