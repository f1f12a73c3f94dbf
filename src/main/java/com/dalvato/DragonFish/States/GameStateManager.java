package com.dalvato.DragonFish.States;

import com.dalvato.DragonFish.DragonFish;

import java.util.Stack;

/**
 * A stack of states: only the state on top is updated and drawn each frame.
 */
public class GameStateManager {

    private final Stack<State> states = new Stack<State>();

    public void push(State state) {
        states.push(state);
    }

    public void pop() {
        states.pop().dispose();
    }

    public void set(State state) {
        pop();
        push(state);
    }

    public void update(float deltaTime) {
        // A click is caught by at most one element per frame, so each frame starts with none.
        DragonFish.clickEventCaught = false;
        states.peek().update(deltaTime);
    }

    public void render() {
        // The states move the camera, so the batch takes its projection anew every frame.
        DragonFish.sb.setProjectionMatrix(DragonFish.cam.combined);
        DragonFish.sb.begin();
        states.peek().render();
        DragonFish.sb.end();
    }
}
