/*
 * Base for game states: keeps the GameStateManager and makes each subclass update, render, dispose
 * and handle input.
 */
package com.dalvato.DragonFish.States;

public abstract class State extends BrightnessControl{

    protected GameStateManager gsm;

    protected State(GameStateManager gsm) {

        this.gsm = gsm;

    }

    public abstract void update(float deltaTime);
    public abstract void render();
    public abstract void dispose();
    protected abstract void handleInput();

}
